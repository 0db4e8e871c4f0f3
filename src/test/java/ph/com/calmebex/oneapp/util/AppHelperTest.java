/*
 * Unit tests of AppHelper's helpers for wallet prefixes, duration strings, expiry times and phone
 * numbers, each checked on normal input and on edge input such as na, too few parts, empty or
 * null.
 */
package ph.com.calmebex.oneapp.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ph.com.calmebex.oneapp.TestSupport;
import ph.com.calmebex.oneapp.model.Wallet;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest extends TestSupport {

    private static Wallet wallet(String prefix) {
        // Only the prefix varies; the other values are fixed filler that satisfies the
        // constructor.
        return new Wallet(null, "W", "W", "1GB", "01:00:00", prefix, null);
    }

    @Test
    public void highestWalletPrefixSkipsNaAndFallsBackToDefault() {
        // na is skipped in either case, and *3333 is chosen over *2222, which comes later in the
        // list.
        assertEquals("*3333", AppHelper.getHighestWalletPrefix(
                Arrays.asList(wallet("na"), wallet("*3333"), wallet("NA"), wallet("*2222"))));
        // When no wallet has a usable prefix, including an empty list, the result falls back to
        // *64000.
        assertEquals("*64000", AppHelper.getHighestWalletPrefix(Arrays.asList(wallet("na"), wallet("NA"))));
        assertEquals("*64000", AppHelper.getHighestWalletPrefix(Collections.<Wallet>emptyList()));
    }

    @Test
    public void parseDurationMillisReadsDaysHoursMinutesOnly() {
        // The three parts are read as days, hours and minutes: (2*24+5)*60+30 = 3210 minutes =
        // 192600000 ms. Two parts, an empty string or null give 0.
        assertEquals(((2 * 24 + 5) * 60 + 30) * 60000L, AppHelper.parseDurationMillis("02:05:30"));
        assertEquals(0, AppHelper.parseDurationMillis("05:30"));
        assertEquals(0, AppHelper.parseDurationMillis(""));
        assertEquals(0, AppHelper.parseDurationMillis(null));
    }

    @Test
    public void formatExpiryShowsExpOrNothing() {
        // The server's time is in UTC; it shows in the device's zone, here UTC+8.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Manila"));
        try {
            // Worked example: 17:06:07Z plus 8 hours is 01:06 on the next day, so "Mar 5 01:06
            // AM". A date with no time, or null, gives an empty string.
            assertEquals("EXP: Mar 5 01:06 AM", AppHelper.formatExpiry("2031-03-04T17:06:07.000Z"));
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals("", AppHelper.formatExpiry("2031-03-04"));
        assertEquals("", AppHelper.formatExpiry(null));
    }

    @Test
    public void normalizePhoneNumberKeepsLastTenDigitsAfterZero() {
        assertEquals("09171234567", AppHelper.normalizePhoneNumber("0917 123 4567"));
        // The expected results show non-digits being dropped and the last ten digits kept after a
        // 0. For example, "+63 917 123 4567" has the digits 639171234567, whose last ten are
        // 9171234567, giving "09171234567". Too few digits or null give just "0".
        assertEquals("09171234567", AppHelper.normalizePhoneNumber("+63 917 123 4567"));
        assertEquals("0", AppHelper.normalizePhoneNumber("12345"));
        assertEquals("0", AppHelper.normalizePhoneNumber(null));
    }

    @Test
    public void formatPhoneNumberGivesInternationalFormOrAppName() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("+63 917 123 4567", AppHelper.formatPhoneNumber(context, "09171234567"));
        // Input that is not a number gives the text "OneApp" instead of a formatted number.
        assertEquals("OneApp", AppHelper.formatPhoneNumber(context, "no number"));
    }
}
