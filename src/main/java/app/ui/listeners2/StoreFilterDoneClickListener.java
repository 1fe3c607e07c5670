/*
 * Forwards a click to cancelAndClose on the store filter selection screen. Nothing else happens on
 * click.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.StoreFilterSelection;

public class StoreFilterDoneClickListener implements View.OnClickListener {

    public final StoreFilterSelection selection;

    public StoreFilterDoneClickListener(StoreFilterSelection storeFilterSelection) {
        this.selection = storeFilterSelection;
    }

    @Override
    public void onClick(View view) {
        this.selection.cancelAndClose();
    }
}
