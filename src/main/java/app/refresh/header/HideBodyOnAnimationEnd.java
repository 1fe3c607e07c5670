/*
 * An animation listener that hides the header's body once the animation finishes. The start and
 * repeat callbacks do nothing.
 */
package app.refresh.header;

import android.view.View;
import android.view.animation.Animation;

/**
 * HeaderView 辅助类，动画结束时隐藏 body
 *
 */
public class HideBodyOnAnimationEnd implements Animation.AnimationListener {

    public final HeaderView header;

    public HideBodyOnAnimationEnd(HeaderView header) {
        this.header = header;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the body's space in the layout, so hiding it does not
        // resize the header.
        HeaderView.getBody(header).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
