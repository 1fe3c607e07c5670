/*
 * Opens the state picker of StoreFilterSelection on click, but only once a country has been
 * entered; otherwise a short toast asks for one.
 */
package app.ui.listeners2;

import android.view.View;

import app.util2.DialogUtils;

import selnevik.vms.ui.teo.StoreFilterSelection;

import loyaltycommunication.lingerie.R;

public class CountrySearchClickListener implements View.OnClickListener {
    public final StoreFilterSelection activity;

    public CountrySearchClickListener(StoreFilterSelection activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view){

        // The text is trimmed before the length check, so a country field holding only spaces
        // counts as empty and gets the toast; otherwise showOptionsDialog receives the state list,
        // the value 2 and the trimmed current state text.
        if(activity.countryView.getText().toString().trim().length() <= 0)
        {
            DialogUtils.showToastResourceShort(this.activity, R.string.country_empty);
        }else {

            activity.showOptionsDialog(activity.stateList, 2, activity.stateView.getText().toString().trim());
        }
    }
}
