/*
 * Dismisses the category selection dialog without finishing the selection; it is the cancel
 * counterpart of CategoryConfirmListener.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.CategorySelectionActivity;

public class CategoryDismissListener
        implements View.OnClickListener {

    public final CategorySelectionActivity activity;

    public CategoryDismissListener(CategorySelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CategorySelectionActivity.getDialog(activity).dismiss();
    }
}
