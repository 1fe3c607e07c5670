/*
 * Turns a sort popup menu selection into a local broadcast with action "filter.showmenuwindow" and
 * the item's id under "menuclickedid"; the receiver decides what it does.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.MenuItem;

import app.util2.AppUtils;
import selnevik.vms.ui.HomeScreenActivityTEO;

public class HomeSortMenuItemClickListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

    public final HomeScreenActivityTEO activity;

    public HomeSortMenuItemClickListener(final HomeScreenActivityTEO activity){
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        Intent localintent = new Intent("filter.showmenuwindow");
        localintent.putExtra("menuclickedid",item.getItemId());
        AppUtils.sendLocalBroadcast(activity.getApplicationContext(), localintent);
        // Returning true marks the click as handled, so the popup menu does nothing further with
        // it.
        return true;
    }
}
