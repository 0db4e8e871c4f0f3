// Stand-in for the JSON array of the JSON library the app shipped under shrunk names (org.a.*);
// that library is not served anywhere. Only the members the app calls: the public element list
// "a", a(int) and toString(); the work is handed on to the platform's org.json.
package org.a;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class a {

    /** The elements, as org.json values. */
    public final List<Object> a;

    a(JSONArray array) {
        a = new ArrayList<Object>(array.length());
        for (int i = 0; i < array.length(); i++) {
            a.add(array.opt(i));
        }
    }

    /** The object at index. */
    public c a(int index) throws b {
        if (index < 0 || index >= a.size() || !(a.get(index) instanceof JSONObject)) {
            throw new b("No object at " + index);
        }
        return new c((JSONObject) a.get(index));
    }

    @Override
    public String toString() {
        return new JSONArray(a).toString();
    }
}
