package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Opens the store's website when an image of the store detail gallery is tapped, as the gallery of
 * StoreDetailView does. The adapter keeps no fragment reference, so the fragment is looked up in
 * the hosting activity under the "STORE_DETAILS_FRAG" tag StoreDetailViewActivity adds it with.
 */
public final class ImageClickListener implements View.OnClickListener {

    public final StoreDetailFragment2.StoreImageAdapter adapter;

    public ImageClickListener(StoreDetailFragment2.StoreImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = ((FragmentActivity) v.getContext()).getSupportFragmentManager()
                .findFragmentByTag("STORE_DETAILS_FRAG");
        if (fragment instanceof StoreDetailFragment2) {
            StoreDetailFragment2 detail = (StoreDetailFragment2) fragment;
            // author holds the store's website, the text of the website row.
            StoreDetailFragment2.openWebsiteFor(detail, StoreDetailFragment2.getStoreItem(detail).author.trim());
        }
    }
}
