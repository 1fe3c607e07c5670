package app.ui.listeners2;

import android.view.View;

public class FilterToggleListener
        implements View.OnClickListener {

    public final DialogHolderFragment owner;

    public FilterToggleListener(DialogHolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        // Flags are cleared only while layoutToggled is still false and the profile is loaded;
        // toggling back leaves them as they are.
        if (!owner.layoutToggled && owner.profileLoaded) {
            owner.showImageLayout = false;
            owner.showLayout1Content = false;
            owner.showLayout2Content = false;
            owner.showLayout3Content = false;
            owner.hideLayout5Content = false;
        }

        owner.layoutToggled = !owner.layoutToggled;
        owner.updateLayoutVisibility();
    }
}
