/*
 * Immutable holder for one MIN string, set in the constructor and only read back.
 */
package ph.com.calmebex.oneapp.model;

/**
 * The subscriber line, as the echo request returns it.
 */
public class User {

    private String min;

    public User(String min) {
        this.min = min;
    }

    public String getMin() {
        return min;
    }

}
