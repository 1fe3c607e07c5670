package app.ui.listeners2;

import android.view.View;

public class FormatOnFocusListener implements View.OnFocusChangeListener {
    public final DialogHolderFragment owner;

    public FormatOnFocusListener(DialogHolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs whether focus is gained or lost, because hasFocus is not checked.
        owner.lastNameEdit.setText(owner.capitalize(owner.lastNameEdit.getText().toString()));
    }
}
