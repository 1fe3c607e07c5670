/*
 * Opens the target of an app link notification. The JSON payload is parsed into four optional
 * fields, then handleAppLink tries a chain of view intents, each passed through startIntent, which
 * launches only when some activity resolves the intent. The steps run in order until one succeeds:
 * the app URL in the named package, the app URL in any app, a store page for the package, the
 * fallback URL, and finally the host app's own launch intent. A failure in any step is logged and
 * only moves control on to the next step.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.link.AppLinkData;
import app.navigation.ActivityLauncher;
import app.util.Logger;
import app.util.None;
import app.util.Option;
import app.util.Present;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for handling applink notification clicks
 */
public final class AppLinkHandler {
    /**
     * Supplies the package manager for resolving intents and the logging context, and starts the
     * final launch of the host app.
     */
    public final Context context;
    public final ActivityLauncher launcher;

    public AppLinkHandler(Context context, ActivityLauncher launcher) {
        this.context = context;
        this.launcher = launcher;
    }

    /**
     * No package is set here, so any app that handles the URI's scheme may resolve it unless the
     * caller narrows it.
     */
    public static Intent createViewIntent(String uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        return intent;
    }

    public boolean startIntent (Intent intent) {
        // resolveActivity is null when no installed activity matches, which becomes false so the
        // caller tries its next option.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            launcher.launch(intent);
            return true;
        } else {
            return false;
        }
    }

    public boolean openUrlInPackage(String url, String packageName) {
        // Any exception while building or starting the intent is logged and reported as false,
        // which keeps the fallback chain going.
        try {
            Intent intent = createViewIntent(url);

            if (packageName != null) {
                intent.setPackage(packageName);
            }

            return startIntent(intent);
        } catch (Exception e) {
            Logger.logError(context, "SystemApplinkDao", "Failed to deliver AndroidAppUrl Intent", e);
            return false;
        }
    }

    public void handleAppLink(String payload) {
        AppLinkData data;
        try {
            JSONObject json = new JSONObject(payload);

            // isNull is true for a missing key as well as a JSON null, so either case leaves the
            // field empty.
            Option<String> androidAppUrl = json.isNull("androidAppUrl") ? None.<String>empty() : new Present<String>(json.getString("androidAppUrl"));
            Option<String> androidPackageName = json.isNull("androidPackageName") ? None.<String>empty() : new Present<String>(json.getString("androidPackageName"));
            Option<String> androidFallbackUrl = json.isNull("androidFallbackUrl") ? None.<String>empty() : new Present<String>(json.getString("androidFallbackUrl"));
            Option<String> androidReferrer = json.isNull("androidReferrer") ? None.<String>empty() : new Present<String>(json.getString("androidReferrer"));

            data = new AppLinkData(androidAppUrl, androidPackageName, androidFallbackUrl, androidReferrer);
        } catch (JSONException e) {
            Logger.logError(context, "SystemApplinkDao", "Failed to parse Applink notification", e);
            // An unparsable payload gives all-empty data, so every step below is skipped and the
            // host app is opened.
            data = new AppLinkData(None.<String>empty(), None.<String>empty(), None.<String>empty(), None.<String>empty());
        }

        boolean success = false;

        // Each step runs only while success is false, so the first intent that resolves stops the
        // rest.
        if (!success && data.appUrl.isEmpty() == false && data.packageName.isEmpty() == false) {
            success = openUrlInPackage(data.appUrl.get(), data.packageName.get());
        }

        if (!success && !data.appUrl.isEmpty()) {
            success = openUrlInPackage(data.appUrl.get(), null);
        }

        if (!success && !data.packageName.isEmpty()) {
            String packageName = data.packageName.get();
            final Option<String> referrer = data.referrer;
            try {
                String url = "market://details?id=" + packageName;

                // The referrer is encoded so that characters such as & or = stay inside the
                // referrer value: a=b&c becomes a%3Db%26c.
                if (!referrer.isEmpty()) {
                    url += "&referrer=" + Uri.encode(referrer.get());
                }

                Intent intent = createViewIntent(url);
                intent.setPackage("com.android.vending");

                success = startIntent(intent);
            } catch (Exception e) {
                Logger.logError(context, "SystemApplinkDao", "Failed to Open Play Store Intent", e);
            }
        }

        if (!success && !data.fallbackUrl.isEmpty()) {
            String url = data.fallbackUrl.get();
            try {
                Intent intent = createViewIntent(url);
                success = startIntent(intent);
            } catch (Exception e) {
                Logger.logError(context, "SystemApplinkDao", "Failed to deliver FallbackUrl Intent", e);
            }
        }

        if (!success) {
            Logger.logWarning(context, "SystemApplinkDao", "Failed app link. Falling back to opening app");
            Intent launchIntent = launcher.context.getPackageManager().getLaunchIntentForPackage(launcher.context.getPackageName());
            // Starting an activity from a context that is not an Activity needs the new-task flag.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        }
    }

}
