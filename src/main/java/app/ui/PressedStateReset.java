/*
 * A Runnable that ends a press on a TwoWayView. It sets the touch mode to -1, clears the pressed
 * state of both the parent and child views, and runs the pending action only when isDataChanged
 * reports false. It then clears the view's stored reset runnable.
 */
package app.ui;

import android.view.View;

import selnevik.vms.customviews.TwoWayView;

public class PressedStateReset implements Runnable
{
	public final TwoWayView parentView;
	public final View childView;
	public final TwoWayView.PendingAction callback;

	public PressedStateReset(TwoWayView parentView, View childView, TwoWayView.PendingAction callback) 
	{
		this.parentView = parentView;
		this.childView = childView;
		this.callback = callback;
	}

	@Override
	public void run() 
	{
		TwoWayView.setTouchMode(parentView, -1);
		
		this.parentView.setPressed(false);
		this.childView.setPressed(false);

		if (!TwoWayView.isDataChanged(this.parentView)) {
			this.callback.run();
		}
		TwoWayView.setTouchModeReset(this.parentView, (Runnable) null);
	}

}
