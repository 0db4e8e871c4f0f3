/*
 * Gson fills the single spiel field from a success body, and toString shows it for logging.
 */
package ph.com.calmebex.oneapp.model;

/**
 * Success body of the API, e.g. {"spiel": "..."}.
 */
public class OneAppSuccess {

    private String spiel;

    public String getSpiel() {
        return spiel;
    }

    @Override
    public String toString() {
        return "OneAppSuccess [spiel=" + spiel + "]";
    }

}
