/*
 * Done-button handler that closes the activity's dialog and then tells its category view to save
 * the current selection.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.CategorySelectionActivity;

public class CategoryDoneClickListener implements View.OnClickListener {
    public final CategorySelectionActivity activity;

    public CategoryDoneClickListener(CategorySelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CategorySelectionActivity.getDialog(activity).dismiss();
        activity.categoryView.saveSelection();
    }
}
