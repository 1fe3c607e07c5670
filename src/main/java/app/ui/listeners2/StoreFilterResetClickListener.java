/*
 * Forwards a click to saveFilter on the store filter selection screen. That call is the only
 * action this listener takes.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.StoreFilterSelection;

public class StoreFilterResetClickListener implements View.OnClickListener {

    public final StoreFilterSelection selection;

    public StoreFilterResetClickListener(StoreFilterSelection storeFilterSelection) {
        this.selection = storeFilterSelection;
    }

    @Override
    public void onClick(View view) {
        this.selection.saveFilter();
    }
}
