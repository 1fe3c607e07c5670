/*
 * Closes the country dialog on the back key and returns true, so the key counts as handled and
 * default back handling does not also run; every other key returns false.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.KeyEvent;

import selnevik.vms.ui.teo.MaintenanceRepairView;

public class MaintenanceKeyListener
        implements DialogInterface.OnKeyListener {

    public final MaintenanceRepairView repairView;

    public MaintenanceKeyListener(MaintenanceRepairView repairView) {
        this.repairView = repairView;
    }

    @Override
    public boolean onKey(DialogInterface dialog,
                         int keyCode,
                         KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            repairView.countryDialog.dismiss();
            return true;
        }

        return false;
    }
}
