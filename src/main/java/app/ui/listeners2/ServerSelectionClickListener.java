/*
 * On click, sets the global AppConfig.api_environment to 1 and then asks the ServerSelectionView
 * to update its server selection.
 */
package app.ui.listeners2;

import android.view.View;

import app.config2.AppConfig;
import selnevik.vms.ui.teo.ServerSelectionView;

public class ServerSelectionClickListener implements View.OnClickListener {

    public final ServerSelectionView selectionView;

    public ServerSelectionClickListener(ServerSelectionView selectionView) {
        this.selectionView = selectionView;
    }

    @Override
    public void onClick(View arg0) {
        AppConfig.api_environment = 1;
        selectionView.updateServerSelection();
    }
}
