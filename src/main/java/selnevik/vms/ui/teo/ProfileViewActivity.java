/*
 * Hosts the profile form fragment under a header and an update button, styles both for the app
 * variant, and guards leaving the screen with a confirmation dialog. onCreate sets up the header
 * and the listeners for the back and update buttons, registers a receiver and places
 * ProfileFragment2 in content_frag. The back key opens showConfirmDialog instead of closing the
 * screen, and the dialog's buttons go to the Profile listener classes, each given this activity.
 * The receiver finishes the screen on the kill action, finishes with RESULT_OK on the
 * profile-updated action, and reloads the header and button texts when the language changes.
 */
package selnevik.vms.ui.teo;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import core.text.StringUtils;

import app.analytics.ItemAnalytics;
import app.model.Request;
import app.ui.listeners2.BaseActivity;
import app.ui.listeners2.ProfileBackClickListener;
import app.ui.listeners2.ProfileCloseClickListener;
import app.ui.listeners2.ProfileDismissClickListener;
import app.ui.listeners2.ProfileFragment2;
import app.ui.listeners2.ProfileHomeClickListener;
import app.ui.listeners2.ProfileViewClickListener;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.VariantChecks;

import loyaltycommunication.lingerie.R;

public class ProfileViewActivity extends BaseActivity
{
	/**
	 * Log tag; the receiver reads it through getTag.
	 */
	public String tag=ProfileViewActivity.class.getSimpleName();
	/**
	 * The one confirmation dialog this screen owns; showConfirmDialog replaces it each time, and
	 * onDestroy dismisses it.
	 */
	public Dialog dialog;
	public ProfileReceiver receiver=null;

	public static Dialog getDialog(ProfileViewActivity activity)
	{
		return activity.dialog;
	}

	public static String getTag(ProfileViewActivity activity)
	{
		return activity.tag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_activity_view);

		ItemAnalytics.logViewItem("Profile Registration");
		registerUpdateReceiver();
		// For the variant matched by matchesGroupPa, the header uses the bold font and the update
		// button the regular font, each only when the font is loaded and the view exists.
		if (VariantChecks.matchesGroupPa()){
			TextView headerText = ((TextView) findViewById(R.id.header_title));
			Typeface typeface= FontLoader.boldTypeface;
			if(typeface!=null && headerText!=null){
				headerText.setTypeface(typeface, Typeface.NORMAL);
			}
			TextView saveButton = ((TextView) findViewById(R.id.update_button));
			Typeface regularTypeface=FontLoader.regularTypeface;
			if(regularTypeface!=null && saveButton!=null){
				saveButton.setTypeface(regularTypeface, Typeface.NORMAL);
			}
		}
		((TextView) findViewById(R.id.header_title)).setText(R.string.toprofile);
		findViewById(R.id.includeBackButtonLyt).setVisibility(View.VISIBLE);
		findViewById(R.id.includeBackButtonLyt).setOnClickListener(new ProfileViewClickListener(this));
		// The update button background depends on the variant: one gets the alert_no_btn drawable,
		// the other has its background removed by resource id 0, and all other variants keep the
		// layout default.
		if(VariantChecks.isIqeyCheck()){
			((TextView) findViewById(R.id.update_button)).setBackgroundResource(R.drawable.alert_no_btn);
		}else if (VariantChecks.isLingerie()){
			((TextView) findViewById(R.id.update_button)).setBackgroundResource(0x00000000);
		}
		if(VariantChecks.matchesGroupB()){
			findViewById(R.id.line_view).setVisibility(View.VISIBLE);
		}

