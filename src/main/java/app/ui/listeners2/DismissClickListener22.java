/*
 * Dismisses the given Dialog whenever the attached view is clicked, keeping no other state and
 * doing nothing else.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener22 implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener22(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
            dialog.dismiss();
    }
}
