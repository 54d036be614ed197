/*
 * Static wrappers around the shared HttpRequestManager builder that call the app's server
 * endpoints for configuration, device activation and attribution, user info and profiles, event
 * reports, gifts, recommendations and file uploads. Each result goes back as a raw response
 * string, or an error code and message, to a RequestCallback2 or MapCallback. Most methods chain a
 * URL, optional params or a form body, and success and error listeners, then build and fire one
 * HTTP verb; the forward helper does this wiring for the short methods near the end. Some results
 * are also kept locally: the config and user-info responses and an activation flag go into
 * SpUtils, and the parsed current user is set on MyApplication. Event reporting reads the static
 * userConfig and drops every event while that field holds no event-report section.
 */
package app.active;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import app.alsavik.masti.R;

import app.lorletor.alsavik.util.AppNavigator;

import com.base.common.base.BaseApplication;
import com.alsavik.app.mvp.application.MyApplication;
import com.alsavik.app.mvp.bean.BaseBean;
import com.alsavik.app.mvp.bean.MyUserBean;
import com.alsavik.app.mvp.bean.UserConfigBean;
import com.alsavik.app.utils.AppConstants;
import com.alsavik.app.utils.DeviceIdUtils;
import com.alsavik.app.utils.SchedulerTransformers;

import app.util.JsonUtils;
import app.util.SpUtils;
import app.util.StringUtils;
import app.util.ToastUtil;

import app.base.ActivityStack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.http.HttpClient;
import app.http.HttpRequestBuilder;
import app.http.HttpRequestManager;
import app.http.ApiService;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import q4.UserSession;

import u4.MapCallback;
import u4.RequestCallback2;

import io.reactivex.disposables.Disposable;

import r4.MapKeys;

import n4.UserInfoRequest;

public class JsonLogger {