		((TextView) findViewById(R.id.update_button)).setOnClickListener(new ProfileHomeClickListener(ProfileViewActivity.this));
		// showContentFragment uses replace, so calling it again swaps in a new fragment rather
		// than stacking a second one.
		showContentFragment();
	}
	public void closeScreen() {ApiClient.closeWithFlag(this,false);}
	/**
	 * Registers one receiver for the kill, profile-updated and language-change actions; the null
	 * check prevents a second registration on the same instance.
	 */
	public void registerUpdateReceiver() 
	{			
		if(receiver==null) 
		{
			receiver=new ProfileReceiver();	
			IntentFilter intentFilter = new IntentFilter();					
			intentFilter.addAction("filter.killYourselfNow");
			intentFilter.addAction("filter.profileupdatedRefresh");
			intentFilter.addAction("filter.changelanguage");
			AppUtils.registerReceiver(this, receiver,intentFilter);
		}
	}

	/**
	 * Replaces any previous dialog with a fresh one. If the intent marks the screen as opened from
	 * home settings, a service request or settings, the dialog shows only a check message with an
	 * OK button and hides No. Otherwise it asks to confirm saving, with Update and No buttons, and
	 * No is wired to ProfileCloseClickListener. In every case Cancel is shown and wired to
	 * ProfileDismissClickListener, and the yes button is wired to ProfileBackClickListener.
	 */
	public void showConfirmDialog(){
        dialog = DialogUtils.dismissDialog(dialog);
        dialog = DialogUtils.createTeoAlertDialog(ProfileViewActivity.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		if(getIntent().getBooleanExtra("profilefromhomesetting", false)){
			((TextView) dialog.findViewById(R.id.alert_title)).setText(R.string.profilesave_check);
			((Button) dialog.findViewById(R.id.btn_yes)).setText(R.string.buttonOK);
			((Button)dialog.findViewById(R.id.btn_no)).setVisibility(View.GONE);
		}else if(getIntent().getBooleanExtra("profilefromservicerequest", false)){
			((TextView) dialog.findViewById(R.id.alert_title)).setText(R.string.profilesave_check);
			((Button) dialog.findViewById(R.id.btn_yes)).setText(R.string.buttonOK);
			((Button)dialog.findViewById(R.id.btn_no)).setVisibility(View.GONE);
		}else if(getIntent().getBooleanExtra("profilefromsettings", false)){
			((TextView) dialog.findViewById(R.id.alert_title)).setText(R.string.profilesave_check);
			((Button) dialog.findViewById(R.id.btn_yes)).setText(R.string.buttonOK);
			((Button)dialog.findViewById(R.id.btn_no)).setVisibility(View.GONE);
		}else{
			((TextView) dialog.findViewById(R.id.alert_title)).setText(R.string.profilesave_confirmation);
			((Button) dialog.findViewById(R.id.btn_yes)).setText(R.string.update);
			((Button)dialog.findViewById(R.id.btn_no)).setText(R.string.no);
			((Button)dialog.findViewById(R.id.btn_no)).setVisibility(View.VISIBLE);
			((Button)dialog.findViewById(R.id.btn_no)).setOnClickListener(new ProfileCloseClickListener(this));
		}

		((Button)dialog.findViewById(R.id.btn_cancel)).setText(R.string.buttonCancel);
		((Button)dialog.findViewById(R.id.btn_cancel)).setVisibility(View.VISIBLE);
		((Button)dialog.findViewById(R.id.btn_cancel)).setOnClickListener(new ProfileDismissClickListener(ProfileViewActivity.this));
        ((Button) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new ProfileBackClickListener(ProfileViewActivity.this));
        dialog.show();
    }
	class ProfileReceiver extends BroadcastReceiver{

		public ProfileReceiver() {}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String tag=ProfileViewActivity.getTag(ProfileViewActivity.this);
			StringUtils.logIntentAction(intent, StringUtils.formatLogMessage("onReceive()  action: "), tag);	
			try 
			{
				String action = intent.getAction();	
				// Actions are compared ignoring case. The language change re-reads both strings
				// from resources so they appear in the new language, and any exception is logged
				// with the tag.
				if(action.equalsIgnoreCase("filter.killYourselfNow"))
				{
					finish();
				}
				else if(action.equalsIgnoreCase("filter.profileupdatedRefresh")){
					finishWithSuccess();
				}else if(action.equalsIgnoreCase("filter.changelanguage")){
					((TextView) findViewById(R.id.header_title)).setText(R.string.toprofile);
					((TextView) findViewById(R.id.update_button)).setText(R.string.update);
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
				StringUtils.logException(e, ProfileViewActivity.getTag(ProfileViewActivity.this));
			}	
		}
	}

	public void showContentFragment(){
		androidx.fragment.app.FragmentTransaction  fragmentManager=getSupportFragmentManager().beginTransaction();		
		Fragment  profileFragment = new ProfileFragment2();
		// An empty arguments bundle gives the fragment a non-null arguments object.
		profileFragment.setArguments(new Bundle());
		fragmentManager.replace(R.id.content_frag, profileFragment);		
		fragmentManager.commit();
	}
	public void finishWithSuccess()
	{
		// RESULT_OK reaches a caller that started this screen for a result; the zero transitions
		// suppress the close animation.
		setResult(Activity.RESULT_OK);
		finish();
		overridePendingTransition(0, 0);  
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		AppUtils.unregisterReceiver(this, receiver);
		receiver=null;
		// Dismissing here keeps the dialog from staying attached to a destroyed activity.
		dialog = DialogUtils.dismissDialog(dialog);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is diverted to the confirmation dialog and not passed to super, so the default back
		// handling does not close the screen; leaving the screen then depends on the dialog's
		// buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			showConfirmDialog();
			return false;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
}
