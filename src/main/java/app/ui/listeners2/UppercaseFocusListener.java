/*
 * Rewrites the profile fragment's first-name field in upper case on every focus change, whether
 * the field gains or loses focus.
 */
package app.ui.listeners2;

import android.view.View;

public class UppercaseFocusListener implements View.OnFocusChangeListener
{
    public final ProfileFragment2 fmObj;

    public UppercaseFocusListener(ProfileFragment2 fmObj)
    {
        this.fmObj = fmObj;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        fmObj.fnameEdit.setText(fmObj.fnameEdit.getText().toString().toUpperCase());
    }
}
