/*
 * Takes the result of a namespace request made by a device space fetcher. On success it passes the
 * returned items to the fetcher and then calls its sync. On failure it logs the first error
 * detail, if there is one, and sends the error message as a ScanError to the listener of the
 * coordinator that owns the fetcher.
 */
package app.proximity.manager;

import sdk.proximity.android.core.manager.error.ScanError;

import com.beacon.sdk.android.cloud.response.ApiError;
import com.beacon.sdk.android.cloud.response.ApiListener;
import com.beacon.sdk.android.cloud.response.ApiResult;
import com.beacon.sdk.android.cloud.response.model.Namespace;

import sdk.proximity.android.core.common.log.Logger;

public class NamespaceFetchCallback implements ApiListener {
    public final SpaceFetcher.DeviceSpaceFetcher callback;

    public NamespaceFetchCallback(SpaceFetcher.DeviceSpaceFetcher callback) {

        this.callback = callback;
    }

    @Override
    public void onSuccess(Object responseBody, ApiResult apiResult) {

        Namespace namespaceResult = (Namespace) responseBody;

        this.callback.applyUpdates(namespaceResult.items);

        this.callback.sync();

        Logger.debug("Successfully fetched namespaces from Kontakt Cloud");
    }

    @Override
    public void onError(ApiError exception) {
        SpaceFetcher spaceFetcher = this.callback;

		ApiError.Detail[] apiErrors = exception.details;
		if (apiErrors != null && apiErrors.length > 0) {
            ApiError.Detail apiError = apiErrors[0];
			Logger.debug("Namespace request error detail: " + apiError.message);
        }
		String errorMessage = exception.message;
		// This cast needs the owner to be a ShuffleHost, which is what setupScan assigns.
		ShuffleHost shuffleHost = (ShuffleHost) spaceFetcher.owner;
		shuffleHost.syncController.listener.onEvent(new ScanError(errorMessage));
    }
}
