/*
 * Toggles the third profile section on click. When it is about to open and a profile is loaded,
 * the image and the other four sections are closed first, so only section three shows; the
 * fragment then recomputes visibility.
 */
package app.ui.listeners2;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {
    public final ProfileFragment2 profileFragment;

    public ToggleClickListener(ProfileFragment2 profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        if (!profileFragment.showLayout3Content && profileFragment.profile != null) {
            profileFragment.showImageLayout = false;
            profileFragment.showLayout1Content = false;
            profileFragment.showLayout2Content = false;
            profileFragment.showLayout4Content = false;
            profileFragment.showLayout5Content = false;
        }
        profileFragment.showLayout3Content = !profileFragment.showLayout3Content;
        profileFragment.updateLayoutVisibility();
    }
}
