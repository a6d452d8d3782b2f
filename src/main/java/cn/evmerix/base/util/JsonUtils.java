/*
 * Parses JSON text into an org.json object and never throws.
 */
package cn.evmerix.base.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * org.json helpers.
 */
public class JsonUtils {

    /** The JSON object in the text, or an empty object when the text is not one. */
    public static JSONObject string2JSONObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
