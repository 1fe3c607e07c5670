/*
 * Passes every touch on the view it is attached to on to the drawer's onContentTouch2, returning
 * its result as whether the event was consumed.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import selnevik.vms.customviews.NavigationDrawer;

public class DrawerTouchListener implements View.OnTouchListener
{
	public final NavigationDrawer drawer;
	
	public DrawerTouchListener(NavigationDrawer drawer)
	{
		this.drawer = drawer;
	}
	
	@Override public boolean onTouch(View v, MotionEvent event)
	{
		return drawer.onContentTouch2(v, event);
	}

}
