package file.decode;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

/**
 * Adds nothing beyond passing the file to SimpleResource.
 */
public final class FileResource extends SimpleResource<File> {

    public FileResource(File file) {
        super(file);
    }
}
