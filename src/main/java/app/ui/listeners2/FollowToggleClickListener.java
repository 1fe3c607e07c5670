/*
 * Click handler for a store row's follow button. It flips the follow status and restyles the
 * button for the current app variant. It then stores the new status in the adapter's filtered list
 * and passes it to ApiClient.followStore.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.Button;

import app.model.Record3;
import app.util2.ApiClient;
import app.util2.VariantChecks;

import loyaltycommunication.lingerie.R;

public class FollowToggleClickListener implements View.OnClickListener {
    public final StoreListFragment.StoreAdapter adapter;
    public final Record3 storeItem;
    public final int position;

    public FollowToggleClickListener(StoreListFragment.StoreAdapter adapter, Record3 storeItem, int position) {
        this.adapter = adapter;
        this.storeItem = storeItem;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int newStatus;
        // Level 1 becomes 0 and level 0 becomes 1. Any other level is treated like 1 and becomes
        // 0.
        if (storeItem.level == 1) {
            newStatus = 0;
        } else if (storeItem.level == 0) {
            newStatus = 1;
        } else {
            newStatus = 0;
        }

        // The icon variant shows the state by background alone and clears the text. The other
        // variants pair a blue or gray background with the Following or see_me label.
        if (VariantChecks.isIconStyleVariant()) {
            ((Button) v).setBackgroundResource(newStatus != 0 ? R.drawable.follow_icon : R.drawable.unfollow_icon);
            ((Button) v).setText("");
        } else {
            if (VariantChecks.isButtonStyleVariant()) {
                ((Button) v).setBackgroundResource(newStatus != 0 ? R.drawable.btn_blue_background : R.drawable.btn_gray_background);
            } else {
                ((Button) v).setBackgroundResource(newStatus != 0 ? R.drawable.roundedcorners_for_blue : R.drawable.roundedcorners_for_gray);
            }
            ((Button) v).setText(newStatus != 0 ? R.string.vmsMenuFollowing : R.string.see_me);
        }

        // The new status goes to the entry at position in filteredStores, while the next tap reads
        // storeItem.level. The button therefore keeps alternating only if both refer to the same
        // record.
        adapter.filteredStores.items.get(position).level = newStatus;
        ApiClient.followStore(adapter.fragment.context, adapter.filteredStores.items.get(position).key, newStatus != 0);
    }
}
