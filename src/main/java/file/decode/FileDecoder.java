package file.decode;

import Y.t_2;
import Y.v_2;

import a0.c0_2;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * @Description: 解析文件
 */
public final class FileDecoder implements v_2<File> {

    @Override
    public boolean handles(@NonNull File source, @NonNull t_2 options) {
        // Every file is accepted, whatever the options.
        return true;
    }

    @Override
    public c0_2<File> decode(
            @NonNull File source, int width, int height, @NonNull t_2 options) {
        // Width and height are ignored; the file is wrapped as it is.
        return new FileResource(source);
    }
}
