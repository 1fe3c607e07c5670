package com.lanviza.core;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanviza.SdkConstants;
import com.lanviza.config.Config;
import com.lanviza.events.EventQueue;
import com.lanviza.library.http.AsyncHttpResponseHandler;
import com.lanviza.library.http.RequestParams;
import com.lanviza.network.client.ConnectionChecker;
import com.lanviza.network.endpoint.EndpointClient;
import com.lanviza.session.AppInfo;
import com.lanviza.session.Session;
import com.lanviza.utils.Constants;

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
    /**
     * The parts that follow the session (file uploads, user attributes, app info ...).
     */
    public final List<DataComponent> components = new ArrayList<>();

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

    public void addComponent(DataComponent component) {
        components.add(component);
    }

    /**
     * Starts the session with the service. When it answers with a token, the event queue uploads
     * under it and each component is told (onSessionStart, flush), then given the answer as a
     * command; when the service refuses or cannot be reached, events are kept on disk
     * (offline mode) and the components are told so.
     */
    public void start() {
        active = true;
        final JSONObject sessionInfo = getSessionInfo();
        RequestParams params = new RequestParams();
        params.put(Constants.PARAM_APP_KEY, String.join("-", appInfo.keyParts));
        params.put(Constants.PARAM_START_TIME, String.valueOf(session.getStartTime()));
        params.put(Constants.PARAM_SESSION_INFO, sessionInfo.toString());
        params.put(Constants.PARAM_FORMAT_VERSION, String.valueOf(2));
        params.put("wifi", ConnectionChecker.isWifiConnected() ? "on" : "off");
        params.put(Constants.PARAM_SDK_VERSION, "20200211-201a2b4");
        endpointClient.startSession(params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject answer = new JSONObject(response);
                    if ("ok".equals(answer.getString("status"))) {
                        session.setToken(answer.getString("sessionToken"));
                        eventQueue.startSession(session);
                        eventQueue.startUploader();
                        for (DataComponent component : components) {
                            component.onSessionStart(context, sessionInfo);
                            component.flush(context, sessionInfo);
                            component.handleCommand(context, answer);
                        }
                        return;
                    }
                } catch (JSONException e) {
                    Log.e(SdkConstants.TAG, "Unreadable session start answer", e);
                }
                onFailure(null, response);
            }

            @Override
            public void onFailure(Throwable error, String response) {
                Log.i(SdkConstants.TAG, "Session not started, recording offline: " + response);
                eventQueue.startSession(null);
                eventQueue.startUploader();
                eventQueue.enableOfflineMode();
                for (DataComponent component : components) {
                    component.onOfflineMode();
                }
            }
        });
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
