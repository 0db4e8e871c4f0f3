/*
 * Collects stateless helpers used across the app: HMAC-SHA1 signing, phone number and date
 * formatting, wallet prefix selection, duration parsing, list view sizing, preference flags and
 * app launching. Most methods catch their own failures and return a fallback value such as null,
 * "0", an empty string or false instead of throwing. checkFirstRun calls into DatabaseInstaller,
 * and setAlarmCount and getAlarmCount share one preference key.
 */
package ph.com.calmebex.oneapp.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.model.Wallet;

public class AppHelper {
    private static final String tag = AppHelper.class.getSimpleName();

    /**
     * Lookup table for toHex: index n gives the lowercase hex character for nibble value n.
     */
    private static final char[] hexDigits = "0123456789abcdef".toCharArray();

    /**
     * Signs value with HMAC-SHA1 under a key held in the method, using the platform default
     * charset for both key and value bytes. Returns 40 lowercase hex characters for the 20-byte
     * MAC, or null if the algorithm or key is rejected.
     */
    public static String hmacSha1(String value) {
        String hexString = null;
        try {
            String key = "HMAC_KEY_PLACEHOLDER";
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(value.getBytes());
            hexString = toHex(rawHmac);
        } catch (NoSuchAlgorithmException e) {
            // returns null on failure
        } catch (InvalidKeyException e) {
            // returns null on failure
        }
        return hexString;
    }

    private static String toHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF undoes sign extension, so byte -1 becomes 255 and encodes as "ff".
            // Byte 0xAB gives v 171, whose high nibble 10 maps to a and low nibble 11 to b.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexDigits[v >>> 4];
            hexChars[j * 2 + 1] = hexDigits[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static String normalizePhoneNumber(String number) {
        // Keeps the last ten non-whitespace characters and prefixes "0". Example: "+63 900 123
        // 4567" strips to 13 characters, substring(3, 13) gives "9001234567", and the result is
        // "09001234567". Null input, or fewer than ten characters, throws inside the try and
        // returns just "0".
        String normalizedNumber = "0";
        try {
            String stripped = number.replaceAll("\\s+", "");
            int length = stripped.length();
            normalizedNumber += stripped.substring(length - 10, length);
        } catch (Exception e) {
            // falls back to "0" for null or too short input
        }
        return normalizedNumber;
    }

    /**
     * Skips prefixes equal to na in any case and keeps the greatest of the rest by
     * String.compareTo. That comparison goes character by character, so "*9" beats "*10". An empty
     * list or all-na input returns "*64000".
     */
    public static String getHighestWalletPrefix(List<Wallet> walletList) {
        String highestWalletPrefix = "";
        for (Wallet wallet : walletList) {
            if (!wallet.getPrefix().equalsIgnoreCase("na")) {
                if (isBlank(highestWalletPrefix)) {
                    highestWalletPrefix = wallet.getPrefix();
                } else {
                    if (highestWalletPrefix.compareTo(wallet.getPrefix()) < 0) {
                        highestWalletPrefix = wallet.getPrefix();
                    }
                }
            }
        }
        if (isBlank(highestWalletPrefix)) {
            highestWalletPrefix = "*64000";
        }
        return highestWalletPrefix;
    }

    /**
     * Expects days:hours:minutes. Example: "1:02:30" gives 86400000 + 7200000 + 1800000 = 95400000
     * ms. Null, empty or any other part count returns 0; a non-numeric part throws
     * NumberFormatException to the caller.
     */
    public static long parseDurationMillis(String duration) {
        long durationInMillis = 0;
        long days = 0;
        long hours = 0;
        long minutes = 0;
        if (duration != null && !"".equals(duration)) {
            String durationArray[] = duration.split(":");

            if (durationArray.length == 3) {
                days = Long.parseLong(durationArray[0]) * DateUtils.DAY_IN_MILLIS;
                hours = Long.parseLong(durationArray[1]) * DateUtils.HOUR_IN_MILLIS;
                minutes = Long.parseLong(durationArray[2]) * DateUtils.MINUTE_IN_MILLIS;
            }

            durationInMillis += days;
            durationInMillis += hours;
            durationInMillis += minutes;
        }
        return durationInMillis;
    }

    /**
     * Treats null and strings made only of whitespace as blank.
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        if ("".equals(str.replaceAll("\\s+", ""))) {
            return true;
        }
        return false;
    }

    public static void setListViewHeightToContent(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) return;

        // Rows are measured against the list's current width, so the list must already be laid
        // out. Example: three rows of 50 px with a 2 px divider give 150 + 2 × 2 = 154.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, null, listView);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Parses a UTC timestamp with milliseconds and renders it as "EXP: " plus month, day and
     * 12-hour time in the device's default time zone. Parse failures are logged and null input is
     * caught; both return an empty string.
     */
    public static String formatExpiry(String dateTime) {
        SimpleDateFormat fromPattern = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The trailing Z marks the server's time as UTC.
        fromPattern.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat toPattern = new SimpleDateFormat("MMM d hh:mm aaa");
        String formattedDate = "";
        try {
            Date date = fromPattern.parse(dateTime);
            formattedDate = "EXP: " + toPattern.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            Logger.debug(tag, e.getMessage());
        } catch (NullPointerException e) {
            formattedDate = "";
        }
        return formattedDate;
    }

    /**
     * Parses with PH as the default region, so numbers without a country code are read as
     * Philippine numbers, and formats them in international style. Unparseable input returns the
     * app name instead.
     */
    public static String formatPhoneNumber(Context context, String mDNNumber) {
        String appName = context.getResources().getString(R.string.app_name), phoneNumber;

        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

        try {
            Phonenumber.PhoneNumber parsedNumber = phoneNumberUtil.parse(mDNNumber, "PH");
            phoneNumber = phoneNumberUtil.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (NumberParseException e) {
            phoneNumber = appName;
            Logger.debug(tag, "NumberParseException was thrown: " + e.toString());
        }
        return phoneNumber;
    }

    /**
     * The oneapp_first_run flag defaults to true and is written false with commit only after the
     * copy call returns. copyDefaultDatabase handles its own I/O errors, so the flag is cleared
     * even if no file was copied.
     */
    public static void checkFirstRun(Context context) {

        SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor e = getPrefs.edit();

        boolean firstStart = getPrefs.getBoolean("oneapp_first_run", true);

        if (firstStart) {
            Logger.debug(tag,"First run, load default database.");

            // copies default DB from assets
            DatabaseInstaller.copyDefaultDatabase(context);

            e.putBoolean("oneapp_first_run", false);
            e.commit();
        } else {
            Logger.debug(tag, "Not app's first run.");
        }
    }

    public static void setAlarmCount(Context context, int alarmCount) {
        SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = getPrefs.edit();
        // getAlarmCount reads this same key, space included, and returns 0 until a value is
        // stored.
        e.putInt("oneapp _alarm_count", alarmCount);
        e.commit();
    }

    public static int getAlarmCount(Context context) {
        SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        int alarmCount = getPrefs.getInt("oneapp _alarm_count", 0);
        return alarmCount;
    }

    public static boolean launchPackage(Context context, String packageName) {
        PackageManager packageManager;
        Intent intent;
        boolean launchSuccessful;

        packageManager = context.getPackageManager();
        intent = packageManager.getLaunchIntentForPackage(packageName);
        launchSuccessful = startActivitySafely(context, intent);

        return launchSuccessful;
    }

    /**
     * Returns true only if startActivity returned without throwing; any exception is printed and
     * yields false.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean successful = false;
        try {
            context.startActivity(intent);
            successful = true;

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return successful;
    }

}
