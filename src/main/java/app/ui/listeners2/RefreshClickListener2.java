/*
 * Click handler that reloads the stamp card list with the flags (true, false).
 */
package app.ui.listeners2;

import android.view.View;

public class RefreshClickListener2 implements View.OnClickListener {

    public final StampCardsListFragment owner;

    public RefreshClickListener2(StampCardsListFragment stampCardsListFragment) {
        owner = stampCardsListFragment;
    }

    @Override
    public void onClick(View view) {
        // The same flag pattern as the centre list reload button.
        owner.loadCards(true, false);
    }
}
