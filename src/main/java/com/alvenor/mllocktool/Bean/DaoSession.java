/*
 * Holds one database plus a ClockBeanDao and a TimeBeanDao built for it, each with its own
 * identity scope of the requested type. clear empties both scopes, so later loads read from the
 * database instead of returning cached objects.
 */
package com.alvenor.mllocktool.Bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final ClockBeanDao clockBeanDao;
    private final DaoConfig clockBeanDaoConfig;
    private final TimeBeanDao timeBeanDao;
    private final DaoConfig timeBeanDaoConfig;

    public DaoSession(Database database, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(database);

        // Cloning keeps this session's identity scope apart from the master's shared configuration
        // and from other sessions; the DAO below is built from the clone, so the scope is set up
        // first.
        this.clockBeanDaoConfig = daoConfigMap.get(ClockBeanDao.class).clone();
        this.clockBeanDaoConfig.initIdentityScope(type);

        this.timeBeanDaoConfig = daoConfigMap.get(TimeBeanDao.class).clone();
        this.timeBeanDaoConfig.initIdentityScope(type);

        this.clockBeanDao = new ClockBeanDao(this.clockBeanDaoConfig, this);
        this.timeBeanDao = new TimeBeanDao(this.timeBeanDaoConfig, this);

        registerDao(ClockBean.class, this.clockBeanDao);
        registerDao(TimeBean.class, this.timeBeanDao);
    }

    public void clear() {
        this.clockBeanDaoConfig.clearIdentityScope();
        this.timeBeanDaoConfig.clearIdentityScope();
    }

    public ClockBeanDao getClockBeanDao() {
        return this.clockBeanDao;
    }

    public TimeBeanDao getTimeBeanDao() {
        return this.timeBeanDao;
    }
}
