package com.welrorel.apps.wmcamera;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.Supplier;

/**
 * Waits for the app's calls to the stand-in server (stubs/server): the replies are handed to the
 * main looper, which is run until the value is there.
 */
final class Replies {

    /**
     * The value once it is neither null nor false; fails after about ten seconds.
     */
    static <T> T await(Supplier<T> value) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no reply from the server in time");
    }
}
