/*
 * On click, loads the repair-request info string from resources through the barcode fragment and
 * passes it to the fragment's showInfo.
 */
package app.ui.listeners2;

import android.view.View;

import loyaltycommunication.lingerie.R;

public class RepairInfoClickListener implements View.OnClickListener {

    public final BarcodeFragment host;

    public RepairInfoClickListener(BarcodeFragment barcodeFragment) {
        this.host = barcodeFragment;
    }

    @Override
    public void onClick(View view) {
        String message = this.host.getString(R.string.info_request_repair);
        this.host.showInfo(message);
    }
}
