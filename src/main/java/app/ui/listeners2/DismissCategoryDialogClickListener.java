/*
 * Closes the profile fragment's countryDialog on click, so that field must already hold a dialog
 * when the button can be tapped.
 */
package app.ui.listeners2;

import android.view.View;

public class DismissCategoryDialogClickListener implements View.OnClickListener {
    public final ProfileFragment2 category;

    public DismissCategoryDialogClickListener(ProfileFragment2 category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        this.category.countryDialog.dismiss();
    }
}
