/*
 * A subscriber bound to one presenter and one request message. With a progress text, it shows a
 * loading dialog on the requesting view's hint view at start and hides it at the end. On error it
 * sends a failure copy of the request back through the dispatcher. On both completion and error it
 * asks the presenter to drop its task entry. onNext ignores items, so subclasses deliver the
 * results.
 */
package com.oxandon.mvp.arch.impl;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.arch.protocol.IMvpView;
import com.oxandon.mvp.env.MvpEvent;
import com.oxandon.mvp.ui.widget.IHintView;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * presenter 任务的订阅者: 有等待文字时在界面上显示等待框;
 * 出错(包括 checkArgument)时把失败(what 500, obj -1, msg 说明)交给界面
 */
public class MvpSubscriber<T> extends DisposableSubscriber<T> {
    private final MvpPresenter presenter;
    private final IMvpMessage message;
    private final String progress;
    private final boolean cancelable;
    /**
     * True only between showing a requested dialog and hiding it, so repeated hideLoading calls
     * after the first do nothing.
     */
    private boolean loading;

    public MvpSubscriber(@NonNull MvpPresenter presenter, @NonNull IMvpMessage message) {
        this(presenter, message, null, false);
    }

    /**
     * @param progress   等待框文字, null 时不显示等待框
     * @param cancelable 等待框能否取消
     */
    public MvpSubscriber(@NonNull MvpPresenter presenter, @NonNull IMvpMessage message, String progress, boolean cancelable) {
        this.presenter = presenter;
        this.message = message;
        this.progress = progress;
        this.cancelable = cancelable;
    }

    public final MvpPresenter presenter() {
        return presenter;
    }

    public final IMvpMessage message() {
        return message;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (progress != null) {
            loading = true;
            // onStart runs on the thread that subscribes, so showing the dialog is routed to the
            // main thread.
            onHint(new Runnable() {
                @Override
                public void run() {
                    IHintView hint = hintView();
                    if (hint != null) {
                        hint.showLoading(progress, cancelable);
                    }
                }
            });
        }
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable t) {
        hideLoading();
        presenter.onTaskFinish(this);
        IMvpMessage failure = new MvpMessage.Builder()
                .clone(message)
                .what(IMvpMessage.WHAT_FAILURE)
                .obj(-1)
                .msg(MvpEvent.catchException(t, null, null))
                .build();
        presenter.dispatcher().dispatchToView(failure);
    }

    @Override
    public void onComplete() {
        hideLoading();
        presenter.onTaskFinish(this);
    }

    final void hideLoading() {
        if (!loading) {
            return;
        }
        loading = false;
        onHint(new Runnable() {
            @Override
            public void run() {
                IHintView hint = hintView();
                if (hint != null) {
                    hint.hideLoading();
                }
            }
        });
    }

    private IHintView hintView() {
        // The view is looked up at the moment of use, so a view detached since start simply gets
        // no dialog call.
        IMvpView view = presenter.dispatcher() == null ? null : presenter.dispatcher().view(message);
        return view == null ? null : view.getHintView();
    }

    private static void onHint(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // The posted runnable runs later, when the view may be gone; hintView then returns
            // null and nothing happens.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
