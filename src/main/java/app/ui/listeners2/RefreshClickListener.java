/*
 * On click, reloads the owning StoreListFragment's store list by calling loadStores(true, false).
 */
package app.ui.listeners2;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {
    public final StoreListFragment owner;

    public RefreshClickListener(StoreListFragment storeFragment) {
        owner = storeFragment;
    }

    @Override
    public void onClick(View v) {
        owner.loadStores(true, false);
    }
}
