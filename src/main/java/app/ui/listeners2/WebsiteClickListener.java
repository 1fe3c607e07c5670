/*
 * Opens the store's website through the detail fragment, reading the address from the store item's
 * author field at click time, so later changes to the item are seen.
 */
package app.ui.listeners2;

import android.view.View;

public final class WebsiteClickListener implements View.OnClickListener {
    public final StoreDetailFragment2 detail;

    @Override
    public final void onClick(View v) {
        String website = StoreDetailFragment2.getStoreItem(this.detail).author;
        StoreDetailFragment2.openWebsiteFor(this.detail, website);
    }

    public WebsiteClickListener(StoreDetailFragment2 storeDetailFragment2, StoreDetailFragment2.IconSide iconSide) {
        this.detail = storeDetailFragment2;
    }
}
