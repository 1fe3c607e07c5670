/*
 * Click handler that closes the dialog handed to its constructor and changes nothing else on the
 * screen.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener8 implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener8(MusicVideosFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
