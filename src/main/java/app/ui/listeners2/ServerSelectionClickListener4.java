package app.ui.listeners2;

import android.view.View;

import app.config2.AppConfig;
import selnevik.vms.ui.teo.ServerSelectionView;

public class ServerSelectionClickListener4 implements View.OnClickListener {

	public final ServerSelectionView serverSelectionView;

	public ServerSelectionClickListener4(ServerSelectionView serverSelectionView) {
		this.serverSelectionView = serverSelectionView;
	}

	@Override
	public void onClick(View v) {
		
		
		// Sets environment 4 before the view refreshes, so the redraw shows the new selection.
		AppConfig.api_environment = 4;
		serverSelectionView.updateServerSelection();
		

	}
	
}
