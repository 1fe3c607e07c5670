/*
 * Click handler that dismisses the single dialog passed to its constructor.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener4 implements View.OnClickListener {

    public final Dialog dialog;

    public DialogDismissListener4(StampCardsListFragment stampCardsListFragment, Dialog dialog1) {
        // The fragment argument is not kept; only the dialog is needed to close it.
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
