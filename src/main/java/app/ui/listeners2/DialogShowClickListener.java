package app.ui.listeners2;

import android.view.View;

public class DialogShowClickListener implements View.OnClickListener {

  public final DialogHolderFragment owner;

  public DialogShowClickListener(DialogHolderFragment owner){
    this.owner = owner;
  }

  @Override
  public void onClick (View view) {
    // Shows the interests dialog only if none exists or it is hidden, so repeated taps never stack
    // a second copy.
    if( DialogHolderFragment.getInterestsDialog(owner) == null || ! DialogHolderFragment.getInterestsDialog(owner).isShowing()){
      owner.showInterestsDialog();
    }
  }
}
