package openid.log;

import android.util.Log;

/**
 * @Description sdk 打印日志
 */
public final class OpenIdLogger {
    /**
     * log tag
     */
    public static final String TAG = "OpenId";
    /**
     * debug
     */
    public static boolean debug = false;

    /**
     * 设置是否debug
     * @param isDebug 是否为debug模式
     */
    public static void setDebug(boolean isDebug) {
        // This line is logged whether or not debug is on.
        Log.d(TAG, "setDebug:" + isDebug);
        debug = isDebug;
    }

    /**
     * 构造日志
     * @param message 日志信息
     * @param args 扩展行为
     * @return String 日志
     */
    public static String formatMessage(String message, Object... args) {

        // Empty output only when both are null; a null message alone still prints "[-] ".
        if (message == null && args == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[").append(message == null ? "-" : message).append("] ");
        if (args != null) {
            final int size = args.length;
            int i = 0;
            // Args are read as key/value pairs, e.g. ("a", 1, "b", 2) gives "[msg] a:1,b:2".
            while (i + 1 < args.length) {
                stringBuilder.append(formatKeyValue(args[i], args[i + 1]));
                // A comma is added whenever another argument follows this pair, so ("a", 1, "x")
                // gives "a:1,x".
                if (i + 1 < size - 1) {
                    stringBuilder.append(",");
                }
                i = i + 2;
            }
            // With an odd count, the last argument is appended on its own, without a key.
            if (i == args.length - 1) {
                stringBuilder.append(args[i]);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 拼接key:value
     * @param key key
     * @param value value
     * @return String
     */
    public static String formatKeyValue(Object key, Object value) {
        // A null key or value prints as empty, e.g. (null, 5) gives ":5".
        return String.format("%s:%s", (key == null) ? "" : key, (value == null) ? "" : value);
    }

    /**
     * logDebug
     * @param message 日志
     * @param args 扩展
     */
    public static void logDebug(String message, Object... args) {
        // The message is neither formatted nor logged unless debug is set.
        if (debug) {
            Log.d(TAG, formatMessage(message, args));
        }
    }

    /**
     * logError
     * @param message 日志
     * @param args 扩展
     */
    public static void logError(String message, Object... args) {
        if (debug) {
            Log.e(TAG, formatMessage(message, args));
        }
    }

    /**
     * logInfo
     * @param message 日志
     * @param args 扩展
     */
    public static void logInfo(String message, Object... args) {
        if (debug) {
            Log.i(TAG, formatMessage(message, args));
        }
    }

    /**
     * logWarn
     * @param message 日志
     * @param args 扩展
     */
    public static void logWarn(String message, Object... args) {
        if (debug) {
            Log.w(TAG, formatMessage(message, args));
        }
    }
}
