/*
 * Click handler for the update header button that submits the maintenance order. It reads the
 * fragment's requestType at click time, not when the listener was created.
 */
package app.ui.listeners2;

import android.view.View;

public class MaintenanceButtonClickListener implements View.OnClickListener {
    public final MaintenanceRepairFragment fragment;

    public MaintenanceButtonClickListener(MaintenanceRepairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.maintenanceView.submitOrder(fragment.requestType);
    }
}
