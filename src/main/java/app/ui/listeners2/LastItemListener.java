package app.ui.listeners2;

import app.log.Logger;

public class LastItemListener implements d.f.a.b.w.b_2 {

	public final MusicCategoriesFragment listScreen;

	public LastItemListener(final MusicCategoriesFragment screen) {
		this.listScreen = screen;
	}

	@Override
	public void a() {
		// Only writes a log line under the fragment's tag; no state changes.
		Logger.logToMainFile(MusicCategoriesFragment.tagOf(this.listScreen), "Reached Last item in listview");
	}
}
