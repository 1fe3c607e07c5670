/*
 * Slide-out drawer with two children: the first is the menu, the second is the content, which
 * slides right by contentOffset to reveal the menu. Drags move the content directly, while
 * releases and toggleDrawer start a Scroller animation that ScrollRunnable steps every 16 ms
 * through onScrollStep. State runs HIDDEN, SHOWING, SHOWN, HIDING, and while it is SHOWING or
 * HIDING, touches and toggles are ignored. onLayout places the content at contentOffset, so the
 * drawer position survives relayouts.
 */
package selnevik.vms.customviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import app.log.Logger;
import app.ui.DrawerTouchListener;

public class NavigationDrawer extends LinearLayout {
	
	public Handler handler = new Handler();
	public String logTag = NavigationDrawer.class.getSimpleName();
	public int measuredWidth;
	/**
	 * Static, so shared by every instance; onMeasure recomputes it as 37% of the width, so a width
	 * of 1080 gives 399.
	 */
	public static int menuMargin = 15;
	public int contentOffset;
	public View menuView;
	public View contentView;
	public DrawerState state = DrawerState.HIDDEN;
	public Scroller scroller = new Scroller(getContext(), new EaseOutInterpolator());
	public Runnable scrollRunnable = new ScrollRunnable();
	public boolean dragging = false;
	public int lastTouchX = 0;
	public int lastDiffX = 0;

	private enum DrawerState {
		HIDING, HIDDEN, SHOWING, SHOWN;
	}

	protected class EaseOutInterpolator implements Interpolator {
		@Override
		public float getInterpolation(float t) {
			// Quintic ease-out: t = 0 gives 0, t = 0.5 gives 0.96875 and t = 1 gives 1, so the
			// motion starts fast and slows at the end.
			return (float) Math.pow(t - 1, 5) + 1;
		}
	}

	protected class ScrollRunnable implements Runnable {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			NavigationDrawer.this.onScrollStep(more);
		}

	}

	public NavigationDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NavigationDrawer(Context context) {
		super(context);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Children are read once on attach, so the layout must already hold the menu and content
		// views in that order.
		menuView = getChildAt(0);
		contentView = getChildAt(1);
		contentView.setOnTouchListener(new DrawerTouchListener(this));
		menuView.setVisibility(View.GONE);
	}

	public boolean onContentTouch2(View v, MotionEvent e) {

		// Touches during an animation are not consumed.
		if (state == DrawerState.HIDING || state == DrawerState.SHOWING) {
			return false;
		}

		int touchX = (int) e.getRawX();
		switch (e.getAction()) {
		// Cases 0, 2, 1 and 3 are MotionEvent ACTION_DOWN, ACTION_MOVE, ACTION_UP and ACTION_CANCEL.
		case 0: {
			lastTouchX = touchX;
			return true;
		}
		case 2: {
			if (!dragging) {
				dragging = true;
				menuView.setVisibility(View.VISIBLE);
			}
			int diffX = touchX - lastTouchX;
			// Keeps the offset between 0 and measuredWidth - menuMargin. With width 1080 and
			// margin 399 the limit is 681, so from offset 600 a move of 200 is cut to 81.
			if ((contentOffset + diffX) <= 0) {
				diffX = -contentOffset;
			} else if ((contentOffset + diffX) > (measuredWidth - menuMargin)) {
				diffX = (measuredWidth - menuMargin) - contentOffset;
			}
			// offsetLeftAndRight moves the view without a layout pass, and contentOffset records
			// the running total so onLayout puts the view back in the same place.
			contentView.offsetLeftAndRight(diffX);
			contentOffset = contentOffset + diffX;
			invalidate();
			lastTouchX = touchX;
			lastDiffX = diffX;
			return true;
		}
		case 1:
		case 3: {
			Logger.logToMainFile(logTag,"MainLayout.java onContentTouch() - Up lastDiffX "+lastDiffX);
			// The direction of the last move decides whether the drawer opens or closes. If
			// lastDiffX is 0, the drawer settles back to its previous resting state.
			if (lastDiffX > 0 || (lastDiffX == 0 && state == DrawerState.SHOWN)) {
				state = DrawerState.SHOWING;
				// Animates from the current offset to the menu's width, which onLayout set to the
				// view's width minus menuMargin.
				scroller.startScroll(contentOffset, 0, menuView.getLayoutParams().width
								- contentOffset, 0, 500);
			}
			else {
				state = DrawerState.HIDING;
				scroller.startScroll(contentOffset, 0, -contentOffset, 0, 500);
			}
			handler.postDelayed(scrollRunnable, 16);
			invalidate();
			dragging = false;
			lastTouchX = 0;
			lastDiffX = 0;
			return true;
		}
		}
		return false;
	}

	public void toggleDrawer() {
		if (state == DrawerState.HIDING || (state == DrawerState.SHOWING)) {
			return;
		}
		switch (state) {
		case HIDDEN: {
			state = DrawerState.SHOWING;
			menuView.setVisibility(View.VISIBLE);
			Logger.logToMainFile(logTag, "HIDDEN");
			// Opening always starts from offset 0, where a hidden drawer rests.
			scroller.startScroll(0,  0, menuView.getLayoutParams().width, 0, 500);
			break;
		}
		case SHOWN: {
			state = DrawerState.HIDING;
			Logger.logToMainFile(logTag, "SHOWN");
			scroller.startScroll(contentOffset, 0, -contentOffset, 0, 500);
			break;
		}
		}

		handler.postDelayed(scrollRunnable, 16);
		invalidate();
	}

	protected void onScrollStep(boolean more) {
		int xBefore = scroller.getCurrX();
		// Moves the content by the difference between the scroller's position and the current
		// offset, then takes that position as the new offset.
		contentView.offsetLeftAndRight((xBefore - contentOffset));
		contentOffset = xBefore;
		invalidate();
		// Keeps stepping while the scroller runs. When it ends, a hiding drawer becomes HIDDEN
		// with the menu gone, and a showing one becomes SHOWN.
		if (more)
			handler.postDelayed(scrollRunnable, 16);
		else
			switch (state) {
			case HIDING: {
				state = DrawerState.HIDDEN;
				menuView.setVisibility(View.GONE);
				break;
			}
			case SHOWING: {
				state = DrawerState.SHOWN;
				break;
			}
			}
	}

	public boolean isDrawerOpen() {
		return (state == DrawerState.SHOWN);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) contentView
					.getLayoutParams();
			localLayoutParams.height = getHeight();
			localLayoutParams.width = getWidth();
			localLayoutParams = (LinearLayout.LayoutParams) menuView
					.getLayoutParams();
			localLayoutParams.height = getHeight();
			localLayoutParams.width = (getWidth() - menuMargin);
		}
		menuView.layout(0, 0, r - l - menuMargin, b - t);
		contentView.layout(contentOffset, 0, r - l + contentOffset, b - t);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		menuMargin = (measuredWidth * 37) / 100;
	}

}
