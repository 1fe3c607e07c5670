/*
 * When the pull-to-refresh list reports its last item as visible, writes one log line under the
 * fragment's tag; nothing else happens.
 */
package app.ui.listeners2;

import app.log.Logger;

public class LastItemListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener {

	public final MusicCategoriesFragment listScreen;

	public LastItemListener(final MusicCategoriesFragment screen) {
		this.listScreen = screen;
	}

	@Override
	public void onLastItemVisible() {
		Logger.logToMainFile(this.listScreen.tag, "Reached Last item in listview");
	}
}
