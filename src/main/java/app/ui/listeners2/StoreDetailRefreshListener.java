/*
 * Clicking disables the refresh button: it finds that ImageView by id in
 * LaunchFromStoreDetailActivity and passes it to ApiClient with false.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.ImageView;

import app.util2.ApiClient;

import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

import loyaltycommunication.lingerie.R;

public class StoreDetailRefreshListener implements View.OnClickListener {
	public final LaunchFromStoreDetailActivity loader;

	public StoreDetailRefreshListener(LaunchFromStoreDetailActivity loader) {
		this.loader = loader;
	}

	@Override
	public void onClick(View v) {

		ImageView refreshButton = (ImageView) loader
				.findViewById(R.id.alphabeticalonoff_refresh_button);
		ApiClient.setRefreshButtonEnabled(loader,refreshButton, false);
		
	}
}
