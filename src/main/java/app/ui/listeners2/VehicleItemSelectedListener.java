/*
 * Turns a spinner selection into a vehicle type id on the registration view. The adapter has one
 * entry before the items, so position 0 stores 0, and any other position reads items at position
 * minus one.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import app.model.ItemList;
import selnevik.vms.ui.teo.VehicleRegistrationView;

public class VehicleItemSelectedListener implements OnItemSelectedListener {

	public final VehicleRegistrationView vehicleRegistrationView;

	public final ItemList vehicleModel;

	public VehicleItemSelectedListener(final VehicleRegistrationView vehicleRegistrationView,
			final ItemList vehicleModel) {
		this.vehicleRegistrationView = vehicleRegistrationView;
		this.vehicleModel = vehicleModel;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			this.vehicleRegistrationView.vehicleTypeIndex = 0;
		} else {
			// For example, position 3 stores the id of items.get(2); the list must hold at least
			// position items.
			this.vehicleRegistrationView.vehicleTypeIndex = vehicleModel.items.get(position - 1).id;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// do nothing
	}
}
