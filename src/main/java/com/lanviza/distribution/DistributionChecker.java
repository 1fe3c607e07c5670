/*
 * Asks a remote endpoint whether app distribution is enabled for an app token and reports the
 * answer through a listener. fetchStatus checks its arguments, builds request parameters from the
 * token, fixed SDK and API version values, and the platform and bundle details from the Core
 * instance, then hands them to the EndpointClient. The response handler turns the reply into a
 * DistributionStatusImpl and passes it to the listener. A failed request or a reply that cannot be
 * parsed still reaches the listener, as a status with defaults or with only the fields set before
 * parsing stopped.
 */
package com.lanviza.distribution;

import android.text.TextUtils;
import android.util.Log;

import com.lanviza.DistributionStatus;
import com.lanviza.DistributionStatusListener;
import com.lanviza.SdkConstants;
import com.lanviza.core.Core;
import com.lanviza.library.http.RequestParams;
import com.lanviza.library.http.AsyncHttpResponseHandler;
import com.lanviza.network.endpoint.EndpointClient;
import com.lanviza.utils.Constants;

import org.json.JSONObject;

public class DistributionChecker {

    public final EndpointClient httpClient;
    public final Core appInfo;

    public DistributionChecker(Core info, EndpointClient client) {
        appInfo = info;
        httpClient = client;
    }

    /**
     * Asynchronously checks if testing an application distribution is enabled for the current app token. Tries to contact the LanviZa services to check the information when invoked.
     *
     * @param appToken appToken of the app we're checking testing is enabled for
     * @param listener listener that will be invoked once the information is available
     */
    public void fetchStatus(String appToken, final DistributionStatusListener listener) {

        // An empty or null token logs and returns without calling the listener, so the caller gets
        // no response at all.
        if (TextUtils.isEmpty(appToken)) {
            Log.e(SdkConstants.TAG, "App token cannot be null or empty.");
            return;
        }

        // A null listener is rejected before any request is made, because every response path
        // below calls it.
        if (listener == null) {
            Log.e(SdkConstants.TAG, "Listener cannot be null.");
            return;
        }
        RequestParams params = new RequestParams();
        params.put(Constants.APP_TOKEN_KEY, appToken);
        params.put(Constants.SDK_VERSION_KEY, "20200211-201a2b4-1.9.29");
        params.put(Constants.API_VERSION_KEY, String.valueOf(2));
        params.put("platform", appInfo.getAppInfo().getPlatform());
        params.put("bundleVersion", appInfo.getAppInfo().getBundleVersion());
        params.put("bundleShortVersion", appInfo.getAppInfo().getBundleShortVersion());
        params.put("bundleIdentifier", appInfo.getAppInfo().getBundleIdentifier());

        httpClient.checkDistributionStatus(params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                DistributionStatusImpl status = new DistributionStatusImpl();
                try {
                    JSONObject json = new JSONObject(response);
                    // Only the exact string "enabled" turns distribution on; any other value, such
                    // as "disabled", leaves it false. A missing "status" key throws, and the catch
                    // below leaves both fields at their defaults.
                    status.setEnabled("enabled".equals(json.getString("status")));
                    // optString returns an empty string when the key is absent, which
                    // isAutoUpdateAvailable treats the same as null.
                    status.setAutoUpdateDownloadUrl(json.optString("autoUpdateDownloadUrl"));
                } catch (Throwable error) {
                    Log.e(SdkConstants.TAG, "Throwable", error);
                }
                // The listener is called even after a parse error, with whatever fields were set
                // before the error.
                listener.onResponse(status);
            }

            @Override
            public void onFailure(Throwable error, String response) {
                // The failure body is ignored; the listener gets a status with defaults: disabled
                // and no download URL.
                DistributionStatusImpl status = new DistributionStatusImpl();
                listener.onResponse(status);
            }
        });
    }

    private static final class DistributionStatusImpl implements DistributionStatus {

        public boolean enabled = false;

        public String autoUpdateDownloadUrl = null;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public String getAutoUpdateDownloadUrl() {
            return autoUpdateDownloadUrl;
        }

        @Override
        public boolean isAutoUpdateAvailable() {
            // Auto update counts as available only when a non-empty download URL came back, so a
            // null URL or "" gives false.
            return !TextUtils.isEmpty(autoUpdateDownloadUrl);
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        public void setAutoUpdateDownloadUrl(String autoUpdateDownloadUrl) {
            this.autoUpdateDownloadUrl = autoUpdateDownloadUrl;
        }
    }
}
