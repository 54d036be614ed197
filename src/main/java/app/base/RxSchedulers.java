/*
 * Builds reusable ObservableTransformers for use with compose. One runs the upstream on RxJava's
 * IO pool and delivers results on the Android main thread. The other keeps both subscription and
 * delivery on the main thread.
 */
package app.base;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/** 操作符帮助类 */
public class RxSchedulers {
  /**
   * 指定子线程响应事件，主线程中处理事件
   */
  public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
    return new ObservableTransformer<T, T>() {
      @Override
      public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn decides where subscription and upstream work run, and observeOn moves
        // emissions for downstream; for example, a network call runs on io and the UI update on
        // main.
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
      }
    };
  }

  public static <T> ObservableTransformer<T, T> mainToMainTransformer() {
    return new ObservableTransformer<T, T>() {

      @Override
      public ObservableSource<T> apply(Observable<T> upstream) {
        // Subscribing on the main thread scheduler posts the subscription to the main looper, so
        // upstream work starts asynchronously even when called from the main thread.
        return upstream
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread());
      }
    };
  }
}
