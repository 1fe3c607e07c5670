package app.ui.listeners;

import android.os.Bundle;

import app.log.Logger;
import app.util2.DialogUtils;

import d.d.K;
import d.d.r;
import d.d.u;

import selnevik.vms.ui.SocialMediaShareActivity;

/**
 * Request the profile after logging in to Facebook
 */
public class FacebookLoginCallback implements r {

    public final SocialMediaShareActivity activity;

    public FacebookLoginCallback(SocialMediaShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object result) {
        // result must be a d.d.d.M; its a field goes into K.a together with a new profile
        // callback.
        d.d.d.M loginResult = (d.d.d.M) result;
        K request = K.a(loginResult.a, new ShareProfileRequestCallback(this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,name,email,verified,gender,picture,birthday");
        // Parameters must be set on l before c is called.
        request.l = parameters;
        request.c();
    }

    @Override
    public void onCancel() {
        // Cancel and error are both logged and shown as a toast. There is no retry.
        Logger.logToMainFile(SocialMediaShareActivity.getTag(activity), "FB login canceled");
        DialogUtils.showToast(activity, "Facebook login cancelled", 0);

    }

    @Override
    public void a(u error) {
        Logger.logToMainFile(SocialMediaShareActivity.getTag(activity), "FB login error :" +
                error.getMessage());
        DialogUtils.showToast(activity, "Facebook login error", 0);
    }
}
