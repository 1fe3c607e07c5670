/*
 * Closes the custom card dialog and finishes the hosting activity with no transition animation;
 * dialogScreen.context must be an Activity, or the cast throws.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.view.View;

public class DismissAndFinishClickListener implements View.OnClickListener {

    public final CustomCardFragment dialogScreen;

    public DismissAndFinishClickListener(CustomCardFragment dialogScreen) {
        this.dialogScreen = dialogScreen;
    }

    @Override
    public void onClick(View view) {
        CustomCardFragment.dialogOf(dialogScreen).dismiss();
        ((Activity) dialogScreen.context).finish();
        ((Activity) dialogScreen.context).overridePendingTransition(0, 0);
    }
}
