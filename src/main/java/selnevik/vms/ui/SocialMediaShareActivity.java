/*
 * Presents a panel of share targets for one link, one text and one image link, all read from the
 * intent extras. onCreate registers SocialShareReceiver for kill, login, logout and share-status
 * broadcasts, and wires each button to a listener that is given this activity. A login broadcast
 * goes through receiverLoginCallBack to ApiClient.handleLoginResult, and when that returns true,
 * onLoginResult calls shareVia with the login's whichLogin to build and launch the matching share.
 * onActivityResult sends Google sign-in codes and code 4 to local handling and gives every other
 * result to the Facebook callbackManager. The receiver is unregistered in onDestroy and in
 * stopShare.
 */
package selnevik.vms.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.widget.LoginButton;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import app.config2.AppConfig;
import app.analytics.ItemAnalytics;
import app.log.Logger;
import app.model.LoginInfo;
import signin.GoogleSignInActivity;
import app.ui.listeners.FacebookLoginCallback;
import app.ui.listeners.FacebookShareClickListener;
import app.ui.listeners.SharePostCallback;
import app.ui.listeners.ShareCloseClickListener;
import app.ui.listeners.ShareOption10Listener;
import app.ui.listeners.ShareOption6Listener;
import app.ui.listeners.ShareOption8Listener;
import app.ui.listeners.ShareOption9Listener;
import app.ui.listeners.ThirdPartyShareClickListener;
import app.ui.listeners.TwitterShareClickListener;
import app.ui.listeners2.LaunchActivity;
import app.util2.ApiClient;
import app.util2.FontLoader;
import app.util2.AppUtils;
import app.util2.DialogUtils;
import app.util2.VariantChecks;

import core.text.StringUtils;

import selnevik.vms.twitter.TwitterhandlerActivity;

