/*
 * Reloads repair orders on the owning RepairOrderListFragment for each click, calling loadOrders
 * with true and false.
 */
package app.ui.listeners2;

import android.view.View;

public class SearchClickListener2 implements View.OnClickListener {

    public final RepairOrderListFragment owner;

    public SearchClickListener2(RepairOrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view){
        this.owner.loadOrders(true, false);
    }
}
