package start;

import android.content.Context;

import com.alsavik.app.mvp.application.MyApplication;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import standin.server.BackendServer;

/**
 * The manifest's application as a device holds it: the backend replacement runs beside it on this
 * machine (at the one server setting), and the app's saved data (preferences, databases) is put
 * back from the folder named by the system property {@code start.data} before the app reads it, as
 * it stays on a device between runs; {@code start.fresh=true} starts as a new install.
 */
public class Device extends MyApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            BackendServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        File dataDir = dataDir();
        if (dataDir != null && Boolean.getBoolean("start.fresh")) deleteTree(dataDir);
        if (dataDir != null) copy(dataDir, getDataDir());
    }

    static File dataDir() {
        String dir = System.getProperty("start.data");
        return dir == null ? null : new File(dir);
    }

    /** Keeps what the app saved in the folder of {@code start.data}, for the next run. */
    static void save(Context app) {
        File dataDir = dataDir();
        try {
            Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (dataDir != null) copy(app.getDataDir(), dataDir);
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }

    private static void copy(File from, File to) {
        for (String part : new String[]{"shared_prefs", "databases"}) {
            File[] files = new File(from, part).listFiles();
            if (files == null) continue;
            new File(to, part).mkdirs();
            for (File file : files) {
                try {
                    Files.copy(file.toPath(), new File(new File(to, part), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
