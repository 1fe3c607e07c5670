/*
 * Dismisses the dialog held in the given beacons fragment's dialog field when the attached view is
 * clicked.
 */
package app.ui.listeners2;

import android.view.View;

public class DismissClickListener6 implements View.OnClickListener
{
    public final BeaconsFragment dialogHost;

    public DismissClickListener6(BeaconsFragment dialogHost)
    {
        this.dialogHost = dialogHost;
    }

    @Override
    public void onClick(View v)
    {
        dialogHost.dialog.dismiss();
    }
}
