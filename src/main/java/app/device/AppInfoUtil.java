/*
 * Gathers app-side facts for the SDK: an activity's display title from several sources, permission
 * checks, and the predefined-event JSON logged when an impression is created. getActivityTitle
 * relies on findTitle, which uses getAppCompatActivityClass to decide whether a support action bar
 * can be read by reflection. hasPermission fills the shared grantedPermissions set, so a
 * permission once seen as granted is not checked again. Failures are mostly swallowed or reported
 * to the SDK event store and turned into null, false or true returns.
 */
package app.device;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.reyun.solar.engine.tracker.TrackEvent;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import androidx.core.content.ContextCompat;
import app.context.SdkGlobal;
import solar.core.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用信息相关的工具类
 */
public class AppInfoUtil {

  /**
   * Process-wide cache written only by hasPermission; entries are only ever added, never removed.
   */
  public static final Set<String> grantedPermissions = new HashSet<>();

  /**
   * Touching the class throws a linkage error, not an Exception, when it is absent; the catches
   * take both. The second attempt repeats the first one unchanged.
   */
  public static Class<?> getAppCompatActivityClass() {
    Class<?> classAppCompatActivity = null;
    try {
      classAppCompatActivity = AppCompatActivity.class;
    } catch (Exception | LinkageError exception) {
    }
    if (StringUtils.isNull(classAppCompatActivity)) {
      try {
        classAppCompatActivity = AppCompatActivity.class;
      } catch (Exception | LinkageError exception) {
      }
    }
    return classAppCompatActivity;
  }

  /**
   * Does nothing when trackEvent is null or buildPredefinedJson yields null; otherwise logs the
   * JSON text under code 20024.
   */
  public static void sendAppImpCreate(TrackEvent trackEvent) {
    if (StringUtils.isNotNull(trackEvent)) {
      JSONObject jsonObject = buildPredefinedJson(trackEvent);
      if (StringUtils.isNotNull(jsonObject)) {
        RecordLogger.logTrackEvent(20024, jsonObject.toString(), null, "SolarEngineSDK.Util", "sendAppImpCreate()", 0);
      }
    }
  }

  /**
   * Picks the title by precedence: the activity's own title, then a non-empty findTitle result
   * that replaces it, and only when both are empty, the manifest label of the activity component.
   * Any exception during the lookup makes the whole result null rather than a partial title.
   */
  public static String getActivityTitle(Activity activity) {
    String activityTitle = null;
    try {
      if (StringUtils.isNull(activity)) {
        return null;
      }
    } catch (Exception e) {
      SdkGlobal.getInstance().getEventStore().reportException(e);
      return null;
    }
    try {
      if (!TextUtils.isEmpty(activity.getTitle())) {
        activityTitle = activity.getTitle().toString();
      }
      String title = findTitle(activity);

      if (StringUtils.isNotEmpty(title)) {
        activityTitle = title;
      }

      if (StringUtils.isEmpty(activityTitle)) {
        // getActivityInfo throws NameNotFoundException for an unknown component, which lands in
        // the catch below and returns null.
        final PackageManager packageManager = activity.getPackageManager();
        if (StringUtils.isNotNull(packageManager)) {
          final ActivityInfo activityInfo = packageManager.getActivityInfo(activity.getComponentName(), 0);
          if (StringUtils.isNotNull(activityInfo)) {
            final CharSequence label = activityInfo.loadLabel(packageManager);
            if (StringUtils.isNotEmpty(label.toString())) {
              activityTitle = label.toString();
            }
          }
        }
      }
    } catch (Exception e) {
      return null;
    }
    return activityTitle;
  }

