/*
 * Asks the beacon screens for their list and then either closes this activity or waits behind a
 * progress dialog. Each click broadcasts "filter.sendBeaconsListfromLaunch" with nearorallbeacons
 * = 1 and sets the static BeaconLocationFragment.beaconInfoPending flag.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.util2.AppUtils;
import app.util2.DialogUtils;

import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

public class LaunchStoreDetailClickListener
        implements View.OnClickListener {

    public final LaunchFromStoreDetailActivity activity;

    public LaunchStoreDetailClickListener(LaunchFromStoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent intent =
                new Intent("filter.sendBeaconsListfromLaunch");

        boolean redirectFlag = false;

        intent.putExtra("nearorallbeacons", 1);

        // Only beaconMode 2 finishes the activity, and it also adds launchActivity=true unless the
        // activity was started with a "frombeaconslist" extra; every other mode keeps the activity
        // open and shows a progress dialog.
        if (activity.beaconMode == 2) {

            if (!activity.getIntent().hasExtra("frombeaconslist")) {
                intent.putExtra("launchActivity", true);
            }

            redirectFlag = true;
        }

        AppUtils.sendLocalBroadcast(
                activity.getApplicationContext(),
                intent
        );

        // Set on both paths, before the activity finishes or the dialog appears.
        BeaconLocationFragment.beaconInfoPending = true;

        if (redirectFlag) {
            activity.finish();
        } else {
            DialogUtils.showProgressDialog2(activity, "", "", true, null);
        }
    }
}
