/*
 * Opens a greenDAO session over one database that exposes a single DAO, the one for TickLogRecord.
 * The constructor clones the shared config for that DAO, gives the copy an identity scope of the
 * requested type, builds the DAO and registers it under the entity class. clear() empties that
 * identity scope.
 */
package com.valtaro.skin.greendao;

import com.valtaro.skin.logs.TickLogRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig tickLogRecordDaoConfig;

    private final TickLogRecordDao tickLogRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for TickLogRecordDao, or get returns null and clone throws;
        // the clone keeps this session's identity scope separate from others.
        tickLogRecordDaoConfig = daoConfigMap.get(TickLogRecordDao.class).clone();
        tickLogRecordDaoConfig.initIdentityScope(type);

        tickLogRecordDao = new TickLogRecordDao(tickLogRecordDaoConfig, this);

        // Registration lets the session's generic entity methods route TickLogRecord to this DAO.
        registerDao(TickLogRecord.class, tickLogRecordDao);
    }

    public void clear() {
        tickLogRecordDaoConfig.clearIdentityScope();
    }

    public TickLogRecordDao getTickLogRecordDao() {
        return tickLogRecordDao;
    }

}
