/*
 * Handles clicks on the popup built by FilterMenuClickListener. Any item opens
 * CategorySelectionActivity from the loyalty-cards fragment, with no transition animation and a
 * flag marking the call as coming from inside the app.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.MenuItem;

import selnevik.vms.ui.teo.CategorySelectionActivity;

public class CategoryMenuItemListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    public final FilterMenuClickListener owner;

    public CategoryMenuItemListener(FilterMenuClickListener filterMenuClickListener) {
        this.owner = filterMenuClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The first owner is the filter-menu listener and the second is its LoyaltyCardsFragment2.
        // The menu item is never inspected, so every item of the popup leads here.
        Intent intent = new Intent(this.owner.owner.context, CategorySelectionActivity.class);
        intent.putExtra("catselectionfromwithiapp", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.owner.owner.startActivity(intent);
        // Returning true tells PopupMenu the click was handled.
        return true;
    }
}
