/*
 * Hands out greenDAO sessions on one shared database file and reuses sessions that callers hand
 * back. get() builds the single instance lazily, session() takes a pooled session or makes a new
 * one, and recycle() clears a session and returns it to the pool. A session that is never passed
 * to recycle is simply never reused, and close() closes the underlying database and empties the
 * pool.
 */
package com.valtaro.skin.db;

import android.app.Application;

import com.oxandon.mvp.env.FoundEnvironment;
import com.valtaro.skin.greendao.DaoMaster;
import com.valtaro.skin.greendao.DaoSession;
import com.valtaro.skin.logs.TickLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤自己的数据库
 */
public class SkinDatabase {

    private DaoMaster daoMaster;
    private final List<DaoSession> sessions;

    private SkinDatabase() {
        Application application = FoundEnvironment.getApplication();
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(application, NAME);
        daoMaster = new DaoMaster(helper.getWritableDb());

        sessions = new ArrayList<>();
    }

    public synchronized DaoSession session() {
        DaoSession session;
        // An empty pool gets a fresh session; otherwise the first pooled session is removed before
        // it is returned, so it is not handed out again until it is recycled.
        if (sessions.size() == 0) {
            session = daoMaster.newSession();
        } else {
            session = sessions.get(0);
            sessions.remove(session);
        }
        return session;
    }

    public synchronized void recycle(DaoSession session) {
        if (null == session) return;
        // Clearing the session's identity cache keeps entities loaded by the previous user from
        // being served to the next one.
        session.clear();
        sessions.add(session);
    }

    public synchronized void close() {
        daoMaster.getDatabase().close();
        sessions.clear();
    }

    private static SkinDatabase db;
    private final static ThreadLocal threadLocal = new ThreadLocal();
    private final static String NAME = "skin_tick_logs.db";

    public static SkinDatabase get() {
        // The ThreadLocal marks threads that have already passed through the lock, so after a
        // thread's first call it reads db without synchronizing; the inner null check under the
        // lock lets only one instance be built.
        if (null == threadLocal.get()) {
            synchronized (TickLogger.class) {
                if (null == db) {
                    db = new SkinDatabase();
                }
            }
            threadLocal.set(db);
        }
        return db;
    }
}
