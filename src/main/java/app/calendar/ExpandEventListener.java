/*
 * Click handler that asks its EventDetailActivity to switch the event view, passing true;
 * CollapseEventListener passes false.
 */
package app.calendar;

import android.view.View;

import selnevik.vms.calendarmodule.EventDetailActivity;

public class ExpandEventListener implements View.OnClickListener {

    public final EventDetailActivity activity;

    public ExpandEventListener(final EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventDetailActivity.switchEvent(activity, true);
    }
}
