/*
 * Resets the gift card screen on click: it replaces the card with an empty GiftCardInfo, hides the
 * details, clears the shown fields and then fetches again, in that order.
 */
package app.ui.listeners2;

import android.content.ActivityNotFoundException;
import android.view.View;

import app.log.Logger;
import app.model.GiftCardInfo;

public class ResetClickListener2 implements View.OnClickListener {

    public final GiftCardFragment fragment;

    public ResetClickListener2(GiftCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.giftCard = new GiftCardInfo();
            fragment.detailsLayout.setVisibility(View.GONE);
            fragment.clearCardDetails();
            fragment.fetchGiftCard();
        } catch (ActivityNotFoundException e) {
            Logger.logToMainFile(GiftCardFragment.getTag(fragment), "Call failed : " + e.getMessage());
        }
    }
}
