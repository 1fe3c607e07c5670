/*
 * Holds the custom user attributes and the user id, and forwards them to the server through Core.
 * An attribute set while a session is running is added at once as event field 20, and flush adds
 * all of them again and retries the identify request. The identify request, built in sendUserData
 * or buildIdentifyJson, carries the email attribute and the user id as correlationId.
 * identifyPending marks that it still has to be sent.
 */
package com.lanviza.userdata;

import android.content.Context;
import android.util.Log;

import com.lanviza.SdkConstants;
import com.lanviza.core.Core;
import com.lanviza.core.DataComponent;
import com.lanviza.library.http.RequestParams;
import com.lanviza.network.json.AttributeJson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAttributes extends DataComponent {
    // Only 64 attributes are supported (if more are set, the new inserted ones are ignored)
    public final static int MAX_ATTRIBUTES = 64;
    public final static int MAX_KEY_LENGTH = 64;
    public final static int MAX_VALUE_LENGTH = 1024;
    public final static String EMAIL_KEY = "email";

    public final Core core;

    // custom attributes
    public HashMap<String, String> attributes = new HashMap<String, String>();
    public String userId = null;
    /**
     * Set by setUserId and cleared only by buildIdentifyJson, so sendUserData repeats the identify
     * call on each flush until then.
     */
    public boolean identifyPending = true;
    /**
     * Makes setCorrelationId take effect once per instance.
     */
    public boolean correlationIdSet = false;

    public UserAttributes(Core core) {
        this.core = core;
    }

    /**
     * Sends identify only when one is pending, a user id exists and the session has started. The
     * response handler does nothing with the reply, and any error is logged rather than thrown.
     */
    private void sendUserData() {
        if (identifyPending && getUserId() != null && core.isSessionStarted()) {
            Log.d(SdkConstants.TAG, "sendUserData: " + getUserId());
            try {
                JSONObject identify = new JSONObject();
                identify.put("email", attributes.get(EMAIL_KEY));
                identify.put("correlationId", getUserId());
                RequestParams params = new RequestParams();
                params.put("data", identify.toString());
                params.put("sessionToken", core.getSession().getToken());
                core.getEndpointClient().identify(params, new com.lanviza.library.http.AsyncHttpResponseHandler());
            } catch (Throwable t) {
                Log.d(SdkConstants.TAG, "sendUserData Throwable ", t);
            }
        }
    }

    /**
     * Adds given key and value to request attributes.
     * Removes older value for the specified key if there is any
     */
    public boolean setAttribute(String key, String value) {

        if (key == null || value == null) {
            Log.w(SdkConstants.TAG, "setAttribute will not accepts null key or value");
            return false;
        }

        // The count limit is checked before the key lookup, so once 64 attributes exist even an
        // existing key can't be updated. Keys up to 64 characters and values up to 1024 characters
        // are accepted.
        if (this.attributes.size() >= MAX_ATTRIBUTES || key.length() > MAX_KEY_LENGTH || value.length() > MAX_VALUE_LENGTH)
            return false;
        // Setting the same value again returns false and adds no event field.
        if (this.attributes.containsKey(key) && this.attributes.get(key).compareTo(value) == 0)
            return false;

        this.attributes.put(key, value);

        // if LanviZa "begin session" not yet sent to the server, do not send user attributes
        if (core.isSessionStarted())
            core.getEventQueue().addEventField(20, key, value);

        return true;
    }

    public void setUserId(String userId) {
        identifyPending = true;
        this.userId = userId;
        sendUserData();
    }

    /**
     * @return a json object built from UserAttributes HashMap
     */
    public JSONObject getAttributesJson() {
        AttributeJson att = new AttributeJson();
        for (Map.Entry<String, String> entry : this.attributes.entrySet())
            att.put(entry.getKey(), entry.getValue());

        return att;
    }

    /**
     * Returns null when neither an email nor a user id is set. org.json's put drops a key whose
     * value is null, so with only a user id the JSON holds just "correlationId". identifyPending
     * is cleared before serializing, so it stays cleared even if that fails.
     */
    public String buildIdentifyJson() {
        String email = attributes.get(EMAIL_KEY);
        String correlationId = userId;
        if (email == null && correlationId == null)
            return null;

        try {
            identifyPending = false;
            JSONObject identify = new JSONObject();
            identify.put(EMAIL_KEY, email);
            identify.put("correlationId", correlationId);

            return identify.toString();
        } catch (JSONException e) {
            Log.e(SdkConstants.TAG, "Could not serialize identify request");
            return null;
        }
    }

    public String getUserId() {
        return this.userId;
    }

    @Override
    public String toString() {
        String s = "";
        s += "UserId: " + getUserId() + "\n";
        s += "attributes: " + this.attributes.toString();
        return s;
    }

    /**
     * Consuming CorrelationId as Attributes
     */
    public void setCorrelationId(String correlationId, Map<String, Object> attributes) {

        // in case attributes are null - just skip.
        if (null == attributes)
            return;

        // This check comes after the return for a null map, so a call with a null map doesn't use
        // up the single allowed call.
        if (correlationIdSet) {
            Log.i(SdkConstants.TAG, "LanviZa.setCorrelationId() function can be called only once, Please use LanviZa.setUserId() or LanviZa.setAttribute() instead");
            return;
        }
        correlationIdSet = true;

        /**
         * iterating on the given params and add each as user attributes
         */
        for (Map.Entry<String, Object> att : attributes.entrySet()) {
            // Values that are null or not Serializable are skipped. The others are stored as their
            // toString text and still face setAttribute's limits.
            if (att.getValue() instanceof Serializable)
                setAttribute(att.getKey(), att.getValue().toString());
        }
        // A null or empty id leaves the current user id unchanged.
        if (correlationId != null && !correlationId.isEmpty())
            setUserId(correlationId);
    }

    /**
     * Adds every stored attribute as field 20 again, including those already added when they were
     * set.
     */
    @Override
    public void flush(Context context, JSONObject sessionInfo) {
        sendUserData();

        for (Map.Entry<String, String> entry : this.attributes.entrySet())
            core.getEventQueue().addEventField(20, entry.getKey(), entry.getValue());
    }
}
