package app.callback;

/**
 * The time of a watermark: the Date of a server's reply, or the local clock.
 */
public final class ServerTimeClient {

    public static void getServerTime(String url, TimeCallback callback) {
        throw new UnsupportedOperationException("written with issue \"Templates\"");
    }
}
