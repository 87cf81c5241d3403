/*
 * Sends app log entries to a remote REST endpoint, and keeps a local greenDAO table as a buffer
 * for entries that are not sent at once. Buffered rows move through status values: append() stores
 * a serialized entry with status 1, logs() changes every status-1 row to 2 and posts all status-2
 * rows as one batch, and flush() deletes status-2 rows, so flush() only has rows to remove after
 * logs() has run. Database work runs on the io scheduler and results are observed on the Android
 * main thread. Every caller shares the one instance returned by get().
 */
package com.valtaro.skin.logs;

import android.support.annotation.IntDef;
import android.text.TextUtils;

import com.oxandon.mvp.arch.impl.MvpSubscriber;
import com.oxandon.mvp.arch.impl.SimpleSubscriber;
import com.oxandon.mvp.env.FoundEnvironment;
import com.oxandon.mvp.env.MvpEvent;
import com.oxandon.mvp.http.INetworkEngine;
import com.oxandon.mvp.http.NetworkEngineImpl;
import com.oxandon.mvp.log.FoundLog;
import com.oxandon.mvp.parcel.IParcelFormat;
import com.oxandon.mvp.parcel.ParcelFormatImpl;
import com.valtaro.foundation.provider.FoundProviderManager;
import com.valtaro.foundation.utils.RxLife;
import com.valtaro.skin.db.SkinDatabase;
import com.valtaro.skin.greendao.DaoSession;
import com.valtaro.skin.greendao.TickLogRecordDao;
import com.valtaro.skin.logs.entity.TickFeedBack;
import com.valtaro.skin.logs.entity.TickLog;
import com.valtaro.skin.logs.entity.TickLogAccount;
import com.valtaro.skin.logs.entity.TickLogResult;
import com.valtaro.skin.logs.entity.TickLogs;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;
import org.reactivestreams.Publisher;

public final class TickLogger {

    /**
     * 异常
     */
    public static final int EX = 0b000;

    /**
     * 错误
     */
    public static final int E = 0b001;

    /**
     * 警告
     */
    public static final int W = 0b010;

    /**
     * 调试
     */
    public static final int D = 0b011;

    /**
     * 日志追踪
     */
    public static final int T = 0b100;

    /**
     * 提示
     */
    public static final int N = 0b101;

    @IntDef({EX, E, W, D, T, N})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LEVEL {
    }

    /**
     * Created lazily inside get() under the class lock and shared by every thread.
     */
    private static TickLogger logger;

    /**
     * Holds no per-thread data; a non-null value only shows that the current thread has already
     * called get(), so later calls on that thread skip the lock.
     */
    private static final ThreadLocal threadLocal = new ThreadLocal();

    /**
     * On the first call from each thread it takes the class lock, creates the instance if no
     * thread has yet, and stores it in the thread-local; every thread gets the same object back.
     */
    public static TickLogger get() {
        if (threadLocal.get() == null) {
            synchronized (TickLogger.class) {
                if (logger == null) {
                    logger = new TickLogger();
                }
            }
            threadLocal.set(logger);
        }
        return logger;
    }

    /**
     * Left non-final, and its field name is passed as a string to debugNetHost() in the
     * constructor.
     */
    private static String HOST_DEBUG_IP = "http://203.0.113.10:3000";

    private static final String HOST_RELEASE_IP = "https://api.example:3000";

    private static final String NAME_SPACE = "/v1/app/";

    /**
     * log() posts directly only while RxLife reports a capacity of at most 3; above that it
     * buffers to the database instead.
     */
    private final int MAX_CURRENT_TASK = 3;

    private final String host;

    private INetworkEngine iNetwork;

    private final ITickLogRestful restful;

    private final RxLife rxLife;

    private TickLogger() {
        // Runs before the debug host field is read on the next line.
        FoundProviderManager.debugNetHost(TickLogger.class, "HOST_DEBUG_IP");
        host = FoundEnvironment.isDebug() ? HOST_DEBUG_IP : HOST_RELEASE_IP;
        iNetwork = new NetworkEngineImpl();
        iNetwork.host(host + NAME_SPACE);
        // The host is set and notified before http() builds the REST proxy that the methods below
        // use.
        iNetwork.notifyHostChanged();
        restful = iNetwork.http(ITickLogRestful.class);
        rxLife = new RxLife();
    }

    private ITickLogRestful restful() {
        return restful;
    }

    public RxLife getRxLife() {
        return rxLife;
    }

