/*
 * Timer task whose every tick posts a store refresh runnable to the fragment's handler, so the
 * refresh runs on that handler's thread.
 */
package app.ui.listeners2;

import java.util.TimerTask;

public class PeriodicRefreshTask extends TimerTask {
    public final StoreDetailFragment owner;

    public PeriodicRefreshTask(StoreDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.post(new StoreRefreshRunnable(this));
    }
}
