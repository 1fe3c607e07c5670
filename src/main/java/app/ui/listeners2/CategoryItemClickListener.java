/*
 * Copies a tapped row's checked state into the matching entry of the category selection data, then
 * recomputes the select-all state.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import selnevik.vms.ui.teo.CategorySelectionView;

public class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    public final CategorySelectionView view;

    public CategoryItemClickListener(CategorySelectionView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Mode 1 writes primaryChecked and mode 2 writes secondaryChecked. Any other mode changes
        // no entry, but select-all is still updated. The row must be a CheckedTextView, and
        // position indexes entries directly.
        if (this.view.selectionMode == 1) {
            this.view.adapter.getData().entries.get(position).primaryChecked = ((CheckedTextView) view).isChecked();
        } else if (this.view.selectionMode == 2) {
            this.view.adapter.getData().entries.get(position).secondaryChecked = ((CheckedTextView) view).isChecked();
        }
        this.view.updateSelectAllState();
    }
}
