/*
 * Downloads an image from a URL into the app's external pictures directory, then sends it through
 * a chain of server calls: downloadAvatar, submitLocalImage, submitFileInfos, uploadToQiniu,
 * bindAvatarFile. Each step starts only from the previous step's success, and the chain carries
 * the file path along unchanged. A single retryCount on the instance is shared by every step and
 * is never reset, so failures in different steps add up toward maxRetries. The chain is meant to
 * run on the object held in the static instance field, so getInstance during a chain returns the
 * same counter.
 */
package app.active;

import android.media.MediaScannerConnection;
import android.os.Environment;

import com.base.common.base.BaseApplication;
import com.alsavik.app.mvp.bean.QiNiuTokenPushBean;
import com.alsavik.app.mvp.bean.UploadImageBean;
import com.alsavik.app.utils.FileSizeUtils;
import com.alsavik.app.utils.MediaUtils;
import com.alsavik.app.utils.PathUtils;
import com.alsavik.app.utils.UrlUtils;

import app.util.JsonUtils;
import solar.core.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import n4.ApiFactory;
import n4.DownloadApi;
import app.http.HttpRequestManager;

import okhttp3.ResponseBody;

import p4.MainThreadExecutor;

import retrofit2.Response;

import u4.RequestCallback2;

public class AvatarUploader {
    /**
     * Cleared after a successful bind or when retries run out, so the next getInstance call starts with a fresh retry
     * counter.
     */
    public static AvatarUploader instance;
    // One attempt counter shared by every step; each step stops once it reaches maxRetries.
    public int retryCount = 0;
    /**
     * With a limit of 3, the counter goes 0, 1, 2, 3 over three failures, and the next step that
     * checks it stops there, whichever step that is.
     */
    public final int maxRetries = 3;

    public AvatarUploader() {}

    /**
     * Creates the uploader lazily; once instance is cleared, the next call builds a new one whose
     * counter starts at zero.
     */
    public static AvatarUploader getInstance() {
        if (instance == null) {
            instance = new AvatarUploader();
        }
        return instance;
    }