  /**
   * checkCallingOrSelfPermission also accepts a grant held by the calling process during an
   * incoming IPC, not only this app's own; a null context counts as not granted.
   */
  public static boolean isPermissionGranted(Context context, String permission) {
    if (StringUtils.isNull(context)) {
      return false;
    }
    return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  /*
   封装预置事件功能
   */
  public static JSONObject buildPredefinedJson(TrackEvent trackEvent) {
    // Returns null for a null event. Missing string keys become empty strings through optString,
    // but a missing or non-numeric _ad_ecpm becomes NaN, which JSONObject.put rejects, so the
    // catch returns null. With null predefined data the two strings stay null, put drops those
    // keys, and the result is just {"_ad_ecpm":0}.
    if (StringUtils.isNotNull(trackEvent)) {
      JSONObject jsonObject = new JSONObject();
      try {
        JSONObject predefinedData = trackEvent.getPredefinedData();
        String eventId = null;
        String currencyType = null;
        double adeCpm = 0;
        if (StringUtils.isNotNull(predefinedData)) {
          eventId = predefinedData.optString("_event_id");
          currencyType = predefinedData.optString("_currency_type");
          adeCpm = predefinedData.optDouble("_ad_ecpm");
        }
        jsonObject.put("_event_id", eventId);
        jsonObject.put("_currency_type", currencyType);
        jsonObject.put("_ad_ecpm", adeCpm);
        return jsonObject;
      } catch (Exception e) {
        return null;
      }
    }
    return null;
  }

  /*
   校验是否有internet权限
   */
  public static boolean hasInternetPermission(Context context) {
    // Checks INTERNET against this process's own pid and uid only, unlike isPermissionGranted,
    // which may also accept a caller's grant.
    if (StringUtils.isNull(context)) {
      return false;
    }
    return context.checkPermission(Manifest.permission.INTERNET, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Reads a title from the activity's bars; the API 11 target covers getActionBar. One activity
   * class, matched by canonical name, returns its own title at once. Otherwise a native ActionBar,
   * when present, decides the outcome even when its title is empty, so the support action bar is
   * consulted only when no native bar exists.
   */
  @TargetApi(11)
  public static String findTitle(Activity activity) {
    try {
      if ("com.tencent.connect.common.AssistActivity".equals(activity.getClass().getCanonicalName())) {
        if (!TextUtils.isEmpty(activity.getTitle())) {
          return activity.getTitle().toString();
        }
        return null;
      }

      ActionBar actionBar = activity.getActionBar();
      if (StringUtils.isNotNull(actionBar)) {
        if (!TextUtils.isEmpty(actionBar.getTitle())) {
          return actionBar.getTitle().toString();
        }
        return null;
      }
    } catch (Exception e) {
      SdkGlobal.getInstance().getEventStore().reportException(e);
      return null;
    }

    // The support bar is reached by reflection on the runtime class, so getSupportActionBar must
    // be public there; any reflection failure falls through to null.
    try {
      Class<?> classAppCompatActivity = AppInfoUtil.getAppCompatActivityClass();
      if (StringUtils.isNotNull(classAppCompatActivity) && classAppCompatActivity.isInstance(activity)) {
        Method getSupportActionBar = activity.getClass().getMethod("getSupportActionBar");
        Object supportActionBar = getSupportActionBar.invoke(activity);
        if (StringUtils.isNotNull(supportActionBar)) {
          Method getTitle = supportActionBar.getClass().getMethod("getTitle");
          CharSequence charSequence = (CharSequence) getTitle.invoke(supportActionBar);
          if (StringUtils.isNotNull(charSequence)) {
            return charSequence.toString();
          }
        }
      }
    } catch (Exception ignored) {
    }
    return null;
  }

  /**
   * Splits on commas without trimming; String.split drops trailing empty pieces, so "a,,b," gives
   * ["a","","b"] and "," gives an empty array. Null or empty input returns null.
   */
  public static JSONArray splitToJsonArray(String str) {
    if (StringUtils.isEmpty(str)) {
      return null;
    }
    try {
      String[] strings;
      JSONArray jsonArray = new JSONArray();
      strings = str.split(",");
      if (strings.length > 0) {
        for (int i = 0; i < strings.length; i++) {
          jsonArray.put(strings[i]);
        }
      }
      return jsonArray;
    } catch (Exception e) {
      SdkGlobal.getInstance().getEventStore().reportException(e);
    }
    return null;
  }

  /*
   校验权限是否可用
   */
  public static boolean hasPermission(Context context, String permission) {
    try {
      // A cached grant returns true straight away.
      if (!grantedPermissions.contains(permission)) {
        Class<ContextCompat> compatClass = null;
        // compatClass stays null only when touching ContextCompat fails on both attempts.
        try {
          int RECEIVER_VISIBLE_TO_INSTANT_APPS = ContextCompat.RECEIVER_VISIBLE_TO_INSTANT_APPS;
          compatClass = ContextCompat.class;
        } catch (Exception | LinkageError exception) {

        }

        if (StringUtils.isNull(compatClass)) {
          try {
            int RECEIVER_VISIBLE_TO_INSTANT_APPS = ContextCompat.RECEIVER_VISIBLE_TO_INSTANT_APPS;
            compatClass = ContextCompat.class;
          } catch (Exception | LinkageError exception) {
          }
        }

        // Without ContextCompat the permission is assumed granted and cached.
        if (StringUtils.isNull(compatClass)) {
          grantedPermissions.add(permission);
          return true;
        } else {
          Method methodCheckSelfPermission = compatClass.getMethod("checkSelfPermission", Context.class, String.class);
          // checkSelfPermission is static, hence the null receiver.
          int result = (Integer) methodCheckSelfPermission.invoke(null, context, permission);
          // A denial is logged with a manifest hint and is not cached, so the next call checks
          // again.
          if (result != PackageManager.PERMISSION_GRANTED) {
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.Util",
                "You can fix this by adding the following to your AndroidManifest.xml file:\n"
                    + "<uses-permission android:name=\"" + permission + "\" />");
            return false;
          } else {
            grantedPermissions.add(permission);
            return true;
          }
        }
      } else {
        return true;
      }
    } catch (Exception e) {
      // Any reflection or invocation error is reported and the method falls back to true.
      SdkGlobal.getInstance().getEventStore().reportException(e);
    }
    return true;
  }
}
