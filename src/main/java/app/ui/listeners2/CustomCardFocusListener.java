/*
 * On every focus change, whether the field gains or loses focus, replaces the last-name text with
 * capitalizeFirst applied to its current content; the focused flag is not checked.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.EditText;

import selnevik.vms.ui.teo.AddCustomLoyaltyCard;

public class CustomCardFocusListener
        implements View.OnFocusChangeListener {

    public final AddCustomLoyaltyCard card;

    public CustomCardFocusListener(AddCustomLoyaltyCard card) {
        this.card = card;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        EditText lastName = card.lastNameInput;
        lastName.setText(
                card.capitalizeFirst(
                        lastName.getText().toString()
                )
        );
    }
}
