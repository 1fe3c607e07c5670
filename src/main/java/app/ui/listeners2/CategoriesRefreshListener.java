/*
 * Keeps the fragment given at construction and, on each click, calls its loadCategories with true
 * then false.
 */
package app.ui.listeners2;

import android.view.View;
import android.view.View.OnClickListener;

/** Listener that reloads the categories on click. */
public class CategoriesRefreshListener implements OnClickListener {

	public final MusicCategoriesFragment screen;

	public CategoriesRefreshListener(final MusicCategoriesFragment screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		this.screen.loadCategories(true, false);
	}
}
