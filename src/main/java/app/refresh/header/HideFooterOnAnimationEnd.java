/*
 * An animation listener that hides the header's footer when the animation ends. The start and
 * repeat callbacks do nothing.
 */
package app.refresh.header;

import android.view.View;
import android.view.animation.Animation;

/**
 * HeaderView 辅助类，动画结束时隐藏 footer
 * 
 *
 */
public class HideFooterOnAnimationEnd implements Animation.AnimationListener {

	public final HeaderView header;

	public HideFooterOnAnimationEnd(HeaderView header) {
		this.header = header;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hiding at the end lets the animation play out first. INVISIBLE keeps the footer's layout
		// space.
		HeaderView.getFooter(header).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
