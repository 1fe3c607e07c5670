package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.StoreFilterSelection;

/**
 * Any click on the bound view asks the filter selection to enable location.
 */
public class StoreFilterClickListener implements View.OnClickListener {

    public final StoreFilterSelection selection;

    public StoreFilterClickListener(StoreFilterSelection selection) {
        this.selection = selection;
    }

    @Override
    public void onClick(View arg0) {
        selection.enableLocation();
    }
}
