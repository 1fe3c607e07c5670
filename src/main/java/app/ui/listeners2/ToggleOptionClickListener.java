/*
 * Click handler that shows or hides the fifth section of the profile form and then asks the form
 * to refresh its layout visibility.
 */
package app.ui.listeners2;

import android.view.View;

public class ToggleOptionClickListener implements View.OnClickListener {
    public final ProfileFragment2 form;

    public ToggleOptionClickListener(ProfileFragment2 form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // The image and the first four sections are closed only when the fifth is about to open
        // and a profile is loaded.
        if (!form.showLayout5Content && form.profile != null) {
            form.showImageLayout = false;
            form.showLayout1Content = false;
            form.showLayout2Content = false;
            form.showLayout3Content = false;
            form.showLayout4Content = false;
        }

        form.showLayout5Content = !form.showLayout5Content;
        form.updateLayoutVisibility();
    }
}
