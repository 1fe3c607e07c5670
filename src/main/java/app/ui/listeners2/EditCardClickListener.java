/*
 * Click handler that opens the custom loyalty card screen in edit mode for the card held by the
 * owning fragment.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import selnevik.vms.ui.teo.AddCustomLoyaltyCard;

public class EditCardClickListener implements View.OnClickListener {

    public final CustomCardFragment owner;

    public EditCardClickListener(CustomCardFragment cardDetailFragment) {
        owner = cardDetailFragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(owner.context, AddCustomLoyaltyCard.class);
        // No transition animation is played when the editor opens.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The editor gets the owner's current card under "loyaltycardlistItem", and
        // "lc_card_editmode" set to true so it edits that card.
        i.putExtra("loyaltycardlistItem", owner.card);
        i.putExtra("lc_card_editmode", true);
        owner.startActivity(i);
    }


}
