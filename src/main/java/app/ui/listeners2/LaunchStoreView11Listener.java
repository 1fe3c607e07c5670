/*
 * Starts LaunchFromStoreDetailActivity from the settings fragment with the whichViewforstore extra
 * set to 11. SettingsOtherFragment binds this listener to its campaign settings button; sibling
 * listeners differ only in this number.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

public class LaunchStoreView11Listener implements View.OnClickListener {

    public final SettingsOtherFragment host;

    public LaunchStoreView11Listener(SettingsOtherFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent launchFromStoreDetailIntent = new Intent(host.context, LaunchFromStoreDetailActivity.class);
        launchFromStoreDetailIntent.putExtra("whichViewforstore", 11);
        host.startActivity(launchFromStoreDetailIntent);
    }
}
