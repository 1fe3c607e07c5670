package com.lanviza.model;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recorded event: a numeric kind and its fields. The timestamp is in seconds since the session
 * start; -1 means not yet set.
 */
public class Event {

    public final int type;
    public final Map<String, Object> data;
    public double timestamp = -1.0;

    public Event(int type, Map<String, Object> data) {
        this.type = type;
        this.data = data;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("t", type);
        json.put("ts", timestamp);
        if (data != null) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                json.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
            }
        }
        return json;
    }

    @Override
    public String toString() {
        return "Event(" + type + ", " + data + ", " + timestamp + ")";
    }
}
