/*
 * On click, opens the interests dialog unless one exists and is already showing, so repeated taps
 * do not stack dialogs.
 */
package app.ui.listeners2;

import android.view.View;

public class DialogShowClickListener implements View.OnClickListener {

  public final ProfileFragment2 owner;

  public DialogShowClickListener(ProfileFragment2 owner){
    this.owner = owner;
  }

  @Override
  public void onClick (View view) {
    if( owner.interestsDialog == null || ! owner.interestsDialog.isShowing()){
      owner.showInterestsDialog();
    }
  }
}
