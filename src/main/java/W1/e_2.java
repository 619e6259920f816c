package W1;

public final class e_2 extends Thread {
    public e_2() {
        super("Okio Watchdog");
        // As a daemon thread, the watchdog never keeps the process alive on its own.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            try {
                h_2 timedOut;
                // Only the queue lookup holds the class lock; timedOut() runs after the lock is
                // released.
                synchronized (h_2.class) {
                    timedOut = h_2.Companion.awaitTimeout$okio();

                    // Getting the head back means no timeout was queued, so the thread clears head
                    // and ends.
                    if (timedOut == h_2.access$getHead$cp()) {
                        h_2.access$setHead$cp(null);
                        return;
                    }
                }

                if (timedOut != null) {
                    timedOut.timedOut();
                }


            } catch (InterruptedException ignored) {
            }
        }

    }
}
