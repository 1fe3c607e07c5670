/*
 * Finishes the activity held as the StampCardDetailView's context when clicked, then passes 0, 0
 * to overridePendingTransition so it closes with no animation.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.view.View;

public class FinishClickListener implements View.OnClickListener {
    public final StampCardDetailView spinActivity;

    public FinishClickListener(StampCardDetailView activity) {
        spinActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ((Activity) spinActivity.context).finish();
        /** for disable activity transition */
        ((Activity) spinActivity.context).overridePendingTransition(0, 0);
    }
}
