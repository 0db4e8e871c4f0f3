// Stand-in for the JSON object of the JSON library the app shipped under shrunk names (org.a.*);
// that library is not served anywhere. Only the members the app calls; the work is handed on to
// the platform's org.json.JSONObject.
package org.a;

import org.json.JSONException;
import org.json.JSONObject;

public class c {

    private final JSONObject json;

    public c(String json) throws b {
        try {
            this.json = new JSONObject(json);
        } catch (JSONException e) {
            throw new b(e);
        }
    }

    c(JSONObject json) {
        this.json = json;
    }

    /** The array under key. */
    public a a(String key) throws b {
        try {
            return new a(json.getJSONArray(key));
        } catch (JSONException e) {
            throw new b(e);
        }
    }

    /** The object under key. */
    public c b(String key) throws b {
        try {
            return new c(json.getJSONObject(key));
        } catch (JSONException e) {
            throw new b(e);
        }
    }

    /** The string under key. */
    public String c(String key) throws b {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new b(e);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
