/*
 * On click, sends the "filter.updateprofilefromhome" broadcast through the application context.
 * Any profile update is left to receivers of that action; nothing is changed here directly.
 */
package app.ui.listeners2;

import android.view.View;

import core.text.StringUtils;

import selnevik.vms.ui.teo.ProfileViewActivity;

public class ProfileHomeClickListener implements View.OnClickListener {
    public final ProfileViewActivity activity;

    public ProfileHomeClickListener(ProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StringUtils.sendBroadcast("filter.updateprofilefromhome", activity.getApplicationContext());
    }
}
