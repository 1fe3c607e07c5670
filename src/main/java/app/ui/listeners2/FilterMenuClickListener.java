/*
 * Opens an options popup anchored on the loyalty-cards fragment's menu button. The click inflates
 * the campaign list menu and sets which items are visible. A CategoryMenuItemListener is attached
 * so that a selected item opens category selection.
 */
package app.ui.listeners2;

import android.view.View;

import app.util2.CommonFunctions;
import loyaltycommunication.lingerie.R;

public class FilterMenuClickListener implements View.OnClickListener {

    public final LoyaltyCardsFragment2 owner;

    public FilterMenuClickListener(LoyaltyCardsFragment2 loyaltyCardsFragment2) {
        this.owner = loyaltyCardsFragment2;
    }

    @Override
    public void onClick(View v) {
        androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(owner.context, owner.optionsMenuButton);
        popup.setOnMenuItemClickListener(null);
        popup.getMenuInflater().inflate(R.menu.campaign_list_menu, popup.getMenu());
        // The filter entry is shown only when the "showcategorylistting" boolean preference is
        // true.
        popup.getMenu().findItem(R.id.action_filter).setVisible(CommonFunctions.getBooleanPrefOrFalse(owner.context, "showcategorylistting"));
        // The detail-mode entry of the shared menu resource is always hidden on this screen.
        popup.getMenu().findItem(R.id.action_detail_mode).setVisible(false);
        popup.setOnMenuItemClickListener(new CategoryMenuItemListener(this));
        popup.show();
    }
}
