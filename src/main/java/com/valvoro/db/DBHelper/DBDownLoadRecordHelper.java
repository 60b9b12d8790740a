/*
 * Singleton over the DownloadRecord table of the public greenDAO session, where records are keyed
 * by a Hasc code: two characters for a country, and longer dot-separated codes such as US.CA for
 * its subdivisions. Queries cover exact and prefix matches, the newest record under a prefix, and
 * free records. isDown also consults DBRegionPriceDaoHelper and AppCache before checking the
 * table. countCountriesRegions, which hasOfflineData relies on, builds SQL at run time from
 * AppCache's buy map and counts records that are free or fall under a bought prefix. Raw cursors
 * and statements are closed in finally blocks.
 */
package com.valvoro.db.DBHelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Log;

import com.valvoro.db.DBUtil;
import com.valvoro.db.publicDB.dao.DownloadRecordDao;
import com.valvoro.db.publicDB.dao.PublicDaoSession;
import com.valvoro.db.publicDB.model.DownloadRecord;
import com.valvoro.db.publicDB.model.RegionPrice;
import com.valvoro.module.bean.other.BuyOffLinePackages;
import com.valvoro.preferences.AppCache;
import com.valvoro.util.FileUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBDownLoadRecordHelper {

	private static DBDownLoadRecordHelper instance;

	private static final String tag = DBDownLoadRecordHelper.class.getSimpleName();

    private DownloadRecordDao downloadRecordDao;

	private PublicDaoSession mFishDaoSession;

	private DBDownLoadRecordHelper() {
	}

	/**
	 * 获得DBDownLoadRecordHelper实例 (单例)
	 * 
	 * @return DBDownLoadRecordHelper
	 */
	public static DBDownLoadRecordHelper getInstance() {
		// The DAO is taken from DBUtil's session without a null check, so the session has to exist
		// before the first call.
		if (instance == null) {
			instance = new DBDownLoadRecordHelper();
			instance.mFishDaoSession = DBUtil.getPublicDaoSession();
			instance.downloadRecordDao = instance.mFishDaoSession.getDownloadRecordDao();
		}
		return instance;
	}

	/**
	 * 获取全部下载记录
	 */
	public List<DownloadRecord> findAll() {
		return downloadRecordDao.loadAll();
	}

	/**
	 * 添加商店下载信息
	 */
	public void saveDownload(DownloadRecord line) {
		Loger.i(tag, "downloadRecord"+line.toString());
		// Overwrites any record with the same primary key.
		downloadRecordDao.getSession().insertOrReplace(line);
	}

    /**
     * 删除该地区及其下级地区的下载信息
     */
    public void del(String line) {

        StringBuffer sb = new StringBuffer();
        sb.append("DELETE FROM " + "DOWNLOAD_RECORD");
        sb.append(" WHERE " + " ( " + "HASC" + " = ? OR " + "HASC" +  " LIKE ?)");
        Loger.i(tag, "remove:" + sb.toString());
        // Binding line and line + "%" removes the exact code and every code starting with it, e.g.
        // "US" removes US and US.CA.
        downloadRecordDao.getSession().getDatabase().execSQL(sb.toString(), new Object[]{line, line + "%"});
    }

	/**
	 * 查找该国下载信息
	 */
	public DownloadRecord queryDownload(String code) {
		org.greenrobot.greendao.query.QueryBuilder.LOG_SQL = true;
		org.greenrobot.greendao.query.QueryBuilder.LOG_VALUES = true;
		QueryBuilder<DownloadRecord> qb = downloadRecordDao.queryBuilder();
		// Exact Hasc match; with several rows only the first in query order is returned.
		qb.where(DownloadRecordDao.Properties.Hasc.eq(code));
		List<DownloadRecord> list = qb.list();
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	public DownloadRecord queryMaxTimeDownload(String code){
		Loger.i(tag, "queryDownloadCity---code:" + code);

		org.greenrobot.greendao.query.QueryBuilder.LOG_SQL = true;
		org.greenrobot.greendao.query.QueryBuilder.LOG_VALUES = true;
		QueryBuilder<DownloadRecord> qb = downloadRecordDao.queryBuilder();
		// likeStart appends %, and sorting by DownloadTime descending puts first the newest record
		// for code or for any code beginning with it.
		qb.where(DownloadRecordDao.Properties.Hasc.likeStart(code));
        qb.orderDesc(DownloadRecordDao.Properties.DownloadTime);
		List<DownloadRecord> list = qb.list();
		if (list != null && list.size() > 0) {
			Loger.i(tag, "queryDownloadCity---list:" + list.size());
			return list.get(0);
		}
		return null;
	}

	/**
	 * 查找该国下级地区的下载信息
	 */
	public List<DownloadRecord> queryDownloadCity(String code) {
		Loger.i(tag, "queryDownloadCity---code:" + code);

		org.greenrobot.greendao.query.QueryBuilder.LOG_SQL = true;
		org.greenrobot.greendao.query.QueryBuilder.LOG_VALUES = true;
		QueryBuilder<DownloadRecord> qb = downloadRecordDao.queryBuilder();
        // A prefix match minus the exact code leaves only subdivisions, e.g. "FR" gives FR.xx
        // records but not FR itself; no match gives an empty list.
        qb.where(qb.and(
                DownloadRecordDao.Properties.Hasc.likeStart(code),
                DownloadRecordDao.Properties.Hasc.notEq(code)));
		List<DownloadRecord> list = qb.list();
		if (list != null && list.size() > 0) {
			Loger.i(tag, "queryDownloadCity---list:" + list.size());
			return list;
		}
		return new ArrayList<DownloadRecord>();
	}

    /**
     * 查找免费下载的下级地区记录
     */
    public List<DownloadRecord> queryFreeDown() {

        QueryBuilder<DownloadRecord> qb = downloadRecordDao.queryBuilder();
        // IsFree 1 marks free records; the loop then drops codes of two characters or fewer,
        // keeping only subdivisions.
        qb.where(DownloadRecordDao.Properties.IsFree.eq(1));
        List<DownloadRecord> list = qb.list();
        List<DownloadRecord> arr;
        if (list != null && list.size() > 0) {
            arr = new ArrayList<DownloadRecord>();
            for (int i =0 ; i<list.size(); i++) {
                if (list.get(i).getHasc().length()>2){
                    arr.add(list.get(i));
                }
            }
            return arr;
        }
        return new ArrayList<DownloadRecord>();
    }

	/**
	 * 查找该国/州/地区是否下载，下级地区还需已购买或免费
	 */
	public boolean isDown(String arg) {
		Loger.i(tag, "----isDown:" + arg);

        // A code longer than two characters counts as downloaded only if its two-character prefix
        // is bought (page type above 0) or its region price is free, e.g. "DE.BY" checks "DE";
        // shorter codes only need a matching row.
        if (arg.length() > 2) {
            String prefix = arg;
            if (prefix.length()>2){
                prefix=prefix.substring(0, 2);
            }
            RegionPrice price = DBRegionPriceDaoHelper.getInstance().queryRegionPrice(prefix);
            int isBuy = AppCache.getInstance().getPageType(prefix);
            boolean isfree = false;
            if (price!=null){
                isfree = FileUtil.whetherFree(price);
            }

            if (isBuy <= 0 && !isfree) {
                return false;
            }
        }

        QueryBuilder<DownloadRecord> qb = downloadRecordDao.queryBuilder();
        qb.where(DownloadRecordDao.Properties.Hasc.eq(arg));
        List<DownloadRecord> list = qb.list();
        return list != null && list.size() > 0;
	}

    public List<DownloadRecord> getFreeListCount() {
        List<DownloadRecord> list = new ArrayList<DownloadRecord>();
        Cursor cursor = null;
        try {
            // Grouping free records by COUNTRIES yields one row per country; SQLite fills the
            // plain HASC, IS_FREE and DOWNLOAD_TIME columns from one row of each group.
            cursor = mFishDaoSession.getDatabase().rawQuery(" SELECT *, count(DISTINCT COUNTRIES) FROM DOWNLOAD_RECORD WHERE IS_FREE = 1 group by COUNTRIES ",
                    null);
            Loger.i(tag, "-----------test-getCount:" + cursor.getCount());

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    DownloadRecord re = new DownloadRecord();
                    String hasc = cursor.getString(cursor.getColumnIndex("HASC"));
                    // Rows with no Hasc are skipped.
                    if (!StringUtils.isStringNull(hasc)) {
                        Loger.i(tag, "----------hasc:" + hasc);
                        re.setCountries(cursor.getString(cursor.getColumnIndex("COUNTRIES")));
                        re.setIsFree(cursor.getInt(cursor.getColumnIndex("IS_FREE")));
                        re.setDownloadTime(cursor.getLong(cursor.getColumnIndex("DOWNLOAD_TIME")));

                        // 下级地区只保留国家部分
                        if (hasc.length()>2){
                            // For example, "IT.LO" becomes "IT"; a longer code without a dot is
                            // kept whole.
                            String[] hascs = hasc.split("\\.");
                            if(hascs.length>1){
                                hasc = hascs[0];
                            }
                        }
                        re.setHasc(hasc);
                        Loger.i(tag, "down:" + re.toString());
                        list.add(re);
                    }
                }
            }

        } catch (Exception e) {
            // An exception ends the loop; the rows read so far are still returned, and the cursor
            // is closed in finally.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    public int countCountriesRegions() {
        String col = "";
        // Each purchased prefix in the buy map adds a HASC LIKE 'prefix%' term, joined by OR.
        for (Map.Entry<String, BuyOffLinePackages> entry : AppCache.getInstance().getBuyMap().entrySet()) {
            String countries = entry.getKey().toString();
            if (StringUtils.isStringNull(col)) {
                col = " HASC" + " LIKE '" + countries + "%'";
            }else {
                col = col + " OR  HASC" + " LIKE '" + countries + "%'";
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT COUNT(*) FROM  " + "DOWNLOAD_RECORD");
        // With nothing bought only free records count; with buys for A and B the clause is WHERE (
        // HASC LIKE 'A%' OR  HASC LIKE 'B%' or IS_FREE = 1 ).
        if (StringUtils.isStringNull(col)) {
            sb.append(" WHERE " + " IS_FREE" + " = 1 ");
        }else {
            sb.append(" WHERE ( "+ col + " or IS_FREE = 1 )");
        }

        Loger.i(tag, (int) getCount(sb.toString()) + "----countCountriesRegions:" + sb.toString());
        // The count query runs once for the log line and again for this result.
        return (int) getCount(sb.toString());
    }

    private long getCount(String sql) {
        long count = 0;
        DatabaseStatement stmt = null;
        try {
            // The SQL is compiled as a single-value statement; a locked database is logged and
            // leaves 0, while other exceptions reach the caller.
            stmt = downloadRecordDao.getDatabase().compileStatement(sql);
            count = stmt.simpleQueryForLong();
            if (stmt != null) {
                count = stmt.simpleQueryForLong();
            }
        } catch (SQLiteDatabaseLockedException e) {
            Log.i(tag, "SQLiteDatabaseLockedException");
        } finally {
            if (stmt != null) {
                // Closing in finally releases the statement on both success and failure.
                stmt.close();
            }
        }
        return count;
    }

    public long queryMaxTime() {
        long maxTime = 0;
        Cursor cursor = null;
        try {
            // Reads the newest UPDATE_TIME from REGION_PRICE, not from DOWNLOAD_RECORD; MAX over
            // an empty table still returns one row, holding NULL.
            cursor = mFishDaoSession.getDatabase().rawQuery("SELECT MAX(UPDATE_TIME) AS UPDATE_TIME FROM REGION_PRICE",
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    maxTime = cursor.getLong(cursor.getColumnIndex("UPDATE_TIME"));
                    Loger.i(tag, "tableName: REGION_PRICE" + " maxtime:" + maxTime);
                }
            }

        } catch (Exception e) {
            // Any exception leaves maxTime at 0.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return maxTime;
    }

    public boolean hasOfflineData() {
        // True when countCountriesRegions finds at least one free or purchased record.
        if (countCountriesRegions() > 0) {
            return true;
        }
        return false;
    }
}
