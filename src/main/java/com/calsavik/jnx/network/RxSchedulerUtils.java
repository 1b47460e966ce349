package com.calsavik.jnx.network;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSchedulerUtils {

    /**
     * Requests run on the io scheduler, results arrive on the main thread.
     */
    public static <T> Observable.Transformer<T, T> normalSchedulersTransformer() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
