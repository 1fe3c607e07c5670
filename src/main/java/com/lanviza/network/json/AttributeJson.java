package com.lanviza.network.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user attributes as one JSON object of string values.
 */
public class AttributeJson extends JSONObject {

    /**
     * Adds or replaces an attribute; a null key is ignored.
     */
    public AttributeJson put(String key, String value) {
        if (key == null) {
            return this;
        }
        try {
            super.put(key, value);
        } catch (JSONException e) {
            // only thrown for a null key, which is excluded above
        }
        return this;
    }
}
