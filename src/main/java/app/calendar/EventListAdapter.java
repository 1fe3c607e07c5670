/*
 * Backs a list view with an ArrayList of DetailInfo events. It inflates one
 * calendar_event_list_items row per event and caches that row's views in an EventViewHolder stored
 * as the row's tag. Each bound row gets an EventItemClickListener for its position, which reads
 * context and eventList straight from this adapter to open the detail screen. The constructor and
 * setEventList both keep eventList non-null.
 */
package app.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.DetailInfo;

import java.util.ArrayList;

import loyaltycommunication.lingerie.R;

public class EventListAdapter extends BaseAdapter {

    public Context context = null;
    public ArrayList<DetailInfo> eventList = null;

    class EventViewHolder {
        public RelativeLayout itemLayout;
        public TextView hourTextView;
        public TextView amPmTextView;
        public TextView titleTextView;
        public TextView descriptionTextView;
    }

    public EventListAdapter(Context context) {
        EventListAdapter.class.getSimpleName();
        this.context = context;
        this.eventList = new ArrayList<DetailInfo>();
    }

    /**
     * Null becomes a new empty list, so getCount returns 0 instead of failing. A non-null list is
     * kept by reference, so later changes to it show up here.
     */
    public void setEventList(ArrayList<DetailInfo> eventList) {
        if(eventList != null)
            this.eventList = eventList;
        else
            this.eventList= new ArrayList<DetailInfo>();
    }

    @Override
    public int getCount() {
        return this.eventList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.eventList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventViewHolder holder = null;
        View view = convertView;
        // A negative position skips binding and returns convertView unchanged.
        if (position >= 0) {
            final DetailInfo eventItemObject = (DetailInfo) this.eventList.get(position);
            // A null entry likewise returns convertView without binding it.
            if (eventItemObject != null) {
                // Inflates with attachToRoot false because the list view adds the row itself. The
                // holder saves repeated findViewById calls when rows are recycled.
                if (view == null) {
                    View empty = new View(context);
                    LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = mInflater.inflate(R.layout.calendar_event_list_items, parent, false);
                    holder = new EventViewHolder();
                    holder.itemLayout = (RelativeLayout) view.findViewById(R.id.event_item_layout);
                    holder.hourTextView = (TextView) view.findViewById(R.id.hour_of_day_textview);
                    holder.amPmTextView = (TextView) view.findViewById(R.id.am_or_pm);
                    holder.titleTextView = (TextView) view.findViewById(R.id.event_title);
                    holder.descriptionTextView = (TextView) view.findViewById(R.id.event_description);
                    view.setTag(holder);
                } else {
                    holder = (EventViewHolder) view.getTag();
                }
                // A new listener is set on every bind because a recycled row may now show a
                // different position.
                holder.itemLayout.setOnClickListener(new EventItemClickListener(this, position));
                holder.hourTextView.setText(eventItemObject.hourOfDay);
                holder.amPmTextView.setText("am");
                holder.titleTextView.setText(eventItemObject.title);
                holder.descriptionTextView.setText(eventItemObject.description);
            }
        }
        return view;
    }
}
