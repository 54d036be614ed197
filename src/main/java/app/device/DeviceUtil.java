/*
 * Reads device and package facts such as app label, version, screen size, density, locale, time
 * zone and user agent, and creates and stores the SDK's distinct id. initDistinctId derives the id
 * from a stored or freshly read Android ID, or else from a random UUID plus timestamp, runs it
 * through AESCBCUtil, and writes it both to the session state through storeDistinctId and to
 * shared preferences through saveDistinctId. getDistinctIdMap later reads it back from the session
 * state. Most getters return "", 0, -1 or null on a null context or a failed lookup instead of
 * throwing.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;

import com.reyun.solar.engine.utils.store.AESCBCUtil;
import com.reyun.solar.engine.utils.store.AndroidIdUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import app.context.ErrorCallback;
import app.context.SdkGlobal;
import app.tracking.BaseTrackingInfo;
import solar.core.StringUtils;

/**
 * 获取设备属性工具类
 */
public final class DeviceUtil {
  /**
   * Returns the application label, or "" for a null context, a missing label or a failed lookup.
   */
  public static String getAppName(Context context) {
    if (StringUtils.isNull(context)) {
      return "";
    }
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      CharSequence charSequence = applicationInfo.loadLabel(pm);
      if (StringUtils.isNull(charSequence)) {
        return "";
      }
      return charSequence.toString();
    } catch (Exception e) {
      SdkGlobal.getInstance().getEventStore().reportException(e);
    }
    return "";
  }

  /**
   * 获取应用版本号
   *
   * @param context 上下文环境
   *                return 应用版本号
   */
  public static int getVersionCode(Context context) {
    if (StringUtils.isNull(context)) {
      return -1;
    }
    PackageInfo packageInfo = null;
    try {
      packageInfo = getPackageInfo2(context, context.getPackageName());
    } catch (Throwable e) {
      SdkGlobal.getInstance().getEventStore().reportThrowable(e);
    }
    if (StringUtils.isNotNull(packageInfo)) {
      return packageInfo.versionCode;
    }
    return -1;
  }

  /**
   * Trimmed Build.MANUFACTURER, or "" when it is null.
   */
  public static String getManufacturer() {
    String manufacturer = Build.MANUFACTURER;
    return null == manufacturer ? "" : manufacturer.trim();
  }

  /**
   * The stored android_id preference is tried first, then AndroidIdUtil; type 1002 is used only
   * when both are empty. The value is encoded and then encrypted. An empty encoding reports 104 to
   * the init callback and stores nothing. On success the id goes to the session state first, the
   * callback then receives 0, and preferences are written last.
   */
  public static void initDistinctId() {
    ErrorCallback errorCallback = SdkGlobal.getInstance().getInitCallback();
    String source;
    String uuid;
    // 1001: 由设备ID生成，1002: 由随机UUID生成
    int distinctIdType = 1001;
    String distinctId = SharedPrefsStore.getString("android_id");
    if (TextUtils.isEmpty(distinctId)) {
      distinctId = AndroidIdUtil.getAndroidId(SdkGlobal.getInstance().getAppContext());
    }

    if (StringUtils.isEmpty(distinctId)) {
      // Appending the current milliseconds to the random UUID forms the fallback source text.
      uuid = UUID.randomUUID() + String.valueOf(System.currentTimeMillis());
      distinctIdType = 1002;
      source = AESCBCUtil.encode(uuid);
    } else {
      source = AESCBCUtil.encode(distinctId);
    }

    if (StringUtils.isEmpty(source)) {
      if (StringUtils.isNotNull(errorCallback)) {
        errorCallback.onFailure(104);
      }
      SdkGlobal.getInstance().getEventStore().logWarning("SolarEngineSDK.OsUtil", "distinctid create failed");
    } else {
      // 加密处理： 用户ID，AES加密数据
      uuid = AESCBCUtil.encrypt(source);
      storeDistinctId(uuid, distinctIdType);
      if (StringUtils.isNotNull(errorCallback)) {
        errorCallback.onFailure(0);
      }
      saveDistinctId(uuid, distinctIdType);
    }
  }

  /*
   获取字符串类型的 MetaData，如果获取不到则返回 null
   */
  public static String getMetaData(Context context, String key) {
    // Returns null for a null context, an empty key, absent metadata or a missing key; only
    // NameNotFoundException is caught.
    if (context == null || TextUtils.isEmpty(key)) {
      return null;
    }
    try {
      PackageManager packageManager = context.getPackageManager();
      if (packageManager != null) {
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
            context.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null && applicationInfo.metaData != null) {
          return applicationInfo.metaData.getString(key);
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      SdkGlobal.getInstance().getEventStore().reportException(e);
    }
    return null;
  }

  public static float getDensity(Context context) {
    if (StringUtils.isNull(context)) {
      return 0;
    }
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    return dm.density;
  }

  public static String getOsVersion() {
    return android.os.Build.VERSION.RELEASE;
  }

  /**
   * Brand and model are joined with no separator.
   */
  public static String getDeviceModel() {
    String deviceModel = "";
    try {
      deviceModel = android.os.Build.BRAND + android.os.Build.MODEL;
    } catch (Exception ignored) {
    }
    return deviceModel;
  }

  public static String getLanguage2() {
    Locale preLocale = Locale.getDefault();
    return preLocale.getLanguage();
  }

  /*
   持久化distinctId
   */
  public static void saveDistinctId(String distinctId, int distinctIdType) {
    // An empty id is not stored, which leaves any earlier stored values in place.
    if (StringUtils.isEmpty(distinctId)) {
      return;
    }
    SharedPrefsStore.putString("distinct_id", distinctId);
    SharedPrefsStore.putInt("distinct_id_type", distinctIdType);
  }

  public static String getPackageName(Context context) {
    return StringUtils.isNull(context) ? null : context.getPackageName();
  }

  public static int getScreenHeight(Context context) {
    if (StringUtils.isNull(context)) {
      return 0;
    }
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    return wm.getDefaultDisplay().getHeight();
  }

  public static int getScreenWidth(Context context) {
    if (StringUtils.isNull(context)) {
      return 0;
    }
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    return wm.getDefaultDisplay().getWidth();
  }

  public static String getLocale() {
    String locale = null;
    try {
      Locale preLocale = Locale.getDefault();
      if (!StringUtils.isNull(preLocale)) {
        locale = preLocale.toString();
      }
    } catch (Exception e) {
      SdkGlobal.getInstance().getEventStore().reportException(e);
    }
    return locale;
  }

  public static String getVersionName(Context context) {

    // A null context yields "", while a failed package lookup yields null.
    if (StringUtils.isNull(context)) {
      return "";
    }
    PackageInfo packageInfo = null;
    try {
      packageInfo = getPackageInfo2(context, context.getPackageName());
    } catch (Throwable e) {
      SdkGlobal.getInstance().getEventStore().reportThrowable(e);
    }
    if (StringUtils.isNotNull(packageInfo)) {
      return packageInfo.versionName;
    }
    return null;
  }

  /**
   * Returns an empty map when there is no session state; otherwise both keys are present, and an
   * empty id is mapped to type -1001.
   */
  public static Map<Object, Object> getDistinctIdMap() {
    Map<Object, Object> map = new HashMap<>();
    BaseTrackingInfo sessionState = SdkGlobal.getInstance().getSessionState();
    if (StringUtils.isNull(sessionState)) {
      return map;
    }
    int distinctIdType = sessionState.getDistinctIdType();
    String distinctId = sessionState.getDistinctId();
    if (StringUtils.isEmpty(distinctId)) {
      distinctId = "";
      distinctIdType = -1001;
    }
    map.put("distinctId", distinctId);
    map.put("distinctIdType", distinctIdType);
    return map;
  }

  /*
   保存distinctId
   */
  public static void storeDistinctId(String distinctId, int distinctIdType) {
    // Does nothing when there is no session state.
    BaseTrackingInfo sessionState = SdkGlobal.getInstance().getSessionState();
    if (StringUtils.isNotNull(sessionState)) {
      sessionState.setDistinctId(distinctId);
      sessionState.setSessionCount(distinctIdType);
    }
  }

  /**
   * Wall-clock time minus milliseconds since boot (sleep included) estimates when the device
   * booted, for example 5,000,000 − 3,600,000 = 1,400,000; the estimate moves if the wall clock is
   * changed.
   */
  public static long getBootTimeMillis() {
    return System.currentTimeMillis() - SystemClock.elapsedRealtime();
  }

  /**
   * Removing the dashes leaves 32 hex characters.
   */
  public static String generateUuid() {
    String uuid = UUID.randomUUID().toString();
    return uuid.replace("-", "");
  }

  /**
   * Left-pads c with zeros to n characters: n=2 and c=5 give "05", while a value already n or more
   * characters long, such as 123, is appended unchanged.
   */
  public static void appendPadded(StringBuilder helperBuilder, int n, int c) {
    String val = Integer.toString(c);
    for (int i = 0; i < n - val.length(); i++) {
      helperBuilder.append('0');
    }
    helperBuilder.append(val);
  }

  public static String getUserAgent() {
    String userAgent = "";
    // A WebView must be built on the main thread, so other threads use the http.agent system
    // property, which can be null.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      userAgent = System.getProperty("http.agent");
    } else {
      Context app = SdkGlobal.getInstance().getAppContext();
      WebView webview = new WebView(app);
      userAgent = webview.getSettings().getUserAgentString();
      if (TextUtils.isEmpty(userAgent)) {
        userAgent = "";
      }
    }
    return userAgent;
  }

  public static String getTimeZoneOffset() {
    TimeZone timeZone = TimeZone.getDefault();
    // getRawOffset excludes daylight saving, so the result is the zone's standard offset.
    int zoneOffset = timeZone.getRawOffset();
    return formatOffset(true, true, zoneOffset);
  }

  /**
   * Example: -19,800,000 ms gives -330 minutes, sign '-', then 330/60 = 5 and 330%60 = 30, so
   * "GMT-05:30" with both flags and "-0530" with neither. Any seconds in the offset are dropped by
   * the integer division.
   */
  public static String formatOffset(boolean iso8601Format, boolean withColon, int offsetMillis) {
    int offsetMinutes = offsetMillis / 60000;
    char sign = '+';
    if (offsetMinutes < 0) {
      sign = '-';
      offsetMinutes = -offsetMinutes;
    }
    StringBuilder helperBuilder = new StringBuilder(9);
    if (iso8601Format) {
      helperBuilder.append("GMT");
    }
    helperBuilder.append(sign);
    appendPadded(helperBuilder, 2, offsetMinutes / 60);
    if (withColon) {
      helperBuilder.append(':');
    }
    appendPadded(helperBuilder, 2, offsetMinutes % 60);
    return helperBuilder.toString();
  }

  /**
   * Synchronized on the DeviceUtil class, so package lookups through it run one at a time;
   * NameNotFoundException propagates to the callers, which catch it as Throwable.
   */
  synchronized public static PackageInfo getPackageInfo2(Context mContext, String pkgName) throws PackageManager.NameNotFoundException {
    PackageManager packageManager = mContext.getPackageManager();
    return packageManager.getPackageInfo(pkgName, 0);
  }

  public static boolean isLargeScreen(Context context) {
    if (StringUtils.isNull(context)) {
      return false;
    }
    // Masks out the size bits; both LARGE and XLARGE pass, since XLARGE has the higher value.
    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }
}
