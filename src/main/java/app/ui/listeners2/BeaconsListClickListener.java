/*
 * Click handler that sends a local filter.sendBeaconsList broadcast through the activity's
 * application context. The extras tell the receiver to launch an activity and mark the request as
 * coming from the beacons list.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.util2.AppUtils;

import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

public class BeaconsListClickListener implements View.OnClickListener {
    public final LaunchFromStoreDetailActivity activity;

    public BeaconsListClickListener(LaunchFromStoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("filter.sendBeaconsList");
        intent.putExtra("nearorallbeacons", 2);
        intent.putExtra("launchActivity", true);
        intent.putExtra("frombeaconslist", true);
        AppUtils.sendLocalBroadcast(activity.getApplicationContext(), intent);
    }
}
