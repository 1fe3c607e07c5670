package app.ui.listeners2;

import android.view.View;

/**
 * Toggles section 1. Opening it while the profile is loaded closes every other section.
 */
public class ToggleLayout1ClickListener implements View.OnClickListener {

    public final DialogHolderFragment owner;

    public ToggleLayout1ClickListener(DialogHolderFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Sections are only collapsed when section 1 is about to open and the profile is loaded.
        // Otherwise the others keep their state.
        if (!owner.showLayout1Content && owner.profileLoaded) {
            owner.showImageLayout = false;
            owner.showLayout2Content = false;
            owner.showLayout3Content = false;
            owner.showLayout4Content = false;
            // hideLayout5Content is cleared along with the show flags.
            owner.hideLayout5Content = false;
        }
        owner.showLayout1Content = !owner.showLayout1Content;
        // The flags take effect only here.
        owner.updateLayoutVisibility();
    }
}
