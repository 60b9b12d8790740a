/*
 * Holds one DAO each for fishing spots, weather and messages over a single database. The
 * constructor clones each DaoConfig from the given map, gives the clone an identity scope of the
 * requested type, builds the DAO on it and registers the DAO under its entity class. clear empties
 * those scopes.
 */
package com.valvoro.db.db.dao;

import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.db.db.model.MsgBean;
import com.valvoro.db.db.model.WeatherBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig fishPointBeanDaoConfig;
    private final DaoConfig weatherBeanDaoConfig;
    private final DaoConfig msgBeanDaoConfig;

    private final FishPointBeanDao fishPointBeanDao;
    private final WeatherBeanDao weatherBeanDao;
    private final MsgBeanDao msgBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope rather than sharing the config in the
        // map. The map must hold all three DAO classes, or get returns null and the clone call
        // throws.
        fishPointBeanDaoConfig = daoConfigMap.get(FishPointBeanDao.class).clone();
        fishPointBeanDaoConfig.initIdentityScope(type);

        weatherBeanDaoConfig = daoConfigMap.get(WeatherBeanDao.class).clone();
        weatherBeanDaoConfig.initIdentityScope(type);

        msgBeanDaoConfig = daoConfigMap.get(MsgBeanDao.class).clone();
        msgBeanDaoConfig.initIdentityScope(type);

        fishPointBeanDao = new FishPointBeanDao(fishPointBeanDaoConfig, this);
        weatherBeanDao = new WeatherBeanDao(weatherBeanDaoConfig, this);
        msgBeanDao = new MsgBeanDao(msgBeanDaoConfig, this);

        // Registering maps each entity class to its DAO, so the generic methods of the base
        // session can find the right one.
        registerDao(FishPointBean.class, fishPointBeanDao);
        registerDao(WeatherBean.class, weatherBeanDao);
        registerDao(MsgBean.class, msgBeanDao);
    }
    
    /**
     * Drops the cached entities of all three DAOs without touching database rows, so later reads
     * build fresh objects.
     */
    public void clear() {
        fishPointBeanDaoConfig.getIdentityScope().clear();
        weatherBeanDaoConfig.getIdentityScope().clear();
        msgBeanDaoConfig.getIdentityScope().clear();
    }

    public FishPointBeanDao getFishPointBeanDao() {
        return fishPointBeanDao;
    }

    public WeatherBeanDao getWeatherBeanDao() {
        return weatherBeanDao;
    }

    public MsgBeanDao getMsgBeanDao() {
        return msgBeanDao;
    }

}
