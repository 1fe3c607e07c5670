/*
 * On click, reads the maintenance-request info text from resources through the barcode fragment
 * and hands it to the fragment's showInfo.
 */
package app.ui.listeners2;

import android.view.View;

import loyaltycommunication.lingerie.R;

public class MaintenanceInfoClickListener implements View.OnClickListener {

    public final BarcodeFragment host;

    public MaintenanceInfoClickListener(BarcodeFragment barcodeFragment) {
        this.host = barcodeFragment;
    }

    @Override
    public void onClick(View view) {
        String message = this.host.getString(R.string.info_request_maintenance);
        this.host.showInfo(message);
    }
}
