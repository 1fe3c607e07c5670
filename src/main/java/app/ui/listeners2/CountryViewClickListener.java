package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.StoreFilterSelection;

public class CountryViewClickListener implements View.OnClickListener {
    public final StoreFilterSelection activity;

    public CountryViewClickListener(StoreFilterSelection activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view){

        // The country list needs no parent selection. The trimmed current country text is passed
        // along with option type 1.
        activity.showOptionsDialog(activity.countryList, 1, activity.countryView.getText().toString().trim());
    }
}
