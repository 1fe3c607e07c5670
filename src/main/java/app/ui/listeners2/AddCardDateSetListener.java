/*
 * Stores the date picked in a date dialog as the card's start day, month and year, shows it in the
 * start date view, and then clears the expiry date view.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import selnevik.vms.ui.teo.AddCustomLoyaltyCard;

public class AddCardDateSetListener implements DatePickerDialog.OnDateSetListener {

  public final AddCustomLoyaltyCard card;

  public AddCardDateSetListener(AddCustomLoyaltyCard card){
    this.card = card;
  }

  @Override
  public void onDateSet (DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    AddCustomLoyaltyCard.setStartYear(card, year);
    // DatePicker months are zero-based, so adding 1 stores 1 to 12; picking March gives
    // monthOfYear 2, which is stored as 3.
    AddCustomLoyaltyCard.setStartMonth(card, monthOfYear + 1);
    AddCustomLoyaltyCard.setStartDay(card, dayOfMonth);
    // monthNames is indexed by the stored 1-based month, so March reads monthNames[3].
    card.startDateView.setText("" + AddCustomLoyaltyCard.getStartDay(card) + "" + "/" + card.monthNames[AddCustomLoyaltyCard.getStartMonth(card)] + "" + "/" + AddCustomLoyaltyCard.getStartYear(card) + " ");
    card.expiryDateView.setText("");
  }
}
