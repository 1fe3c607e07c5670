/*
 * Rewrites the maintenance view's name field through capitalizeFirst on every focus change,
 * whether the field is gaining or losing focus.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.MaintenanceRepairView;

public class MaintenanceRepairFocusListener implements View.OnFocusChangeListener {
    public final MaintenanceRepairView view;

    public MaintenanceRepairFocusListener(MaintenanceRepairView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        view.nameField.setText(view.capitalizeFirst(view.nameField.getText().toString()));
    }
}
