/*
 * Closes the given dialog on click. The stamp card detail view passed to the constructor is not
 * kept.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener2 implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener2(StampCardDetailView stampCardDetailView, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
