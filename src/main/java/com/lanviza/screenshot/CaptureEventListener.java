package com.lanviza.screenshot;

/**
 * Receives the result of a single-shot capture.
 */
public interface CaptureEventListener {

    void onCaptureEvent(CaptureEvent event);
}
