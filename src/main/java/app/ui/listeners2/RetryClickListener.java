/*
 * Reloads the list screen's tracks on click by calling loadTracks(true, false) on the ListScreen
 * passed to the constructor.
 */
package app.ui.listeners2;

import android.view.View;

public class RetryClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        listScreen.loadTracks(true, false);
    }

    public final ListScreen listScreen;

    public RetryClickListener( ListScreen localTrackListFragment)
    {
        listScreen = localTrackListFragment;
    }
}
