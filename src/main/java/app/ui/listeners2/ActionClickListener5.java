/*
 * Click listener that ignores the clicked view and hands its stored fragment to
 * StoreListFragment.openCountryDialog.
 */
package app.ui.listeners2;

import android.view.View;

public class ActionClickListener5 implements View.OnClickListener {

	public final StoreListFragment dismisser;

	public ActionClickListener5(final StoreListFragment dismissLayout) {
		dismisser = dismissLayout;
	}

	@Override
	public void onClick(View v) {

		StoreListFragment.openCountryDialog(dismisser);
	}
}
