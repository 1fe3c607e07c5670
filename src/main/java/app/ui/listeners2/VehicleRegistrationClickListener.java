/*
 * Click handler that asks the held registration view to show its country list on any click,
 * ignoring the clicked view.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.VehicleRegistrationView;

public class VehicleRegistrationClickListener implements View.OnClickListener{
    public final VehicleRegistrationView registrationView;

    public VehicleRegistrationClickListener(VehicleRegistrationView view){
        registrationView = view;
    }

    @Override
    public void onClick(View v) {
        registrationView.showCountryList();
    }
}