import loyaltycommunication.lingerie.R;

 /**
 * This class represents Social Media Share Activity.
 */
 public class SocialMediaShareActivity extends LaunchActivity {

	/**
	 * Created anew on every Facebook share in shareVia and registered on callbackManager with a
	 * SharePostCallback.
	 */
	public ShareDialog shareManager;
	/**
	 * Created in onCreate. The LoginButton callback and each share dialog callback are registered
	 * on it, and onActivityResult forwards to it every request code outside 1 to 4.
	 */
	public CallbackManager callbackManager;
	/**
	 * share link
	 */
	public String shareLink = "";

	/**
	 * Share text
	 */
	public String shareText = "";

	/**
	 * Share image link
	 */
	public String shareImageLink = "";

	/**
	 * Log tag represents name of this class
	 */
	public String logTag = SocialMediaShareActivity.class.getSimpleName();

	/**
	 * Null until onCreate registers it; onDestroy and stopShare both unregister it and set it back
	 * to null.
	 */
	public SocialShareReceiver receiver = null;

	/**
	 * Finishes the activity on either kill action. On the Twitter share filter it shows the status
	 * as a toast and closes the progress dialog, and it ignores the Gmail share filter. Any other
	 * action goes to receiverLoginCallBack.
	 */
	class SocialShareReceiver extends BroadcastReceiver {

		public SocialShareReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equalsIgnoreCase(
					"filter.killYourselfNow")) {
				finish();
			} else if (intent.getAction()
					.equalsIgnoreCase("filter.killactivitiesbeforeregsiter")) {
				finish();
			} else if (intent.getAction().equalsIgnoreCase(
					AppConfig.shareFilterTwitter)) {

				// Shown as it arrives, so a null extra gives a toast with no fixed text.
				String shareStatus = intent.getStringExtra("fbshare.status");

				StringUtils.concatAndLog("Share Status : ", shareStatus, getTag(SocialMediaShareActivity.this));
				DialogUtils.showToast(SocialMediaShareActivity.this, shareStatus,
						Toast.LENGTH_SHORT);
				DialogUtils.dismissProgressDialog();

			} else if (intent.getAction().equalsIgnoreCase(
					AppConfig.shareFilterGmail)) {

				// Nothing to handle for this action.

			} else if (receiverLoginCallBack(intent)) {
				// Reached only when receiverLoginCallBack returns true. onLoginResult reads
				// whichLogin from this parcel.
				onLoginResult(SocialMediaShareActivity.this, (LoginInfo) intent
						.getParcelableExtra("logininfoobject"));
			}

		}

	}
	
	/**
	 * Returns the log tag of the given activity.
	 * 
	 * @param context A reference to SocialMediaShareActivity class
	 * @return Log tag of the activity.
	 */
	public static String getTag(SocialMediaShareActivity context) {
		return context.logTag;
	}

	/**
	 * Handle call back from Facebook, Twitter, Gmail and other applications.
	 * @param requestCode  Call back request code is passed as one of the argument.
	 * @param resultCode Call back result code is passed as one of the argument.
	 * @param data  Response data is passed as one of the argument.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 to 4 are handled here, and any other code goes to the callback lookup
		// below. Codes 1 and 2 report the sign-in result and 3 a cancellation, each only when
		// ApiClient.googlePlusNetworkWrapper is set.
		if (requestCode == 1 || requestCode == 2) {

			GoogleSignInActivity googleSignInActivity = ApiClient.googlePlusNetworkWrapper;
			if (googleSignInActivity != null) {

				googleSignInActivity.onSignInResult(resultCode);
			}
		} else if (requestCode == 3) {
			GoogleSignInActivity googleSignInActivity = ApiClient.googlePlusNetworkWrapper;
			if (googleSignInActivity != null) {
				googleSignInActivity.onSignInCancelled();
			}
		} else if(requestCode == 4)
		{
			// Code 4 always closes the progress dialog first. RESULT_OK then shows nothing,
			// RESULT_CANCELED shows an error toast, and any other result code does nothing more.
			DialogUtils.dismissProgressDialog();
            if (resultCode == RESULT_OK) {
            	
            } else if (resultCode == RESULT_CANCELED) {

            	DialogUtils.showToast(this, getString(R.string.share_messageerror3),
                        Toast.LENGTH_SHORT);
            }
			
		}
		else {

			// Trap facebook and twitter callbacks below.

			// The callback manager checks its own callbacks first, then the static ones. If neither
			// has an entry for the code, the result is dropped.
			callbackManager.onActivityResult(requestCode, resultCode, data);

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires requestWindowFeature before setContentView; the reverse order throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.social_media_share);

		// Guards against a second registration, since the same receiver is only registered while
		// the field is null.
		if (null == receiver) {
			receiver = new SocialShareReceiver();

			IntentFilter intentFilter = StringUtils.createIntentFilter("filter.killYourselfNow",
					"filter.facebookLoginSuccess",
					"filter.facebookLogoutSuccess",
					"filterTwitterLoginSuccess",
					"filterTwitterLogoutSuccess");

			intentFilter
					.addAction("filter.gmailLoginSuccess");
			intentFilter
			        .addAction("filter.gmailLogoutSuccess");
			intentFilter
			        .addAction(AppConfig.shareFilterTwitter);
			intentFilter
			        .addAction(AppConfig.shareFilterGmail);
			intentFilter
			        .addAction("filter.killactivitiesbeforeregsiter");
          

			// Registered before the extras and buttons are set up, so kill and login broadcasts
			// reach the activity from this point on.
			AppUtils.registerReceiver(this, receiver,
					intentFilter);
		}

		ItemAnalytics.logViewItem("SocialSharePage");

		// Must exist before the LoginButton's registerCallback below, which binds the Facebook
		// login callback to it.
		callbackManager = CallbackManager.Factory.create();

		// getStringExtra returns null when an extra is absent, which replaces the "" defaults with
		// null.
		shareLink = getIntent().getStringExtra("share_message_link");
		shareText = getIntent().getStringExtra("share_message_text");
		shareImageLink = getIntent().getStringExtra("share_picture_link");

		TextView title = (TextView) findViewById(R.id.alert_title);

		// Only the large-group variant replaces the title from the layout with share_campaign.
		if (VariantChecks.isLargeGroup()) {
			title.setText(getString(R.string.share_campaign));
		}
		((Button) findViewById(R.id.button1)).setVisibility(View.GONE);

		((Button) findViewById(R.id.button2))
				.setOnClickListener(new ShareCloseClickListener(this));

		// facebook share
		((LoginButton) findViewById(R.id.fb_share)).setReadPermissions(AppConfig.FACEBOOK_SCOPE);

		((LoginButton) findViewById(R.id.fb_share)).registerCallback(
				callbackManager, new FacebookLoginCallback(this));

		((Button) findViewById(R.id.fb_share1))
				.setOnClickListener(new FacebookShareClickListener(this));

		// Twitter share
		((Button) findViewById(R.id.twitter_share))
				.setOnClickListener(new TwitterShareClickListener(this));

		// Gmail share
		((Button) findViewById(R.id.gmail_share))
				.setOnClickListener(new ThirdPartyShareClickListener(this));

		// Sms share
		((Button) findViewById(R.id.phone_share))
				.setOnClickListener(new ShareOption6Listener(this));

		// Email share
		((Button) findViewById(R.id.email_share))
				.setOnClickListener(new ShareOption8Listener(this));

		// whats app share
		((Button) findViewById(R.id.whatsapp_share))
				.setOnClickListener(new ShareOption9Listener(this));

		// More more sharing options
		((Button) findViewById(R.id.more_share))
				.setOnClickListener(new ShareOption10Listener(this));

		// In the large-group variant the panel and close button take other backgrounds and the
		// Gmail target is hidden. The close text turns app_color only when usesAppColorText() also
		// holds.
		if (VariantChecks.isLargeGroup()) {

			((LinearLayout) findViewById(R.id.sharelayout))
					.setBackgroundResource(R.drawable.alert_window);

			((Button) findViewById(R.id.gmail_share))
					.setVisibility(View.GONE);

			((Button) findViewById(R.id.button2))
					.setBackgroundResource(R.drawable.btn_blnk);

			if (VariantChecks.usesAppColorText()) {
				((Button) findViewById(R.id.button2)).setTextColor(getResources()
						.getColor(R.color.app_color));
			}

		}

		// The bold typeface is applied only when FontLoader.boldTypeface is non-null. button1 was
		// hidden above but still receives it.
		if (VariantChecks.matchesGroupPa()) {

			TextView textView = (TextView) findViewById(R.id.new_version);
			Button button1 = ((Button) findViewById(R.id.button1));
			Typeface boldTypeface = FontLoader.boldTypeface;

			if (boldTypeface != null) {

				if (textView != null) {
					textView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				}

				if (button1 != null) {
					button1.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				}
			}

			// The title here is the same view looked up above, so it gets the typeface even in
			// variants where its text was not changed.
			Button cancel_delete = ((Button) findViewById(R.id.button2));

			if (boldTypeface != null) {

				if (title != null) {
					title.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				}

				if (cancel_delete != null) {
					cancel_delete.setTypeface(FontLoader.boldTypeface,
							Typeface.NORMAL);
				}
			}

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the registration made in onCreate so the receiver stops getting broadcasts once
		// the activity is gone.
		AppUtils.unregisterReceiver(this, receiver);
		receiver = null;
		DialogUtils.dismissAllDialogs(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Closes with no exit animation and still passes the key on to the superclass.
			finish();
			overridePendingTransition(0, 0);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * <p>
	 * Handles a login broadcast received by the share receiver
	 * </p>
	 * 
	 * @param intent
	 *            Login broadcast intent
	 * @return True if the login result should trigger the share, otherwise
	 *         false
	 */
	private boolean receiverLoginCallBack(Intent intent) {
		// The activity's simple name is passed to handleLoginResult along with the intent.
		String classname = SocialMediaShareActivity.class.getSimpleName();
		Logger.logToMainFile(ApiClient.TAG,  "receiveLoginCallBack classname = " + classname);

		// Login actions for Twitter, Gmail, Facebook and "filterMSLoginSuccess" return whatever
		// handleLoginResult decides. Logout actions and any other action fall through to false, so
		// they never start a share.
		if (intent.getAction().equalsIgnoreCase(
				"filterTwitterLoginSuccess")) {

			return ApiClient.handleLoginResult(this, intent, classname);

		} else if (intent.getAction().equalsIgnoreCase(
				"filterTwitterLogoutSuccess")
				|| intent.getAction().equalsIgnoreCase(
						"filter.facebookLogoutSuccess")) {

		} else if (intent.getAction().equalsIgnoreCase(
				"filter.gmailLoginSuccess")) {

			return ApiClient.handleLoginResult(this, intent, classname);

		} else if (intent.getAction().equalsIgnoreCase(
				"filter.facebookLoginSuccess")) {

			return ApiClient.handleLoginResult(this, intent, classname);

		} else if (intent.getAction().equalsIgnoreCase(
				"filterMSLoginSuccess")) {

			return ApiClient.handleLoginResult(this, intent, classname);

		} else if (intent.getAction().equalsIgnoreCase(
				"filterMSLogoutSuccess")) {

		}

		return false;
	}

	/**
	 * <p>
	 * Function runs when mobile app gets login response from server
	 * </p>
	 * 
	 * @param context
	 *            Instance of current Activity
	 * @param loginInfo
	 *            User login information
	 */
	public void onLoginResult(Context context, LoginInfo loginInfo) {

		// Expects a non-null LoginInfo, because its whichLogin picks the share type.
		DialogUtils.dismissProgressDialog();
		shareVia(loginInfo.whichLogin);
	}

	/**
	 * Share via facebook, twitter , gmail etc.
	 * 
	 * @param shareType
	 *            Type of sharing
	 */
	public void shareVia(int shareType) {

		// Type 1 opens the Facebook share dialog, 2 opens the Twitter activity, 3 goes to the
		// Google sign-in wrapper, and 6, 8, 9 and 10 build a text message. Any other value does
		// nothing.
		if (shareType == 1) {

			shareManager = new ShareDialog(this);
			shareManager.registerCallback(callbackManager, new SharePostCallback(this));

			// When the dialog can't show link content, nothing is shared and no feedback is shown.
			boolean canPresent = ShareDialog.canShow(ShareLinkContent.class);

			if (canPresent) {

				ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
				// The link becomes the content URL, shareText the title, the image link the image
				// URL and ApiClient.shareContent.title the description.
				builder.setContentUrl(Uri.parse(shareLink));
				builder.setContentTitle(shareText);
				builder.setImageUrl(Uri.parse(shareImageLink));
				builder.setContentDescription(ApiClient.shareContent.title);

				ShareLinkContent shareObject = builder.build();

				shareManager.show(shareObject);
			}
		} else if (shareType == 2) {
			// The progress dialog stays up until a Twitter share-status broadcast reaches the
			// receiver and closes it.
			DialogUtils.showProgressDialog2(this,"", "", true, null);
			Intent intent = new Intent(this, TwitterhandlerActivity.class);
			intent.putExtra("twsharescreencallfrom", SocialMediaShareActivity.class.getSimpleName());
			// With title "T", description "D", text "X" and link "L", the message is
			// "T\nD\nX\n\nL". In the large-group variant the description is left out, which gives
			// "T\n\nX\n\nL".
			intent.putExtra(
					"message",
					ApiClient.shareContent.title + "\n"
							+ (!VariantChecks.isLargeGroup() ? ApiClient.shareContent.description : "") + "\n" + shareText
							+ "\n\n" + shareLink);
			startActivity(intent);
		} else if (shareType == 3) {

			// Requires ApiClient.googlePlusNetworkWrapper to be non-null, since it is called
			// directly here.
			ApiClient.googlePlusNetworkWrapper.onSignInMessage(this,
					shareLink, ApiClient.shareContent.title + "\n"
							+ ApiClient.shareContent.description + "\n"
							+ shareText);

		} else if (shareType == 8 ||shareType == 6||shareType== 9||shareType== 10) {
			
			// Email uses "<br/>" because its body goes through Html.fromHtml. SMS, WhatsApp and
			// the generic share use plain newlines.
			String br = "\n";
            if(shareType == 8)
            {
            	br = "<br/>";
            }
			// Builds title, a blank line, description, a blank line, share_text2 with the text, a
			// blank line, and share_text3 with the link. For email with title "T" this starts
			// "T<br/><br/>".
			StringBuffer buff = new StringBuffer();
			buff.append(ApiClient.shareContent.title);
			buff.append(br);
			buff.append(br);
			buff.append(ApiClient.shareContent.description);
			buff.append(br);
			buff.append(br);
			buff.append(getString(R.string.share_text2)+shareText);
			buff.append(br);
			buff.append(br);
			buff.append(getString(R.string.share_text3)+shareLink);
			if(shareType == 8)
			{
				// ACTION_SENDTO with a mailto URI and an empty address limits the targets to email
				// apps and leaves the recipient for the user to enter.
				Intent share = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					    "mailto","", null));
				
				share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject2));
                
				share.putExtra(Intent.EXTRA_TEXT,Html.fromHtml(buff.toString()));
				
				startActivity(Intent.createChooser(share,getString(R.string.share_dialogtext)));
				
			}else if(shareType == 6)
			{
				Intent sendIntent;
                
				// KITKAT is API 19. From that level on the text goes out as a plain ACTION_SEND;
				// older versions use ACTION_VIEW with "sms_body" and the mms-sms type.
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

					sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_TEXT,buff.toString());
				} else {
					sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.putExtra("sms_body",buff.toString());
					sendIntent.setType("vnd.android-dir/mms-sms");
				}
				
				startActivity(sendIntent);
			}else if(shareType == 9)
			{

				try {
					PackageManager pm = getPackageManager();
					boolean appInstalled = false;
					try {
						// getPackageInfo throws NameNotFoundException for a package that isn't
						// installed, so reaching the next line means WhatsApp is present.
						pm.getPackageInfo("com.whatsapp",
								PackageManager.GET_ACTIVITIES);
						appInstalled = true;
					} catch (PackageManager.NameNotFoundException e) {
						appInstalled = false;
					}

					if (appInstalled) {

						String text = buff.toString();

						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.putExtra(Intent.EXTRA_TEXT, text);
						intent.setType("text/plain");
						intent.setPackage("com.whatsapp");
						startActivity(intent);
					} else {
						DialogUtils.showToast(this, getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT);
					}

				} catch (Exception e) {
					// Catches any other failure in this block, such as startActivity finding no
					// matching activity, and shows a toast instead.
					DialogUtils.showToast(this, getString(R.string.whatsapp_error), Toast.LENGTH_SHORT);
				}
				
			}else if(shareType == 10)
			{
				// No package or chooser is set here, so the system resolves which app gets the
				// text.
				Intent share = new Intent(Intent.ACTION_SEND);
				share.putExtra(Intent.EXTRA_TEXT, buff.toString());
				share.setType("text/plain");
				startActivity(share);
			}

		}

	}

	/**
	 * Kill activity
	 */
	public void stopShare() {

		// Unregisters at once instead of waiting for onDestroy, so no further broadcasts are
		// handled while the activity finishes.
		AppUtils.unregisterReceiver(this, receiver);
		receiver = null;
		finish();
		overridePendingTransition(0, 0);

	}
}
