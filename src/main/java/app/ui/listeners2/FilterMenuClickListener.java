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
        // The menu is rebuilt on every click, so the filter item follows the preference at click
        // time.
        b.b.f.ba popup = new b.b.f.ba(owner.context, owner.optionsMenuButton);
        popup.d = null;
        popup.a().inflate(R.menu.campaign_list_menu, popup.b_4);
        // The filter item is shown only when "showcategorylistting" reads true. The detail-mode
        // item is always hidden.
        popup.b_4.findItem(R.id.action_filter).setVisible(CommonFunctions.getBooleanPrefOrFalse(owner.context, "showcategorylistting"));
        popup.b_4.findItem(R.id.action_detail_mode).setVisible(false);
        popup.d = new CategoryMenuItemListener(this);
        popup.b();
    }
}
