package com.beacon.sdk.android.cloud.response;

/**
 * Error reply of the beacon cloud. Read from the error body of a failed request, or made locally
 * with status -1 when the request never got an HTTP status.
 */
public class ApiError {

    /**
     * One entry of the error list the cloud may send with an error.
     */
    public static class Detail {
        public String message;
    }

    public Detail[] details;
    public int status;
    public String message;

    public ApiError(Detail[] details, int status, String message) {
        this.details = details;
        this.status = status;
        this.message = message;
    }
}
