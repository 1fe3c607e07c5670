/*
 * Focus listener that rewrites the registration view's first-name field with its capitalised form.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.EditText;

import selnevik.vms.ui.teo.VehicleRegistrationView;

public class FocusFormatListener implements View.OnFocusChangeListener {

    public final VehicleRegistrationView view;

    public FocusFormatListener(VehicleRegistrationView vehicleRegistrationView) {
        view = vehicleRegistrationView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs whether focus is gained or lost, and always formats `firstNameField` whichever view
        // fired the event.
        view.firstNameField.setText(view.capitalize(view.firstNameField.getText().toString()));
    }
}
