/*
 * A ViewGroup whose layout pass is empty. It never positions its children, so they stay where they
 * were last laid out, if they ever were.
 */
package app.refresh.header;

import android.content.Context;
import android.view.ViewGroup;

/**
 * HeaderView 辅助类，不对子 view 进行布局
 *
 */
public class NonLayoutingViewGroup extends ViewGroup {

    public NonLayoutingViewGroup(HeaderView header, Context context) {
        super(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // ignore
    }
}
