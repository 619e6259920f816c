/*
 * Builds strings from parts with no separator, so concat("a", "/", "b") gives "a/b".
 */
package app.image;

/**
 * Joins the parts of paths and URLs.
 */
public final class StringUtils {

    public static String concat(String... parts) {
        return String.join("", parts);
    }

    public static StringBuilder newBuilder(String first) {
        return new StringBuilder(first);
    }

    /**
     * Appends onto the caller's builder, changing it, and returns everything it holds, including
     * text added before the call.
     */
    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
