/*
 * Forwards a click to the home screen's shared button handler, always passing the drawer icon id
 * whichever view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import selnevik.vms.ui.HomeScreenActivityTEO;

import loyaltycommunication.lingerie.R;

/**
 * Handle button click
 */
public class DrawerIconClickListener implements View.OnClickListener {

    public final HomeScreenActivityTEO activity;

    public DrawerIconClickListener(HomeScreenActivityTEO activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.handleButtonClick(R.id.drawer_icon);
    }
}
