/*
 * Handles a tap on one country in the country picker shown by a StoreListFragment. It saves the
 * chosen country name under the "pref_key_country" preference, reloads the store list, closes the
 * country dialog and refreshes the country list. The target must be a StoreListFragment, because
 * onClick casts it to one.
 */
package app.adapter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ui.listeners2.StoreListFragment;
import app.util2.CommonFunctions;
import app.util2.Marker;

import selnevik.vms.network.model.CountryDetailSt;

public final class CountrySelectListener implements View.OnClickListener{
    public final Marker target;
    public final CountryDetailSt country;

    public CountrySelectListener(Marker target, CountryDetailSt country) {
        this.target = target;
        this.country = country;
    }

    @Override
    public final void onClick(View view) {
        Marker target = this.target;
        CountryDetailSt country = this.country;
        StoreListFragment fragment = (StoreListFragment) target;
        FragmentActivity activity = fragment.getActivity();
        // The preference is written before loadStores runs, so the reload can read the newly
        // chosen country.
        CommonFunctions.putStringPref(activity, "pref_key_country", country.getCountryName());
        fragment.loadStores(true, false);
        fragment.countryDialog.dismiss();
        fragment.countryAdapter.notifyDataSetChanged();
    }
}
