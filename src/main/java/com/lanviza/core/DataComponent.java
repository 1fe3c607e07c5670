package com.lanviza.core;

import android.content.Context;

import java.io.File;

import org.json.JSONObject;

/**
 * A part of the module that follows the session lifecycle. Core calls these hooks; each does
 * nothing unless a component overrides it.
 */
public abstract class DataComponent {

    public void onSessionStart(Context context, JSONObject sessionInfo) {
    }

    public void onOfflineMode() {
    }

    public void onStop() {
    }

    public void onAttachFile(File file) {
    }

    public void handleCommand(Context context, JSONObject command) {
    }

    public void flush(Context context, JSONObject sessionInfo) {
    }
}
