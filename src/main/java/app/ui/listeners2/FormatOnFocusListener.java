/*
 * Capitalizes the profile's last-name field in place whenever the listened view gains or loses
 * focus.
 */
package app.ui.listeners2;

import android.view.View;

public class FormatOnFocusListener implements View.OnFocusChangeListener {
    public final ProfileFragment2 owner;

    public FormatOnFocusListener(ProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        owner.lnameEdit.setText(owner.capitalize(owner.lnameEdit.getText().toString()));
    }
}
