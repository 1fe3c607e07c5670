package app.ui.listeners2;

/** Runnable that clears the screen's play track data. */
public class ClearPlayTrackRunnable implements Runnable {

	public final ListScreen screen;

	public ClearPlayTrackRunnable(final ListScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		// After this runs, later readers of playTrackData must handle null.
		this.screen.playTrackData = null;
	}
}
