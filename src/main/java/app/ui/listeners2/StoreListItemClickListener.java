/*
 * Click handler for a store list row that opens one of three screens. A record whose start and end
 * are both 1 opens the sub-store list for that store, passing its key and title. Otherwise the
 * default variant opens StoreDetailActivity without animation. The alternate and button-style
 * variants build their intent through StoreDetailViewActivity.createIntent. Both detail paths pass
 * the fragment's sub-store flag and the record at position in the adapter's filtered list.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.Record3;
import app.util2.VariantChecks;

import selnevik.vms.ui.teo.StoreDetailActivity;
import selnevik.vms.ui.teo.StoreDetailViewActivity;
import selnevik.vms.ui.teo.SubStoreListActivity;

import java.util.HashMap;

public class StoreListItemClickListener implements View.OnClickListener {
    public final StoreListFragment.StoreAdapter adapter;
    public final Record3 storeItem;
    public final int position;

    public StoreListItemClickListener(StoreListFragment.StoreAdapter adapter, Record3 storeItem, int position) {
        this.adapter = adapter;
        this.storeItem = storeItem;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The sub-store test reads storeItem, while both detail paths read the filtered list at
        // position.
        if (storeItem.start == 1 && storeItem.end == 1) {
            Intent intent = new Intent(adapter.fragment.context, SubStoreListActivity.class);
            intent.putExtra("substorelist", true);
            intent.putExtra("storeid", storeItem.key);
            intent.putExtra("storename", storeItem.title);
            intent.putExtra("whichStoreView", 3);
            adapter.fragment.context.startActivity(intent);
        } else if (!VariantChecks.isAlternateLayoutVariant() && !VariantChecks.isButtonStyleVariant()) {
            Intent intent = new Intent(adapter.fragment.context, StoreDetailActivity.class);
            intent.putExtra("substorelist", adapter.fragment.isSubStoreList);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("storelistItem", adapter.filteredStores.items.get(position));
            // This path starts from the fragment, while the other two start from its context.
            adapter.fragment.startActivity(intent, null);
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("substorelist", adapter.fragment.isSubStoreList);
            params.put("storelistItem", adapter.filteredStores.items.get(position));
            Intent intent = StoreDetailViewActivity.createIntent(adapter.fragment.context, params);
            adapter.fragment.context.startActivity(intent);
        }
    }
}
