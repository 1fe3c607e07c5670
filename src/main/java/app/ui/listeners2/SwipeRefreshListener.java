/*
 * On a swipe refresh, clears the inbox settings fragment's data and then reloads its status with
 * the flag false; the clear always runs before the reload.
 */
package app.ui.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final InboxSettingFragment host;

  @Override
  public final void onRefresh() {
    InboxSettingFragment.clearData(this.host);
    InboxSettingFragment.refreshStatus(this.host, false);
  }

  public SwipeRefreshListener(InboxSettingFragment inboxSettingsFragment) {
    this.host = inboxSettingsFragment;
  }
}
