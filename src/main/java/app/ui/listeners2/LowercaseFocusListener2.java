package app.ui.listeners2;

import android.view.View;

public class LowercaseFocusListener2 implements View.OnFocusChangeListener {

    public final ProfileFragment2 owner;

    public LowercaseFocusListener2(ProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gain and loss of focus and lower-cases the email in the default locale.
        this.owner.mailEdit.setText(this.owner.mailEdit.getText().toString().toLowerCase());
    }
}
