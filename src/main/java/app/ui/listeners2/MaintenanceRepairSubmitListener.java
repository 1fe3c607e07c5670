/*
 * Click handler that only asks the maintenance view to show its country picker; nothing is sent
 * from here.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.MaintenanceRepairView;

public class MaintenanceRepairSubmitListener implements View.OnClickListener {
    public final MaintenanceRepairView view;

    public MaintenanceRepairSubmitListener(MaintenanceRepairView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.showCountryPicker();
    }
}
