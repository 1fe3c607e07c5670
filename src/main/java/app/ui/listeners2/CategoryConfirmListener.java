/*
 * Confirms a category choice by dismissing the activity's dialog first and then calling
 * finishSelection, so the dialog is already gone when the selection completes.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.CategorySelectionActivity;

public class CategoryConfirmListener
        implements View.OnClickListener {

    public final CategorySelectionActivity activity;

    public CategoryConfirmListener(CategorySelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CategorySelectionActivity.getDialog(activity).dismiss();
        activity.finishSelection();
    }
}
