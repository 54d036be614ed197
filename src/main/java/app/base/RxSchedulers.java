package app.base;

import background.BackgroundSchedulers;

import mainthread.MainThreadSchedulers;

import rx.Observable;
import rx.StreamSource;
import rx.StreamTransformer;

/** 操作符帮助类 */
public class RxSchedulers {
  /**
   * 指定子线程响应事件，主线程中处理事件
   */
  public static <T> StreamTransformer<T, T> ioToMainTransformer() {
    // Work subscribes on the background scheduler and results arrive on the main thread.
    return new StreamTransformer<T, T>() {
      @Override
      public StreamSource<T> transform(Observable<T> upstream) {
        return upstream
            .subscribeOn(BackgroundSchedulers.background())
            .observeOn(MainThreadSchedulers.mainThread());
      }
    };
  }

  /**
   * Both subscription and delivery stay on the main thread.
   */
  public static <T> StreamTransformer<T, T> mainToMainTransformer() {
    return new StreamTransformer<T, T>() {

      @Override
      public StreamSource<T> transform(Observable<T> upstream) {
        return upstream
            .subscribeOn(MainThreadSchedulers.mainThread())
            .observeOn(MainThreadSchedulers.mainThread());
      }
    };
  }
}
