package com.beacon.sdk.android.cloud.response;

import java.util.Map;

/**
 * Metadata of a successful cloud reply: its headers, one value per name.
 */
public class ApiResult {

    public final Map<String, String> headers;

    public ApiResult(Map<String, String> headers) {
        this.headers = headers;
    }
}
