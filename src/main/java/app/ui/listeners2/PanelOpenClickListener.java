/*
 * Click handler that asks ProfileFragment2 to show its country list, delegating all work to the
 * fragment.
 */
package app.ui.listeners2;

import android.view.View;

public class PanelOpenClickListener implements View.OnClickListener {
    public final ProfileFragment2 panel;

    public PanelOpenClickListener(ProfileFragment2 mainStoreDetailFragment) {
        panel = mainStoreDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the country list on the ProfileFragment2, passing 2.
        panel.showCountryList(2);
    }
}
