package app.ui.listeners2;

import android.view.View;

public class FilterToggleListener
        implements View.OnClickListener {

    public final ProfileFragment2 owner;

    public FilterToggleListener(ProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        // Flags are cleared only while showLayout4Content is still false and the profile is loaded;
        // toggling back leaves them as they are.
        if (!owner.showLayout4Content && owner.profile != null) {
            owner.showImageLayout = false;
            owner.showLayout1Content = false;
            owner.showLayout2Content = false;
            owner.showLayout3Content = false;
            owner.showLayout5Content = false;
        }

        owner.showLayout4Content = !owner.showLayout4Content;
        owner.updateLayoutVisibility();
    }
}
