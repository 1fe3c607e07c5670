/*
 * On click, closes the card's confirmation dialog first and only then submits the card.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.AddCustomLoyaltyCard;

public class AddCardDismissListener implements View.OnClickListener {

  public final AddCustomLoyaltyCard card;

  public AddCardDismissListener(AddCustomLoyaltyCard card){
    this.card = card;
  }

  @Override
  public void onClick (View view) {
    AddCustomLoyaltyCard.getConfirmDialog(card).dismiss();
    card.submitCard();
  }
}
