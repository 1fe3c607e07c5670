/*
 * An animation listener that makes the header's footer visible when the animation starts. The end
 * and repeat callbacks do nothing.
 */
package app.refresh.header;

import android.view.View;
import android.view.animation.Animation;

/**
 * HeaderView 辅助类，动画开始时显示 footer
 * 
 *
 */
public class ShowFooterOnAnimationStart implements Animation.AnimationListener {

	public final HeaderView header;

	public ShowFooterOnAnimationStart(HeaderView header) {
		this.header = header;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Showing the footer at the start keeps it visible for the whole animation rather than
		// only after it finishes.
		HeaderView.getFooter(header).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
