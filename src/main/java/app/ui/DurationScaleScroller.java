/*
 * A Scroller whose startScroll multiplies each requested duration by durationScale and truncates
 * it to int, so 250 ms with a scale of 2.0 runs for 500 ms.
 */
package app.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScaleScroller extends Scroller
{
	public double durationScale = 1.0;
	
	public DurationScaleScroller(Context context, Interpolator interpolator)
	{
		super(context, interpolator);
	}
	
	@Override public void startScroll(int startX, int startY, int dx, int dy, int duration)
	{
		super.startScroll(startX, startY, dx, dy, (int)((double)duration * this.durationScale));
	}

}
