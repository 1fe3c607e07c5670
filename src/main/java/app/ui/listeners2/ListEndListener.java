package app.ui.listeners2;

import app.log.Logger;
import app.refresh.header.HeaderView;

/**
 * Only logs reaching the end of the list. No further page is loaded here.
 */
public class ListEndListener implements HeaderView.ListEndListener {

    public final ListScreen screen;

    public ListEndListener(ListScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onListEnd() {
        Logger.logToMainFile(ListScreen.getLogTag(screen), "Reached Last item in listview");
    }
}
