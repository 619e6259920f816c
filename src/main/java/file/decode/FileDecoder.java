/*
 * Glide decoder that accepts every File source and hands it back unchanged inside a FileResource.
 * The requested width, height and options are ignored.
 */
package file.decode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * @Description: 解析文件
 */
public final class FileDecoder implements ResourceDecoder<File, File> {

    @Override
    public boolean handles(@NonNull File source, @NonNull Options options) {
        return true;
    }

    @Override
    public Resource<File> decode(
            @NonNull File source, int width, int height, @NonNull Options options) {
        return new FileResource(source);
    }
}
