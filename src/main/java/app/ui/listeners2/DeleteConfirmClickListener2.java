/*
 * Deletes expired campaigns from the DataStore when the confirm button is clicked, reports the
 * outcome in a short toast and closes the dialog.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import app.database.DataStore;
import app.util2.DialogUtils;

import loyaltycommunication.lingerie.R;

public final class DeleteConfirmClickListener2 implements View.OnClickListener {

    public final Button button;
    public final Dialog dialog;
    public DeleteConfirmClickListener2(Button button, Dialog dialog) {
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The button's context serves both the deletion and the toasts; a false result shows the
        // no_expired_campaigns message rather than an error.
        if(DataStore.deleteExpiredCampaigns(button.getContext()))
            DialogUtils.showToastResourceShort(this.button.getContext(), R.string.delete_success);
        else
            DialogUtils.showToastResourceShort(this.button.getContext(), R.string.no_expired_campaigns);

        // The dialog closes whether or not anything was deleted.
        this.dialog.dismiss();
    }
}
