/*
 * Reports the outcome of a Facebook share on the share screen with short toasts. Cancelling and
 * failing only show a message, with the error text appended after a colon on failure, while
 * success also calls stopShare.
 */
package app.ui.listeners;

import android.widget.Toast;

import app.util2.DialogUtils;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import selnevik.vms.ui.SocialMediaShareActivity;

import loyaltycommunication.lingerie.R;

/**
 * Report the result of a share
 */
public class SharePostCallback implements FacebookCallback {

    public final SocialMediaShareActivity activity;

    public SharePostCallback(SocialMediaShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        DialogUtils.showToastResource(activity, R.string.requestSentcancel, Toast.LENGTH_SHORT);

    }

    @Override
    public void onError(FacebookException error) {
        // If the error has no message, the toast text ends in "null".
        DialogUtils.showToast(activity, activity.getString(R.string.postUnsuccessfully) + ":" + error.getMessage(), Toast.LENGTH_SHORT);

    }

    @Override
    public void onSuccess(Object result) {
        // result must be a Sharer.Result, or the cast throws before any toast.
        Sharer.Result shareResult = (Sharer.Result) result;
        // stopShare is called only on success, after the toast.
        DialogUtils.showToastResource(activity, R.string.postSuccessfully, Toast.LENGTH_SHORT);
        activity.stopShare();
    }

}
