package ph.com.calmebex.oneapp.typeface;

import android.graphics.Typeface;

/**
 * This file contains the initialized typefaces for easier facepaint lookups.
 */
public final class Typefaces {

    /** Regular font face. */
    public static Typeface regular;

    /** Bold font face. */
    public static Typeface bold;

    /** Italic font face. */
    public static Typeface italic;

    /** Bold Italic font face. */
    public static Typeface boldItalic;


}
