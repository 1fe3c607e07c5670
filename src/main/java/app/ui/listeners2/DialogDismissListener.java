/*
 * Dismisses the dialog it was built with each time the clicked view is tapped.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {

  public final Dialog dialog;

  public DialogDismissListener(CampaignListFragment.CampaignAdapter owner, Dialog dialog){
    this.dialog = dialog;
  }

  @Override
  public void onClick (View v) {

    this.dialog.dismiss();
  }
}
