/*
 * Polling helpers for tests whose app code runs on other threads. Each pass idles the main looper
 * so that work posted there runs, reads the condition, and sleeps 10 ms before the next pass,
 * until a thirty-second deadline. awaitTaskOf builds on await by counting completed tasks in the
 * app's shared executor.
 */
package com.welrorel.apps.wmcamera;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import app.image.AppUtils;

/**
 * Waits for work on other threads, such as the app's calls to the stand-in server (stubs/server):
 * what they hand to the main looper is run until the value is there.
 */
final class Replies {

    /**
     * The value once it is neither null nor false; fails after thirty seconds.
     */
    static <T> T await(Supplier<T> value) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            // Because of this check, a Boolean supplier works as a plain condition, and any other
            // non-null value is returned as is; awaitTaskOf uses that to get back a task count.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("not there in time");
    }

    /**
     * Runs step, then waits until the app's background pool has finished one more task than
     * before it: the task that step handed to the pool, where nothing else is running.
     */
    static void awaitTaskOf(Runnable step) {
        // This cast assumes AppUtils.executor is a ThreadPoolExecutor; any other kind fails here
        // with ClassCastException.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AppUtils.executor;
        // Waits until no task is active, then takes the completed count at that moment; a null
        // return keeps await polling while a task is still running.
        long done = await(() -> pool.getActiveCount() == 0 ? pool.getCompletedTaskCount() : null);
        step.run();
        // If done was 4, this returns once the pool reports 5 or more completed tasks.
        await(() -> pool.getCompletedTaskCount() > done);
    }
}
