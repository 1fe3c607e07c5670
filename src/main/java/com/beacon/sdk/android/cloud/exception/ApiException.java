package com.beacon.sdk.android.cloud.exception;

/**
 * Thrown by a synchronous cloud request that got a non-2xx reply other than 304.
 */
public class ApiException extends Exception {

    public final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }
}
