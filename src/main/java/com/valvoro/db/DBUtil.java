/*
 * Opens the two app databases and hands out one cached greenDAO session for each. Both session
 * getters depend on Global.CONTEXT being set before the first call. Only the encrypted database
 * can fail to open: its errors are logged and swallowed, so its getter may return null and each
 * later call tries again.
 */
package com.valvoro.db;

import android.content.Context;

import com.valvoro.db.db.dao.DaoMaster;
import com.valvoro.db.db.dao.DaoSession;
import com.valvoro.db.publicDB.dao.PublicDaoMaster;
import com.valvoro.db.publicDB.dao.PublicDaoSession;
import com.valvoro.util.Global;
import com.valvoro.util.Loger;

import org.greenrobot.greendao.database.Database;

/**
 * Holds process-wide greenDAO masters and sessions for the plain "ValvoRo.db" and the encrypted
 * "public_data_db". Each is created lazily on first use and kept for the life of the process.
 */
public class DBUtil {

    private static  String tag = "DBUtil";
    private static DBUtil instance;

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    private static PublicDaoMaster publicDaoMaster;
    private static PublicDaoSession publicDaoSession;

    /**
     * Lazily builds one instance. Every other member is static, so the instance holds no state.
     */
    public static DBUtil getInstance(){
        if (instance == null) {
            instance = new DBUtil();
        }
        return instance;
    }

    private static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            // greenDAO's DevOpenHelper drops and recreates all tables on a schema upgrade, so
            // local data is lost when the schema version rises.
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "ValvoRo.db");
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }

        return daoMaster;
    }

    public static DaoSession getDaoSession(){

        if (daoSession == null){
            if (daoMaster == null){
                daoMaster = getDaoMaster(Global.CONTEXT);
            }

            // The session is created once and then reused, so its entity caches are shared across
            // the process.
            daoSession = daoMaster.newSession();
        }

        return daoSession;
    }

    public static PublicDaoSession getPublicDaoSession() {
        if (publicDaoSession == null) {
            if (publicDaoMaster == null) {
                publicDaoMaster = getPublicDaoMaster(Global.CONTEXT);
            }
            // publicDaoMaster stays null if opening failed. The session then stays null and is
            // returned as null.
            if (publicDaoMaster !=null)
            publicDaoSession = publicDaoMaster.newSession();
        }
        return publicDaoSession;
    }

    private static PublicDaoMaster getPublicDaoMaster(Context context) {
        if (publicDaoMaster == null) {
            PublicDaoMaster.EncryptedDevOpenHelper helper = new PublicDaoMaster.EncryptedDevOpenHelper(context, "public_data_db");
            try {
                // Opens through SQLCipher with Global.DB_KEY. A missing native library surfaces as
                // the UnsatisfiedLinkError caught below.
                Database db = helper.getEncryptedWritableDb(Global.DB_KEY);//加密
                //创建表结构
                if (PublicDaoMaster.isCreateAllTables) {
                    Loger.i(tag, "-------创建表----");
                    // Passing true means tables that already exist are kept.
                    PublicDaoMaster.createAllTables(db, true);
                }
                Loger.i(tag, "-------getpublicDaoMaster----");
                publicDaoMaster = new PublicDaoMaster(db);
                Loger.i(tag, "-------getpublicDaoMaster-111111---");
            } catch (RuntimeException e) {
                Loger.i(tag, "-------异常----");
                e.printStackTrace();
            } catch (UnsatisfiedLinkError e) {
                Loger.i(tag, "-------异常----");
                e.printStackTrace();
            }
        }
        return publicDaoMaster;
    }
}
