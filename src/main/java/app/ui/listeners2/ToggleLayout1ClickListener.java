/*
 * Toggles the profile fragment's first section and redraws the sections. When opening it with a
 * profile loaded, the image flag and the other four layout flags are cleared first so only one
 * section is open. Closing it, or opening with no profile, leaves them unchanged.
 */
package app.ui.listeners2;

import android.view.View;

public class ToggleLayout1ClickListener implements View.OnClickListener {

    public final ProfileFragment2 owner;

    public ToggleLayout1ClickListener(ProfileFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!owner.showLayout1Content && owner.profile != null) {
            owner.showImageLayout = false;
            owner.showLayout2Content = false;
            owner.showLayout3Content = false;
            owner.showLayout4Content = false;
            // showLayout5Content is cleared along with the other show flags.
            owner.showLayout5Content = false;
        }
        owner.showLayout1Content = !owner.showLayout1Content;
        owner.updateLayoutVisibility();
    }
}
