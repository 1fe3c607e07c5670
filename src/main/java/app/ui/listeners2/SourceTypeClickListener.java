/*
 * Sends a follow or unfollow request through InboxSettingFragment for one record when clicked,
 * passing the stored StoreSection type and the record's id.
 */
package app.ui.listeners2;

import android.view.View;

import app.model.Record;
import app.util2.StoreSection;

public final class SourceTypeClickListener implements View.OnClickListener{

    public final Record target;
    public final InboxSettingFragment owner;
    public final StoreSection type;

    public SourceTypeClickListener(Record target,
            View view, InboxSettingFragment owner,
            StoreSection type) {
        this.target = target;
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        // The values are fixed at construction, so each row needs its own listener instance.
        InboxSettingFragment.sendFollowUnfollow(this.owner, this.type, this.target.id);
    }
}
