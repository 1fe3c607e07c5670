/*
 * On a click, passes the "filter.launchnearby" action and the application context to
 * StringUtils.broadcastAction. Any reaction is left to whatever handles that action.
 */
package app.ui.listeners2;

import android.view.View;

import core.text.StringUtils;

import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

public class NearbyLaunchClickListener implements View.OnClickListener {
    public final LaunchFromStoreDetailActivity activity;

    public NearbyLaunchClickListener(LaunchFromStoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StringUtils.broadcastAction("filter.launchnearby", this.activity.getApplicationContext());
    }
}
