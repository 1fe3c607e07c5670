/*
 * Runnable that updates the employee list screen after a search and then notifies the adapter and
 * logs the end time.
 */
package app.ui.listeners2;

import android.view.View;

import app.log.Logger;

public class SearchUpdateTask implements Runnable {
    public final EmployeeListFragment owner;

    public SearchUpdateTask(EmployeeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean completed = owner.adapter.lastSearch.equalsIgnoreCase(owner.searchEditText.getText()
                .toString());
        // The search counts as done when the adapter's last search equals the box text, ignoring
        // case; the list or empty state then depends on whether any results exist, and otherwise
        // only the loading label shows.
        if (completed) {
            owner.loadingTextView.setVisibility(View.GONE);
            owner.updateEmptyState(owner.adapter.getCount() > 0);
        } else {
            owner.loadingTextView.setVisibility(View.VISIBLE);
            owner.listView.setVisibility(View.GONE);
            owner.emptyView.setVisibility(View.GONE);
        }
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
            Logger.logToMainFile(owner.tag, "Search : Endtime : " + System.currentTimeMillis());
        }
    }
}
