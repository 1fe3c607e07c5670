/*
 * Handles a choice in the store filter dialog. It reads the tapped row's trimmed text and saves it
 * for the filter slot given at construction only when it differs from the current value. The
 * dialog is closed whether or not anything was saved.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import selnevik.vms.ui.teo.StoreFilterSelection;

import loyaltycommunication.lingerie.R;

public class StoreFilterItemClickListener implements AdapterView.OnItemClickListener {
    public final StoreFilterSelection selection;
    public final String currentValue;
    public final int position;

    public StoreFilterItemClickListener(StoreFilterSelection selection, String currentValue, int position) {
        this.selection = selection;
        this.currentValue = currentValue;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        String text = ((TextView) view.findViewById(R.id.text_view)).getText().toString().trim();
        // The comparison ignores case, so picking "north" while "North" is current saves nothing.
        if (!currentValue.equalsIgnoreCase(text)) {
            selection.saveLocationSelection(position, text);
        }
        selection.dialog.dismiss();
    }
}
