/*
 * Requests a beacon list with a local broadcast, choosing the action and extras from the owning
 * fragment's beaconMode. A mode other than 1 or 2 makes the click do nothing.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.util2.AppUtils;

public class BeaconsListClickListener2 implements View.OnClickListener {

    public final BeaconsFragment.BeaconPagerAdapter owner;

    public BeaconsListClickListener2(BeaconsFragment.BeaconPagerAdapter beaconPagerAdapter) {
        this.owner = beaconPagerAdapter;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.fragment.beaconMode == 1) {
            Intent intent = new Intent("filter.sendBeaconsList");
            // Mode 1 always asks for value 2 of "nearorallbeacons" and flags the request as coming
            // from the beacons list with an activity launch.
            intent.putExtra("nearorallbeacons", 2);
            intent.putExtra("launchActivity", true);
            intent.putExtra("frombeaconslist", true);
            AppUtils.sendLocalBroadcast(this.owner.fragment.context, intent);
        } else if (this.owner.fragment.beaconMode == 2) {
            // The static flag is set before the broadcast goes out, so a receiver that runs for it
            // already sees the flag as true.
            BeaconLocationFragment.beaconInfoPending = true;
            Intent listIntent = new Intent("filter.sendBeaconsListfromLaunch");
            // Here the mode itself is passed on, and it is always 2 in this branch.
            listIntent.putExtra("nearorallbeacons", owner.fragment.beaconMode);
            AppUtils.sendLocalBroadcast(owner.fragment.context, listIntent);
        }
    }
}
