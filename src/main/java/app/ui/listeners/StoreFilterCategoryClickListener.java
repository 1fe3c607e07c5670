package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import selnevik.vms.ui.teo.CategorySelectionActivity;
import selnevik.vms.ui.teo.StoreFilterSelection;

/**
 * Opens the category selection for stores from the store filter. The chosen categories come back
 * through the filter.storecategoriesselectionupdated broadcast, which the filter already handles.
 */
public class StoreFilterCategoryClickListener implements View.OnClickListener {
    public final StoreFilterSelection activity;

    public StoreFilterCategoryClickListener(StoreFilterSelection activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CategorySelectionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("catselectionfromwithiapp", true);
        intent.putExtra("catselectionforcamorstore", 2);
        activity.startActivity(intent);
    }
}
