package com.zenlero.digital.kodakphotoframe.android.mobile.manager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class RxScheduler {


    public interface UITask {
        void doOnUIThread();
    }

    public interface IOTask {
        void doOnIOThread();
    }

    /**
     * Runs the task once on the IO scheduler. Anything the task throws is printed, not rethrown to
     * the caller.
     */
    public static void doOnIOThread(IOTask iotask) {
        Observable.just(iotask)
                .observeOn(Schedulers.io())
                .subscribe(task -> task.doOnIOThread(), Throwable::printStackTrace);
    }


    /**
     * Always queues onto the main thread, even when called from it, so the task runs later rather
     * than inline. Errors are printed.
     */
    public static void doOnUiThread(UITask uiTask) {
        Observable.just(uiTask)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task -> task.doOnUIThread(), Throwable::printStackTrace);
    }


    /**
     * doOnIOThread runs on the single background scheduler, so tasks run one after another in the
     * order they were given, and its result is handed to doOnUIThread on the main thread in that
     * order. In RxJava 2, a null result becomes an error, so doOnUIThread is skipped and the
     * error is printed.
     */
    public static <T> void doTask(final Task<T> task) {
            Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return task.doOnIOThread();
            }
        }).subscribeOn(Schedulers.single())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> task.doOnUIThread(result), Throwable::printStackTrace);
    }


    public static <T, V> void doTask(final TaskTow<T, V> tow) {
        Observable.fromCallable(new Callable<TaskTow<T, V>>() {
            @Override
            public TaskTow<T, V> call() throws Exception {
                return null;
            }
        });

    }

    public static abstract class Task<T> {
        public abstract T doOnIOThread();

        public abstract void doOnUIThread(T result);
    }

    public static abstract class TaskTow<T, V> {


        public abstract T doOnIOThread();

        public abstract V doOnUIThread(T result, V tow);

        public class Value<T, V> {
            private T t;
            private V v;

            public T getT() {
                return t;
            }

            public void setT(T t) {
                this.t = t;
            }

            public V getV() {
                return v;
            }

            public void setV(V v) {
                this.v = v;
            }
        }


    }

}
