/*
 * Finishes the store detail activity with no transition animation when the close control is
 * tapped; view.context must be an Activity for the casts to succeed.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.view.View;

import selnevik.vms.ui.teo.StoreDetailView;

public class StoreDetailCloseListener implements View.OnClickListener {

    public final StoreDetailView view;

    public StoreDetailCloseListener(StoreDetailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clickedView) {
        ((Activity) view.context).finish();
        ((Activity) view.context).overridePendingTransition(0, 0);
    }
}
