/*
 * Handles the result of uploading a single TickLog or a TickLogs batch. apply() registers the
 * subscriber with TickLogger's RxLife only once. Both onError and onNext remove it again. When a
 * single log fails, it is appended back to TickLogger. When a batch succeeds, TickLogger.flush is
 * called. A failed batch is only logged.
 */
package com.valtaro.skin.logs;

import com.oxandon.mvp.arch.impl.SimpleSubscriber;
import com.oxandon.mvp.env.MvpEvent;
import com.oxandon.mvp.log.FoundLog;
import com.valtaro.skin.logs.entity.TickLog;
import com.valtaro.skin.logs.entity.TickLogResult;
import com.valtaro.skin.logs.entity.TickLogs;

/**
 * <p>Description  : TickLogSubscriber.订阅者，主要用来检查是否上传成功，如果上传失败，则认为上传失败，那么本地
 * 持久化该记录.</p>
 */
public class TickLogSubscriber extends SimpleSubscriber<TickLogResult> {

    /**
     * True until apply() first registers this subscriber; this stops it from being added twice.
     */
    private boolean unbind;

    private String LOG_TAG;

    /**
     * Holds either a TickLog or a TickLogs; the instanceof checks below decide which handling
     * applies.
     */
    private Object log;

    public TickLogSubscriber(TickLog log) {
        this.unbind = true;
        this.log = log;
        this.LOG_TAG = "'TickLog'";
    }

    public TickLogSubscriber(TickLogs log) {
        this.unbind = true;
        this.log = log;
        this.LOG_TAG = "'TickLogs'";
    }

    @Override
    public void onError(Throwable t) {
        // 上传失败
        TickLogger.get().getRxLife().remove(this);
        // The exception text is joined to the log line with a colon as the prefix.
        String msg = MvpEvent.catchException(t, "：", "");
        FoundLog.e(LOG_TAG + " upload error" + msg);
        // Only a single log is kept locally again; a batch failure is logged and nothing more.
        if (log instanceof TickLog) {
            TickLogger.get().append((TickLog) log);
        }
    }

    @Override
    public void onNext(TickLogResult result) {
        // 上传成功
        TickLogger.get().getRxLife().remove(this);
        FoundLog.i(LOG_TAG + " upload success:" + result.toString());
        // Flush runs only after a batch upload succeeds, not after a single log.
        if (log instanceof TickLogs) {
            TickLogger.get().flush();
        }
    }

    /**
     * Call before subscribing so the subscriber is tracked until a result arrives; it returns this
     * so the call can be chained.
     */
    public TickLogSubscriber apply() {
        if (unbind) {
            unbind = false;
            TickLogger.get().getRxLife().add(this);
        }
        return this;
    }
}
