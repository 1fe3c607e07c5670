/*
 * Lower-cases the profile's patronym field whenever its focus changes, on gaining as well as
 * losing focus, using the device's default locale.
 */
package app.ui.listeners2;

import android.view.View;

public class LowercaseFocusListener implements View.OnFocusChangeListener {

    public final ProfileFragment2 owner;

    public LowercaseFocusListener(ProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.owner.patronymEdit.setText(this.owner.patronymEdit.getText().toString().toLowerCase());
    }
}
