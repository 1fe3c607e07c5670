/*
 * Handles taps on a store's link icon. For the facebook icon it looks up the installed app by
 * package name and opens the link through a fb URI. Any other icon, a missing app or any exception
 * falls through to opening the link as a website.
 */
package app.ui.listeners2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import app.log.Logger;

import loyaltycommunication.lingerie.R;

/**
 * Opens a link in the Facebook app when it is installed, otherwise in the browser.
 */
public final class FacebookLinkClickListener implements View.OnClickListener {
    /**
     * Drawable resource id of the tapped icon; any value other than the facebook drawable goes
     * straight to the website.
     */
    public final int type;

    public final StoreDetailFragment2 fragment;

    public final String link;

    public FacebookLinkClickListener(StoreDetailFragment2 storeDetailFragment2, int i, String str) {
        this.fragment = storeDetailFragment2;
        this.type = i;
        this.link = str;
    }

    @Override
    public final void onClick(View view) {
        if (this.type == R.drawable.facebook) {
            try {
                Context context = this.fragment.getContext();
                PackageManager packageManager;
                PackageInfo packageInfo;
                if (context != null && (packageManager = context.getPackageManager()) != null) {
                    // getPackageInfo throws NameNotFoundException when the app is not installed.
                    // The exception is caught below and the link then opens in the browser.
                    packageInfo = packageManager.getPackageInfo("com.facebook.katana", 0);
                } else {
                    packageInfo = null;
                }
                if (packageInfo != null) {
                    // Installed versions with versionCode of at least 3002850 get the facewebmodal
                    // URI with the link as href; lower versions get the page URI with the link
                    // appended.
                    Uri parse = packageInfo.versionCode >= 3002850 ? Uri.parse("fb://facewebmodal/f?href=" + this.link) : Uri.parse("fb://page/" + this.link);
                    Context context2 = this.fragment.getContext();
                    if (context2 != null) {
                        context2.startActivity(new Intent("android.intent.action.VIEW", parse));
                    }
                    // Returning here keeps the browser from opening as well. If the context is
                    // gone by now, the tap does nothing.
                    return;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logToMainFile(StoreDetailFragment2.getLogTag(this.fragment), e.getMessage());
            } catch (Exception e2) {
                Logger.logToMainFile(StoreDetailFragment2.getLogTag(this.fragment), e2.getMessage());
            }
        }
        // Reached for non-facebook icons, when the app is missing or no context is available, or
        // after any exception.
        StoreDetailFragment2.openWebsiteFor(this.fragment, this.link);
    }
}
