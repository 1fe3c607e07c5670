/*
 * On every focus change of the attached view, gained or lost alike, replaces the AddMemberView's
 * last-name text with the result of its capitalize method.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.EditText;

import selnevik.vms.ui.teo.AddMemberView;

public class AddMemberFocusListener2 implements View.OnFocusChangeListener {
    public final AddMemberView signIn;

    public AddMemberFocusListener2(AddMemberView signIn) {
        this.signIn = signIn;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText lastNameInput = signIn.lastNameInput;
        lastNameInput.setText(signIn.capitalize(lastNameInput.getText().toString()));
    }
}
