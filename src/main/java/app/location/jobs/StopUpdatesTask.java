/*
 * Runnable that unregisters the given update listener from the location manager;
 * FallbackLocationDao passes it to the LocationHolder it creates.
 */
package app.location.jobs;

public final class StopUpdatesTask implements Runnable {
    public final FallbackLocationDao.LocationUpdateListener listener;

    public StopUpdatesTask(FallbackLocationDao dao, FallbackLocationDao.LocationUpdateListener fallbackLocationDao) {
        this.listener = fallbackLocationDao;
    }

    @Override
    public final void run() {
        FallbackLocationDao.LocationUpdateListener.stopUpdates(this.listener);
    }
}
