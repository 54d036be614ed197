/*
 * Glide ResourceDecoder that accepts every File and returns it unchanged inside a FileFetcher,
 * ignoring the size and options.
 */
package app.file;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class FileLoaderFactory implements com.bumptech.glide.load.ResourceDecoder<File, File> {

    @Override
    public boolean handles(File file, com.bumptech.glide.load.Options options) {
        return true;
    }

    @Override
    public Resource<File> decode(File file, int width, int height, com.bumptech.glide.load.Options options) {
        return new FileFetcher(file);
    }
}
