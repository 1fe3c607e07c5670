/*
 * On a swipe-to-refresh gesture, resets the about-us fragment's views and then requests fresh data
 * with false. resetViews always runs before requestRefresh.
 */
package app.ui.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final AboutUsFragment2 host;

    @Override
    public final void onRefresh() {
        AboutUsFragment2.resetViews(this.host);
        AboutUsFragment2.requestRefresh(this.host, false);
    }

    public RefreshListener(AboutUsFragment2 aboutUsFragment2) {
        this.host = aboutUsFragment2;
    }
}
