/*
 * Holds the shared request helper and the callback interfaces that the HTTP manager subclasses use
 * to run Retrofit Observables and deliver their results.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.http.manager;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * HTTP管理器公共代码部分
 */
public class HttpManager {
    /**
     * Subscribes on the IO scheduler and observes on the main thread, so both callback methods run
     * on the UI thread; each emitted item goes to onSuccess, an error goes to onError, and
     * completion is ignored.
     */
    public <T> void request(Observable<T> apiObservable, final CallBack<T> callBack) {
        apiObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(T t) {
                        callBack.onSuccess(t);
                    }
                });
    }

    /**
     * HTTP回调接口
     */
    public interface CallBack<U> {
        /**
         * 当请求成功的时候
         *
         * @param object 对象
         */
        void onSuccess(U object);

        /**
         * 当请求失败的时候
         *
         * @param e 异常
         */
        void onError(Throwable e);
    }

    /**
     * 进度回调接口
     */
    public interface FileCallBack<U> extends CallBack<U> {
        /**
         * Receives bytes written so far and the total length; the upload methods call it on the
         * main thread.
         */
        void onProgress(long current, long total);

        /**
         * 当请求成功的时候
         *
         * @param object 对象
         */
        @Override
        void onSuccess(U object);

        /**
         * 当请求失败的时候
         *
         * @param e 异常
         */
        @Override
        void onError(Throwable e);
    }
}
