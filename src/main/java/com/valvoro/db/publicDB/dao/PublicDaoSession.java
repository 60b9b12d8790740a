/*
 * Builds one session over the public database. For each of the nine DAOs it copies the master's
 * config, gives the copy an identity scope of the requested type, creates the DAO on that copy and
 * registers it under its entity class. Because the scope (the cache of loaded entities) lives in
 * the copy, two sessions opened from the same master do not share cached objects. Callers reach
 * the DAOs through the getters or through AbstractDaoSession's generic methods, which find the DAO
 * by entity class.
 */
package com.valvoro.db.publicDB.dao;

import com.valvoro.db.publicDB.model.Address;
import com.valvoro.db.publicDB.model.AdministrationModel;
import com.valvoro.db.publicDB.model.CountryCode;
import com.valvoro.db.publicDB.model.DownloadRecord;
import com.valvoro.db.publicDB.model.FishResource;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.db.publicDB.model.OfflinePackage;
import com.valvoro.db.publicDB.model.Region;
import com.valvoro.db.publicDB.model.RegionPrice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session on the public database: one DAO per entity, each with its own identity scope.
 */
public class PublicDaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds this session's identity scope.
     */
    private final DaoConfig addressDaoConfig;
    private final DaoConfig administrationModelDaoConfig;
    private final DaoConfig countryCodeDaoConfig;
    private final DaoConfig downloadRecordDaoConfig;
    private final DaoConfig fishResourceDaoConfig;
    private final DaoConfig fishingSpotsDaoConfig;
    private final DaoConfig offlinePackageDaoConfig;
    private final DaoConfig regionDaoConfig;
    private final DaoConfig regionPriceDaoConfig;

    /**
     * Created once in the constructor and kept for the session's lifetime, so each getter returns
     * the same instance on every call.
     */
    private final AddressDao addressDao;
    private final AdministrationModelDao administrationModelDao;
    private final CountryCodeDao countryCodeDao;
    private final DownloadRecordDao downloadRecordDao;
    private final FishResourceDao fishResourceDao;
    private final FishingSpotsDao fishingSpotsDao;
    private final OfflinePackageDao offlinePackageDao;
    private final RegionDao regionDao;
    private final RegionPriceDao regionPriceDao;

    /**
     * daoConfigMap needs an entry for every DAO class used below, and PublicDaoMaster registers
     * all nine in its constructor. A missing entry gives null, and the clone call then throws
     * NullPointerException.
     */
    public PublicDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning comes before initIdentityScope because scoping the shared map entry would give
        // one cache to every session built from the master. With IdentityScopeType.Session each
        // DAO caches entities by key; with None nothing is cached.
        addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        addressDaoConfig.initIdentityScope(type);

        administrationModelDaoConfig = daoConfigMap.get(AdministrationModelDao.class).clone();
        administrationModelDaoConfig.initIdentityScope(type);

        countryCodeDaoConfig = daoConfigMap.get(CountryCodeDao.class).clone();
        countryCodeDaoConfig.initIdentityScope(type);

        downloadRecordDaoConfig = daoConfigMap.get(DownloadRecordDao.class).clone();
        downloadRecordDaoConfig.initIdentityScope(type);

        fishResourceDaoConfig = daoConfigMap.get(FishResourceDao.class).clone();
        fishResourceDaoConfig.initIdentityScope(type);

        fishingSpotsDaoConfig = daoConfigMap.get(FishingSpotsDao.class).clone();
        fishingSpotsDaoConfig.initIdentityScope(type);

        offlinePackageDaoConfig = daoConfigMap.get(OfflinePackageDao.class).clone();
        offlinePackageDaoConfig.initIdentityScope(type);

        regionDaoConfig = daoConfigMap.get(RegionDao.class).clone();
        regionDaoConfig.initIdentityScope(type);

        regionPriceDaoConfig = daoConfigMap.get(RegionPriceDao.class).clone();
        regionPriceDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config is scoped, because each DAO takes its
        // identity scope from its config when it is constructed.
        addressDao = new AddressDao(addressDaoConfig, this);
        administrationModelDao = new AdministrationModelDao(administrationModelDaoConfig, this);
        countryCodeDao = new CountryCodeDao(countryCodeDaoConfig, this);
        downloadRecordDao = new DownloadRecordDao(downloadRecordDaoConfig, this);
        fishResourceDao = new FishResourceDao(fishResourceDaoConfig, this);
        fishingSpotsDao = new FishingSpotsDao(fishingSpotsDaoConfig, this);
        offlinePackageDao = new OfflinePackageDao(offlinePackageDaoConfig, this);
        regionDao = new RegionDao(regionDaoConfig, this);
        regionPriceDao = new RegionPriceDao(regionPriceDaoConfig, this);

        // Registration maps each entity class to its DAO, so generic session calls such as
        // insert(entity) reach the right table; an entity class left out here makes those calls
        // fail.
        registerDao(Address.class, addressDao);
        registerDao(AdministrationModel.class, administrationModelDao);
        registerDao(CountryCode.class, countryCodeDao);
        registerDao(DownloadRecord.class, downloadRecordDao);
        registerDao(FishResource.class, fishResourceDao);
        registerDao(FishingSpots.class, fishingSpotsDao);
        registerDao(OfflinePackage.class, offlinePackageDao);
        registerDao(Region.class, regionDao);
        registerDao(RegionPrice.class, regionPriceDao);
    }

    public AddressDao getAddressDao() {
        return addressDao;
    }

    public AdministrationModelDao getAdministrationModelDao() {
        return administrationModelDao;
    }

    public CountryCodeDao getCountryCodeDao() {
        return countryCodeDao;
    }

    public DownloadRecordDao getDownloadRecordDao() {
        return downloadRecordDao;
    }

    public FishResourceDao getFishResourceDao() {
        return fishResourceDao;
    }

    public FishingSpotsDao getFishingSpotsDao() {
        return fishingSpotsDao;
    }

    public OfflinePackageDao getOfflinePackageDao() {
        return offlinePackageDao;
    }

    public RegionDao getRegionDao() {
        return regionDao;
    }

    public RegionPriceDao getRegionPriceDao() {
        return regionPriceDao;
    }
}
