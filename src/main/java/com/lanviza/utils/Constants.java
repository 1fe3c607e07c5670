package com.lanviza.utils;

/**
 * Parameter names, messages and small text helpers of the LanviZa module.
 */
public final class Constants {

    public static final String PARAM_APP_KEY = "appKey";
    public static final String PARAM_START_TIME = "startTime";
    public static final String PARAM_SESSION_INFO = "sessionInfo";
    public static final String PARAM_FORMAT_VERSION = "formatVersion";
    public static final String PARAM_SDK_VERSION = "sdkVersion";
    public static final String APP_TOKEN_KEY = "appToken";
    public static final String SDK_VERSION_KEY = "sdkVersion";
    public static final String API_VERSION_KEY = "apiVersion";
    public static final String SCREEN_NAME_KEY = "screenName";
    public static final String EMPTY_SCREENSHOT_MESSAGE = "Screenshot is empty, skipping it";
    public static final String SCREENSHOT_ERROR_MESSAGE = "Failed to process screenshot";
    /**
     * Type name of the task queue field a GLSurfaceView's render thread runs queued events from.
     */
    public static final String GL_QUEUE_TYPE = "java.util.concurrent.ConcurrentLinkedQueue";

    private Constants() {
    }

    /**
     * Makes text safe for a log line or a file path: line breaks and other control characters are
     * dropped. Null stays null.
     */
    public static String sanitize(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isISOControl(c)) {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * The text in double quotes, sanitized.
     */
    public static String quote(String text) {
        return "\"" + sanitize(text) + "\"";
    }
}
