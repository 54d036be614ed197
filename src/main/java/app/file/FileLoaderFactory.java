package app.file;

import com.bumptech.glide.load.engine.jfdgjfj_2;

import java.io.File;

public class FileLoaderFactory implements e3.dwdfwg_2<File, File> {

    @Override
    public boolean dwdwdw(File file, e3.dasdasdwe_2 options) {
        // Always true, whatever the file or options.
        return true;
    }

    @Override
    public jfdgjfj_2<File> dadwdwq(File file, int width, int height, e3.dasdasdwe_2 options) {
        // Width, height and options are ignored; each call gets a new fetcher.
        return new FileFetcher(file);
    }
}
