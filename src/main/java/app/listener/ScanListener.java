/*
 * Defines the lifecycle and trigger callbacks a scan participant receives. Each carries the shared
 * Callback, and triggers and resets also carry an optional contextual page. CompositeListener fans
 * every call out to a fixed collection of listeners in that collection's iteration order, passing
 * the same arguments through unchanged.
 */
package app.listener;

import app.Callback;
import app.model.ContextualPage;
import app.util.Option;

import java.util.Collection;

public interface ScanListener {

    void start(Callback callback);

    void onStop(Callback callback);

    void onForcedTrigger(Callback callback, Option<ContextualPage> contextualPage);

    void resetPlot(Callback callback, Option<ContextualPage> contextualPage);

    void onGeofenceTrigger(Callback callback, Option<ContextualPage> contextualPage);

    final class CompositeListener implements ScanListener {

        public final Collection<ScanListener> listeners;

        public CompositeListener(Collection<ScanListener> listeners) {
            // A null collection is rejected at construction, so the loops below never meet one. An
            // empty collection makes every call a no-op.
            if (listeners == null) {
                throw new NullPointerException();
            } else {
                this.listeners = listeners;
            }
        }

        @Override
        public final void start(Callback callback) {
            // Listeners run one after another on the caller's thread. An exception from one stops
            // the loop, and the remaining listeners are not called.
            for (ScanListener iLocationListener : this.listeners) {
                iLocationListener.start(callback);
            }
        }

        @Override
        public final void onStop(Callback callback) {
            for (ScanListener iLocationListener : this.listeners) {
                iLocationListener.onStop(callback);
            }
        }

        @Override
        public final void onForcedTrigger(Callback callback, Option<ContextualPage> contextualPage) {
            for (ScanListener iLocationListener : this.listeners) {
                iLocationListener.onForcedTrigger(callback, contextualPage);
            }
        }

        @Override
        public final void resetPlot(Callback callback, Option<ContextualPage> contextualPage) {
            for (ScanListener iLocationListener : this.listeners) {
                iLocationListener.resetPlot(callback, contextualPage);
            }
        }

        @Override
        public final void onGeofenceTrigger(Callback callback, Option<ContextualPage> contextualPage) {
            for (ScanListener scanListener : this.listeners) {
                scanListener.onGeofenceTrigger(callback, contextualPage);
            }
        }
    }
}
