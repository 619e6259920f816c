/*
 * Formats a Date for watermark text in the device's time zone.
 */
package app.image;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The date and time texts of a watermark.
 */
public final class DateTimeUtils {

    /**
     * e.g. "2020-08-08 18:08".
     */
    public static String formatDateTime(Date date) {
        // A new SimpleDateFormat is made on each call because one instance must not be shared
        // between threads; Locale.CHINA fixes the locale instead of following the device.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * e.g. "2020-08-08".
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
