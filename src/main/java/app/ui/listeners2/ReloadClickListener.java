/*
 * Click handler that reloads the centre list with the flags (true, false).
 */
package app.ui.listeners2;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {

    public final CentreListFragment owner;

    public ReloadClickListener(CentreListFragment centreListFragment) {
        owner = centreListFragment;
    }

    @Override
    public void onClick(View view) {
        // Flags are the reverse of the pull refresh handler's (false, true).
        owner.fetchCentres(true, false);
    }
}
