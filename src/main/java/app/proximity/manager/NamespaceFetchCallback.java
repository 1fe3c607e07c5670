package app.proximity.manager;

import app.error.ScanError;

import cloud.api.ApiError;
import cloud.api.ApiListener;
import cloud.api.ApiResult;
import cloud.api.response.NamespacesResponse;

import common.log.Logger;

/**
 * Handles the namespace request of a DeviceSpaceFetcher.
 */
public class NamespaceFetchCallback implements ApiListener {
    public final SpaceFetcher.DeviceSpaceFetcher callback;

    public NamespaceFetchCallback(SpaceFetcher.DeviceSpaceFetcher callback) {

        this.callback = callback;
    }

    @Override
    public void onSuccess(Object responseBody, ApiResult apiResult) {

        NamespacesResponse namespaceResult = (NamespacesResponse) responseBody;

        // The namespaces must be stored before sync runs.
        this.callback.storeSpaces(namespaceResult.items);

        this.callback.sync();

        Logger.debug("Successfully fetched namespaces from Kontakt Cloud");
    }

    @Override
    public void onError(ApiError exception) {
        SpaceFetcher spaceFetcher = this.callback;

		ApiError.Detail[] apiErrors = exception.errors;
		if (apiErrors != null) {
            ApiError.Detail apiError = apiErrors[0];
			throw null;
        }
		// owner must be the ShuffleHost set in setupScan. After reset, the listener is IDLE and
		// the error is dropped.
		String errorMessage = exception.message;
		ShuffleHost shuffleHost = (ShuffleHost) spaceFetcher.owner;
		shuffleHost.resolver.listener.onEvent(new ScanError(errorMessage));
    }
}
