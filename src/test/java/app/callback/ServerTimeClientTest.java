/*
 * Checks ServerTimeClient.getServerTime against a one-shot local HTTP server and against a host
 * that cannot be reached. timeFrom makes the call, then keeps idling the Robolectric main looper
 * so the posted callback can run. The callback asserts it is on the main thread. The test expects
 * the Date header's time, or the local clock when the request fails.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerTimeClientTest {

    /** The date handed to the callback, which must run on the UI thread. */
    private static Date timeFrom(String url) throws InterruptedException {
        AtomicReference<Date> result = new AtomicReference<>();
        ServerTimeClient.getServerTime(url, date -> {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            result.set(date);
        });
        // Sleeps 10 ms between idles for at most 30 seconds. On timeout the result is null, and
        // the caller's getTime throws.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (result.get() == null && System.nanoTime() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void theServersDateHeaderIsTheTimeAndAnUnreachableServerGivesTheLocalClock() throws Exception {
        // Port 0 picks a free port on loopback with a backlog of 1; the URL below reads that port
        // back.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread reply = new Thread(() -> {
                try (Socket socket = server.accept(); OutputStream out = socket.getOutputStream()) {
                    // Reads up to 1024 bytes of the request before replying; the request itself is
                    // not checked.
                    socket.getInputStream().read(new byte[1024]);
                    out.write(("HTTP/1.1 200 OK\r\nDate: Sat, 01 Jan 2000 00:00:00 GMT\r\n"
                            + "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                } catch (java.io.IOException ignored) {
                }
            });
            reply.start();
            // The header's instant in epoch milliseconds: 30 years of 365 days plus 7 leap days is
            // 10957 days, and 10957 × 86400000 = 946684800000.
            assertEquals(946684800000L, timeFrom("http://127.0.0.1:" + server.getLocalPort() + "/").getTime());
        }

        long before = System.currentTimeMillis();
        // The .example top-level domain is reserved and does not resolve, so the request fails.
        Date local = timeFrom("https://server.example/time.html");
        // The fallback time must fall between the clock read before the call and the clock read
        // after it.
        assertTrue(local.getTime() >= before && local.getTime() <= System.currentTimeMillis());
    }
}
