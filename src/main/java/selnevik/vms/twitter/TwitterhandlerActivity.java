/*
 * Runs a Twitter sign-in through twitter4j OAuth and posts status text, reporting every outcome to
 * the rest of the app by local broadcasts and then finishing. onCreate checks connectivity first.
 * When a share caller is named and tokens are stored, it posts the "message" extra with
 * TweetPostTask; otherwise handleIntent decides. handleIntent completes login from stored tokens,
 * exchanges a callback URI for access tokens, or starts LoginTask, which obtains a request token
 * and opens the authentication URL in a browser. The callback URI comes back as a new intent.
 * Tokens and profile fields live in default SharedPreferences, and the static oauthProvider must
 * carry the request token from the login step to the callback step.
 */
package selnevik.vms.twitter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import app.config2.AppConfig;
import app.log.Logger;
import app.model.ConnectionError;
import app.model.LoginInfo;
import app.ui.listeners2.LaunchActivity;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.VariantChecks;

import selnevik.vms.ui.SocialMediaShareActivity;

import loyaltycommunication.lingerie.R;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterhandlerActivity extends LaunchActivity {

	public String logTag = TwitterhandlerActivity.class.getName();

	/**
	 * Static, so it outlives a single activity instance: handleOAuthCallback calls
	 * getOAuthAccessToken(verifier) on it, and that call relies on the request token obtained in
	 * fetchRequestToken.
	 */
	public static Twitter oauthProvider;

	/**
	 * Result codes returned by the background tasks to their onPostExecute. Comparisons use
	 * equalsIgnoreCase, and any other string is treated as an error message to show.
	 */
	public String successValue = "success";
	public String cancelledValue = "cancelled";
	public String loggedInValue = "loggedin";

	public SharedPreferences preferences = null;

	public String shareCallFrom = "";


	/**
	 * Notifies share status
	 *
	 * @param status - twitter share success/failure status
	 */
	public static void notifyStatus(TwitterhandlerActivity ctx, String status) {
		// Delegates to broadcastShareStatus, which also finishes the activity.
		ctx.broadcastShareStatus(status);
	}

	/**
	 * Shows the error message & finishes the activity
	 *
	 */
	public void showErrorAndFinish(String errorMessage) {
		// Dialogs are dismissed before the toast and finish, so none is left attached to the
		// closing activity.
		DialogUtils.dismissAllDialogs(this);
		DialogUtils.showToast(this, errorMessage, Toast.LENGTH_SHORT);
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// When offline, the activity reports the error and closes at once, with no login or post
		// attempted.
		if (!CommonFunctions.isInternetAvailable(this, false)) {
			DialogUtils.showSyncError(this,
					ConnectionError.NO_INTERNET_CONNECTION);
			finish();
			overridePendingTransition(0, 0);
		} else {
			preferences = PreferenceManager.getDefaultSharedPreferences(this);

			shareCallFrom = getIntent().getStringExtra("twsharescreencallfrom");

			// A post happens only when a caller screen is named and both tokens exist; otherwise
			// the intent is treated as a login request, even if it carries a message extra.
			if (shareCallFrom != null && shareCallFrom.length() > 0 && isLoggedIn()) {
				TweetPostTask tPostTask = new TweetPostTask();
				tPostTask.execute(getIntent().getStringExtra("message"));
			} else
				handleIntent(getIntent());
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When this activity instance is reused, the browser's callback URI arrives here and goes
		// through the same handleIntent routing.
		handleIntent(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	/**
	 * A session counts as present only when both token and secret are stored; the profile fields
	 * are not checked.
	 */
	public static boolean hasTwitterSession(Context context) {
		boolean has = false;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String token = preferences.getString("oauth_token", null);
		String secret = preferences.getString("oauth_token_secret", null);
		if (token != null && secret != null) {
			has = true;
		}
		return has;
	}


	/**
	 * Removes every key that handleOAuthCallback writes. commit writes synchronously, so the
	 * values are gone before the optional logout broadcast goes out.
	 */
	public static void clearSession(Context context, boolean isBroadcastRequired) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();

		editor.remove("oauth_token");
		editor.remove("oauth_token_secret");
		editor.remove("screen_name");

		editor.remove("tw_name");
		editor.remove("user_id");
		editor.remove("tw_picture");


		editor.commit();

		if (isBroadcastRequired) {
			Intent filterTwitterLogoutSuccess = new Intent();
			filterTwitterLogoutSuccess.setAction("filterTwitterLogoutSuccess");
			AppUtils.sendLocalBroadcast(context, filterTwitterLogoutSuccess);
		}
	}


	/**
	 * Applies the same test as hasTwitterSession, reusing the activity's preferences and loading
	 * them first if they are still null.
	 */
	public boolean isLoggedIn() {
		if (preferences == null)
			preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String token = preferences.getString("oauth_token", null);
		String secret = preferences.getString("oauth_token_secret", null);
		return token != null && secret != null;
	}


	/**
	 * Three routes: stored tokens finish at once, a URI starting with the configured callback URL
	 * carries the verifier, and anything else starts a fresh login.
	 */
	public void handleIntent(Intent intent) {
		if (!isLoggedIn()) {
			Uri uri = intent.getData();

			if (uri != null && uri.toString().startsWith(AppConfig.twitterCallbackUrl)) {
				OAuthCallbackTask callbackTask = new OAuthCallbackTask();
				callbackTask.execute(uri);
			} else {
				LoginTask loginTask = new LoginTask();
				loginTask.execute();
			}

		} else {
			completeLogin();
		}
	}

	/**
	 * Runs the token exchange off the main thread because it makes network calls; the returned
	 * string selects the outcome in onPostExecute.
	 */
	class OAuthCallbackTask extends AsyncTask<Uri, Void, String> {
		@Override
		public String doInBackground(Uri... uris) {
			Uri uri = uris[0];
			String uriData = handleOAuthCallback(uri);

			return uriData;
		}

		@Override
		public void onPostExecute(String result) {
			// A null result here comes from an exception that has no message, and it falls back to
			// the generic error text.
			if (result != null) {
				if (result.equalsIgnoreCase(successValue)) {
					completeLogin();
				} else if (result.equalsIgnoreCase(cancelledValue)) {
					showErrorAndFinish(getString(R.string.request_cancelled));
				} else {
					showErrorAndFinish(result);
				}
			} else {
				showErrorAndFinish(getString(R.string.errortextmessage));
			}
		}
	}


	/**
	 * Builds a LoginInfo from stored preferences, broadcasts it and closes the activity. Any
	 * missing value is passed along as null.
	 */
	public void completeLogin() {
		if (preferences == null)
			preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String token = preferences.getString("oauth_token", null);
		String secret = preferences.getString("oauth_token_secret", null);

		String screenName = preferences.getString("screen_name", null);
		String twname = preferences.getString("tw_name", null);

		String userId = preferences.getString("user_id", null);
		String twProfilePIc = preferences.getString("tw_picture", null);

		LoginInfo linfo = new LoginInfo();
		linfo.setWhichLogin(2); // twitter login
		linfo.setToken(token);
		linfo.setTokenSecret(secret);
		// Joins token, secret and screen name with pipes; for example token "abc", secret "def"
		// and name "bob" give "token=abc|def|bob".
		linfo.setTokenInfo("token=" + token + "|" + secret + "|" + screenName);
		String emailString = screenName != null ? screenName.replace("[", "")
				.replace("]", "").concat("@twitter.com") : "";
		linfo.setEmail(emailString);
		linfo.setName(twname);
		linfo.setUserId(userId);
		linfo.setPicture(twProfilePIc);
		Logger.logToMainFile(logTag, "Profile Picture : TW : " + twProfilePIc + "     Email : " + linfo.getEmail());


		Intent newtent = new Intent();
		newtent.setAction("filterTwitterLoginSuccess");
		newtent.putExtra("logininfoobject", linfo);

		// Listeners receive the LoginInfo as the logininfoobject extra, which putExtra accepts
		// only for Serializable or Parcelable objects.
		AppUtils.sendLocalBroadcast(this, newtent);

		finish();
		overridePendingTransition(0, 0);
	}

	public String handleOAuthCallback(Uri uri) {
		try {
			String token;
			String tokenSecret;
			String screenName;
			String twPicture;
			String twName;
			long userId = 0;
			// A non-empty oauth_verifier means the user approved; the token exchange and the
			// profile lookup that follow are both network calls.
			String verifier = uri
					.getQueryParameter("oauth_verifier");
			if (verifier != null && verifier.length() > 0) {
				// Depends on the static oauthProvider set by fetchRequestToken; if it is null, the
				// resulting exception is caught below and its message becomes the result.
				AccessToken accessToken = oauthProvider.getOAuthAccessToken(verifier);

				userId = accessToken.getUserId();
				User accessUser = oauthProvider.showUser(userId);

				token = accessToken.getToken();
				tokenSecret = accessToken.getTokenSecret();
				screenName = accessUser.getScreenName();
				twPicture = accessUser.getProfileImageURL();
				twName = accessUser.getName();


				if (preferences == null) {
					preferences = PreferenceManager.getDefaultSharedPreferences(this);
				}

				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("oauth_token", token);
				editor.putString("oauth_token_secret", tokenSecret);
				editor.putString("screen_name", screenName);
				editor.putString("tw_name", twName);
				// user_id is stored as text because completeLogin reads every field with
				// getString.
				editor.putString("user_id", "" + userId);
				editor.putString("tw_picture", twPicture);
				// commit is synchronous, so completeLogin, which runs next in onPostExecute, reads
				// the new values.
				editor.commit();

				return successValue;



			} else {
				// Without a verifier, a denied parameter marks a cancellation; a callback with
				// neither parameter also ends as cancelled through the final return.
				String denied = uri.getQueryParameter("denied");
				/*handle the failure situation*/
				if (denied != null && denied.length() > 0) {
					/* twitter app auth was cancelled*/
					return cancelledValue;
				}
			}
		} catch (Exception e) {
			Logger.logToMainFile(logTag, e.getMessage());
			// The exception message becomes the result and is shown to the user; a null message
			// leads to the generic error text.
			return e.getMessage();
		}
		return cancelledValue;
	}


	/**
	 * Returns loggedInValue when tokens already exist, successValue after opening the browser, or
	 * cancelledValue when the request token has no authentication URL.
	 */
	public static String fetchRequestToken(TwitterhandlerActivity inst) {
		try {
			if (inst.isLoggedIn()) {
				return inst.loggedInValue;
			}
			ConfigurationBuilder onsetBuilder = new ConfigurationBuilder();
			onsetBuilder.setOAuthConsumerKey(AppConfig.twitterConsumerKey);
			onsetBuilder.setOAuthConsumerSecret(AppConfig.twitterConsumerSecret);

			Configuration onset = onsetBuilder.build();

			TwitterFactory oauthHelper = new TwitterFactory(onset);


			// Replaces the shared provider on every login attempt, so only a callback for the most
			// recent request token can be exchanged.
			oauthProvider = oauthHelper.getInstance(AppUtils.createAuthenticator(onset));
			RequestToken requestToken = oauthProvider.getOAuthRequestToken(AppConfig.twitterCallbackUrl);
			String stringValue = inst.successValue;

			String authUrl = requestToken.getAuthenticationURL();
			if (authUrl != null && authUrl.length() > 0) {
				inst.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(authUrl)).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
			} else
			{
				stringValue = inst.cancelledValue;
			}

			return stringValue;
		} catch (Throwable thrown) {
			// Checked exceptions escape unwrapped (LoginTask catches them). The outer throw is never
			// reached.
			throw rethrowUnchecked(thrown);
		}
	}

	class LoginTask extends AsyncTask<Void, Void, String> {
		@Override
		public String doInBackground(Void... params) {

			String data;
			try {
				// fetchRequestToken can throw checked twitter4j exceptions unwrapped, and catching
				// Exception here turns any of them into a message string.
				data = fetchRequestToken(TwitterhandlerActivity.this);
			} catch (Exception e) {
				// A failed request (no network) ends as its message, which onPostExecute shows.
				data = e.getMessage();
			}
			return data;
		}

		@Override
		public void onPostExecute(String result) {
			// Mirrors the outcome handling in OAuthCallbackTask, plus a loggedIn case that
			// completes login straight from stored tokens.
			if (result != null) {
				if (result.equalsIgnoreCase(successValue)) {
					//dont do anything here / or login complete it self
				} else if (result.equalsIgnoreCase(loggedInValue)) {
					completeLogin();
				} else if (result.equalsIgnoreCase(cancelledValue)) {
					showErrorAndFinish(getString(R.string.request_cancelled));
				} else {
					showErrorAndFinish(result);
				}
			} else {
				showErrorAndFinish(getString(R.string.errortextmessage));
			}
		}
	}

	/**
	 * For a success result, shares from SocialMediaShareActivity get a variant-dependent success
	 * text and other callers get an empty status. Any other result, such as an error message or
	 * null, passes through unchanged. After broadcasting, the activity finishes.
	 */
	public final void broadcastShareStatus(String result) {
		Intent intent = new Intent(AppConfig.shareFilterTwitter);
		String status = result;
		if (successValue.equalsIgnoreCase(result)) {
			if (getIntent().getStringExtra("twsharescreencallfrom").equalsIgnoreCase(
					SocialMediaShareActivity.class.getSimpleName())) {
				status = (VariantChecks.isLargeGroup()) ? getString(R.string.share_campaignsuccess) : getString(R.string.share_messagesuccess);
			} else {
				status = "";
			}
		}
		intent.putExtra("fbshare.status", status);
		AppUtils.sendLocalBroadcast(this, intent);
		finish();
		overridePendingTransition(0, 0);
	}

	// Rethrows any throwable, checked or not, without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at run time, so the original throwable is thrown
		// as is, and callers need not declare checked types.
		throw (T) thrown;
	}

	class TweetPostTask extends AsyncTask<String, Void, String> {
		@Override
		public void onPreExecute() {

			super.onPreExecute();
			// The progress dialog appears on the main thread before the post and is dismissed in
			// onPostExecute.
			DialogUtils.showProgressDialog2(TwitterhandlerActivity.this, "", "", true, null);
		}

		@Override
		public String doInBackground(String... params) {
			String data = null;
			// params[0] is passed to updateStatus as the tweet text.
			String imagePath = params[0];
			try {
				ConfigurationBuilder onsetBuilder = new ConfigurationBuilder();
				onsetBuilder.setOAuthConsumerKey(AppConfig.twitterConsumerKey);
				onsetBuilder.setOAuthConsumerSecret(AppConfig.twitterConsumerSecret);

				// Tokens come from the preferences loaded in onCreate, where isLoggedIn confirmed
				// that both are present.
				String token = preferences.getString("oauth_token", "");
				String secret = preferences.getString("oauth_token_secret", "");

				AccessToken acToken = new AccessToken(token, secret);
				Configuration onset = onsetBuilder.build();

				// Each post builds its own client authorised with the stored access token instead
				// of using the shared oauthProvider.
				twitter4j.Status resp = new TwitterFactory(onset).getInstance(acToken).updateStatus(imagePath);
				// You've tweeted
				Logger.logToMainFile(logTag, "Status > " + resp.getText());
				data = successValue;
			} catch (Exception e) {
				Logger.logToMainFile(logTag, "Twitter Error "
						+ e.getMessage());
				// On failure the exception message becomes the result, and broadcastShareStatus
				// passes it through as the status.
				data = e.getMessage();
			}
			return data;
		}

	    @Override
	    public void onPostExecute(String result) {
	        super.onPostExecute(result);
	        DialogUtils.dismissProgressDialog();
	        // Reports through notifyStatus, which broadcasts the status and finishes the activity.
	        notifyStatus(TwitterhandlerActivity.this, result);
	    }

	}
}
