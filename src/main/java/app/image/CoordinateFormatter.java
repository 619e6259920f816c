/*
 * Turns a latitude and longitude into display text in one of four styles, chosen by a format key.
 * formatCoordinate dispatches on the key. The style methods share minutes() for the fractional
 * part and hemisphere() for the N/S/E/W letters or their Chinese names, so the sign of a value
 * shows only as a hemisphere or a leading minus. All number formatting uses Locale.US, so the
 * decimal mark is a dot on every device.
 */
package app.image;

import java.util.Locale;

/**
 * The coordinate texts of a watermark, in the formats the template editor offers: dms_symbol,
 * dm_chinese, decimal_symbol and decimal.
 */
public final class CoordinateFormatter {

    /**
     * An unknown or empty format gives the plain decimal text.
     */
    public static String formatCoordinate(double latitude, double longitude, String format) {
        // dms_symbol asks for Latin hemisphere letters; the Chinese form of convertToDMS is not
        // reachable through this method.
        if ("dms_symbol".equals(format)) {
            return convertToDMS(latitude, longitude, true, false);
        } else if ("dm_chinese".equals(format)) {
            return convertToDM(latitude, longitude);
        } else if ("decimal_symbol".equals(format)) {
            return convertToDecimalWithSymbol(latitude, longitude);
        }
        // Signed decimal degrees to six places: -33.5, 151.0 gives "-33.500000, 151.000000".
        return String.format(Locale.US, "%.6f, %.6f", latitude, longitude);
    }

    /**
     * Degrees, minutes and seconds, e.g. 24°7'24.47"N, 103°6'1.84"E. Without the symbol the
     * hemisphere is the sign; chinese names it (北纬, 东经) in front.
     */
    public static String convertToDMS(double latitude, double longitude, boolean withSymbol, boolean chinese) {
        return dms(latitude, withSymbol, chinese, true) + ", " + dms(longitude, withSymbol, chinese, false);
    }

    /**
     * Degrees and decimal minutes with Chinese hemisphere names, e.g. 北纬24度7.408分, 东经103度6.031分.
     */
    public static String convertToDM(double latitude, double longitude) {
        // Degrees are the whole part of the absolute value: -33.5, 151.25 gives 南纬33度30.000分,
        // 东经151度15.000分.
        return String.format(Locale.US, "%s%d度%.3f分, %s%d度%.3f分",
                hemisphere(latitude, true, true), (int) Math.abs(latitude), minutes(latitude),
                hemisphere(longitude, false, true), (int) Math.abs(longitude), minutes(longitude));
    }

    /**
     * e.g. 24.123463°N, 103.100511°E.
     */
    public static String convertToDecimalWithSymbol(double latitude, double longitude) {
        // The absolute value with a hemisphere letter, so -33.5 prints as 33.500000°S.
        return String.format(Locale.US, "%.6f°%s, %.6f°%s",
                Math.abs(latitude), hemisphere(latitude, true, false),
                Math.abs(longitude), hemisphere(longitude, false, false));
    }

    private static String dms(double value, boolean withSymbol, boolean chinese, boolean isLatitude) {
        // Minutes come from the fractional degrees and seconds from the fractional minutes. For
        // -33.51, minutes are 30.6 and seconds 36.00, giving 33°30'36.00"; the degree number never
        // carries the sign.
        double minutes = minutes(value);
        double seconds = (minutes - (int) minutes) * 60;
        String text = String.format(Locale.US, "%d°%d'%.2f\"", (int) Math.abs(value), (int) minutes, seconds);
        // Without a symbol, the sign comes back as a leading minus: -33.51 gives -33°30'36.00".
        if (!withSymbol) {
            return value < 0 ? "-" + text : text;
        }
        String symbol = hemisphere(value, isLatitude, chinese);
        // Chinese names go in front and letters behind: 南纬33°30'36.00" as against 33°30'36.00"S.
        return chinese ? symbol + text : text + symbol;
    }

    private static double minutes(double value) {
        // Works on the absolute value, so negative coordinates give positive minutes; 24.5 and
        // -24.5 both give 30.0.
        double abs = Math.abs(value);
        return (abs - (int) abs) * 60;
    }

    private static String hemisphere(double value, boolean isLatitude, boolean chinese) {
        // Zero counts as north or east; only values below zero are south or west.
        if (isLatitude) {
            return value < 0 ? (chinese ? "南纬" : "S") : (chinese ? "北纬" : "N");
        }
        return value < 0 ? (chinese ? "西经" : "W") : (chinese ? "东经" : "E");
    }
}
