package app.ui.listeners2;

import android.view.View;
import android.view.View.OnClickListener;

import selnevik.vms.ui.teo.StoreDetailView;
import selnevik.vms.ui.teo.StoreDetailView.StoreImageAdapter;

public class StoreDetailSearchListener implements OnClickListener {

	public final StoreImageAdapter storeDetailHolder;

	public StoreDetailSearchListener(final StoreImageAdapter storeDetailHolder) {
		this.storeDetailHolder = storeDetailHolder;
	}

	@Override
	public void onClick(View v) {
		// The current store item's author (its web address, as for the gallery row) must be non-null here; it is trimmed before opening.
		StoreDetailView.openWebsiteFor(this.storeDetailHolder.storeDetailView, StoreDetailView.storeItemOf(this.storeDetailHolder.storeDetailView).author.trim());
	}
}
