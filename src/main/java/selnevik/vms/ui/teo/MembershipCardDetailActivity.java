/*
 * Shows one membership card by hosting a MembershipCardFragment in the activity's content area.
 * The card arrives in the launching intent under "membershipcardlistItem". On recreation, the
 * existing fragment is found again by its tag, and only a newly created fragment is committed, so
 * no second copy is added. A broadcast receiver registered in onCreate and removed in onDestroy
 * finishes the activity when the kill action arrives.
 */
package selnevik.vms.ui.teo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import core.text.StringUtils;

import app.model.MembershipCard;
import app.model.Request;
import app.ui.listeners2.BaseActivity;
import app.ui.listeners2.MembershipCardFragment;
import app.util2.AppUtils;

public class MembershipCardDetailActivity extends BaseActivity 
{
	
	public String tag=MembershipCardDetailActivity.class.getSimpleName();
	/**
	 * Non-null only while registered; registerKillReceiver skips registration when it is already
	 * set, and onDestroy clears it.
	 */
	public CardDetailReceiver killReceiver=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		
		registerKillReceiver();
		
		MembershipCardFragment memberFragment=null;
		if(savedInstanceState!=null) 
		{
			// After a configuration change the fragment manager restores the fragment under its
			// tag, so the existing instance is reused instead of creating a new one.
			memberFragment=(MembershipCardFragment)getSupportFragmentManager().findFragmentByTag("MEMBERSHIPCARD_VIEW_FRAG");
		}
		boolean restored=memberFragment!=null;
		if(!restored) 
		{
			memberFragment=new MembershipCardFragment();
		}
		
		Intent intent=getIntent();
		// Whenever the intent carries extras, the fragment's card is overwritten with the
		// parcelable from the intent, on a restored fragment as well as a new one.
		if(intent!=null && intent.getExtras()!=null) 
		{		
			if(memberFragment.card==null) 
			{
				memberFragment.card=new MembershipCard();
			}
			memberFragment.card=intent.getParcelableExtra("membershipcardlistItem");				
		}
		
		if(!restored) 
		{
			androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// This tag must match the one searched for above, or recreation would add a duplicate
			// fragment.
			ft.add(android.R.id.content,memberFragment,"MEMBERSHIPCARD_VIEW_FRAG");
			ft.commit();
		}
	}
	
	public void registerKillReceiver() 
	{
		if(killReceiver==null) 
		{
			killReceiver=new CardDetailReceiver();
			IntentFilter intentFilter = StringUtils.createIntentFilter("filter.killYourselfNow");
			AppUtils.registerReceiver(this, killReceiver,intentFilter);
		}
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		AppUtils.unregisterReceiver(this, killReceiver);
		killReceiver=null;
	}
	
	class CardDetailReceiver extends BroadcastReceiver
	{
		public CardDetailReceiver() {}

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String tag=MembershipCardDetailActivity.getTag(MembershipCardDetailActivity.this);
			StringUtils.logIntentAction(intent, StringUtils.formatLogMessage("onReceive()  action: "), tag);	
			try 
			{					
				// The action is compared ignoring case; any exception during handling, including
				// one from a missing action, is caught and logged with this activity's tag.
				String action = intent.getAction();	
				if(action.equalsIgnoreCase("filter.killYourselfNow"))
				{
					finish();
				} 
				else
				{
					Bundle extras = intent.getExtras();
					if (extras != null)
					{
						Request parcel = extras.getParcelable("resultMetaData");
					}
				}
			} 		
			catch (Exception e) 
			{
				StringUtils.logException(e, MembershipCardDetailActivity.getTag(MembershipCardDetailActivity.this));
			}			
		}		
	}
	public static String getTag(MembershipCardDetailActivity activity) 
	{
		return activity.tag;
	}
}
