/*
 * Handles a click by setting the shared static AppConfig.api_environment to 2 and then telling the
 * held ServerSelectionView to update its server selection.
 */
package app.ui.listeners2;

import android.view.View;

import app.config2.AppConfig;
import selnevik.vms.ui.teo.ServerSelectionView;

public class ServerSelectionClickListener2 implements View.OnClickListener {

	public final ServerSelectionView serverSelectionView;

	public ServerSelectionClickListener2(ServerSelectionView serverSelectionView) {
		this.serverSelectionView = serverSelectionView;
	}

	@Override
	public void onClick(View v) {
		
		
		AppConfig.api_environment = 2;
		serverSelectionView.updateServerSelection();
		

	}
	
}