    public void downloadAvatar(final String url) {
        // Clears the static field only if it still points at this object, so a newer uploader
        // created meanwhile is kept.
        if (retryCount >= maxRetries) { if (instance == this) instance = null; return; }

        String storePath = BaseApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // A trailing slash is needed because onDownloaded later joins the directory and file name
        // by plain concatenation.
        if (StringUtils.isNotEmpty(storePath) && !storePath.endsWith("/")) {
            storePath = storePath + "/";
        }
        // The millisecond timestamp gives each attempt, including each retry, its own file name.
        final String storeName = "avatar_" + System.currentTimeMillis() + ".jpg";
        final String storePathFinal = storePath;

        DownloadApi api = ApiFactory.create();
        // A new single-thread executor runs the blocking download off the calling thread; every
        // result is posted back through mainExecutor, so retries and later steps start on the main
        // thread.
        Executor executor = Executors.newSingleThreadExecutor();
        MainThreadExecutor mainExecutor = new MainThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Response<ResponseBody> response = api.download(url).execute();
                    // A missing body counts as a failure and goes through the retry path.
                    if (response.body() != null) {
                        InputStream is = response.body().byteStream();
                        File file = new File(storePathFinal);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File apkFile = new File(storePathFinal, storeName);
                        // Any file with the same name is deleted first so the new download
                        // replaces it.
                        if (apkFile.exists()) {
                            apkFile.delete();
                            apkFile = new File(storePathFinal, storeName);
                        }
                        FileOutputStream fos = new FileOutputStream(apkFile);
                        BufferedInputStream bis = new BufferedInputStream(is);
                        // Copies the stream in 1024-byte chunks until read returns -1 at end of
                        // stream.
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = bis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        fos.flush();
                        fos.close();
                        bis.close();
                        is.close();
                        mainExecutor.execute(() -> onDownloaded(storePathFinal, storeName));
                    } else {
                        mainExecutor.execute(() -> retryAfterEmpty(url));
                    }
                } catch (Exception e) {
                    mainExecutor.execute(() -> retryAfterError(url));
                    e.printStackTrace();
                }
            }

            private void onDownloaded(String storePath, String storeName) {
                // Passes the directory path to the media scanner, then starts the upload chain
                // with the full file path.
                MediaScannerConnection.scanFile(BaseApplication.getAppContext(), new String[]{storePath}, null, null);
                submitLocalImage(storePath + storeName);
            }

            // Both retry paths increment the shared counter and re-enter downloadAvatar, which
            // checks the limit again before trying.
            private void retryAfterEmpty(String url) {
                retryCount++;
                downloadAvatar(url);
            }

            private void retryAfterError(String url) {
                retryCount++;
                downloadAvatar(url);
            }
        });
    }

    /**
     * Uploads the local file with the key and token from the entry returned by submitFileInfos; on
     * success, that entry's id is bound as the avatar.
     */
    public final void uploadToQiniu(final UploadImageBean.DataBean.ListBean bean, final String path) {
        if (retryCount >= maxRetries) { if (instance == this) instance = null; return; }

        JsonLogger.uploadFile(path, bean.getKey(), bean.getToken(), new RequestCallback2() {
            @Override
            public void onSuccess(String response) {
                bindAvatarFile(bean.getId());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                retryCount++;
                uploadToQiniu(bean, path);
            }
        });
    }

    /**
     * Posts the id as a form field, for example fileId 42 gives the body avatarFileId=42.
     */
    public final void bindAvatarFile(final int fileId) {
        if (retryCount >= maxRetries) { if (instance == this) instance = null; return; }

        JsonLogger.sendRequest(HttpRequestManager.getInstance().setFormBody("avatarFileId=" + fileId), new RequestCallback2() {
            @Override
            public void onSuccess(String response) {
                JsonLogger.setLogFile(null);
                instance = null;
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                retryCount++;
                bindAvatarFile(fileId);
            }
        });
    }

    /**
     * Serializes the file list to JSON and URL-encodes it into a form body with scene=avatar.
     */
    public final void submitFileInfos(final List<QiNiuTokenPushBean> files, final String path) {
        if (retryCount >= maxRetries) { if (instance == this) instance = null; return; }

        JsonLogger.postFiles("scene=avatar&files=" + UrlUtils.encode(JsonUtils.toJson(files)), new RequestCallback2() {
            @Override
            public void onSuccess(String response) {
                UploadImageBean uploadBean = JsonUtils.fromJson(response, UploadImageBean.class);
                // A response whose data or list is missing or empty counts as a failure and
                // resends the same list.
                if (uploadBean.getData() == null || uploadBean.getData().getList() == null || uploadBean.getData().getList().size() <= 0) {
                    retryCount++;
                    submitFileInfos(files, path);
                } else {
                    // Only the first entry of the returned list is used.
                    uploadToQiniu(uploadBean.getData().getList().get(0), path);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                retryCount++;
                submitFileInfos(files, path);
            }
        });
    }

    public void submitLocalImage(String path) {
        if (retryCount >= maxRetries) { if (instance == this) instance = null; return; }

        List<QiNiuTokenPushBean> files = new ArrayList<>();
        QiNiuTokenPushBean bean = new QiNiuTokenPushBean();
        // Builds a one-entry list describing the downloaded file by size, name, MD5, and image
        // dimensions.
        bean.setSize(FileSizeUtils.getFileSize(path, 1));
        bean.setName(PathUtils.getFileName(path));
        bean.setMd5(com.alsavik.app.utils.Md5Utils.getMd5(path));
        int[] size = MediaUtils.getImageSize(path);
        // Index 0 of the returned array is used as width and index 1 as height.
        bean.setWidth(size[0]);
        bean.setHeight(size[1]);
        files.add(bean);
        submitFileInfos(files, path);
    }
}