    /**
     * Serializes the entry and inserts it on the io thread; an empty serialization or a row id of
     * 0 or less throws, and the error reaches onError, where it is only logged.
     */
    public void append(TickLog log) {
        Flowable.just(log).doOnNext(tickLog -> {
            String str = new ParcelFormatImpl().string(tickLog).supply();
            if (TextUtils.isEmpty(str)) {
                throw new IllegalArgumentException("TickLog to string is empty");
            }

            // 将数据添加到数据库中
            DaoSession daoSession = SkinDatabase.get().session();
            TickLogRecordDao tickLogRecordDao = daoSession.getTickLogRecordDao();
            TickLogRecord tickLogRecord = new TickLogRecord();
            tickLogRecord.setString(str);
            // Status 1 marks a row as waiting for upload; logs() later moves it to 2.
            tickLogRecord.setStatus(1);
            long id = tickLogRecordDao.insert(tickLogRecord);
            SkinDatabase.get().recycle(daoSession);
            if (id <= 0) {
                throw new IllegalStateException("append TickLog failure");
            }
            FoundLog.d("append TickLog success");
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<TickLog>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        FoundLog.e(MvpEvent.catchException(t, null, "append TickLog error"));
                    }
                });
    }

    /**
     * Builds and runs "DELETE FROM <table> WHERE <status column> = 2;", removing the rows that
     * logs() has already picked up for upload.
     */
    public void flush() {
        Flowable.just(this).doOnNext(new Consumer<TickLogger>() {
            @Override
            public void accept(@NonNull TickLogger logger) throws Exception {
                // 将所有发送成功的日志删除
                DaoSession daoSession = SkinDatabase.get().session();
                TickLogRecordDao tickLogRecordDao = daoSession.getTickLogRecordDao();
                StringBuffer sql = new StringBuffer();
                String where = TickLogRecordDao.Properties.Status.name + " = 2;";
                String deleteSQL = sql.append("DELETE FROM " + tickLogRecordDao.getTablename() + " WHERE ").append(where)
                        .toString();
                FoundLog.d("flush delete sql = " + deleteSQL);
                tickLogRecordDao.getDatabase().execSQL(deleteSQL);
                SkinDatabase.get().recycle(daoSession);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Object>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        FoundLog.e(MvpEvent.catchException(t, null, "flush TickLog error"));
                    }
                });
    }

    /**
     * Removes every buffered row, whatever its status.
     */
    public void deleteAll() {
        Flowable.just(this).doOnNext(new Consumer<TickLogger>() {
            @Override
            public void accept(@NonNull TickLogger logger) throws Exception {
                // 删除本地所有日志
                DaoSession daoSession = SkinDatabase.get().session();
                TickLogRecordDao tickLogRecordDao = daoSession.getTickLogRecordDao();
                tickLogRecordDao.deleteAll();
                SkinDatabase.get().recycle(daoSession);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Object>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        FoundLog.e(MvpEvent.catchException(t, null, "deleteAll TickLog error"));
                    }
                });
    }

    /**
     * For example, with an RxLife capacity of 4 (greater than 3) the entry goes to append(); with
     * a capacity of 3 it is posted at once.
     */
    public void log(@android.support.annotation.NonNull TickLogAccount account, @LEVEL int level, String function) {
        TickLog log = new TickLog(account, level, function);
        if (getRxLife().capacity() > MAX_CURRENT_TASK) {
            // 先保存到本地数据库中，等当前的异步任务稍微清理之后再来上传
            append(log);
        } else {
            TickLogSubscriber subscriber = new TickLogSubscriber(log);
            // The request runs on the io scheduler, and the subscriber from
            // TickLogSubscriber.apply() receives the result on the main thread.
            restful().log(log).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber.apply());
        }
    }

    /**
     * Uploads the whole local buffer as one TickLogs request built from the given account;
     * concatMap turns the database step into the network Flowable.
     */
    public void logs(@android.support.annotation.NonNull TickLogAccount account) {
        final TickLogs logs = new TickLogs(account, null);
        final TickLogSubscriber subscriber = new TickLogSubscriber(logs);
        Flowable.just(logs).concatMap(new Function<TickLogs, Publisher<? extends TickLogResult>>() {
            @Override
            public Publisher<? extends TickLogResult> apply(@NonNull TickLogs logs) throws Exception {
                DaoSession daoSession = SkinDatabase.get().session();
                TickLogRecordDao tickLogRecordDao = daoSession.getTickLogRecordDao();
                final StringBuffer sql = new StringBuffer();
                // 更新中间状态,如果状态是1，则表示等待上传的数据，然后我们改成2等待删除
                String set = TickLogRecordDao.Properties.Status.name + " = 2 WHERE ";
                String where = TickLogRecordDao.Properties.Status.name + " = 1;";
                String modifySQL = sql.append("UPDATE " + tickLogRecordDao.getTablename() + " SET ").append(set)
                        .append(where).toString();
                FoundLog.d("logs update sql = " + modifySQL);
                tickLogRecordDao.getDatabase().execSQL(modifySQL);

                // 从数据库中查询所有状态为2的记录
                WhereCondition condition = TickLogRecordDao.Properties.Status.eq(2);
                // Also returns status-2 rows left over from an earlier logs() call that flush()
                // has not yet deleted.
                List<TickLogRecord> recordList = tickLogRecordDao.queryBuilder().where(condition).build().list();

                SkinDatabase.get().recycle(daoSession);
                // With nothing buffered, no request is made; the subscriber gets a local result
                // with st set to 1 and an explanatory message.
                if (recordList.size() == 0) {
                    TickLogResult result = new TickLogResult();
                    result.setSt(1);
                    result.setIn("TickLog's local buffer is empty");
                    return Flowable.just(result);
                }
                // 转换成具体的TickLog，并且分发
                List<TickLog> list = new ArrayList<>();
                IParcelFormat parcelFormat = new ParcelFormatImpl();
                for (TickLogRecord record : recordList) {
                    TickLog log = parcelFormat.object(record.getString(), TickLog.class).supply();
                    // Records whose stored string does not parse back to a TickLog are skipped, so
                    // the batch can be smaller than recordList.
                    if (log != null) {
                        list.add(log);
                    }
                }
                logs.setLog(list);
                return TickLogger.this.restful().logs(logs);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber.apply());
    }

    /**
     * Empty or null feedback text returns at once, and the caller's subscriber is never invoked;
     * otherwise the subscriber receives the server result on the main thread.
     */
    public void feedBack(@android.support.annotation.NonNull TickLogAccount account, String feedBack,
                         @android.support.annotation.NonNull MvpSubscriber<TickLogResult> subscriber) {
        if (TextUtils.isEmpty(feedBack)) {
            return;
        }
        TickFeedBack fb = new TickFeedBack(account, feedBack);
        restful().fb(fb).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Delegates to the RxLife instance whose capacity log() checks.
     */
    public void destroy() {
        getRxLife().destroy();
    }
}
