/*
 * Click handler that only asks the given CategorySelectionView to load its categories; the clicked
 * view itself is ignored.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.CategorySelectionView;

public class CategoryClickListener implements View.OnClickListener {
    public final CategorySelectionView view;

    public CategoryClickListener(CategorySelectionView CategorySelectionView) {
        this.view = CategorySelectionView;
    }

    @Override
    public void onClick(View v) {
        view.loadCategories();
    }
}
