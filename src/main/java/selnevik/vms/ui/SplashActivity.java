/*
 * Runs the launch screen: it shows a flavor-dependent splash image, resets a few stored values,
 * starts the API client and token fetch, then either waits on a timer or moves straight on through
 * proceedToNextPage. proceedToNextPage picks the next Intent, from the stored app start status in
 * large-group builds or from ApiClient otherwise, starts it, drops the receiver and timer, and
 * finishes this screen. A SplashReceiver registered in onCreate lets a "filter.killYourselfNow"
 * broadcast close the screen early. The timer and receiver fields are shared by onCreate,
 * proceedToNextPage and onDestroy, and each of these cleans them up.
 */
package selnevik.vms.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;

import app.holder.RequestQueueHolder;

import app.analytics.ItemAnalytics;
import app.config2.AppConfig;
import app.database.DataStore;
import app.log.Logger;
import app.model.Request;
import app.ui.listeners.SplashPostTask;
import app.ui.listeners2.LaunchActivity;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.VariantChecks;

import core.text.StringUtils;

import java.util.Timer;

import loyaltycommunication.lingerie.R;

public class SplashActivity extends LaunchActivity 
{
	public String logTag = SplashActivity.class.getSimpleName();

	/**
	 * Created on the thread that constructs the activity and handed out through getHandler.
	 */
	public Handler handler = new Handler();
	/**
	 * Stays null unless onCreate schedules the delayed start; proceedToNextPage cancels it and
	 * sets it back to null.
	 */
	public Timer timer = null;
	public SplashReceiver receiver = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.logToMainFile(logTag, " Activity Created");

		// The null check prevents a second registration while a receiver object exists; the field
		// is cleared again in proceedToNextPage and onDestroy.
		if(null == receiver) {
			receiver = new SplashReceiver();
			IntentFilter filter = StringUtils.newIntentFilter("filter.killYourselfNow");
			AppUtils.registerReceiver(this, receiver,filter);
		}

		
		RequestQueueHolder.getInstance();
		ApiClient.registerActivity(this);

		// requestWindowFeature must be called before setContentView below, because the framework
		// rejects it once content has been added, so these calls must stay in this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splashscreen);


		ImageView splashImage = (ImageView) findViewById(R.id.splash);

		ItemAnalytics.logViewItem("SplashScreen");

				// These six flavors stretch the splash image with FIT_XY, ignoring its aspect
				// ratio; other flavors keep the scale type set by the layout.
				if (VariantChecks.isAlphaFlavor() || VariantChecks.isBetaFlavor() || VariantChecks.isGammaFlavor() || VariantChecks.isDeltaFlavor() || VariantChecks.isEpsilonFlavor() || VariantChecks.isZetaFlavor() ) {
					splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
				}

				// The colours are ARGB ints: opaque white behind the image for these two flavors,
				// opaque black for every other flavor.
				if (VariantChecks.isEtaFlavor() || VariantChecks.isThetaFlavor()) {
					splashImage.setBackgroundColor(0xffffffff);
				} else {
					splashImage.setBackgroundColor(0xff000000);
				}
				

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int wt = metrics.widthPixels ;
		int ht = metrics.heightPixels ;

		// Used only in the decision below on whether to wait on the timer, where a null value
		// counts as no stored URL.
		String splashImageUrl = DataStore.getValueFromKeyValueTable(this, "splashImageUrl");


		if (VariantChecks.isIotaFlavor()) {
			splashImage.setImageResource(R.drawable.splash_screen_new);
		} else {
			splashImage.setImageResource(R.drawable.splash_screen);
		}
		splashImage.refreshDrawableState();
		splashImage.requestFocus();

		// Writes "0" under "setAppUpdateValue" on every launch, before any next screen is chosen.
		DataStore.setValueIntoKeyValueTable(this, "setAppUpdateValue", "0");

		if(VariantChecks.matchesGroupT()) {
			AppConfig.userAuthToken = CommonFunctions.getStringPref(this, "UserAuthTokenKey");
		}

		// Clears the stored open-door beacons and sets the campaign info flag to true each time
		// the splash screen is created.
		CommonFunctions.putStringPref(this,"openDoorBeacons","");
		CommonFunctions.putBooleanPref(this,"campaigninfoshow",true);

		ApiClient.getInstance(this);
		ApiClient.fetchFCMToken(getApplicationContext());

