/*
 * Writes a line to the main log file, under the list screen's tag, each time the last list item
 * becomes visible; nothing is loaded here.
 */
package app.ui.listeners2;

import app.log.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ListEndListener implements PullToRefreshBase.OnLastItemVisibleListener {

    public final ListScreen screen;

    public ListEndListener(ListScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onLastItemVisible() {
        Logger.logToMainFile(ListScreen.getLogTag(screen), "Reached Last item in listview");
    }
}
