// Stand-in for the checked exception of the JSON library the app shipped under shrunk names
// (org.a.*); that library is not served anywhere. Wraps the platform's org.json.JSONException.
package org.a;

public class b extends Exception {

    b(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    b(String message) {
        super(message);
    }
}
