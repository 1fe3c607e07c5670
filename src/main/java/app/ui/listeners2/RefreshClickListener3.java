/*
 * Re-fetches the history list on click by calling fetchHistory on the host fragment with true,
 * then false.
 */
package app.ui.listeners2;

import android.view.View;

public class RefreshClickListener3 implements View.OnClickListener {

    public final HistoryListFragment host;

    public RefreshClickListener3(HistoryListFragment historyListFragment) {
        this.host = historyListFragment;
    }

    @Override
    public void onClick(View view) {
        this.host.fetchHistory(true, false);
    }
}
