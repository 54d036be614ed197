/*
 * Logs each intercepted toast's text tagged with the source location of the first caller outside
 * the logging classes; handleEvent always returns false.
 */
package app.window;

import android.util.Log;

import java.lang.reflect.Modifier;

import app.config.ToastInterceptor;

/**
 * Toast 日志拦截器
 *
 * 打印 Toast 内容及调用位置
 */
public class BaseValue implements ToastInterceptor {

  public BaseValue() {
  }

  @Override
  public boolean handleEvent(ToastParams event) {
    CharSequence message = event.text;
    this.logWithCaller(message);
    return false;
  }

  /**
   * 打印日志
   *
   * @param message 内容
   */
  public void logWithCaller(CharSequence message) {
    if (!isLogEnabled()) {
      return;
    }
    // Walks the stack from the innermost frame outward and logs at the first frame that has a
    // positive line number and a class that is not excluded, e.g. (MainActivity.java:42) Hello.
    // Frames without line info are skipped.
    for (StackTraceElement e : new Throwable().getStackTrace()) {
      int line = e.getLineNumber();
      if (line > 0) {
        String claName = e.getClassName();
        try {
          Class<?> cla = Class.forName(claName);
          if (!isExcludedClass(cla)) {
            String result = "(" + e.getFileName() + ":" + line + ") " + message.toString();

            logInfo(result);
            return;
          }
        } catch (ClassNotFoundException err) {
          err.printStackTrace();
        }
      }
    }
  }

  /**
   * 日志打印配置
   *
   * @return 是否打印日志
   */
  public boolean isLogEnabled() {
    return ToastKt.isLoggingOn();
  }

  /**
   * 当前类是否跳过
   *
   * @param cla 类
   * @return isExcludedClass
   */
  public boolean isExcludedClass(Class<?> cla) {
    // Interfaces and abstract classes are skipped along with this class and ToastKt, so the
    // reported frame is a concrete caller.
    if (BaseValue.class.equals(cla)) {
      return true;
    }
    if (ToastKt.class.equals(cla)) {
      return true;
    }
    if (cla.isInterface()) {
      return true;
    }
    if (Modifier.isAbstract(cla.getModifiers())) {
      return true;
    }
    return false;
  }

  /**
   * 日志输出
   *
   * @param logMessage 内容
   */
  public void logInfo(String logMessage) {
    Log.i("ToastUtils", logMessage);
  }
}
