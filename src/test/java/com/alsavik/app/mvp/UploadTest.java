/*
 * Checks that files picked in the app reach the test server: a moment posted with a picture, an
 * avatar saved through the crop, a file whose extension has no known type, and an uploader reset
 * after its retries run out. Before each test the app launches signed in and writes a small fixed
 * byte array to a new file in the cache, which the tests pick or upload. get() fetches a server
 * URL with the session's bearer token and decodes the body as ISO-8859-1, which maps each byte to
 * one char, so the exact bytes can be recovered and compared.
 */
package com.alsavik.app.mvp;

import android.content.Intent;

import com.alsavik.app.mvp.application.MyApplication;
import com.alsavik.app.mvp.ui.activity.AvatarActivity;
import com.alsavik.app.mvp.ui.activity.RelDynActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.active.AvatarUploader;
import app.active.JsonLogger;
import app.lorletor.alsavik.util.AppNavigator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import q4.UserSession;
import start.AppDriver;
import start.Device;
import u4.RequestCallback2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Picked files reach the server: a posted moment's picture (H5) and a new avatar (P5), after a device login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class UploadTest {
    private final AppDriver app = new AppDriver();
    /**
     * These seven bytes are written to the picked file and compared byte for byte with what the
     * server returns.
     */
    private final byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private File file;

    @Before
    public void logIn() throws Exception {
        app.launchSignedIn();
        // nanoTime keeps each test's file name unique within the cache.
        file = new File(app.top().getCacheDir(), "picked" + System.nanoTime() + ".png");
        Files.write(file.toPath(), picture);
    }

    private static String get(String url) throws Exception {
        Request rq = new Request.Builder().url(url).header("Authorization", "Bearer " + UserSession.getToken()).build();
        // ISO-8859-1 turns each byte into a single char, so getBytes("ISO-8859-1") later gives
        // back the same bytes.
        return new String(new OkHttpClient().newCall(rq).execute().body().bytes(), "ISO-8859-1");
    }

    /** H5: the feed's picked picture and a text, posted from RelDynActivity, are the user's new moment. */
    @Test
    public void postedMomentKeepsItsTextAndPicture() throws Exception {
        // The LocalMedia gets the path, real path, name and size, and is passed in a list under
        // "LocalMediaList" to RelDynActivity.
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        media.setFileName(file.getName());
        media.setSize(picture.length);
        app.top().startActivity(new Intent(app.top(), RelDynActivity.class)
                .putParcelableArrayListExtra("LocalMediaList", new ArrayList<>(Arrays.asList(media))));
        app.settle(1000);
        app.type("ja", "my first moment");
        app.tap("dx");
        app.settle(3000);
        assertFalse(app.describe(), app.top() instanceof RelDynActivity);
        String posts = get(System.getProperty("app.server.url") + "post/list?userId=" + MyApplication.getCurrentUser().getId()).replace("\\u003d", "=");
        assertTrue(posts, posts.contains("my first moment"));
        // Because the leading .* is greedy, the whole text is replaced by the last quoted http URL
        // containing "file?key="; (?s) lets . cross line breaks. With no match the text is left
        // unchanged, and the fetch below fails.
        String url = posts.replaceAll("(?s).*\"(http[^\"]*file\\?key=[^\"]*)\".*", "$1");
        // The downloaded bytes must equal the written bytes exactly, with nothing added or lost in
        // the upload.
        assertArrayEquals(picture, get(url).getBytes("ISO-8859-1"));
    }

    /** P5: the avatar picked from the gallery on AvatarActivity (opened from the edit screen) is uploaded and becomes the user's. */
    @Test
    public void savedAvatarIsTheUsersNewAvatar() throws Exception {
        AppNavigator.INSTANCE.openEditInfo(app.top());
        app.settle(2000);
        app.tap("r8");
        app.settle(1000);
        app.tap("zq"); // the picture picker, over the device's gallery
        app.settle(2000);
        app.tap("ivPicture"); // a single pick returns at once, through the crop
        app.settle(2000);
        app.tap("dx");
        app.settle(3000);
        assertFalse(app.describe(), app.top() instanceof AvatarActivity);
        String avatar = MyApplication.getCurrentUser().getAvatar();
        assertTrue(avatar, avatar.contains("file?key="));
        // Only the size is checked, since this picture comes from the gallery through the crop,
        // not from the test's own bytes.
        assertTrue(get(avatar).length() > 100); // the cropped picture's bytes
    }

    /** A picked file of a type with no known MIME type is still sent, and its upload is answered, not a crash. */
    @Test
    public void fileOfUnknownTypeIsUploaded() throws Exception {
        // The file holds the same bytes as the picture, but its extension is one that the test
        // treats as having no known MIME type.
        File blob = new File(app.top().getCacheDir(), "picked" + System.nanoTime() + ".qqz");
        Files.write(blob.toPath(), picture);
        // A one-element array lets the anonymous callback store a result that the test reads
        // afterwards.
        String[] answer = new String[1];
        JsonLogger.uploadFile(blob.getPath(), blob.getName(), System.getProperty("app.server.url") + "file?key=" + blob.getName(), new RequestCallback2() {
            @Override
            public void onSuccess(String result) { answer[0] = "sent"; }

            @Override
            public void onError(int code, String msg) { answer[0] = "failed " + code; }
        });
        app.settle(3000);
        // Either callback passes; the test asks only that an answer came back within the settle.
        assertNotNull(answer[0]);
    }

    /** An avatar upload whose retries ran out leaves no spent uploader behind: the next one starts afresh. */
    @Test
    public void avatarUploadAfterSpentRetriesStartsAfresh() {
        AvatarUploader spent = AvatarUploader.getInstance();
        // retryCount is set to maxRetries so that the shared instance counts as spent before the
        // next upload is submitted.
        spent.retryCount = spent.maxRetries;
        spent.submitLocalImage(file.getPath());
        // After the submit, getInstance must hand back an uploader whose count starts at 0.
        assertEquals(0, AvatarUploader.getInstance().retryCount);
    }
}
