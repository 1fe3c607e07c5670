/*
 * Activity that starts Google sign-in as soon as it is created and reports the result. onCreate
 * builds a GoogleApiClient with the sign-in API, profile, email and extra scopes, then launches
 * the sign-in intent with request code 9001. onActivityResult matches that code and either shows a
 * failure toast or calls onSignInSuccess. The onSignIn hooks are empty here, so a success has an
 * effect only when a subclass overrides onSignInSuccess.
 */
package signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import app.log.Logger;
import app.util2.DialogUtils;

public class GoogleSignInActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener {

  public GoogleApiClient apiClient;

  public GoogleSignInActivity() {
  }

  public GoogleSignInActivity(Context context, boolean signout, boolean customToken) {
    if (customToken) initGoogleClient();
  }

  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {
    Logger.logToMainFile("android-plus-quickstart","onConnectionFailed:" + connectionResult);

    DialogUtils.showToast(this, "Google connection failed", Toast.LENGTH_SHORT);
  }

  public void onSignInSuccess() {}
  public void onSignInStart(Context context) {}
  public void onSignInMessage(Context context, String message, String title) {}
  public void onSignInResult(int resultCode) {}
  public void onSignInCancelled() {}

  public final void initGoogleClient() {
    // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle, and
    // sends connection failures to onConnectionFailed.
    GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this).enableAutoManage(this, this);
    GoogleSignInOptions.Builder signInBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);

    // Besides the default sign-in, this asks for a birthday-read scope and two Plus scopes, so the
    // user is asked to grant these as well.
    Scope scopeForBirthday = new Scope("https://www.googleapis.com/auth/user.birthday.read");
    signInBuilder = signInBuilder.requestScopes(new Scope(com.google.android.gms.common.Scopes.PLUS_LOGIN),
        new Scope(com.google.android.gms.common.Scopes.PLUS_ME), scopeForBirthday);
    signInBuilder.requestProfile();
    signInBuilder.requestEmail();
    GoogleSignInOptions gso = signInBuilder.build();
    apiClientBuilder = apiClientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, gso);
    apiClientBuilder = apiClientBuilder.addScope(new Scope(com.google.android.gms.common.Scopes.PLUS_LOGIN));
    this.apiClient = apiClientBuilder.build();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 9001 is the request code used in onCreate; results for any other code only reach the
    // superclass.
    if (requestCode == 9001) {
      GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
      // Failure is reported to the user; success is passed on to onSignInSuccess.
      if (!result.getStatus().isSuccess()) {
        DialogUtils.showToast(this, "Google login failed", Toast.LENGTH_LONG);
      } else {
        onSignInSuccess();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The client has to exist before getSignInIntent, which takes it as its argument.
    this.initGoogleClient();
    GoogleSignInApi apiGoogleInstance = Auth.GoogleSignInApi;
    Intent intent = apiGoogleInstance.getSignInIntent(this.apiClient);
    startActivityForResult(intent, 9001);
  }
}
