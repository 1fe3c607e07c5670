/*
 * Sends item analytics events to Firebase Analytics, Mixpanel or both, depending on which
 * VariantChecks alias is active, and only when ApplicationStartPoint.isProduction is set. init
 * must run first. It fills the shared static instance with the clients that the background tasks
 * later read through getFirebaseAnalytics and getTracker. logViewItem and logSelectContent pack
 * their arguments into a String array and hand it to an AsyncTask, so the SDK calls run off the
 * calling thread.
 */
package app.analytics;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import app.log.Logger;
import app.util2.VariantChecks;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import selnevik.vms.core.ApplicationStartPoint;

import org.json.JSONObject;

public class ItemAnalytics {
    public static final String TAG = "b";
    /**
     * Shared singleton that init fills. Both tasks dereference it, so init must have run in
     * production before any log call.
     */
    public static ItemAnalytics instance = null;
    public FirebaseAnalytics firebaseAnalytics;
    public MixpanelAPI tracker = null;

    public static FirebaseAnalytics getFirebaseAnalytics(ItemAnalytics analytics) {
        return analytics.firebaseAnalytics;
    }

    public static MixpanelAPI getTracker(ItemAnalytics analytics) {
        return analytics.tracker;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Although this is an instance method, it writes the static instance. Each client is created
     * only when its alias check passes, so the other field stays null for that variant.
     */
    public void init(Context context) {
        if(ApplicationStartPoint.isProduction) {
            if (instance == null)
                instance = new ItemAnalytics();
            instance = ItemAnalytics.instance;
            if(VariantChecks.isDmmAlias())
                instance.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            if(VariantChecks.isGoCoreAlias())
                instance.tracker = MixpanelAPI.getInstance(context, "");
        }
    }

    public static void logSession() {
        if(ApplicationStartPoint.isProduction) {
            VariantChecks.isDmmAlias();
        }

    }

    /**
     * Argument order matters. The task reads index 0 as the content type, 1 as the item id and 2
     * as the item name.
     */
    public static void logSelectContent(String contentType, String itemId, String itemName) {
        if(ApplicationStartPoint.isProduction) {
            new SelectContentTask().execute(new String[]{contentType,itemId,itemName});
        }
    }

    /**
     * The task reads only index 0 of this one-element array.
     */
    public static void logViewItem(String id) {
        if(ApplicationStartPoint.isProduction) {
            new ViewItemTask().execute(new String[]{id});
        }
    }

    /**
     * Runs on AsyncTask's background thread. Only the Mixpanel branch is wrapped in try/catch.
     */
    public static class ViewItemTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... args) {
            String[] dataArray = args;
            // The two alias checks are independent, so when both hold the event goes to both
            // services.
            if(VariantChecks.isDmmAlias()) {
                Bundle params = new Bundle();
                params.putString("item_id", dataArray[0]);
                getFirebaseAnalytics(instance).logEvent("view_item", params);
            }
            if(VariantChecks.isGoCoreAlias()) {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("item_id", dataArray[0]);
                    MixpanelAPI tracker = ItemAnalytics.getTracker(instance);
                    // The event goes out only when the user has not opted out of tracking.
                    // Failures while building or sending are logged, not rethrown.
                    if (!tracker.hasOptedOutTracking())
                        tracker.track("view_item", properties);
                } catch (Exception e) {
                    Logger.logException(getTag(), e);
                }
            }
            return(null);
        }
    }

    /**
     * Sends the same three values under the same keys to both services, with the same alias checks
     * as ViewItemTask.
     */
    public static class SelectContentTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... args) {
            String[] dataArray = args;
            if(VariantChecks.isDmmAlias()) {
                Bundle params = new Bundle();
                params.putString("item_id", dataArray[1]);
                params.putString("item_name", dataArray[2]);
                params.putString("content_type", dataArray[0]);
                getFirebaseAnalytics(instance).logEvent("select_content", params);
            }
            if(VariantChecks.isGoCoreAlias()) {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("content_type", dataArray[0]);
                    properties.put("item_id", dataArray[1]);
                    properties.put("item_name", dataArray[2]);
                    MixpanelAPI tracker = ItemAnalytics.getTracker(instance);
                    if (!tracker.hasOptedOutTracking())
                        tracker.track("select_content", properties);
                } catch (Exception e) {
                    Logger.logException(getTag(), e);
                }
            }
            return (null);
        }
    }
}
