package app.ui.listeners;

import app.util2.DialogUtils;

import d.d.r;
import d.d.u;

import selnevik.vms.ui.SocialMediaShareActivity;

import loyaltycommunication.lingerie.R;

/**
 * Report the result of a share
 */
public class SharePostCallback implements r {

    public final SocialMediaShareActivity activity;

    public SharePostCallback(SocialMediaShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        DialogUtils.showToastResource(activity, R.string.requestSentcancel, 0);

    }

    @Override
    public void a(u error) {
        // The error message is appended after a colon to the failure text.
        DialogUtils.showToast(activity, activity.getString(R.string.postUnsuccessfully) + ":" + error.getMessage(), 0);

    }

    @Override
    public void a(Object result) {
        // result must be a d.d.e.a_2.a_3, or the cast throws before any toast.
        d.d.e.a_2.a_3 shareResult = (d.d.e.a_2.a_3) result;
        DialogUtils.showToastResource(activity, R.string.postSuccessfully, 0);
        // Sharing stops only on success. Cancel and error leave it running.
        activity.stopShare();
    }

}
