/*
 * Closes the AutoDeleteSettings host's dialog on click. The host's dialog field must be set before
 * any click, or dismiss throws a NullPointerException.
 */
package app.ui.listeners2;

import android.view.View;

public class DismissClickListener7 implements View.OnClickListener {

    public final AutoDeleteSettings host;

    public DismissClickListener7(AutoDeleteSettings campaignSettingsFragment) {
        this.host = campaignSettingsFragment;
    }

    @Override
    public void onClick(View view) {
        this.host.dialog.dismiss();
    }
}
