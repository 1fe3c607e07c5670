/*
 * Opens EventDetailActivity when a list row is clicked. It passes the row position under
 * "eventitemobject" and the adapter's whole event list under "eventlist", so the detail screen can
 * index into that list.
 */
package app.calendar;

import android.content.Intent;
import android.view.View;

import selnevik.vms.calendarmodule.EventDetailActivity;

public class EventItemClickListener implements View.OnClickListener {
    public final EventListAdapter adapter;
    public final int position;

    public EventItemClickListener(final EventListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, EventDetailActivity.class);
        intent.putExtra("eventitemobject", position);
        intent.putParcelableArrayListExtra("eventlist", this.adapter.eventList);
        //  Start EventDetailActivity
        adapter.context.startActivity(intent);
    }
}
