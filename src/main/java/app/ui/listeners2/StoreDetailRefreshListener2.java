/*
 * Click listener that starts an ApiClient refresh for the store-detail launch activity. It passes
 * the activity's refresh button image view, which is looked up by id on each click, and false as
 * the last argument.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.util2.ApiClient;

import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

import loyaltycommunication.lingerie.R;

public class StoreDetailRefreshListener2 implements View.OnClickListener
{
	public final LaunchFromStoreDetailActivity activity;
	
	public StoreDetailRefreshListener2(LaunchFromStoreDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		ApiClient.startRefresh(activity, (ImageView) activity.findViewById(R.id.alphabeticalonoff_refresh_button), false);
	}
	
}
