/*
 * Shares one transformer that subscribes upstream on the IO scheduler and delivers results on the
 * Android main thread.
 */
package com.alsavik.app.utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

public class SchedulerTransformers {

    public static final ObservableTransformer sIO = new ObservableTransformer() {

        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * Returns that same raw instance for every T, through an unchecked conversion.
     */
    public static <T>ObservableTransformer<T, T> ioToMain() {
        return sIO;
    }

}
