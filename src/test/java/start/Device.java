/*
 * Restores a device's state in attachBaseContext, before the app reads it. device.properties gives
 * the server address and ANDROID_ID, and saved preferences and databases are copied into the app's
 * data dir once the backend runs. onCreate then fixes media and gallery behaviour, and save writes
 * the same pieces back to the folder.
 */
package start;

import android.content.Context;
import android.provider.Settings;

import com.alsavik.app.mvp.application.MyApplication;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.UUID;

import standin.server.BackendServer;

/**
 * The manifest's application as a device holds it: the backend replacement runs beside it on this
 * machine (at the one server setting), and the app's saved data (preferences, databases) is put
 * back from the folder named by the system property {@code start.data} before the app reads it, as
 * it stays on a device between runs; {@code start.fresh=true} starts as a new install. The same
 * folder keeps what outlives a run beside the app: the backend replacement's state
 * ({@code backend.json}, served again at the same address), the device's ANDROID_ID
 * ({@code device.properties}) and the gallery's pictures ({@code gallery/}). The host's MediaPlayer
 * plays every source the app gives it (the app's raw sounds and assets), as a device does.
 */
public class Device extends MyApplication {
    private static final String DEVICE = "device.properties";

    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached first, since getContentResolver and getDataDir below
        // go through it.
        super.attachBaseContext(base);
        File dataDir = dataDir();
        // A fresh start wipes the whole folder, so no preferences, backend state, address or
        // ANDROID_ID carry over.
        if (dataDir != null && Boolean.getBoolean("start.fresh")) deleteTree(dataDir);
        Properties device = new Properties();
        if (dataDir != null) {
            File kept = new File(dataDir, DEVICE);
            if (kept.isFile()) {
                try (FileInputStream in = new FileInputStream(kept)) {
                    device.load(in);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            BackendServer.keepStateIn(new File(dataDir, "backend.json"));
        }
        startBackend(device.getProperty("server"));
        // This runs after the backend is up, and copied files overwrite same-named ones while
        // other files in the app's data dir stay.
        if (dataDir != null) copy(dataDir, getDataDir());
        // Without a kept id, a random UUID stripped of hyphens (32 hex digits) is cut to its first
        // 16.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID,
                device.getProperty("androidId", UUID.randomUUID().toString().replace("-", "").substring(0, 16)));
    }

    @Override
    public void onCreate() {
        // Every source reports a 3000 ms duration and no preparation delay, whatever it is.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Without start.data the pictures go under the cache dir, which save does not keep.
        Gallery.setUp(dataDir() != null ? new File(dataDir(), "gallery") : new File(getCacheDir(), "gallery"));
        AppDriver.stopLast(); // the last test's process is gone
        super.onCreate();
    }

    /** Starts the backend where it served the last run (the app keeps its addresses), else on a free port. */
    private static void startBackend(String lastUrl) {
        try {
            // A server address already set in this JVM wins over the saved one.
            if (lastUrl != null && System.getProperty(BackendServer.SERVER_URL_PROPERTY) == null) {
                System.setProperty(BackendServer.SERVER_URL_PROPERTY, lastUrl);
                try {
                    BackendServer.start();
                    return;
                } catch (IOException taken) {
                    System.clearProperty(BackendServer.SERVER_URL_PROPERTY);
                }
            }
            BackendServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static File dataDir() {
        String dir = System.getProperty("start.data");
        return dir == null ? null : new File(dir);
    }

    /** Keeps what the app saved in the folder of {@code start.data}, with the backend's state, for the next run. */
    static void save(Context app) {
        File dataDir = dataDir();
        try {
            // The hidden QueuedWork.waitToFinish is called by reflection so pending
            // SharedPreferences apply() writes are on disk before copying, and it runs even when
            // nothing is saved.
            Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (dataDir == null) return;
        // Files the app deleted during the run stay in the folder, since copy only adds and
        // overwrites.
        copy(app.getDataDir(), dataDir);
        Properties device = new Properties();
        device.setProperty("androidId", Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
        device.setProperty("server", System.getProperty(BackendServer.SERVER_URL_PROPERTY));
        try (FileOutputStream out = new FileOutputStream(new File(dataDir, DEVICE))) {
            device.store(out, "the device beside its data");
            BackendServer.keepStateIn(new File(dataDir, "backend.json"));
            BackendServer.save();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Children go first so each directory is empty when deleted; listFiles is null for a plain
     * file, and a failed delete is ignored.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }

    private static void copy(File from, File to) {
        for (String part : new String[]{"shared_prefs", "databases"}) {
            File[] files = new File(from, part).listFiles();
            // A folder the app never created is skipped rather than made empty in the target.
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
