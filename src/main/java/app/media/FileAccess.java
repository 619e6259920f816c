/*
 * Wraps making a java.io.File from a path and reading its length and existence.
 */
package app.media;

import java.io.File;

public final class FileAccess {

    public FileAccess() {
    }

    public File get(String path) {
        return new File(path);
    }

    public long length(File file) {
        // Returns 0 when the file does not exist.
        return file.length();
    }

    public boolean exists(File file) {
        return file.exists();
    }
}
