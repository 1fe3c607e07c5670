package app.ui.listeners2;

import app.util2.DialogUtils;

/** Runnable that refreshes the store detail views, registers the follow receiver and dismisses the progress dialog. */
public class StoreRefreshRunnable implements Runnable {

	public final PeriodicRefreshTask task;

	public StoreRefreshRunnable(final PeriodicRefreshTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Views are refreshed before the follow receiver is registered. The progress dialog closes
		// only after both steps.
		this.task.owner.storeDetailView.populateViews();
		this.task.owner.storeDetailView.bindStoreData();
		StoreDetailFragment.registerFollowReceiver(task.owner);
		DialogUtils.dismissProgressDialog();
	}
}
