/*
 * Callback contract for location becoming available or unavailable; each call carries an event
 * callback and an optional contextual page. CompositeObserver fans one notification out to many
 * observers.
 */
package app.location;

import app.Callback;
import app.model.ContextualPage;
import app.util.Option;

import java.util.Collection;

public interface LocationObserver {
    void onLocationAvailable(Callback event, Option<ContextualPage> contextualPage);

    void onLocationUnavailable(Callback event, Option<ContextualPage> contextualPage);

    /**
     * Forwards each call to every observer in the collection's iteration order. The collection is
     * held by reference, and an exception from one observer stops delivery to the rest.
     */
    final class CompositeObserver implements LocationObserver {

        public final Collection<LocationObserver> observers;

        public CompositeObserver(Collection<LocationObserver> observers) {
            this.observers = observers;
        }

        @Override
        public final void onLocationAvailable(Callback event, Option<ContextualPage> contextualPage) {
            for (LocationObserver observer : observers) {
                observer.onLocationAvailable(event, contextualPage);
            }
        }

        @Override
        public final void onLocationUnavailable(Callback event, Option<ContextualPage> contextualPage) {
           for (LocationObserver observer : observers) {
                observer.onLocationUnavailable(event, contextualPage);
            }
        }
    }
}
