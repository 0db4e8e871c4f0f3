/*
 * Maps a Volley error to a user-facing message from string resources. A null error gets the
 * default message. Timeout, parse, server and auth-failure errors all get the network-timeout
 * message, and any other error type gets the no-connection message.
 */
package ph.com.calmebex.oneapp.data;

import android.content.Context;
import android.content.res.Resources;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.util.Logger;

/**
 * This class handles the error message processing that are returned by the responses of Volley.
 *
 */
public class ErrorMessages {

    /** Tag field for error logging. */
    private static final String TAG = ErrorMessages.class.getSimpleName();

    /**
     * Gets the spiel from the error message and returns a string value.
     */
    public static String getErrorMessage(Context context, VolleyError error) {
        Resources resources = context.getResources();
        // This default survives only when error is null, since every non-null branch below
        // replaces it.
        String spiel = resources.getString(R.string.oneapp_string_spiel_default);

        if (error != null) {
            Logger.debug(TAG, error.toString());

            // The instanceof checks run in this order, so an error whose class extends one of
            // these types matches the first listed type it extends.
            if (error instanceof TimeoutError) {
                Logger.debug(TAG, "Time out error.");
                spiel = resources.getString(R.string.oneapp_string_spiel_network_timeout);
            } else if (error instanceof ParseError) {
                Logger.debug(TAG, "Parse error.");
                spiel = resources.getString(R.string.oneapp_string_spiel_network_timeout);
            } else if (error instanceof ServerError) {
                Logger.debug(TAG, "Server error.");
                spiel = resources.getString(R.string.oneapp_string_spiel_network_timeout);
            } else if (error instanceof AuthFailureError) {
                Logger.debug(TAG, "Authorization error.");
                spiel = resources.getString(R.string.oneapp_string_spiel_network_timeout);
            } else {
                Logger.debug(TAG, "No connection error.");
                spiel = resources.getString(R.string.oneapp_string_spiel_no_connection);
            }
        }

        return spiel;
    }

}
