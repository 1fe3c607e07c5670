/*
 * ViewPager whose swiping can be switched off: while pagingEnabled is false, it neither intercepts
 * nor handles touches, so they stay with child views.
 */
package selnevik.vms.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomPager extends ViewPager {
	public boolean pagingEnabled = true;

	public CustomPager(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (pagingEnabled) {
			return super.onInterceptTouchEvent(event);
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pagingEnabled) {
			return super.onTouchEvent(event);
		} 
			return false;
		
	}

	/**
	 * Takes effect on the next touch event.
	 */
	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}
}
