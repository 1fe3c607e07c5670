/*
 * Click listener that finishes the store-detail launch activity it holds on every click, which
 * closes that screen.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

public class LaunchFinishClickListener implements View.OnClickListener
{
	public final LaunchFromStoreDetailActivity activity;
	
	public LaunchFinishClickListener(LaunchFromStoreDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
	
}