    /**
     * 请求配置并缓存结果
     */
    public static void fetchConfig(RequestCallback2 callback) {
        // The callback is told first and the raw response is cached afterwards under the IM
        // message key from AppConstants. callback is used without a null check here, unlike
        // activateDevice, so it must not be null.
        HttpRequestManager.getInstance()
                .url(MapKeys.config)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                        SpUtils.putString(AppConstants.getInstance().getImMessageKey(), response);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onFailure(code, msg);
                    }
                }).build().get();
    }

    /**
     * Sends the device's hardware and install details to the deviceInfo endpoint. After one
     * success the device_activated flag makes later calls with force false answer at once with a
     * fixed code-200 JSON body and no request; force true always sends. callback may be null.
     */
    public static void activateDevice(boolean force, RequestCallback2 callback) {
        if (!force && SpUtils.getBoolean("device_activated", false)) {
            if (callback != null) {
                callback.onSuccess("{\"code\":200,\"msg\":\"OK\",\"data\":{}}");
            }
            return;
        }

        // mac stays null if there is no wlan0 interface, if it reports no hardware address, or if
        // listing the interfaces throws. In that last case the exception is only printed and the
        // request still goes out.
        String mac = null;
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, in any letter case, is read.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // A null hardware address ends the search and leaves mac null.
                    break;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits and a colon; for example, bytes
                    // 0x0A and 0x1B give "0A:1B:", and the trailing colon is dropped below to
                    // leave "0A:1B".
                    res1.append(String.format("%02X:",b));
                }

                // Guards the trim for an empty address array, which then yields an empty string
                // rather than null.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                mac = res1.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A throwaway WebView is built on the app context only to read the default user-agent
        // string, so this method has to run on a thread where Android allows WebView creation,
        // normally the main thread.
        HttpRequestBuilder builder = HttpRequestManager.getInstance()
                .url(MapKeys.deviceInfo)
                .addParam("brand", Build.BRAND)
                .addParam("model", Build.MODEL)
                .addParam("userAgent", new WebView(BaseApplication.getAppContext()).getSettings().getUserAgentString())
                .addParam("oaid", SpUtils.getString("oaid"))
                .addParam("imei", DeviceIdUtils.getImei())
                .addParam("androidId", MyApplication.getAndroidId())
                .addParam("adChannel", SpUtils.getString("ad_channel"))
                .addParam("mac", mac);

        // A stored but empty install referrer is sent as the literal hasReferrer=false. A missing
        // one (null) leaves out the referrer parameter entirely.
        String referrer = SpUtils.getString("install_referrer");
        if (referrer != null) {
            if (referrer.length() == 0) {
                referrer = "hasReferrer=false";
            }
            builder.addParam("referrer", referrer);
        }

        builder.success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The flag is written before the callback runs, so the next non-forced
                        // call is skipped even if the callback then throws.
                        SpUtils.put("device_activated", true);
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int status, String error) {
                        if (callback != null) {
                            callback.onFailure(status, error);
                        }
                    }
                }).build().post();
    }

    /**
     * Reports the given attribution string to the same deviceInfo endpoint as activateDevice, but
     * with fewer device fields (no IMEI or MAC) and without reading or setting the activation
     * flag. Because both listeners are empty, the caller never learns whether the report
     * succeeded.
     */
    public static void reportSolarAttribution(String solarAttribution){
        String referrer;
        HttpRequestBuilder builder = HttpRequestManager.getInstance()
                .url(MapKeys.deviceInfo)
                .addParam("brand",  Build.BRAND)
                .addParam("model",  Build.MODEL)
                .addParam("oaid",  SpUtils.getString("oaid"))
                .addParam("userAgent",  new WebView(BaseApplication.getAppContext()).getSettings().getUserAgentString())
                .addParam("androidId",  MyApplication.getAndroidId())
                .addParam("adChannel",  SpUtils.getString("ad_channel"))
                .addParam("solarAttribution",  solarAttribution);
        // Same referrer rule as activateDevice: an empty value becomes hasReferrer=false, and null
        // omits the field.
        referrer = SpUtils.getString("install_referrer");
        if (referrer != null) {
            if (referrer.length() == 0) {
                referrer = "hasReferrer=false";
            }
            builder.addParam("referrer", referrer);
        }

        builder.success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {}
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {}
                }).build().post();
    }

    /**
     * 获取当前用户的信息
     */
    public static void fetchUserInfo(RequestCallback2 callback) {
        HttpRequestManager.getInstance()
                .url(MapKeys.userInfo)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw JSON is cached first and then parsed into MyUserBean, so the
                        // current user on MyApplication matches what was stored. The response must
                        // contain a data object with a user inside for this step to succeed.
                        SpUtils.putString("user_info", response);
                        MyUserBean myUserBean = JsonUtils.fromJson(response, MyUserBean.class);
                        MyApplication.getInstance().setCurrentUser(myUserBean.getData().getUser());
                        // callback may be null here; the caching and the current-user update
                        // happen either way.
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onFailure(code, msg);
                        }
                    }
                }).build().get();
    }

    /**
     * 获取配置信息
     */
    public static void fetchSettings(RequestCallback2 callback) {
        // Plain pass-through with nothing cached, unlike fetchConfig; callback must not be null.
        HttpRequestManager.getInstance()
                .url(MapKeys.settings)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onFailure(code, msg);
                    }
                }).build().get();
    }

    /**
     * Server switches consulted by reportEvent. While this field is null, or lacks data or an
     * event-report section, every event is dropped.
     */
    public static UserConfigBean userConfig;

    /**
     * Maps event indexes 0 to 4 to the name sent as eventName, which reportEvent also uses to pick
     * a switch. Any other index gives null, which reportEvent treats as nothing to send.
     */
    public static String getEventName(int position) {
        switch (position) {
            case 0:
                return "viewUserPage";
            case 1:
                return "viewPostImage";
            case 2:
                return "viewImList";
            case 3:
                return "activeInApp";
            case 4:
                return "requestTsList";
            default:
                return null;
        }
    }

    /**
     * 事件上报
     *
     * @param position event index, see {@link #getEventName(int)}
     */
    public static void reportEvent(int position, WeakHashMap<String, Object> params) {
        // Events are sent only for a logged-in session; an empty token drops them silently.
        if (StringUtils.isEmpty(UserSession.getToken())) return;

        String eventName = getEventName(position);
        if (eventName == null || eventName.length() == 0) return;
        if (userConfig == null || userConfig.getData() == null || userConfig.getData().getEventReport() == null)
            return;

        // Each name has its own boolean switch in the event-report config, and a false switch
        // drops that event. For example, position 2 gives viewImList, which is sent only when
        // getViewImList() is true.
        switch (eventName) {
            case "viewUserPage":
                if (!userConfig.getData().getEventReport().getViewUserPage()) return;
                break;
            case "viewPostImage":
                if (!userConfig.getData().getEventReport().getViewPostImage()) return;
                break;
            case "viewImList":
                if (!userConfig.getData().getEventReport().getViewImList()) return;
                break;
            case "activeInApp":
                if (!userConfig.getData().getEventReport().getActiveInApp()) return;
                break;
            case "requestTsList":
                if (!userConfig.getData().getEventReport().getRequestTsList()) return;
                break;
            default:
                return;
        }

        // Fire-and-forget: no listeners are attached and the loading UI is off, so the caller gets
        // no result. The caller's params are added after eventName.
        HttpRequestManager.getInstance()
                .url(MapKeys.eventReport)
                .addParam("eventName", eventName)
                .addParams(params)
                .setShowLoading(false)
                .build().post();
    }

    /**
     * 发送礼物
     *
     * @param giftId giftId
     */
    public static void sendGift(Activity activity, String giftId, RequestCallback2 callback) {
        // The gift id string is sent as the whole form body, so it must already be in form form
        // (key=value). The same string is later appended to the recharge dialog's query.
        HttpRequestManager.getInstance()
                .url(MapKeys.sendGift)
                .setFormBody(giftId)
                .setShowLoading(false)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onFailure(code, msg);
                        // The callback is told first in every case. An error code that BaseBean
                        // classifies as lacking gold then opens the recharge dialog, with a query
                        // built from the activity's simple class name and the gift form. Any other
                        // error shows the server message as a toast, or nothing if the message is
                        // blank.
                        if (BaseBean.isNoGold(code)) {
                            AppNavigator.INSTANCE.showRechargeDialog(activity, 1, "from=sendGift&position=" + activity.getClass().getSimpleName() + "&" + giftId);
                        } else if (StringUtils.isNotBlank(msg)) {
                            ToastUtil.showMessage(activity, msg);
                        }
                    }
                }).build().post();
    }

    /**
     * 使用传入的请求提交到用户信息接口
     */
    public static void sendRequest(HttpRequestBuilder builder, RequestCallback2 callback) {
        // The caller's builder supplies the body; here the URL is set to the user-info endpoint
        // and the listeners are attached before posting.
        builder.url(MapKeys.userInfo)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onFailure(code, msg);
                    }
                }).build().post();
    }

    /**
     * 获取用户信息
     */
    public static void requestUserById(long id, RequestCallback2 callback) {
        // Asking for one's own id shows a toast from R.string.a4f and returns with no request and
        // no callback at all. This check needs a current user set on MyApplication.
        if (id == MyApplication.getCurrentUser().getId()) {
            ToastUtil.showToastById(ActivityStack.topActivity(), R.string.a4f);
            return;
        }
        // The id is formatted into the userById URL template and the request is sent as POST.
        HttpRequestManager.getInstance()
                .url(StringUtils.format(MapKeys.userById, id))
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onFailure(code, msg);
                    }
                }).build().post();
    }

    public static void requestUserProfile(long id, RequestCallback2 callback) {
        HttpRequestManager.getInstance()
                .url(StringUtils.format(MapKeys.userDetail, id))
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onFailure(code, msg);
                    }
                }).build().post();
    }

    /**
     * Same request as requestUserProfile: the userDetail template filled with id and posted.
     */
    public static void requestUserDetail(long id, RequestCallback2 callback) {
        HttpRequestManager.getInstance()
                .url(StringUtils.format(MapKeys.userDetail, id))
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onFailure(code, msg);
                    }
                }).build().post();
    }

    /**
     * 同时请求两个接口
     */
    public static Disposable loadCombinedData(MapCallback mapCallback) {
        // Both GET requests share one parameter map, cleared first so it starts empty. zip waits
        // for both responses, pairs them through buildParamMap, and delivers the result on the
        // main thread via ioToMain. If either request fails, notifyError reports code -1 with the
        // throwable's message and the other result is discarded. The returned Disposable lets the
        // caller cancel both requests.
        ApiService service = HttpClient.getService();
        WeakHashMap<String, Object> params = HttpClient.newParams();
        params.clear();
        return io.reactivex.Observable.zip(
                service.get(MapKeys.combinedFirst, params),
                service.get(MapKeys.settings, params),
                (s1, s2) -> buildParamMap(s1, s2))
                .compose(SchedulerTransformers.ioToMain())
                .subscribe(mapCallback::onSuccess, throwable -> notifyError(mapCallback, throwable));
    }

    public static void notifyError(MapCallback mapCallback, Throwable throwable) throws Exception {
        mapCallback.onError(-1, throwable.getMessage());
    }

    /**
     * The keys are the same MapKeys constants used as the request paths, so a MapCallback looks up
     * each answer by the path it came from.
     */
    public static Map buildParamMap(String first, String second) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put(MapKeys.combinedFirst, first);
        map.put(MapKeys.settings, second);
        return map;
    }


    /**
     * customUrl is posted as the form body to the fixed customUrl endpoint; it is not used as the
     * request address.
     */
    public static void requestUrl(String customUrl, RequestCallback2 callback) {
        HttpRequestManager.getInstance()
                .url(MapKeys.customUrl)
                .setFormBody(customUrl)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onFailure(code, msg);
                    }
                }).build().post();
    }

    /**
     * 上传文件到 uploadPath
     */
    public static void uploadFile(String path, String url, String uploadPath, RequestCallback2 callback) {
        // A path starting with "/" is treated as a local file and wrapped as a file URI. Anything
        // else is parsed as given, such as a content URI.
        Uri uri;
        if (path.startsWith("/")) {
            uri = Uri.fromFile(new File(path));
        } else {
            uri = Uri.parse(path);
        }

        ContentResolver cr = BaseApplication.getAppContext().getContentResolver();
        String mimeType;
        // Content URIs take their type from the ContentResolver; other URIs guess it from the file
        // extension. An unknown type leaves mimeType null, and the body is then sent with no media
        // type.
        if ("content".equals(uri.getScheme())) {
            mimeType = cr.getType(uri);
        } else {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }

        byte[] fileBytes;
        // The whole file is read into memory in 1024-byte chunks. Any exception while opening or
        // reading, including a null stream, reports code 400 with the exception message, and no
        // request is made.
        try (InputStream inputStream = cr.openInputStream(uri)) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int nRead;

            while ((nRead = inputStream.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }

            fileBytes = buffer.toByteArray();
        } catch (Exception e) {
            callback.onFailure(400, e.getMessage());
            return;
        }

        // The bytes are sent with PUT, using uploadPath as the full request address. On success
        // the callback receives the local path it was given, not the server response.
        HttpRequestManager.getInstance()
                .url(uploadPath)
                .setBody(RequestBody.create(fileBytes, mimeType == null ? null : MediaType.parse(mimeType)))
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(path);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onFailure(code, msg);
                    }
                }).build().put();
    }

    /**
     * Hands the raw answer, or the failure, of a request to callback.
     */
    private static HttpRequestManager forward(HttpRequestBuilder builder, RequestCallback2 callback) {
        // Builds the request but leaves the caller to pick the verb, such as get, post or delete.
        return builder.success(callback::onSuccess)
                .error(callback::onFailure).build();
    }

    /**
     * This overload only posts an id to the uploadFile endpoint; unlike the four-argument
     * uploadFile, it reads no file.
     */
    public static void uploadFile(String id, RequestCallback2 callback) {
        forward(HttpRequestManager.getInstance().url(MapKeys.uploadFile).addParam("id", id), callback).post();
    }

    /** Uploads the file at path with the key and token that file/register handed out for it, as uploadFile. */
    public static void updateProfile(String path, String key, String token, RequestCallback2 callback) {
        // In uploadFile the token argument becomes the PUT address.
        uploadFile(path, key, token, callback);
    }

    public static void loadRecommend(long id, RequestCallback2 callback) {
        forward(HttpRequestManager.getInstance().url(MapKeys.recommend).addParam("id", id), callback).post();
    }

    /**
     * Same endpoint and id parameter as loadRecommend, but sent as DELETE instead of POST.
     */
    public static void removeRecommend(long id, RequestCallback2 callback) {
        forward(HttpRequestManager.getInstance().url(MapKeys.recommend).addParam("id", id), callback).delete();
    }

    public static void getProfile(RequestCallback2 callback) {
        forward(HttpRequestManager.getInstance().url(MapKeys.PROFILE), callback).get();
    }

    /** Blocks the user with this id (the chat details screen's block button). */
    public static void loadDetails(long id, RequestCallback2 callback) {
        forward(HttpRequestManager.getInstance().url(MapKeys.USER_BLOCK).addParam("toUserId", id), callback).post();
    }

    public static void fetchAgreement(RequestCallback2 callback) {
        forward(HttpRequestManager.getInstance().url(MapKeys.agreement), callback).get();
    }

    /**
     * The user's wallet (its gold balance), as the call screen's gift panel shows it.
     */
    public static void fetch(RequestCallback2 callback) {
        forward(HttpRequestManager.getInstance().url(MapKeys.wallet), callback).get();
    }

    public static void fetchDetail(String id, RequestCallback2 callback) {
        forward(HttpRequestManager.getInstance().url(MapKeys.postDetail).addParam("id", id), callback).get();
    }

    /** Uploads the file at path with the key and token that file/register handed out for it, as uploadFile. */
    public static void upload(String path, String key, String token, RequestCallback2 callback) {
        // Identical to updateProfile; the token again becomes the PUT address.
        uploadFile(path, key, token, callback);
    }

    /**
     * Registers uploaded files; form is "scene=...&files=<json>", the answer lists each file's key,
     * token and id.
     */
    public static void postFiles(String form, RequestCallback2 callback) {
        forward(HttpRequestManager.getInstance().url(MapKeys.postFiles).setFormBody(form), callback).post();
    }

    /** The file that request logs are written to; null when none is kept. */
    public static File logFile;

    /**
     * Replaces the shared log target for every later reader of logFile; passing null means no log
     * file is kept.
     */
    public static void setLogFile(File file) {
        logFile = file;
    }

    /** Posts a profile change (its form query) to the user-info endpoint, as sendRequest does. */
    public static void updateUserInfo(UserInfoRequest infoRequest, RequestCallback2 callback) {
        // Only the form query of infoRequest is sent; sendRequest then sets the user-info URL and
        // the listeners.
        sendRequest(HttpRequestManager.getInstance().setFormBody(infoRequest.query), callback);
    }
}
