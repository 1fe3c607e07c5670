package app.ui.listeners2;

import android.content.DialogInterface;

import java.util.Objects;

import app.util2.CommonFunctions;

public class LogoutClickListener implements DialogInterface.OnClickListener {

	public LogoutClickListener(StoreListFragment storeListFragment) {
		owner = storeListFragment;
	}

	public final StoreListFragment owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Stores the literal text "null" as the country rather than removing it. It then
		// force-reloads the stores and redraws the country list, whose tick follows that pref, so
		// no row stays ticked. A detached fragment makes requireNonNull throw.
		CommonFunctions.putStringPref(Objects.requireNonNull(owner.getActivity()), "pref_key_country", "null");
		owner.loadStores(true, false);
		owner.countryAdapter.notifyDataSetChanged();
	}
}
