/*
 * Handles a tap on a row's checkbox. It marks that record as the one selected id and redraws the
 * list so only its checkbox stays checked. It then sends a local broadcast carrying the id, with
 * the action chosen by the adapter's filter mode. Any mode other than 1 or 2 updates the selection
 * but sends nothing.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.Record;
import app.util2.AppUtils;

public class FilterClickListener implements View.OnClickListener {
    public final Record item;
    public final SpinnerAdapter adapter;

    public FilterClickListener(SpinnerAdapter adapter, Record item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.adapter.selectedId = item.getId();
        this.adapter.notifyDataSetChanged();
        Intent intent = null;
        if (adapter.filterMode == 1) {
            intent = new Intent("filter.setstorespinner");
        } else if (adapter.filterMode == 2) {
            intent = new Intent("filter.setbrandspinner");
        }
        if (null != intent) {
            intent.putExtra("spinneridmetadata", adapter.selectedId);
            AppUtils.sendLocalBroadcast(adapter.context, intent);
        }
    }
}
