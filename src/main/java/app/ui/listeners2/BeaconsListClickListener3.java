/*
 * On click, sends a local filter.sendBeaconsList broadcast through the context of the pager
 * adapter's fragment. The broadcast sets nearorallbeacons to 2, asks for an activity launch and
 * marks the request as coming from the beacons list.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.util2.AppUtils;

public class BeaconsListClickListener3 implements View.OnClickListener {


    public final BeaconsFragment.BeaconPagerAdapter owner;

    public BeaconsListClickListener3(BeaconsFragment.BeaconPagerAdapter beaconPagerAdapter) {
        this.owner = beaconPagerAdapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("filter.sendBeaconsList");
        intent.putExtra("nearorallbeacons", 2);
        intent.putExtra("launchActivity", true);
        intent.putExtra("frombeaconslist", true);
        AppUtils.sendLocalBroadcast(owner.fragment.context, intent);
    }
}
