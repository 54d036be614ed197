package env;

import android.content.Context;

import com.base.common.base.BaseApplication;

import app.lorletor.alsavik.entity.AppEntity;
import app.util.SpUtils;

/**
 * The app's environment: its context, stored settings and the device/app description
 * ({@link AppEntity}) that request headers and sign-in send.
 */
public class AppEnv {
    private static final AppEnv INSTANCE = new AppEnv();

    private AppEntity appEntity;

    public static AppEnv getInstance() {
        return INSTANCE;
    }

    public Context context() {
        return BaseApplication.getAppContext();
    }

    /** A stored setting, null when absent. */
    public String getString(String key) {
        return SpUtils.getString(key);
    }

    public synchronized AppEntity getAppEntity() {
        if (appEntity == null) {
            appEntity = new AppEntity();
        }
        return appEntity;
    }
}
