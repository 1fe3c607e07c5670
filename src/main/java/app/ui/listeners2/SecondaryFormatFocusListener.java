package app.ui.listeners2;

import android.view.View;

public class SecondaryFormatFocusListener implements View.OnFocusChangeListener {
    public final ProfileFragment2 owner;

    public SecondaryFormatFocusListener(ProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Capitalizes the city on every focus change, entering or leaving, because hasFocus is
        // ignored.
        owner.cityEdit.setText(owner.capitalize(owner.cityEdit.getText().toString()));
    }
}
