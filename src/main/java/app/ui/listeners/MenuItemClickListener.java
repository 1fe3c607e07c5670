/*
 * Turns a popup menu click into a local broadcast with action filter.showmenuwindow and the item
 * id under menuclickedid, returning true so the menu treats the click as handled.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.MenuItem;

import app.util2.AppUtils;

import selnevik.vms.ui.HomeScreenActivityTEO;

/**
 * Broadcast the id of the clicked menu item
 */
public class MenuItemClickListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

    public final HomeScreenActivityTEO activity;

    public MenuItemClickListener(HomeScreenActivityTEO activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final Intent intent = new Intent("filter.showmenuwindow");
        intent.putExtra("menuclickedid", item.getItemId());
        // The broadcast is sent through the application context, not the activity.
        AppUtils.sendLocalBroadcast(activity.getApplicationContext(), intent);
        return true;
    }
}
