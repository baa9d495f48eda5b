/*
 * Subclasses pass their DAO Observables and Completables to these helpers. Each helper subscribes
 * at once, runs the work on the IO scheduler, and delivers the outcome either on the main thread
 * or on the IO scheduler. The two callback interfaces carry results and errors back to the caller.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the DAOs' Rx work on the IO thread and hands the results to callbacks.
 */
public class Repository {

    /**
     * onResult runs once for each item the Observable emits, so a query Observable that emits
     * again after table changes calls it again.
     */
    public interface ObservableCallBack<T> {
        void onResult(T value);

        void onError(Throwable t);
    }

    public interface CompletableCallBack {
        void onComplete();

        void onError(Throwable e);
    }

    protected <T> void observableUiThread(Observable<T> observable, ObservableCallBack<T> callBack) {
        observable(observable, AndroidSchedulers.mainThread(), callBack);
    }

    protected <T> void observableIOThread(Observable<T> observable, ObservableCallBack<T> callBack) {
        observable(observable, Schedulers.io(), callBack);
    }

    private <T> void observable(Observable<T> observable, Scheduler scheduler, ObservableCallBack<T> callBack) {
        // subscribeOn puts the work on Schedulers.io() and observeOn picks where the callbacks
        // run. callBack must not be null, because the method references are built from it at once.
        // onResult is not called after onError.
        observable.subscribeOn(Schedulers.io()).observeOn(scheduler).subscribe(callBack::onResult, callBack::onError);
    }

    /**
     * @param uiThread whether the callback, which may be null, runs on the main thread
     */
    protected void completable(Completable completable, boolean uiThread, CompletableCallBack callBack) {
        // Without uiThread, the callback runs on the IO thread that did the work.
        Completable work = completable.subscribeOn(Schedulers.io());
        if (uiThread) {
            work = work.observeOn(AndroidSchedulers.mainThread());
        }
        // With a null callBack, both completion and errors pass silently.
        work.subscribe(() -> {
            if (callBack != null) {
                callBack.onComplete();
            }
        }, e -> {
            if (callBack != null) {
                callBack.onError(e);
            }
        });
    }

    protected void completableUiThread(Completable completable, CompletableCallBack callBack) {
        completable(completable, true, callBack);
    }
}
