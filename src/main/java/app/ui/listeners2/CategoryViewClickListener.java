package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.CategorySelectionView;

public class CategoryViewClickListener implements View.OnClickListener {
    public final CategorySelectionView view;

    public CategoryViewClickListener(CategorySelectionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Saves the current selection on any click, whichever child view was tapped.
        this.view.saveSelection();
    }
}
