package app.listener;

import app.Callback;
import app.model.ContextualPage;
import app.util.Option;

import java.util.Collection;

/**
 * Receives scan lifecycle events; each event carries the callback passed in by the caller.
 */
public interface ScanListener {

    void onStart(Callback callback);

    void onStop(Callback callback);

    void onEnter(Callback callback, Option<ContextualPage> contextualPage);

    void onExit(Callback callback, Option<ContextualPage> contextualPage);

    void onDwell(Callback callback, Option<ContextualPage> contextualPage);

    /**
     * Forwards every event to each listener in the collection's iteration order. An exception from
     * one listener stops delivery to the rest.
     */
    final class CompositeListener implements ScanListener {

        public final Collection<ScanListener> listeners;

        public CompositeListener(Collection<ScanListener> listeners) {
            if (listeners == null) {
                throw new NullPointerException();
            } else {
                // The collection itself is kept, not copied, so later additions or removals change
                // who is notified.
                this.listeners = listeners;
            }
        }

        @Override
        public final void onStart(Callback callback) {
            for (ScanListener iLocationListener : this.listeners) {
                iLocationListener.onStart(callback);
            }
        }

        @Override
        public final void onStop(Callback callback) {
            for (ScanListener iLocationListener : this.listeners) {
                iLocationListener.onStop(callback);
            }
        }

        @Override
        public final void onEnter(Callback callback, Option<ContextualPage> contextualPage) {
            for (ScanListener iLocationListener : this.listeners) {
                iLocationListener.onEnter(callback, contextualPage);
            }
        }

        @Override
        public final void onExit(Callback callback, Option<ContextualPage> contextualPage) {
            for (ScanListener iLocationListener : this.listeners) {
                iLocationListener.onExit(callback, contextualPage);
            }
        }

        @Override
        public final void onDwell(Callback callback, Option<ContextualPage> contextualPage) {
            for (ScanListener scanListener : this.listeners) {
                scanListener.onDwell(callback, contextualPage);
            }
        }
    }
}
