package com.lanviza.network.endpoint;

import android.util.Log;

import java.io.File;

import com.lanviza.SdkConstants;
import com.lanviza.library.http.AsyncHttpResponseHandler;

/**
 * Handles the answer to a stored feedback upload: once the service has it, its data file and
 * screenshot file are deleted; on failure both stay for the next attempt.
 */
public class FeedbackCallback extends AsyncHttpResponseHandler {

    public final boolean interactive;
    public final String dataFilePath;
    public final String screenshotFilePath;

    public FeedbackCallback(boolean interactive, String dataFilePath, String screenshotFilePath) {
        this.interactive = interactive;
        this.dataFilePath = dataFilePath;
        this.screenshotFilePath = screenshotFilePath;
    }

    @Override
    public void onSuccess(String response) {
        Log.v(SdkConstants.TAG, "Feedback sent: " + dataFilePath);
        new File(dataFilePath).delete();
        if (screenshotFilePath != null) {
            new File(screenshotFilePath).delete();
        }
    }

    @Override
    public void onFailure(Throwable error, String response) {
        Log.v(SdkConstants.TAG, "Feedback not sent, keeping " + dataFilePath);
    }
}
