/*
 * Click handler that stores 2 under the "whichautodelete" preference, then has the settings
 * fragment refresh its delete options so the new choice shows at once.
 */
package app.ui.listeners2;

import android.view.View;

import app.util2.CommonFunctions;

public class AutoDeleteClickListener2 implements View.OnClickListener {
    public final AutoDeleteSettings fragment;

    public AutoDeleteClickListener2(AutoDeleteSettings fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CommonFunctions.putIntPref(fragment.context, "whichautodelete", 2);
        fragment.refreshDeleteOptions();
    }
}
