/*
 * Forwards debug and error messages to Android Log, prefixing every tag with a fixed string.
 * Nothing is written until setEnabled(true) is called, since enabled starts false and is shared by
 * all callers.
 */
package ph.com.calmebex.oneapp.util;

import android.util.Log;

/**
 * Custom logger class. Just a redirector to the Android Log.
 */
public final class Logger {

    /**
     * Indicates whether logging is enabled or not. Defaults to false.
     *
     */

    private static boolean enabled = false;

    /**
     * Enables/disables logging.
     *
     * @param enabled Whether logging is enabled or not.
     */
    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    private static String prefixTag(String tag) {
        return "TeddyBear." + tag;
    }

    /**
     * Redirects debug logging.
     *
     * @param tag Custom tag.
     * @param message Message to display.
     */
    public static void debug(String tag, String message) {
        // The check runs before the tag is built, so disabled logging costs only the branch,
        // though the caller has already built the message string.
        if (enabled) {
            Log.d(prefixTag(tag), message);
        }
    }

    /**
     * Redirects error logging.
     *
     * @param tag Custom tag.
     * @param message Message to display.
     */
    public static void error(String tag, String message) {
        if (enabled) {
            Log.e(prefixTag(tag), message);
        }
    }

}
