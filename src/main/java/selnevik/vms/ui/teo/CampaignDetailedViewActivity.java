/*
 * Hosts one CampaignDetailFragment in the content area and closes on the "filter.killYourselfNow"
 * broadcast, using a receiver registered in onCreate and unregistered in onDestroy. The fragment
 * is either created fresh with the intent's extras or, after recreation, found again in the
 * fragment manager and given the extras once more. Back presses go first to the fragment's video
 * chrome client, then to its web view history, and only then to the default handling.
 */
package selnevik.vms.ui.teo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import app.model.Request;
import app.ui.listeners2.BaseActivity;
import app.ui.listeners2.CampaignDetailFragment;
import app.util2.AppUtils;
import core.text.StringUtils;

public class CampaignDetailedViewActivity extends BaseActivity
{
	public CampaignDetailFragment fragment = null;
	public String tag = CampaignDetailedViewActivity.class.getSimpleName();

	public ViewReceiver receiver = null;

	public void registerActionReceiver()
	{
		if (receiver == null)
		{
			receiver = new ViewReceiver();

			IntentFilter iff = StringUtils.createSingleIntentFilter("filter.killYourselfNow");
			AppUtils.registerReceiver(this, receiver, iff);
		}
	}

	@Override public void onBackPressed()
	{
		// the fragment first closes a fullscreen video or steps back in its web history
		boolean handled = fragment.videoChromeClient != null && fragment.videoChromeClient.onBackPressed();
		// For example, with no fullscreen video and a web view that has history, back goes one
		// page back. With neither, the activity's default back handling runs.
		if (!handled && fragment.webView != null && fragment.webView.canGoBack())
		{
			fragment.webView.goBack();
			handled = true;
		}
		if (!handled)
		{
			super.onBackPressed();
		}
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.registerActionReceiver();
		
		if (savedInstanceState != null)
		{
			// After recreation, the fragment manager has already re-added the fragment. Looking it
			// up here avoids adding a second fragment to the same container.
			fragment = (CampaignDetailFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		}
		if (fragment == null)
		{
			fragment = new CampaignDetailFragment();
			fragment.readIntentExtras(this.getIntent());

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(android.R.id.content, fragment, null);
			ft.commit();
		}
		else
		{
			// A restored fragment has lost the extras it read; its view is made after onCreate.
			fragment.readIntentExtras(this.getIntent());
		}
	}

	@Override public void onDestroy()
	{
		super.onDestroy();
		AppUtils.unregisterReceiver(this, receiver);
		receiver = null;
	}

	class ViewReceiver extends BroadcastReceiver
	{
		@Override public void onReceive(Context context, Intent intent)
		{
			final String tag = CampaignDetailedViewActivity.this.tag;
			StringUtils.logIntent(intent, StringUtils.startBuilder("onReceive()  action: "), tag);

			try
			{
				if (intent.getAction().equalsIgnoreCase("filter.killYourselfNow"))
				{
					finish();
				} 
				else
				{
					Bundle bd = intent.getExtras();
					if (bd != null)
					{
						// For any action other than "filter.killYourselfNow", the Request is only
						// read from the extras and no further step is taken with it.
						Request r = bd.getParcelable("resultMetaData");

					}
				}
			} catch (Exception e)
			{
				StringUtils.logException(e, CampaignDetailedViewActivity.this.tag);
			}
		}
	}
}
