/*
 * Handles a tap on a whole spinner row, and the adapter's checkboxVisible flag picks one of two
 * behaviours. With checkboxes hidden, the row acts as a link: a record whose description starts
 * with "http" opens in a viewing activity, and the handler returns. With checkboxes shown, the tap
 * selects the record and broadcasts its id the same way a checkbox tap does.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.log.Logger;
import app.model.Record;
import app.util2.AppUtils;
import app.util2.DialogUtils;

import loyaltycommunication.lingerie.R;

public class ItemClickListener implements View.OnClickListener {
    public final Record item;
    public final SpinnerAdapter adapter;

    public ItemClickListener(SpinnerAdapter adapter, Record item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.checkboxVisible) {
            try {
                // A blank description, or one that does not start with "http" such as "Sale", is
                // ignored.
                if (item.description != null && item.description.trim().length() > 0 && item.description.startsWith("http")) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.description));
                    adapter.context.startActivity(intent);
                }
            } catch (ActivityNotFoundException exception) {
                Logger.logToMainFile(SpinnerAdapter.getTag(adapter), "Call failed : " + exception.getMessage());
                DialogUtils.showToastResourceShort(adapter.context, R.string.website_open_error);
            }
            return;
        }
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
