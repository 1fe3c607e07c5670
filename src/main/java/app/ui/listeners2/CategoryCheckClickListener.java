/*
 * Click handler for a check-all row that toggles the tapped CheckedTextView and passes its new
 * state to the view's setAllChecked.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.CheckedTextView;

import selnevik.vms.ui.teo.CategorySelectionView;

public class CategoryCheckClickListener implements View.OnClickListener {
    public final CategorySelectionView view;

    public CategoryCheckClickListener(CategorySelectionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        CheckedTextView checkedTextView = (CheckedTextView) v;
        // Toggling comes first so that isChecked reads the state after the tap.
        checkedTextView.toggle();
        view.setAllChecked(checkedTextView.isChecked());
    }
}
