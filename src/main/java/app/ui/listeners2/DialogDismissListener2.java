/*
 * Dismisses the dialog given to the constructor whenever the view it is attached to is clicked.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener2 implements View.OnClickListener {
    public DialogDismissListener2(StampCardDetailView stampCardDetailView, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

    public final Dialog dialog;
}
