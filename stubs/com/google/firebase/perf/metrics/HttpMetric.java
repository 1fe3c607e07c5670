// Stand-in for Firebase Performance Monitoring (firebase-perf is not served by any registry
// here): the timing of one network request, kept on the device.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

public class HttpMetric {

    private final String url;
    private final String httpMethod;
    private final long startTime = SystemClock.elapsedRealtime();
    private int httpResponseCode = -1;
    private long durationMs = -1;

    public HttpMetric(String url, String httpMethod) {
        this.url = url;
        this.httpMethod = httpMethod;
    }

    public void setHttpResponseCode(int responseCode) {
        httpResponseCode = responseCode;
    }

    public void stop() {
        if (durationMs < 0) {
            durationMs = SystemClock.elapsedRealtime() - startTime;
        }
    }
}
