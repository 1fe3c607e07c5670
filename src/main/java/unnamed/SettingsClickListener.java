/*
 * Opens one of three screens from a ProfileFragment when a view is clicked, chosen by the action
 * code. Code 0 builds an explicit intent for the profile view with animations off and a
 * profilefromsettings flag. Codes 1 and 2 use the inbox-settings and about-us activities'
 * createIntent helpers, the first with an inboxsettingsfromsettings flag and the second with no
 * extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.ui.listeners2.ProfileFragment;

import selnevik.vms.ui.teo.AboutUsActivity;
import selnevik.vms.ui.teo.InboxSettingsActivity;
import selnevik.vms.ui.teo.ProfileViewActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Must be a ProfileFragment supplying the context and starting the activity.
     */
    public final Object owner;

    public SettingsClickListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Intent intent = new Intent(((ProfileFragment) this.owner).getContext(), ProfileViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("profilefromsettings", true);
                ((ProfileFragment) this.owner).startActivity(intent);
                return;
            case 1:
                ProfileFragment profileFragment = (ProfileFragment) this.owner;
                profileFragment.startActivity(InboxSettingsActivity.createIntent(profileFragment.getContext(), new kotlin.Pair[]{new kotlin.Pair("inboxsettingsfromsettings", Boolean.valueOf(true))}), null);
                return;
            case 2:
                ProfileFragment profileFragment2 = (ProfileFragment) this.owner;
                profileFragment2.startActivity(AboutUsActivity.createIntent(profileFragment2.getContext(), new kotlin.Pair[0]), null);
                return;
            default:
                // Codes outside 0 to 2 raise NullPointerException.
                throw null;
        }
    }
}
