package com.lanviza.features.capture;

/**
 * Process-wide switches of screen capture. While disabled is set, no screenshot is taken.
 */
public final class CaptureFlags {

    public static volatile boolean disabled = false;

    private CaptureFlags() {
    }
}
