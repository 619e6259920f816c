package file.decode;

import h0.d_2;

import java.io.File;

/**
 * Adds nothing beyond passing the file to d_2.
 */
public final class FileResource extends d_2<File> {

    public FileResource(File file) {
        super(file);
    }
}
