/*
 * Capitalizes the member form's first-name field in place whenever the view this listens to gains
 * or loses focus, since hasFocus is never checked.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.AddMemberView;

public class AddMemberFocusListener implements View.OnFocusChangeListener {
    public final AddMemberView view;

    public AddMemberFocusListener(AddMemberView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.view.firstNameInput.setText(this.view.capitalize(this.view.firstNameInput.getText().toString()));
    }
}
