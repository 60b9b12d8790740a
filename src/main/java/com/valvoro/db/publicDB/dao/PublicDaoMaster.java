package com.valvoro.db.publicDB.dao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the encrypted public database (schema version {@value #SCHEMA_VERSION}): creates its
 * tables and hands out sessions.
 */
public class PublicDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * Nothing is shipped with the app, so the opener also creates any table the file lacks
     * (createAllTables with ifNotExists).
     */
    public static boolean isCreateAllTables = true;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AddressDao.createTable(db, ifNotExists);
        AdministrationModelDao.createTable(db, ifNotExists);
        CountryCodeDao.createTable(db, ifNotExists);
        DownloadRecordDao.createTable(db, ifNotExists);
        FishResourceDao.createTable(db, ifNotExists);
        FishingSpotsDao.createTable(db, ifNotExists);
        OfflinePackageDao.createTable(db, ifNotExists);
        RegionDao.createTable(db, ifNotExists);
        RegionPriceDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AddressDao.dropTable(db, ifExists);
        AdministrationModelDao.dropTable(db, ifExists);
        CountryCodeDao.dropTable(db, ifExists);
        DownloadRecordDao.dropTable(db, ifExists);
        FishResourceDao.dropTable(db, ifExists);
        FishingSpotsDao.dropTable(db, ifExists);
        OfflinePackageDao.dropTable(db, ifExists);
        RegionDao.dropTable(db, ifExists);
        RegionPriceDao.dropTable(db, ifExists);
    }

    public PublicDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AddressDao.class);
        registerDaoClass(AdministrationModelDao.class);
        registerDaoClass(CountryCodeDao.class);
        registerDaoClass(DownloadRecordDao.class);
        registerDaoClass(FishResourceDao.class);
        registerDaoClass(FishingSpotsDao.class);
        registerDaoClass(OfflinePackageDao.class);
        registerDaoClass(RegionDao.class);
        registerDaoClass(RegionPriceDao.class);
    }

    public PublicDaoSession newSession() {
        return new PublicDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public PublicDaoSession newSession(IdentityScopeType type) {
        return new PublicDaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database through SQLCipher with the key given to getEncryptedWritableDb. Drops
     * all tables on upgrade, like greenDAO's DevOpenHelper.
     */
    public static class EncryptedDevOpenHelper extends DatabaseOpenHelper {
        public EncryptedDevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
