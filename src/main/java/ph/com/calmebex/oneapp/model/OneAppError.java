/*
 * Gson fills spiel and message from an API error body, and the caller then attaches the Volley
 * error with setError. That field is transient, so it is never read from or written to JSON;
 * toString prints all three for logging.
 */
package ph.com.calmebex.oneapp.model;

import com.android.volley.VolleyError;

/**
 * Error body of the API, e.g. {"spiel": "...", "message": "..."}, with the Volley error behind it.
 */
public class OneAppError {

    private String spiel;
    private String message;
    private transient VolleyError error;

    public String getSpiel() {
        return spiel;
    }

    public String getMessage() {
        return message;
    }

    public VolleyError getError() {
        return error;
    }

    public void setError(VolleyError error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "OneAppError [spiel=" + spiel + ", message=" + message + ", error=" + error + "]";
    }

}
