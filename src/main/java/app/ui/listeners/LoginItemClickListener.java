/*
 * Picks a country from the login country list: the tag of the row's text_view is passed as text to
 * selectCountryByIso, after which the country dialog closes.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import selnevik.vms.ui.LoginActivity;

import loyaltycommunication.lingerie.R;

/**
 * Set selected country on list item click
 */
public class LoginItemClickListener implements AdapterView.OnItemClickListener {

    public final LoginActivity activity;

    public LoginItemClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView tv = (TextView) view.findViewById(R.id.text_view);
        // A missing or blank tag ignores the tap and leaves the dialog open.
        if (tv.getTag() == null || tv.getTag().toString().trim().length() <= 0) {
            return;
        }
        LoginActivity.selectCountryByIso(activity, tv.getTag().toString());
        activity.countryDialog.dismiss();
    }
}
