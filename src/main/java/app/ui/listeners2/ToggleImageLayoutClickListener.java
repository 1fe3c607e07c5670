/*
 * Toggles the profile fragment's image section and redraws the sections. When opening it with a
 * profile loaded, all five numbered layout flags are cleared first so only one section is open.
 * Closing it, or opening with no profile, leaves the other flags unchanged.
 */
package app.ui.listeners2;

import android.view.View;

public class ToggleImageLayoutClickListener implements View.OnClickListener {

    public final ProfileFragment2 owner;

    public ToggleImageLayoutClickListener(ProfileFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!owner.showImageLayout && owner.profile != null) {
            owner.showLayout1Content = false;
            owner.showLayout2Content = false;
            owner.showLayout3Content = false;
            owner.showLayout4Content = false;
            // showLayout5Content is cleared along with the other show flags.
            owner.showLayout5Content = false;
        }
        owner.showImageLayout = !owner.showImageLayout;
        owner.updateLayoutVisibility();
    }
}
