package app.ui.listeners2;

import app.log.Logger;
import app.refresh.header.w;

public class ListEndListener3 implements w.b_2 {

    public final HistoryListFragment host;

    public ListEndListener3(HistoryListFragment historyListFragment) {
        this.host = historyListFragment;
    }

    /**
     * The end-of-list callback only writes a log line. No further page is loaded.
     */
    @Override
    public void a() {
        Logger.logToMainFile(HistoryListFragment.getTag(this.host), "Reached Last item in listview");
    }
}
