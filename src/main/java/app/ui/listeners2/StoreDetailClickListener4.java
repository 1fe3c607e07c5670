/*
 * Opens LaunchFromStoreDetailActivity for one history entry when its row is clicked, using the
 * adapter's fragment for both the context and startActivity.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.Category2;
import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

public class StoreDetailClickListener4 implements View.OnClickListener {

    public final HistoryListFragment.HistoryAdapter parent;
    public final Category2 details;

    public StoreDetailClickListener4(HistoryListFragment.HistoryAdapter parent, Category2 details) {
        this.parent = parent;
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = new Intent(parent.fragment.context, LaunchFromStoreDetailActivity.class);
        // The target reads the view selector and the entry's id and description under these keys;
        // the description travels as "YearId".
        intent2.putExtra("whichViewforstore", 19);
        intent2.putExtra("MonthId", details.id);
        intent2.putExtra("YearId", details.description);
        parent.fragment.startActivity(intent2, null);
    }
}
