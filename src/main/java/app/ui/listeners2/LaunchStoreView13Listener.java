/*
 * Starts LaunchFromStoreDetailActivity from the settings fragment with the whichViewforstore extra
 * set to 13. SettingsOtherFragment binds this listener to its app notification button; sibling
 * listeners differ only in this number.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

public class LaunchStoreView13Listener implements View.OnClickListener {

    public final SettingsOtherFragment host;

    public LaunchStoreView13Listener(SettingsOtherFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent launchFromStoreDetailIntent = new Intent(host.context, LaunchFromStoreDetailActivity.class);
        launchFromStoreDetailIntent.putExtra("whichViewforstore", 13);
        host.startActivity(launchFromStoreDetailIntent);
    }
}
