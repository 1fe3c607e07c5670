package selnevik.vms.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Pager whose page changes scroll more slowly: every scroll takes the scroll duration factor
 * times its normal duration.
 */
public class SlowCustomPager extends ViewPager {

    public SlowScroller scroller = null;

    public SlowCustomPager(Context context) {
        super(context);
        installScroller();
    }

    public SlowCustomPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    /** The pager's own scroller is replaced, so that its durations can be stretched. */
    private void installScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new SlowScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    public void setScrollDurationFactor(double scrollFactor) {
        if (scroller != null) {
            scroller.scrollFactor = scrollFactor;
        }
    }

    public static class SlowScroller extends Scroller {
        public double scrollFactor = 1;

        public SlowScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
        }
    }
}
