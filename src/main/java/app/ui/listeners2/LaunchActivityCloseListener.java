/*
 * Click handler that closes the LaunchFromStoreDetailActivity it holds by calling finish on it
 * when the view is tapped.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

public class LaunchActivityCloseListener implements View.OnClickListener {
    public final LaunchFromStoreDetailActivity activity;

    public LaunchActivityCloseListener(LaunchFromStoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
