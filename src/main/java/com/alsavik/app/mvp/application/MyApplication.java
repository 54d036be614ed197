/*
 * The process-wide application object. It holds static session state, such as the signed-in user
 * and the chosen locale, plus instance state such as configs and flags, and it starts every client
 * in onCreate. The signed-in user is restored from preferences before the IM SDK is initialised,
 * because the stored IM login is built from that user's id and IM name. setCurrentUser and
 * loadStoredUser share one JSON envelope under "user_info". The chat database and the video proxy
 * cache are each created lazily, once per process, behind synchronized accessors.
 */
package com.alsavik.app.mvp.application;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.alsavik.app.im.custom.GiftAttachment;
import com.alsavik.app.im.push.ImWebsocketEventHandler;
import com.alsavik.app.mvp.bean.RechargeBean;
import com.alsavik.app.mvp.bean.UserBean;
import com.alsavik.app.mvp.bean.UserConfigBean;
import com.alsavik.app.utils.AppLifecycleCallbacks;
import com.alsavik.app.utils.IdleChecker;
import com.alsavik.app.utils.InstallReferrerHelper;
import com.alsavik.app.utils.NotificationHelper;
import com.alsavik.app.utils.PaymentEventHandler;
import com.base.common.base.BaseApplication;
import com.blankj.utilcode.util.Utils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

import app.chat.ChatDatabase;
import app.context.SolarEngine;
import app.lorletor.alsavik.entity.AppJsonConfig;
import app.network.RetrofitHolder;
import app.toast.ToastImpl;
import app.toast.ToastManager;
import app.util.JsonUtils;
import app.util.SpUtils;
import app.websocket.WebSocketManager;
import env.AppEnv;

/**
 * The Application: process-wide state (signed-in user, configs, flags) and the start-up of the
 * IM SDK, HTTP and websocket clients, lifecycle and event handlers.
 */
public class MyApplication extends BaseApplication {
    private static final String USER_INFO_KEY = "user_info";

    /**
     * This is set in onCreate after the base class and SolarEngine pre-init have run, and is null
     * before then.
     */
    public static MyApplication instance;
    /**
     * The signed-in user, an empty UserBean when no one is signed in. It is kept under "user_info"
     * in the form of the user-info answer, {"data":{"user":{...}}}.
     */
    public static UserBean currentUser = new UserBean();
    /** The language chosen in the app; null falls back to the applied or system language. */
    public static Locale locale;

    /** Off only while a pay page is in the foreground (free calls wait); each page sets it back on when it stops. */
    public static boolean footerEnabled = true;
    public static int defaultPriority;
    public static boolean isInBackground;
    public static boolean notifImMessageEnabled = true;

    public boolean enabledFlag;
    public boolean pendingFlag;
    public boolean isInitialized;
    public boolean messagePopupEnabled = true;
    public String videoId;
    public String videoIdSource;
    public AppJsonConfig jsonConfig;
    public UserConfigBean userConfig;
    public List<RechargeBean.RechargeItemBean> rechargeItems;

    private ChatDatabase database;

    public static MyApplication getInstance() {
        return instance;
    }

    public static UserBean getCurrentUser() {
        return currentUser;
    }

    /** Keeps the user for this process and stores it; null signs out. */
    public void setCurrentUser(UserBean user) {
        // Signing out keeps a fresh, empty UserBean rather than null, so readers of currentUser
        // still get an object.
        if (user == null) {
            currentUser = new UserBean();
            SpUtils.remove(USER_INFO_KEY);
        } else {
            currentUser = user;
            // The user is wrapped as {"data":{"user":...}} so that loadStoredUser can read it back
            // along the same path.
            SpUtils.putString(USER_INFO_KEY, "{\"data\":{\"user\":" + JsonUtils.toJson(user) + "}}");
        }
    }

    private static UserBean loadStoredUser() {
        try {
            // Any failure here, whether the text is missing or malformed or the data or user
            // object is absent, lands in the catch and gives an empty UserBean.
            JSONObject user = new JSONObject(SpUtils.getString(USER_INFO_KEY)).getJSONObject("data").getJSONObject("user");
            return JsonUtils.fromJson(user.toString(), UserBean.class);
        } catch (Exception e) {
            return new UserBean();
        }
    }

    /**
     * The kept session's IM account (the signed-in user and the IM token of the login response under
     * "login_user_token"), with which the IM logs in again on a new start; null when no one is signed in.
     */
    private static LoginInfo storedImLogin() {
        try {
            JSONObject info = new JSONObject(SpUtils.getString("login_user_token")).getJSONObject("data").getJSONObject("info");
            // A user id of 0 is taken to mean nobody is signed in, so null is returned even when a
            // token is stored.
            return currentUser.getId() == 0 ? null : new LoginInfo(currentUser.getImUsername(), info.getString("imLoginToken"));
        } catch (Exception e) {
            // Any parse failure, such as a missing imLoginToken, also means there is no stored
            // login.
            return null;
        }
    }

