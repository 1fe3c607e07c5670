/*
 * Handles any click on its view by disabling the location fields of the held StoreFilterSelection;
 * this class never enables them again.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.StoreFilterSelection;

public class StoreFilterClickListener2 implements View.OnClickListener {

	public final StoreFilterSelection storeFilterSelection;

	public StoreFilterClickListener2(StoreFilterSelection storeFilterSelection) {
		this.storeFilterSelection = storeFilterSelection;
	}

	@Override
	public void onClick(View v) {
		
		storeFilterSelection.setLocationFieldsEnabled(false);
		

	}
	
}
