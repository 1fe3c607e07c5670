/*
 * On click, trims the episode's websiteAddress and opens it through
 * StoreDetailView.openWebsiteFor. Replacing a null address keeps trim from throwing and also
 * changes the shared model that other code reads.
 */
package app.ui.listeners2;

import android.view.View;
import android.view.View.OnClickListener;

import app.model.Episode;
import selnevik.vms.ui.teo.StoreDetailView;

public class StoreDetailClickListener2 implements OnClickListener {

	public final StoreDetailView storeDetailView;

	public final Episode storeModel;

	public StoreDetailClickListener2(final StoreDetailView storeDetailView,
			final Episode storeModel) {
		this.storeDetailView = storeDetailView;
		this.storeModel = storeModel;
	}

	@Override
	public void onClick(View v) {
		// a missing address is stored back on the model as empty
		if(null==storeModel.websiteAddress){
			storeModel.websiteAddress = "";
		}
		StoreDetailView.openWebsiteFor(storeDetailView, storeModel.websiteAddress.trim());
	}
}
