/*
 * Click handler that shows the host BeaconsFragment's alert with the info_request_damage string;
 * the clicked view is ignored.
 */
package app.ui.listeners2;

import android.view.View;

import loyaltycommunication.lingerie.R;

public class DamageRequestClickListener implements View.OnClickListener {

    public final BeaconsFragment host;

    public DamageRequestClickListener(BeaconsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.showAlert(host.getString(R.string.info_request_damage));
    }
}
