package app.ui.listeners2;

import android.view.View;
import android.widget.CheckBox;

/**
 * Mirrors the checkbox state into the contact at the position captured when this row was bound.
 */
public class CheckBoxClickListener implements View.OnClickListener {
    public final ContactsAdapter parent;
    public final int position;
    public final CheckBox selected;

    public CheckBoxClickListener(ContactsAdapter profileFragmentParam, int position, CheckBox selected) {
        this.parent = profileFragmentParam;
        this.position = position;
        this.selected = selected;
    }

    @Override
    public void onClick(View v) {
        this.parent.profileFragment.profile.contacts.get(this.position).checked = this.selected.isChecked();
    }
}
