/*
 * Keeps one shared static registry of activities, keyed by a class that the caller picks when
 * adding. Activities are added under that key, and can later be looked up, checked for liveness,
 * removed or finished one at a time, or all finished and cleared together. topActivity does not
 * read the registry. It reads the framework's ActivityThread through reflection and returns the
 * first activity record whose paused flag is false, or null.
 */
package app.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStack {

  /**
   * Declared as HashMap but built as a LinkedHashMap, so iteration (as in finishAllActivities)
   * follows insertion order; each key holds one activity.
   */
  public static HashMap<Class<?>, Activity> activities = new LinkedHashMap<>();

  /** 移除当前的activity */
  public static void removeActivity(Activity activity) {
    // Removes the entry holding this instance, whatever bindClass it was added under.
    if (activities.containsValue(activity)) {
      activities.values().remove(activity);
    }
  }

  /**
   * 添加activity 到集合容器中
   *
   * @param bindClass activity对应的class
   */
  public static void addActivity(Activity activity, Class<?> bindClass) {
    // Adding again under the same bindClass replaces the stored activity without finishing the
    // earlier one.
    activities.put(bindClass, activity);
  }

  /** @return 当前resume 状态下的activity */
  public static Activity topActivity() {
    try {

      Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");

      Object activityThread =
          activityThreadClass.getMethod("currentActivityThread").invoke(null); // 获取主线程对象

      Field declaredField = activityThreadClass.getDeclaredField("mActivities");

      declaredField.setAccessible(true);

      Map activitys = (Map) declaredField.get(activityThread);

      // Returns the first record whose paused flag is false; if several are unpaused, the one
      // picked depends on the iteration order of mActivities.
      for (Object activityRecord : activitys.values()) {

        Class<?> activityRecordClass = activityRecord.getClass();

        Field pauseField = activityRecordClass.getDeclaredField("paused");

        pauseField.setAccessible(true);

        if (!pauseField.getBoolean(activityRecord)) { // 获取activityRecord中的pause属性

          Field activityField = activityRecordClass.getDeclaredField("activity");

          activityField.setAccessible(true);

          return (Activity) activityField.get(activityRecord); // 获取 ActivityRecord中的activity属性
        }
      }
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    // Reached when every record is paused, the map is empty, or any reflective lookup throws one
    // of the caught exceptions.
    return null;
  }

  /** @return 当前所有存储在集合中的activity */
  public static HashMap<Class<?>, Activity> getActivities() {
    return activities;
  }

  /**
   * @return 判断的activity是否已经存活
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public static <T extends Activity> boolean isActivityAlive(Class<T> clz) {
    Activity activity = getActivity(clz);

    // Returns false when nothing is registered under clz; isDestroyed needs API 17, which is why
    // the method carries @TargetApi.
    return activity != null && !activity.isFinishing() && !activity.isDestroyed();
  }

  /** @param activity 根据activity的实例移除activity，并关闭 */
  public static void finishActivity(Activity activity) {
    // Like removeActivity, this removes the entry holding this instance; finish() is always
    // called.
    if (activities.containsValue(activity)) {
      activities.values().remove(activity);
    }
    activity.finish();
  }

  /** 获取用到class 作为key的activity */
  public static <T extends Activity> T getActivity(Class<T> clazz) {
    // Unchecked cast of whatever was stored under clazz; returns null when nothing was added under
    // that key.
    return (T) activities.get(clazz);
  }

  public static boolean hasActivity(Class<?> clazz) {
    return activities.containsKey(clazz);
  }

  /** 移除所有的activity并关闭 */
  public static void finishAllActivities() {
    if (null != activities && activities.size() > 0) {
      // Entries stay in the map during the loop and are cleared once afterwards, because removing
      // from the map inside this for-each would break the iteration.
      for (Map.Entry<Class<?>, Activity> activity : activities.entrySet()) {
        if (!activity.getValue().isFinishing()) {
          activity.getValue().finish();
        }
      }
    }
    activities.clear();
  }
}
