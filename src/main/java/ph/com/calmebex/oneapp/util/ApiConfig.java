/*
 * Holds the base URL and API path that outgoing calls combine; both are mutable statics.
 */
package ph.com.calmebex.oneapp.util;

public final class ApiConfig {
    /**
     * Base protocol and URL for all external calls.
     */
    public static String baseUrl = "https://203.0.113.10";

    /**
     * Default API path to use.
     */
    public static String apiPath = "/v1";
}
