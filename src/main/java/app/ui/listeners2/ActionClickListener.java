/*
 * Opens the country picker on the owning ProfileFragment2, passing that fragment's own
 * countryFieldType, whenever the attached view is clicked.
 */
package app.ui.listeners2;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final ProfileFragment2 view;

    public ActionClickListener(ProfileFragment2 view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.showCountryPicker(view.countryFieldType);

    }
}
