/*
 * Opens the right screen for a tapped store row. In the store-view variant, a row with start and
 * end both equal to 1 opens SubStoreListActivity with the store's key, title, whichStoreView 3 and
 * a substorelist flag of true. Any other row in that variant opens StoreDetailViewActivity through
 * its createIntent factory. Outside the variant, every row opens StoreDetailActivity with no
 * transition animation.
 */
package app.ui.listeners2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.Record3;
import app.util2.VariantChecks;

import selnevik.vms.ui.teo.StoreDetailActivity;
import selnevik.vms.ui.teo.StoreDetailViewActivity;
import selnevik.vms.ui.teo.SubStoreListActivity;

import java.util.HashMap;

public class StoreItemClickListener
        implements View.OnClickListener {

    public final StoreListFragment fragment;
    public final Record3 storeItem;

    public StoreItemClickListener(StoreListFragment fragment,
                                  Record3 storeItem) {
        this.fragment = fragment;
        this.storeItem = storeItem;
    }

    @Override
    public void onClick(View view) {

        if (VariantChecks.isStoreViewVariant()) {

            // Both values must be 1; a row with start 1 and end 0, for example, goes to the detail
            // screen instead.
            if (storeItem.start == 1 && storeItem.end == 1) {

                Intent intent =
                        new Intent(fragment.context, SubStoreListActivity.class);

                intent.putExtra("substorelist", true);
                intent.putExtra("storeid", storeItem.key);
                intent.putExtra("storename", storeItem.title);
                intent.putExtra("whichStoreView", 3);

                fragment.context.startActivity(intent);

            } else {

                // The map holds the same two values, under the same keys, that the non-variant
                // path puts in its intent extras, and createIntent turns it into the intent that
                // gets started.
                HashMap<String, Object> data = new HashMap<>();
                data.put("substorelist", fragment.isSubStoreList);
                data.put("storelistItem", storeItem);

                Context context = fragment.context;
                context.startActivity(
                        StoreDetailViewActivity.createIntent(
                                context,
                                data
                        )
                );
            }

        } else {

            Intent intent =
                    new Intent(fragment.context, StoreDetailActivity.class);

            intent.putExtra("substorelist", fragment.isSubStoreList);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Record3 has to be Parcelable or Serializable for this putExtra call to compile.
            intent.putExtra("storelistItem", storeItem);

            // Started through the fragment instead of through its context; the null argument means
            // no options bundle.
            fragment.startActivity(intent, null);
        }
    }
}
