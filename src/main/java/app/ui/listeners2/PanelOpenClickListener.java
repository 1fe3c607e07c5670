package app.ui.listeners2;

import android.view.View;

public class PanelOpenClickListener implements View.OnClickListener {
    public final DialogHolderFragment panel;

    public PanelOpenClickListener(DialogHolderFragment mainStoreDetailFragment) {
        panel = mainStoreDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the country list on the DialogHolderFragment, passing 2.
        panel.showCountryList(2);
    }
}
