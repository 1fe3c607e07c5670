package app.ui.listeners2;

import android.view.View;

import java.util.Locale;

public class LowercaseFocusListener2 implements View.OnFocusChangeListener {

    public final ProfileFragment2 owner;

    public LowercaseFocusListener2(ProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gain and loss of focus and lower-cases the email in the root locale.
        this.owner.mailEdit.setText(this.owner.mailEdit.getText().toString().toLowerCase(Locale.ROOT));
    }
}
