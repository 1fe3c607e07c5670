/*
 * Click listener that ignores every click. Its constructor accepts an EventDetailActivity but does
 * not keep it.
 */
package app.calendar;

import android.view.View;

import selnevik.vms.calendarmodule.EventDetailActivity;

public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(final EventDetailActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
