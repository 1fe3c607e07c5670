/*
 * Whenever focus changes, the registration view's last name field is replaced with its capitalized
 * text.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.EditText;

import selnevik.vms.ui.teo.VehicleRegistrationView;

public class VehicleRegistrationFocusListener implements View.OnFocusChangeListener {
	public final VehicleRegistrationView view;
	
	public VehicleRegistrationFocusListener(VehicleRegistrationView registrationView) {
		this.view = registrationView;
	}
	
	/**
	 * hasFocus is not checked, so this runs on both gaining and losing focus.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		EditText field = this.view.lastNameField;
		field.setText(this.view.capitalize(field.getText().toString()));
	}
}
