package com.valtaro.skin.logs;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.common.log.TickLoggerProxy;
import com.valtaro.skin.db.SkinDatabase;
import com.valtaro.skin.greendao.DaoSession;
import com.valtaro.skin.greendao.TickLogRecordDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.valtaro.shipper.AppRun.until;
import static org.junit.Assert.assertEquals;

/**
 * TickLogger keeps appended logs in its greenDAO store (DaoMaster's TICK_LOG_RECORD) until logs() sends them to
 * the log server, as the app's start does; then the sent records are flushed.
 */
@RunWith(RobolectricTestRunner.class)
public class TickLoggerTest {

    @Test
    public void appendedLogsWaitInTheStoreUntilTheyAreSent() {
        // Lets the start's own upload finish, so it cannot send and flush the new record before it
        // is read.
        AppRun.settle(500); // the start's own upload of stored logs
        // The nano time keeps the text unique, so the like query finds this record alone.
        String text = "tick " + System.nanoTime();
        TickLoggerProxy.append(TickLogger.W, text);
        TickLogRecord stored = until(() -> record(text));
        assertEquals(1, stored.getStatus());

        TickLoggerProxy.logs();
        // Waits for the server to get the log before checking that the stored record is gone.
        until(() -> AppRun.server().logs().stream().anyMatch(log -> text.equals(log.getString("in"))));
        until(() -> record(text) == null);
    }

    private static TickLogRecord record(String text) {
        DaoSession session = SkinDatabase.get().session();
        // The session is recycled in finally, so a failing query still hands it back.
        try {
            List<TickLogRecord> records = session.getTickLogRecordDao().queryBuilder()
                    .where(TickLogRecordDao.Properties.String.like("%" + text + "%")).list();
            return records.isEmpty() ? null : records.get(0);
        } finally {
            SkinDatabase.get().recycle(session);
        }
    }
}
