package com.lanviza.library.http;

/**
 * Callbacks of an asynchronous request to the LanviZa service. Exactly one of onSuccess and
 * onFailure is called, then onFinish. The defaults do nothing.
 */
public class AsyncHttpResponseHandler {

    /**
     * @param response the response body
     */
    public void onSuccess(String response) {
    }

    /**
     * @param error    what failed
     * @param response the response body, or null when there was none
     */
    public void onFailure(Throwable error, String response) {
    }

    public void onFinish() {
    }
}
