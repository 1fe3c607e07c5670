package com.lanviza.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanviza.config.Config;
import com.lanviza.events.EventQueue;
import com.lanviza.network.client.ConnectionChecker;
import com.lanviza.network.endpoint.EndpointClient;
import com.lanviza.session.AppInfo;
import com.lanviza.session.Session;

/**
 * Root of the module: holds the app info, the recording settings, the current session, its event
 * queue and the service client, and the screen currently shown.
 */
public class Core {

    public final Context context;
    public final AppInfo appInfo;
    public final Config config;
    public final Session session;
    public final EventQueue eventQueue;
    public final EndpointClient endpointClient;
    /**
     * Class of the GL view whose frames are read directly, or null to draw views.
     */
    public Class captureOptions;
    public volatile String screenName;
    public volatile boolean active;

    public Core(Context context, AppInfo appInfo, Config config) {
        this.context = context.getApplicationContext();
        this.appInfo = appInfo;
        this.config = config;
        this.session = new Session(System.currentTimeMillis());
        this.eventQueue = new EventQueue();
        this.endpointClient = new EndpointClient(appInfo.getServerEndpoint());
        this.eventQueue.setUploader(endpointClient);
        this.eventQueue.setStoragePath(this.context.getFilesDir().getAbsolutePath());
        this.eventQueue.setSessionConfig(config);
        ConnectionChecker.setContext(this.context);
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public Config getConfig() {
        return config;
    }

    public Session getSession() {
        return session;
    }

    public EventQueue getEventQueue() {
        return eventQueue;
    }

    public EndpointClient getEndpointClient() {
        return endpointClient;
    }

    public Class getCaptureOptions() {
        return captureOptions;
    }

    public String getScreenName() {
        return screenName;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * True once the service has given the session its token.
     */
    public boolean isSessionStarted() {
        return session.getToken() != null;
    }

    /**
     * Device and app details sent with a session start.
     */
    public JSONObject getSessionInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("platform", appInfo.getPlatform());
            info.put("osVersion", android.os.Build.VERSION.RELEASE);
            info.put("model", android.os.Build.MODEL);
            info.put("manufacturer", android.os.Build.MANUFACTURER);
            info.put("bundleIdentifier", appInfo.getBundleIdentifier());
            info.put("bundleVersion", appInfo.getBundleVersion());
            info.put("bundleShortVersion", appInfo.getBundleShortVersion());
        } catch (JSONException e) {
            // keys are never null
        }
        return info;
    }
}
