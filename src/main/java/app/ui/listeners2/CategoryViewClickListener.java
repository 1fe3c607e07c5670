package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import selnevik.vms.ui.teo.CategorySelectionActivity;
import selnevik.vms.ui.teo.CategorySelectionView;
import selnevik.vms.ui.teo.StoreFilterSelection;

/**
 * On the category selection's done button: saves the selection. On the store filter's category
 * field: opens the category selection for stores; the chosen categories come back through the
 * filter.storecategoriesselectionupdated broadcast, which the filter handles.
 */
public class CategoryViewClickListener implements View.OnClickListener {
    public final CategorySelectionView view;
    public final StoreFilterSelection activity;

    public CategoryViewClickListener(CategorySelectionView view) {
        this.view = view;
        this.activity = null;
    }

    public CategoryViewClickListener(StoreFilterSelection activity) {
        this.view = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.view != null) {
            // Saves the current selection on any click, whichever child view was tapped.
            this.view.saveSelection();
            return;
        }
        Intent intent = new Intent(activity, CategorySelectionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("catselectionfromwithiapp", true);
        intent.putExtra("catselectionforcamorstore", 2);
        activity.startActivity(intent);
    }
}
