package app.mapsearch;

import java.io.File;

/**
 * Reports the limit when the directory holds 30 or more entries.
 */
public final class FileCountChecker extends ChainedChecker {
    public final int threshold;
    public final String path;

    @Override // app.mapsearch.ChainedChecker
    public final boolean isAtLimit() {
        int i;
        String str = this.path;
        try {
            File file = new File(str);
            if (file.exists()) {
                // A missing directory counts as zero. If list() returns null, the resulting
                // exception is caught below and also counts as zero.
                i = file.list().length;
            } else {
                i = 0;
            }
        } catch (Throwable th) {
            StatsErrorLogger.log(th, "fus", "gfn");
            i = 0;
        }
        return i >= this.threshold;
    }

    public FileCountChecker(String str, ChainedChecker chainedChecker) {
        super(chainedChecker);
        this.threshold = 30;
        this.path = str;
    }
}
