/*
 * Registers a kill receiver, then shows a CustomCardFragment for the card taken from the intent,
 * and unregisters the receiver in onDestroy.
 */
package selnevik.vms.ui.teo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import app.model.AdUnit;
import app.model.Request;
import app.ui.listeners2.BaseActivity;
import app.ui.listeners2.CustomCardFragment;
import app.util2.AppUtils;

import androidx.fragment.app.FragmentTransaction;

import core.text.StringUtils;

/**
 * Shows one CustomCardFragment for the card in the "loyaltycardlistItem" extra, and finishes on
 * "filter.killYourselfNow".
 */
public class LoyaltyCardDetailActivity extends BaseActivity {

	public String logTag = LoyaltyCardDetailActivity.class.getSimpleName();
	public EventReceiver receiver = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the fragment is added, so a kill broadcast received from this point on
		// finishes the activity.
		registerKillReceiver();
		CustomCardFragment listFragment = new CustomCardFragment();
		Intent intentOrg = getIntent();
		// Without extras, the fragment is added with whatever card it starts with.
		if(intentOrg != null && intentOrg.getExtras() != null) {
			if(listFragment.card == null) {
				listFragment.card = new AdUnit();
			}
			listFragment.card = intentOrg.getParcelableExtra("loyaltycardlistItem");
		}
		FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
		// The fragment fills the window's content view and can be found later by the tag
		// "LOYALTYCARD_VIEW_FRAG".
		fragTransaction.replace(android.R.id.content, listFragment, "LOYALTYCARD_VIEW_FRAG");
		fragTransaction.commit();

	}

	public void registerKillReceiver() {
		// The null check means repeated calls register only one receiver; onDestroy clears the
		// field again.
		if(receiver == null) {
			receiver = new EventReceiver();
			IntentFilter filter = StringUtils.createIntentFilter("filter.killYourselfNow");
			AppUtils.registerReceiver(this, receiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.unregisterReceiver(this, receiver);
		receiver = null;
	}

	class EventReceiver  extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every received action is logged before it is handled.
			StringUtils.logIntentAction(intent, StringUtils.newBuilder("onReceive()  action: "), logTag);
			// Any exception while handling the action is caught and logged here instead of leaving
			// onReceive.
			try{

				if(intent.getAction().equalsIgnoreCase("filter.killYourselfNow")){
					LoyaltyCardDetailActivity.this.finish();
				}else{
					Bundle pckg =  intent.getExtras();
					if(pckg != null){
						Request resultMetaData = pckg.getParcelable("resultMetaData");
					}
				}

			}catch(Exception e) {
				StringUtils.logError(e, logTag);
			}
		}
	}
}
