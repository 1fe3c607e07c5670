package com.beacon.sdk.android.cloud.response;

/**
 * Receives the outcome of an asynchronous beacon cloud request.
 */
public interface ApiListener<T> {

    void onSuccess(T result, ApiResult apiResult);

    void onError(ApiError error);
}
