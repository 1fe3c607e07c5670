package app.ui.listeners;

import android.os.Bundle;
import android.widget.Toast;

import app.log.Logger;
import app.util2.DialogUtils;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

import selnevik.vms.ui.SocialMediaShareActivity;

/**
 * Request the profile after logging in to Facebook
 */
public class FacebookLoginCallback implements FacebookCallback {

    public final SocialMediaShareActivity activity;

    public FacebookLoginCallback(SocialMediaShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // result must be a LoginResult; its access token goes into the "me" request together
        // with a new profile callback.
        LoginResult loginResult = (LoginResult) result;
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new ShareProfileRequestCallback(this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,name,email,verified,gender,picture,birthday");
        // Parameters must be set before the request is executed.
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        // Cancel and error are both logged and shown as a toast. There is no retry.
        Logger.logToMainFile(SocialMediaShareActivity.getTag(activity), "FB login canceled");
        DialogUtils.showToast(activity, "Facebook login cancelled", Toast.LENGTH_SHORT);

    }

    @Override
    public void onError(FacebookException error) {
        Logger.logToMainFile(SocialMediaShareActivity.getTag(activity), "FB login error :" +
                error.getMessage());
        DialogUtils.showToast(activity, "Facebook login error", Toast.LENGTH_SHORT);
    }
}
