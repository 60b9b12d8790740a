/*
 * Singleton over the CountryCode table of the public greenDAO session, offering full loads, LIKE
 * and exact searches, raw where-clause queries, deletes and a transactional batch save. Unlike the
 * other helpers here, getInstance fetches the session and DAO from DBUtil again on every call, so
 * a replaced session is picked up on the next call. Deletes run either through greenDAO
 * (deleteCountry, remove) or as raw SQL on the session's database (removeIdd, removeCountry).
 */
package com.valvoro.db.DBHelper;

import android.util.Log;

import com.valvoro.db.DBUtil;
import com.valvoro.db.publicDB.dao.CountryCodeDao;
import com.valvoro.db.publicDB.dao.PublicDaoSession;
import com.valvoro.db.publicDB.model.CountryCode;
import com.valvoro.util.Loger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBCountryCodeHelper {
    private static DBCountryCodeHelper instance;

    private static final String tag = DBCountryCodeHelper.class.getSimpleName();

    private CountryCodeDao countryCodeDao;

    private PublicDaoSession mFishDaoSession;

    private DBCountryCodeHelper() {
    }

    /**
     * 获得DBCountryCodeHelper实例 (单例)，每次调用都会刷新数据库会话
     *
     * @return DBCountryCodeHelper
     */
    public static DBCountryCodeHelper getInstance(){
        try {
            if (instance == null) {
                instance = new DBCountryCodeHelper();
                instance.mFishDaoSession = DBUtil.getPublicDaoSession();
                instance.countryCodeDao = instance.mFishDaoSession.getCountryCodeDao();
            }else {
                instance.mFishDaoSession = DBUtil.getPublicDaoSession();
                instance.countryCodeDao = instance.mFishDaoSession.getCountryCodeDao();
            }
        } catch (Exception e) {
            // If the refresh fails while a DAO from an earlier call is still cached, the error is
            // only logged and the old DAO stays in use; with no DAO it is rethrown as
            // IllegalStateException.
            Log.e(tag, "getInstance", e);
            if (instance.countryCodeDao == null) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public List<CountryCode> getCountryList() {
        return countryCodeDao.loadAll();
    }

    /**
     * Returns the same rows as getCountryList.
     */
    public List<CountryCode> getCountryList2() {
        return countryCodeDao.loadAll();
    }

    public List<CountryCode> queryCountryByCondition(String sql, String ...selectionArg){
        // greenDAO's queryRaw treats sql as the WHERE part of a select over this table and binds
        // selectionArg to its ? placeholders.
        return countryCodeDao.queryRaw(sql, selectionArg);
    }

    public List<CountryCode> queryCountryByCondition(String arg){
        org.greenrobot.greendao.query.QueryBuilder.LOG_SQL = true;
        org.greenrobot.greendao.query.QueryBuilder.LOG_VALUES = true;
        QueryBuilder<CountryCode> qb = countryCodeDao.queryBuilder();

        // A row matches when any of the six columns is LIKE arg; wildcards come from the caller.
        WhereCondition selectionWhere =
                qb.or(
                        CountryCodeDao.Properties.Idd.like(arg),
                        CountryCodeDao.Properties.Ja.like(arg),
                        CountryCodeDao.Properties.En.like(arg),
                        CountryCodeDao.Properties.Zh_CN.like(arg),
                        CountryCodeDao.Properties.Zh_TW.like(arg),
                        CountryCodeDao.Properties.Code.like(arg));

        qb.where(selectionWhere);
        Log.i(tag, qb.toString());
        return  qb.list();
    }

    public List<CountryCode> queryCountryByIddAndCode(String code){
        org.greenrobot.greendao.query.QueryBuilder.LOG_SQL = true;
        try {
            // A missing DAO and any exception both end in an empty list, never null.
            if (countryCodeDao != null && countryCodeDao.queryBuilder() != null){
                QueryBuilder<CountryCode> qb = countryCodeDao.queryBuilder();
                qb.where(CountryCodeDao.Properties.Code.eq(code));
                return  qb.list();
            }
        } catch (Exception e) {
        }
        return new ArrayList<CountryCode>();
    }


    public void deleteCountry(String code){
        // The delete runs as SQL only; entities already loaded stay in the DAO's identity scope.
        countryCodeDao.queryBuilder().where(CountryCodeDao.Properties.Code.eq(code)).buildDelete().executeDeleteWithoutDetachingEntities();//删除语句
    }

    public CountryCode QueryCountry( String code) {
        QueryBuilder<CountryCode> qb = countryCodeDao.queryBuilder();
        qb.where(CountryCodeDao.Properties.Code.eq(code));
        List<CountryCode> list = qb.list();
        // Returns the first match, or null when none match.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
    public void removeIdd(String idd){
        StringBuffer sb = new StringBuffer();
        // Builds DELETE FROM COUNTRY_CODE WHERE IDD = ? and binds idd, going straight to the
        // database and past the DAO and its cached entities.
        sb.append("DELETE FROM " + "COUNTRY_CODE");
        sb.append(" WHERE  "  + "IDD" + " = ?");

        countryCodeDao.getSession().getDatabase().execSQL(sb.toString(), new Object[]{idd});

        Loger.i(tag, "remove:" + sb.toString());
    }

    public void removeCountry(String code){
        StringBuffer sb = new StringBuffer();
        // Same raw delete keyed on CODE; here the statement is logged before it runs.
        sb.append("DELETE FROM " + "COUNTRY_CODE");
        sb.append(" WHERE  " + "CODE" + " = ?");

        Loger.i(tag, "remove:" + sb.toString());

        countryCodeDao.getSession().getDatabase().execSQL(sb.toString(), new Object[]{code});
    }

    public void remove(CountryCode app) {
        // The session deletes by the entity's key.
        countryCodeDao.getSession().delete(app);
    }

    public void saveCountryLists(final List<CountryCode> list) {
        if (list!= null && !list.isEmpty()) {
            // A null or empty list writes nothing; otherwise all rows go in one transaction, so an
            // exception rolls back the batch.
            countryCodeDao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < list.size(); i++) {
                        CountryCode countryCode = list.get(i);
                        Loger.i(tag, "idd:" + countryCode.getIdd());
                        countryCodeDao.getSession().insertOrReplace(countryCode);
                    }
                }
            });
        }
    }
}
