/*
 * Copies a hobby checkbox's checked state into the profile model on each click. The adapter, the
 * row position and the checkbox are fixed when the listener is created.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.CheckBox;

public class CheckBoxClickListener implements View.OnClickListener {
    public final ProfileFragment2.ContactsAdapter parent;
    public final int position;
    public final CheckBox selected;

    public CheckBoxClickListener(ProfileFragment2.ContactsAdapter profileFragmentParam, int position, CheckBox selected) {
        this.parent = profileFragmentParam;
        this.position = position;
        this.selected = selected;
    }

    @Override
    public void onClick(View v) {
        // The stored position must still be a valid index into hobbies; a shorter list by the time
        // of the click makes get throw.
        this.parent.profileFragment.profile.hobbies.get(this.position).selected = this.selected.isChecked();
    }
}
