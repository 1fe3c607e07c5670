/*
 * Handles a pick in the footer's list dialog: the dialog always closes first, then, if external
 * storage is readable, the picked row sets the footer's three tab flags.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.util2.DialogUtils;
import app.util2.StorageHelper;

import selnevik.vms.ui.TabViewFooter;

import loyaltycommunication.lingerie.R;

public class FooterItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    public final TabViewFooter footer;
    public final Dialog dialog;

    public FooterItemClickListener(TabViewFooter footer, Dialog dialog) {
        this.footer = footer;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        dialog.dismiss();
        // When storage cannot be read, only a long toast appears and no tab state changes.
        if (!StorageHelper.isExternalStorageReadable()) {
            DialogUtils.showToast(footer.context, footer.context.getString(R.string.sdcardError), Toast.LENGTH_LONG);
            return;
        }
        // Rows 0 to 4 give the flag sets (false,false,false), (true,false,false),
        // (false,true,false), (true,true,false), (false,false,true); row 3, for example, calls
        // refreshTabState(true, true, false), and any other row does nothing.
        switch (position) {
            case 0:
                footer.refreshTabState(false, false, false);
                break;
            case 1:
                footer.refreshTabState(true, false, false);
                break;
            case 2:
                footer.refreshTabState(false, true, false);
                break;
            case 3:
                footer.refreshTabState(true, true, false);
                break;
            case 4:
                footer.refreshTabState(false, false, true);
                break;
        }
    }
}
