/*
 * Keeps the profile fragment's vehicleTypeId in step with the spinner selection: the first entry
 * stores -1, and every later entry stores the id of a vehicle type list item.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

public class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ProfileFragment2 category;

    public CategorySpinnerListener(ProfileFragment2 category) {
        this.category = category;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            this.category.vehicleTypeId = -1;
        } else {
            // Position 0 is the "none" entry, so the list is offset by one
            this.category.vehicleTypeId = this.category.vehicleTypeList.items.get(position - 1).id;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
