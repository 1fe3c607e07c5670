package app.ui.listeners2;

import common.util.StringUtils;

public class ProfileImageUpdater implements Runnable {
    public final DialogHolderFragment owner;

    public ProfileImageUpdater(DialogHolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Only broadcasts; any update happens in receivers registered for this action.
        StringUtils.sendBroadcast("filter.updateprofileimage", owner.context);
    }
}
