package app.ui.listeners2;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class EmployeeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final EmployeeListFragment fragment;

    public EmployeeRefreshListener(EmployeeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Puts the current time in the pull-to-refresh header, then reloads without the progress
        // dialog, marked as a pull.
        String label = DateUtils.formatDateTime(fragment.context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        fragment.loadEmployees(false, true, false);
    }
}
