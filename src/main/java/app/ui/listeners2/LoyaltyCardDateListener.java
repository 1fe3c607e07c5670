/*
 * Copies a date chosen in a date-picker dialog into the card screen's expiry day, month and year,
 * then shows it as day/month name/year followed by a space.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import selnevik.vms.ui.teo.AddCustomLoyaltyCard;

public class LoyaltyCardDateListener implements DatePickerDialog.OnDateSetListener {

	public LoyaltyCardDateListener(AddCustomLoyaltyCard card) {
		this.card = card;
	}

	public final AddCustomLoyaltyCard card;

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		AddCustomLoyaltyCard.setExpiryYear(card, year);
		// DatePicker months run 0 to 11, so one is added and the stored month is 1 to 12. March,
		// for example, arrives as 2, is stored as 3 and is read as monthNames[3], so slot 0 of
		// that array is never read here.
		AddCustomLoyaltyCard.setExpiryMonth(card, monthOfYear+1);
		AddCustomLoyaltyCard.setExpiryDay(card, dayOfMonth);
		card.expiryDateView.setText(AddCustomLoyaltyCard.getExpiryDay(card) + "/" +
				card.monthNames[AddCustomLoyaltyCard.getExpiryMonth(card)] + "/" +
				AddCustomLoyaltyCard.getExpiryYear(card) + " ");
	}
}
