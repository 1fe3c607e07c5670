package selnevik.vms.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.ui.listeners2.ValidationScrollListener;

public class CustomWebview extends WebView {

    /**
     * A callback that notifies clients when the Scroll position has changed.
     */
    public interface ScrollChangeListener {
    }

    public ScrollChangeListener scrollChangeListener;
    
	public CustomWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebview(Context context) {
        super(context);
    }

    /**
     * Getter for the currently set scroll listener
     * @return the currently set {@link ScrollChangeListener}
     */
    public ScrollChangeListener getOnScrollChangeListener() {
        return scrollChangeListener;
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The WebView updates its own scroll state first. The listener is called only when one has
        // been set.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        /*
         * If a scroll position listener has been set, call the onPageScrolled() method on it.
         */
        if (scrollChangeListener != null) {
        	((ValidationScrollListener) scrollChangeListener).onPageScrolled(CustomWebview.this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public void setOnScrollChangeListener(ScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

}
