/*
 * Gets a timestamp off the UI thread and delivers it on the UI thread. getServerTime submits
 * fetchDate to the shared AppUtils executor. fetchDate asks the server for its Date header and
 * falls back to the device clock, so the callback receives a Date in both cases.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import app.image.AppUtils;

/**
 * The time of a watermark: the Date of a server's reply, or the local clock. The request runs in
 * the background; the callback runs on the UI thread.
 */
public final class ServerTimeClient {

    public static void getServerTime(String url, TimeCallback callback) {
        AppUtils.executor.execute(() -> {
            Date date = fetchDate(url);
            // Posting through a Handler on the main Looper moves the callback onto the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> callback.onGetTimeComplete(date));
        });
    }

    /**
     * The Date header of a HEAD request to url; the local clock when the server cannot be reached
     * or sends no date.
     */
    static Date fetchDate(String url) {
        try {
            // A malformed url throws MalformedURLException, which is an IOException, so it also
            // ends at the local clock.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            // Three seconds each for connecting and for reading, so an unreachable server delays
            // the fallback by seconds instead of hanging.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try {
                // getDate makes the request and returns 0 when the reply has no usable Date
                // header.
                long date = connection.getDate();
                if (date > 0) {
                    return new Date(date);
                }
            } finally {
                // In finally, so the connection is released on both the server-date path and the
                // fallback path.
                connection.disconnect();
            }
        } catch (IOException e) {
            // Falls through to the local clock.
        }
        return new Date();
    }
}
