/*
 * Click listener that finishes the store-detail launch activity it holds whenever its view is
 * clicked, which closes that screen.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

public class LaunchCloseClickListener implements View.OnClickListener
{
	public final LaunchFromStoreDetailActivity activity;
	
	public LaunchCloseClickListener(LaunchFromStoreDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)  
	{
		activity.finish();
	}
	
}
