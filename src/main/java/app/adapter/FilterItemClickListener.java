/*
 * Passes a tap at a fixed row and column of the drawer menu to the adapter's onItemClicked, with
 * true as the third argument, and logs the pair as "row-column", for example "2-0". The list is
 * redrawn afterwards only in the lingerie variant.
 */
package app.adapter;

import android.view.View;

import app.log.Logger;
import app.util2.VariantChecks;

public class FilterItemClickListener implements View.OnClickListener {
    public final int row;
    public final int column;
    public final DrawerMenuAdapter adapter;

    public FilterItemClickListener(DrawerMenuAdapter adapter, int row, int col) {
        this.adapter = adapter;
        this.row = row;
        this.column = col;
    }

    @Override
    public void onClick(View v) {
        Logger.logToMainFile(adapter.tag, row + "-" + column);
        adapter.onItemClicked(row, column, true);
        if (VariantChecks.isLingerie()) {
            adapter.notifyDataSetChanged();
        }
    }
}
