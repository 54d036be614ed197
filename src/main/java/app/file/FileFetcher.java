/*
 * Wraps a File as a Glide SimpleResource for decoders to return.
 */
package app.file;

import java.io.File;

public class FileFetcher extends com.bumptech.glide.load.resource.SimpleResource<File> {
    public FileFetcher(File model) {
        super(model);
    }
}
