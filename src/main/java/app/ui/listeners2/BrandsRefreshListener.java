/*
 * Handles pull-to-refresh on the brand/service info screen. In the brands section it clears that
 * section and reloads its list. In any other section there is nothing to reload, so it only stops
 * the spinner.
 */
package app.ui.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import loyaltycommunication.lingerie.R;
import app.util2.StoreSection;

public final class BrandsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BrandServiceInfoFragment screen;

    public BrandsRefreshListener(BrandServiceInfoFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onRefresh() {
        if (BrandServiceInfoFragment.getInfoType(screen) == StoreSection.BRANDS) {
            BrandServiceInfoFragment.clearBrandSectionFor(screen);
            BrandServiceInfoFragment.reloadVehicles(screen, false);
        } else {
            // The layout keeps spinning until setRefreshing(false) is called, so this branch must
            // clear it. requireView throws if the fragment currently has no view.
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) screen.requireView().findViewById(R.id.lytSwipeRefresh);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "lytSwipeRefresh");
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
