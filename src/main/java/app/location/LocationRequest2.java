/*
 * Delivers a single location result for one request. LocationHolder collects updates and keeps the
 * best location through LocationSelector. It finishes when a location is accurate enough, or when
 * its delayed LocationTrigger task fires as a timeout. finish hands the result to the listener and
 * then runs onDone, each at most once.
 */
package app.location;

import android.location.Location;

import app.PlotConfig;
import app.model.GeoLocation;
import app.service.DatabaseThreadRunner;
import app.service.Task;
import app.util.None;
import app.util.Option;

import java.util.List;

/**
 * Receives the result of a location request.
 */
public interface LocationRequest2 {
    final class LocationHolder {
        public final LocationSelector selector;
        /**
         * This is the timeout task bound to this holder; it is scheduled in the constructor and
         * calls finish when it runs.
         */
        public final Task callback = new LocationTrigger(this);
        public final PlotConfig clock;

        public Option<GeoLocation> latest = (Option<GeoLocation>) (Option) None.NONE;
        public Option<GeoLocation> initial = (Option<GeoLocation>) (Option) None.NONE;

        /**
         * Guards the handoff of listener and onDone so that concurrent finish calls from an update
         * and from the timeout deliver only once.
         */
        public final Object lock = new Object();

        public Runnable onDone;

        // null if result has been delivered
        public LocationRequest2 listener;

        /**
         * clock must be a DatabaseThreadRunner because it is cast to schedule the timeout. The
         * timer starts as soon as the holder is constructed.
         */
        public LocationHolder(LocationSelector selector, PlotConfig clock, LocationRequest2 listener, Runnable onDone, int delay) {
            if(selector == null) {
                throw new NullPointerException();
            }

            if(listener == null) {
                throw new NullPointerException();
            }

            if(onDone == null) {
                throw new NullPointerException();
            }

            this.selector = selector;
            this.listener = listener;
            this.onDone = onDone;
            this.clock = clock;

            ((DatabaseThreadRunner) clock).submitDelayed(callback, delay);
        }

        public final void onLocationsUpdated(List<Location> locations) {

            if (listener == null) {
                return;
            }

            // The current best is passed as the fallback, so a new location replaces it only if it
            // is at least as accurate and recent enough. For example, latest at 150 m followed by
            // an update at 80 m gives 80 m, which is within the 100 m threshold and finishes the
            // request. The 150 m fix on its own was kept but did not finish it.
            latest = selector.selectBest(locations, latest);

            if (!latest.isEmpty() && latest.get().accuracy <= selector.accuracyThreshold) {
                // accurate enough, deliver the result now
                finish();
            }
        }

        public final void finish() {

            // This exits early without locking once the result has been delivered; the
            // synchronized block below still covers two callers that pass this check together.
            if (listener == null) {
                return;
            }

            ((DatabaseThreadRunner) clock).submitCancellable(callback);

            final LocationRequest2 listener;
            final Runnable onDone;

            // Fields are read and cleared under the lock, but the callbacks run outside it, so
            // listener code never runs while the lock is held.
            synchronized (lock) {

                if(this.listener != null) {
                    listener = this.listener;
                    this.listener = null;
                } else {
                    listener = null;
                }

                if(this.onDone != null) {
                    onDone = this.onDone;
                    this.onDone = null;
                } else {
                    onDone = null;
                }
            }

            if (listener != null) {
                // Delivers the best collected location, or initial when no update was accepted.
                listener.onLocationReady(latest.or(initial));
            }

            if(onDone != null) {
                onDone.run();
            }
        }
    }

    void onLocationReady(Option<GeoLocation> locationResult);
}
