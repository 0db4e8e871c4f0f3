/*
 * Holds a recipient number and a denomination for a load transfer; toString builds the message
 * text from them.
 */
package ph.com.calmebex.oneapp.model;

/**
 * A load transfer, sent by SMS to 808.
 */
public class Pasaload {

    private String denomination;
    private String number;

    public String getDenomination() {
        return denomination;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /** The SMS text: the recipient's number and the denomination, separated by a space. */
    @Override
    public String toString() {
        // For example, number "123" and denomination "50" give "123 50". A field left unset
        // appears as "null".
        return number + " " + denomination;
    }

}
