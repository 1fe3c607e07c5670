/*
 * Focus handler that runs on every focus change, gained or lost, and rewrites the first-name field
 * with the form's capitalize result.
 */
package app.ui.listeners2;

import android.view.View;

public class FormFocusListener implements View.OnFocusChangeListener {
    public final ProfileFragment2 form;

    public FormFocusListener(ProfileFragment2 form) {
        this.form = form;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        form.fnameEdit.setText(form.capitalize(form.fnameEdit.getText().toString()));
    }
}
