package app.proximity.manager;

import com.beacon.sdk.android.cloud.response.ApiError;
import com.beacon.sdk.android.cloud.response.ApiListener;
import com.beacon.sdk.android.cloud.response.ApiResult;
import com.beacon.sdk.android.cloud.response.model.Proximity;
import sdk.proximity.android.core.common.log.Logger;
import sdk.proximity.android.core.manager.error.ScanError;

/**
 * Handles the reply to the cloud space request. On success the updates are applied, then sync
 * runs. Errors reach the sync controller's listener as a ScanError.
 */
public class SpaceFetchCallback implements ApiListener {
    public final SpaceFetcher.CloudSpaceFetcher fetcher;

    public SpaceFetchCallback(SpaceFetcher.CloudSpaceFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onSuccess(Object result, ApiResult metaData) {
        Proximity proximity = (Proximity) result;
        // Updates go in before sync, so the replacements are already in spaces when the config is
        // built.
        fetcher.applyUpdates(proximity.spaces);
        fetcher.sync();
        Logger.d("Successfully fetched spaces from Acme Service");
    }

    @Override
    public void onError(ApiError apiError) {
        ApiError.Detail[] details = apiError.details;
        if (details != null && details.length > 0) {
            Logger.d("Space request error detail: " + details[0].message);
        }

        String message = apiError.message;
        ((ShuffleHost)fetcher.owner).syncController.listener.onEvent(new ScanError(message));
    }
}
