/*
 * Click handler for a dialog button that asks the host fragment to request Bluetooth enabling and
 * then dismisses the dialog.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

public class ClosePanelClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final BeaconLocationFragment host;

    public ClosePanelClickListener(BeaconLocationFragment fragment, Dialog dialog) {
        this.dialog = dialog;
        this.host = fragment;
    }

    @Override
    public void onClick(View view) {
        // The request is made while the dialog is still showing, before it is dismissed.
        host.requestBlueToothEnable();
        dialog.dismiss();
    }
}
