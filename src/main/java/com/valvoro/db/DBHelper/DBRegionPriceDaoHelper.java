/*
 * Stores and reads region price rows in the public greenDAO database through a lazily created
 * singleton that holds the session and the RegionPriceDao. Prices are saved in batches inside one
 * transaction and looked up by exact HASC. Sub-regions are counted with a raw COUNT query built on
 * an escaped HASC prefix, and the largest UPDATE_TIME in the table is read back through a raw
 * cursor.
 */
package com.valvoro.db.DBHelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Log;

import com.valvoro.db.DBUtil;
import com.valvoro.db.publicDB.dao.PublicDaoSession;
import com.valvoro.db.publicDB.dao.RegionPriceDao;
import com.valvoro.db.publicDB.model.RegionPrice;
import com.valvoro.preferences.AppCache;
import com.valvoro.util.Loger;

import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBRegionPriceDaoHelper {

    private final static String tag = DBRegionPriceDaoHelper.class.getSimpleName();
    private static DBRegionPriceDaoHelper instance;
    private PublicDaoSession mFishDaoSession;
    private RegionPriceDao regionPriceDao;

    private DBRegionPriceDaoHelper()
    {

    }

    public static DBRegionPriceDaoHelper getInstance() {
        if (instance == null) {
            instance = new DBRegionPriceDaoHelper();
            instance.mFishDaoSession = DBUtil.getPublicDaoSession();
            instance.regionPriceDao =  instance.mFishDaoSession.getRegionPriceDao();
        }
        return instance;
    }


    public RegionPrice queryRegionPrice(String hasc) {

        Loger.i(tag, "--------------LoadCity---------:" + hasc);

        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<RegionPrice> regionQueryBuilder = regionPriceDao.queryBuilder();
        // Matches HASC exactly; if several rows share the code, the first one returned is used,
        // and null means no price is stored for it.
        regionQueryBuilder.where(RegionPriceDao.Properties.Hasc.eq(hasc));
        Log.i(tag, regionQueryBuilder.toString());
        List<RegionPrice> list = regionQueryBuilder.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }



    /**
     * Null or empty input writes nothing; otherwise every row is inserted or replaced within a
     * single transaction.
     */
    public void saveRegion(final List<RegionPrice> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Loger.i(tag, "saveRegion list:" + list.size());
        regionPriceDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    RegionPrice region =  list.get(i);
                    regionPriceDao.getSession().insertOrReplace(region);
                }
            }
        });
    }

    /**
     * Counts rows whose HASC starts with the given code but is not the code itself; single quotes
     * are doubled before the value goes into the literals. Example: CN counts CN.GD and CN.GD.SZ
     * but not CN.
     */
    public int countCountriesRegions(String hasc){
        AppCache.getInstance().getUserno();
        String safeHasc = hasc == null ? null : hasc.replace("'", "''");
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT COUNT(*) FROM  ");
        sql.append(RegionPriceDao.TABLENAME);
        sql.append(" WHERE  ");
        sql.append("( HASC != '"+safeHasc+"'" +" and HASC LIKE '"+safeHasc+"%')");
        // The COUNT result is narrowed from long to int.
        int count = (int) getCount(sql);
        return  count;
    }


        //一共多少条
        private long getCount(StringBuilder query) {
            // Returns 0 when the database is locked, and the statement is closed in finally either
            // way; any other exception propagates to the caller.
            long recordCount = 0;
            try {
                DatabaseStatement stm = regionPriceDao.getDatabase().compileStatement(query.toString());
                try {
                    recordCount = stm.simpleQueryForLong();
                    if (stm != null) {
                        recordCount = stm.simpleQueryForLong();
                    }
                } finally {
                    stm.close();
                }
            } catch (SQLiteDatabaseLockedException e1) {
                Log.i(tag, "SQLiteDatabaseLockedException");
            }
            return recordCount;
        }





     /* 查询最大更新时间
     * @return long
     */
    public long queryMaxTime() {
        // Returns 0 for an empty table or any failure; exceptions thrown while closing the cursor
        // are swallowed.
        Cursor cursor = null;
        long maxupdatetime = 0;
        try {
            cursor = mFishDaoSession.getDatabase().rawQuery("SELECT MAX(UPDATE_TIME) AS UPDATE_TIME FROM " + RegionPriceDao.TABLENAME, null);
            if(cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    maxupdatetime = cursor.getLong(cursor.getColumnIndex("UPDATE_TIME"));
                    Loger.i(tag, "tableName: " + RegionPriceDao.TABLENAME + " maxtime:" + maxupdatetime);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return maxupdatetime;
    }
}