		// Because isLargeGroup is already true here, the inner test reduces to "URL stored or not
		// Kappa". For example, a Kappa build with no stored splashImageUrl calls
		// proceedToNextPage(false) at once, while any other large-group build waits 3000 ms.
		// Outside the large group, onCreate schedules nothing.
		if(VariantChecks.isLargeGroup()) {
			if(null != splashImageUrl  || (!VariantChecks.isKappaFlavor() && VariantChecks.isLargeGroup())) {

				/**
				 * Start a timer to start the next acivity after some time
				 */
				timer = new Timer();
				Logger.logToMainFile(logTag, "startTimerToStartNextPage()");

				// The task runs once on the Timer's own background thread after 3000 ms and is
				// given this activity.
				timer.schedule(new SplashPostTask(this), 3000L);
			}
			else
				proceedToNextPage(false);
		}
	} 

	@Override
    public void onDestroy() {
        super.onDestroy();

        // This can run after proceedToNextPage has already unregistered the receiver and set it to
        // null.
        AppUtils.unregisterReceiver(this, receiver);
        receiver = null;

		// The timer is still non-null here only if the screen closed before proceedToNextPage ran,
		// because that method nulls it. Cancelling it stops the pending task from firing after
		// destruction.
		if(timer != null) {
			/**
			 * Cancelling the timer if is any.
			 */
			timer.cancel();
		}

		DialogUtils.dismissAllDialogs(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Removes all WebView cookies each time the activity becomes visible. Any exception from
		// the cookie classes is swallowed, so the splash flow carries on.
		try{
			CookieSyncManager.createInstance(this);
			CookieManager.getInstance().removeAllCookie();
		}catch(Exception ec)
		{

		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * If back key is pressed, finish the current page
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The activity finishes with no exit animation, and the key is still passed to the
		// superclass, whose result is returned.
		if (( keyCode == KeyEvent.KEYCODE_BACK ))
		{
			SplashActivity.this.finish();
			overridePendingTransition(0, 0);
		}
		return super.onKeyDown(keyCode, event);
	}

	public Handler getHandler()
	{
		return handler;
	}

	public final void proceedToNextPage(boolean status)
	{
		Logger.logToMainFile(logTag, "device authentication done");

		try
		{
			// Cancelling first keeps a pending timed task from firing after this method has
			// already run. Any exception from the cancel is ignored, so navigation still proceeds.
			if (timer != null)
			{
				timer.cancel();
				timer = null;
			}
		} catch (Exception ec) {
		}
		
		
		Intent intent = null;
		if(VariantChecks.isLargeGroup()) {
			// In debug builds, values saved in the "account_data" preferences override the server
			// URL, the sender ID, the API environment and, outside group T, the auth token. Each
			// key is applied only if present, so missing keys leave AppConfig unchanged.
			if(AppConfig.isDebug)
			{
				SharedPreferences settings = getSharedPreferences("account_data", 0);
				if (settings.contains("serverlink"))
				{
					AppConfig.webapi_base_url = settings.getString("serverlink", "");
				}

				if(!VariantChecks.matchesGroupT())
				{
					if (settings.contains("userauthtoken"))  AppConfig.userAuthToken = settings.getString("userauthtoken", "");
				}
				if (settings.contains("gcmsender"))  AppConfig.senderID = settings.getString("gcmsender", "");
				if (settings.contains("whichserver")) AppConfig.api_environment = settings.getInt("whichserver", AppConfig.api_environment);

			}

			// This is always true here; it is copied into ApiClient together with fromSplash =
			// true.
			boolean proceedToHomePage = true;

			// Pick the next screen from the stored app start status
			switch (CommonFunctions.getAppStartStatus(this)) {
			// Status 1 and any unlisted value open LoginActivity, while statuses 2 through 6 use
			// ApiClient's home intent. For example, a stored status of 4 goes home and a status of
			// 7 goes to login.
			case 1:
				intent = new Intent(SplashActivity.this, LoginActivity.class);
				break;

			case 2: case 3: case 4: case 5: case 6:
				intent = ApiClient.getHomeIntent(this, null, false, false);
				break;

			default: intent = new Intent(SplashActivity.this, LoginActivity.class);
			break;

			}

			ApiClient.proceedToHomePage = proceedToHomePage;
			ApiClient.fromSplash = true;

		} else 	intent = ApiClient.getStartIntent(this, null, false, false);


		// Outside the large group, the Intent comes from ApiClient.getStartIntent instead, and the
		// debug overrides above are skipped.
		startActivity(intent);

		AppUtils.unregisterReceiver(this, receiver); /// Registered in the OnCreate method
		receiver =  null;
		if(timer != null) {
			/**
			 * Cancelling the timer if is any.
			 */
			timer.cancel();
		}

		// Finishing right after startActivity removes the splash from the back stack, and the 0, 0
		// transition turns off the exit animation.
		finish();
		overridePendingTransition(0,0);
	}

	/**
	 * It is an inner class so onReceive can finish the enclosing activity directly.
	 */
	class SplashReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			Logger.logToMainFile(logTag, StringUtils.newBuilder("onReceive() -> Action: ").append(intent.getAction()).toString());

			Bundle bd = intent.getExtras();

			Logger.logToMainFile(logTag, StringUtils.newBuilder("onReceive() -> Bundle : ").append((null == bd) ? "Null" : "Not Null").toString());
			// The action is compared case-insensitively. Any other action only logs the Request
			// extras, and a null bundle, null Request or null payload each just log "Null".
			if (intent.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
				SplashActivity.this.finish();
			} else {

				if (null != bd) {

					Request resultData = (Request) bd.getParcelable("resultMetaData");

					Logger.logToMainFile(logTag, StringUtils.newBuilder("onReceive() -> VMSCParsedResponse Data : ").append((null == resultData) ? "Null"
							: (null == resultData.payload) ? "Null" : "Not Null").toString());

					if (null != resultData) {
						Logger.logToMainFile(logTag, StringUtils.newBuilder("onReceive() -> VMSCParsedResponse Reponse Status : ").append(resultData.kind)
								.toString());
						Logger.logToMainFile(logTag, StringUtils.newBuilder("onReceive() -> VMSCParsedResponse Network error Code : ").append(resultData.state)
								.toString());
					}
				}
			}
		}
	}
}
