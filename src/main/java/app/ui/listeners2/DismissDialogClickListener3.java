/*
 * Dismisses the dialog passed to its constructor on click, so each listener instance belongs to
 * exactly one dialog.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

public class DismissDialogClickListener3 implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener3(MusicHomeFragment musicHomeFragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
