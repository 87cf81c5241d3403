/*
 * A base presenter that runs RxJava work and keeps running subscribers in a map keyed by
 * requesting view and target path. doRxSubscribe registers a subscriber and cancels the previous
 * one under the same key. removeTask and removeTasks cancel tasks on the dispatcher's request, and
 * MvpSubscriber calls onTaskFinish when a stream ends. checkArgument aborts a handler by throwing
 * ArgumentException, which the dispatcher turns into a failure for the view.
 */
package com.oxandon.mvp.arch.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.arch.protocol.IMvpPresenter;
import com.oxandon.mvp.parcel.IParcelFormat;
import com.oxandon.mvp.parcel.ParcelFormatImpl;

import org.reactivestreams.Subscriber;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class MvpPresenter implements IMvpPresenter {
    private final IMvpDispatcher dispatcher;
    private final IParcelFormat parcel = new ParcelFormatImpl();
    /**
     * 正在执行的任务, 以 (界面 viewId, 功能路径) 区分
     */
    private final Map<String, MvpSubscriber<?>> tasks = new ConcurrentHashMap<>();

    public MvpPresenter(IMvpDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public IMvpDispatcher dispatcher() {
        return dispatcher;
    }

    protected IParcelFormat getParcel() {
        return parcel;
    }

    /**
     * 条件成立时结束本次请求, 把 message 作为失败(what 500)交给界面
     */
    protected final void checkArgument(boolean condition, String message) {
        if (condition) {
            throw new ArgumentException(message);
        }
    }

    /**
     * 在 io 线程执行, 在主线程回调; 同一界面同一功能的上一个任务会被取消
     */
    @SuppressWarnings("unchecked")
    protected void doRxSubscribe(@NonNull Flowable<?> flowable, @NonNull MvpSubscriber<?> subscriber) {
        // For a message from view "v1" to path "login" the key is "v1#login". A second login from
        // the same view replaces the first, while other views or paths run alongside it.
        String key = keyOf(subscriber.message());
        MvpSubscriber<?> last = tasks.put(key, subscriber);
        // A subscriber submitted again is not cancelled. A replaced one also has its loading
        // dialog hidden.
        if (last != null && last != subscriber && !last.isDisposed()) {
            last.dispose();
            last.hideLoading();
        }
        ((Flowable<Object>) flowable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Subscriber<Object>) subscriber);
    }

    /**
     * 取消该消息(界面 + 功能路径)对应的任务
     */
    @Override
    public void removeTask(IMvpMessage message) {
        MvpSubscriber<?> subscriber = tasks.remove(keyOf(message));
        if (subscriber != null && !subscriber.isDisposed()) {
            subscriber.dispose();
            subscriber.hideLoading();
        }
    }

    /**
     * 取消某个界面的全部任务, viewId 为 null 时取消全部
     */
    @Override
    public void removeTasks(@Nullable String viewId) {
        Iterator<Map.Entry<String, MvpSubscriber<?>>> iterator = tasks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, MvpSubscriber<?>> entry = iterator.next();
            // A null viewId matches every entry. An entry whose message has no from() matches only
            // the empty viewId.
            if (viewId == null || viewId.equals(hostOf(entry.getValue().message()))) {
                iterator.remove();
                if (!entry.getValue().isDisposed()) {
                    entry.getValue().dispose();
                }
            }
        }
    }

    /**
     * 任务结束(完成或出错)时由 MvpSubscriber 调用
     */
    void onTaskFinish(MvpSubscriber<?> subscriber) {
        // Removes the entry only while it still maps to this subscriber, so a replaced stream that
        // ends late cannot drop its successor's entry.
        tasks.remove(keyOf(subscriber.message()), subscriber);
    }

    private static String hostOf(IMvpMessage message) {
        return message == null || message.from() == null ? "" : String.valueOf(message.from().host());
    }

    private static String keyOf(IMvpMessage message) {
        String path = message == null || message.to() == null ? "" : String.valueOf(message.to().path());
        return hostOf(message) + "#" + path;
    }

    /**
     * checkArgument 条件成立时抛出, 其 message 即交给界面的失败信息
     */
    public static class ArgumentException extends IllegalArgumentException {
        public ArgumentException(String message) {
            super(message);
        }
    }
}
