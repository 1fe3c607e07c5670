/*
 * Runnable that sends the filter.updateprofileimage broadcast with the profile fragment's context,
 * for any receiver registered on that action.
 */
package app.ui.listeners2;

import core.text.StringUtils;

public class ProfileImageUpdater implements Runnable {
    public final ProfileFragment2 owner;

    public ProfileImageUpdater(ProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        StringUtils.sendBroadcast("filter.updateprofileimage", owner.context);
    }
}