    public static String getRegistrationId() {
        return AppEnv.getInstance().appEntity().getRegistrationId();
    }

    public static String getAndroidId() {
        return AppEnv.getInstance().appEntity().getAndroidId();
    }

    public static String getChannelName() {
        return AppEnv.getInstance().appEntity().getChannelName();
    }

    public static Locale getLocale() {
        // A locale chosen in the app wins; otherwise the app entity's locale is used.
        return locale != null ? locale : AppEnv.getInstance().appEntity().getAppLocal();
    }

    /** The app's version, sent as "appVersion" at sign-in. */
    public String getCachedAppId() {
        return AppEnv.getInstance().appEntity().getVersionName();
    }

    public boolean isEnabledFlag() {
        return enabledFlag;
    }

    /** The AI chat history, opened on first use. */
    public synchronized ChatDatabase getDatabase() {
        // Synchronized so that two first callers cannot build two database instances.
        if (database == null) {
            // Version 2 generates messageId; the column is already the table's integer key (SQLite's row id), so the rows stay
            database = Room.databaseBuilder(this, ChatDatabase.class, "ai_chat.db").addMigrations(new Migration(1, 2) {
                @Override
                public void migrate(SupportSQLiteDatabase db) {
                }
            }).build();
        }
        return database;
    }

    /**
     * Message banners and IM status-bar notifications follow the IM-message notification setting, as
     * the message settings screen last fetched and stored it for this user, again after a change (on until it is fetched).
     */
    public void loadMessageSettings() {
        // The key comes from AppConstants, so each signed-in user reads the settings stored for
        // them.
        String stored = SpUtils.getString(com.alsavik.app.utils.AppConstants.getInstance().getImMessageKey());
        try {
            JSONObject data = stored == null ? null : new JSONObject(stored).optJSONObject("data");
            // Missing text, a missing data object or a missing notifImMessage field all count as
            // on; only something like {"data":{"notifImMessage":false}} turns it off.
            notifImMessageEnabled = data == null || data.optBoolean("notifImMessage", true);
        } catch (org.json.JSONException e) {
            // Text that is not JSON also counts as on.
            notifImMessageEnabled = true;
        }
        // The in-app banner follows the same setting, so turning IM notifications off also turns
        // the banners off.
        messagePopupEnabled = notifImMessageEnabled;
    }

    /** Status-bar reminders of IM messages: with sound and vibration only while in the background. */
    public StatusBarNotificationConfig buildStatusBarConfig(boolean background) {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // In the foreground the reminder is silent, because ring and vibrate both simply follow
        // background.
        config.ring = background;
        config.vibrate = background;
        return config;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SolarEngine's pre-init runs before anything else, even before instance is set.
        SolarEngine.preInit(this);
        instance = this;
        // utilcode's own provider does this on a device; its helpers need the app from the start
        Utils.init(this);
        // This must come before NIMClient.init below, because storedImLogin reads currentUser's id
        // and IM name.
        currentUser = loadStoredUser();

        // Toasts get their implementation before the network and IM clients below are started.
        ToastManager.init(this, new ToastImpl());
        // Getting the holder's instance builds the shared Retrofit setup now, at start-up, rather
        // than on the first request.
        RetrofitHolder.Companion.getInstance();
        // The channel is created before the IM observer below can post a notification.
        createNotificationChannel();

        NIMClient.init(this, storedImLogin(), null);
        // Every custom IM attachment is parsed as a GiftAttachment, whatever its JSON holds.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(json -> {
            GiftAttachment attachment = new GiftAttachment();
            attachment.parseData(json);
            return attachment;
        });
        // The true argument registers the observer, and each custom notification goes to
        // NotificationHelper with this application as its context.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(
                (Observer<CustomNotification>) notification -> NotificationHelper.showNotification(this, notification), true);

        // The remaining handlers, the idle check, the referrer fetch and the websocket connection
        // each start once per process, here.
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
        ImWebsocketEventHandler.registerEventBusListener();
        PaymentEventHandler.ensureRegistered();
        IdleChecker.startIdleCheck();
        InstallReferrerHelper.fetchInstallReferrer();
        WebSocketManager.instance.connect();
    }

    /** The "high_system" channel that IM, call and system notifications are posted on. */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_HIGH lets these notifications appear as heads-up; channels exist only
            // from API 26, which is why the version is checked.
            NotificationChannel channel = new NotificationChannel("high_system", "System", NotificationManager.IMPORTANCE_HIGH);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    private static videocache.VideoProxyCache videoProxyCache;

    /** The video proxy cache that players and preloads go through; one per process. */
    public static synchronized videocache.VideoProxyCache getDataComponent(android.content.Context context) {
        if (videoProxyCache == null) {
            // The application context is kept, so the cache never holds on to an activity that was
            // passed in.
            videoProxyCache = new videocache.VideoProxyCache(context.getApplicationContext());
        }
        return videoProxyCache;
    }
}
