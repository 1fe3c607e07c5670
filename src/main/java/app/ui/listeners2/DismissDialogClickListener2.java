/*
 * Click handler that only dismisses the dialog it was built with; the StampCardDetailView passed
 * to the constructor is not stored.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

public class DismissDialogClickListener2 implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener2(StampCardDetailView stampCardFragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
