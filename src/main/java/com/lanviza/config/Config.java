package com.lanviza.config;

/**
 * Recording settings of a session, as the service sends them when the session starts.
 */
public class Config {

    public int jpegQuality = 50;
    public float screenshotScale = 0.5f;
    public long screenshotInterval = 1000;
    public boolean requiresConnectivity = true;
    public boolean offlineRecordingEnabled = true;

    public int getJpegQuality() {
        return jpegQuality;
    }

    public float getScreenshotScale() {
        return screenshotScale;
    }

    /**
     * Starting pause between screenshots, in milliseconds.
     */
    public long getScreenshotInterval() {
        return screenshotInterval;
    }

    public boolean requiresConnectivity() {
        return requiresConnectivity;
    }

    public boolean isOfflineRecordingEnabled() {
        return offlineRecordingEnabled;
    }
}
