/*
 * Reads and writes offline-package rows in the public greenDAO database through a lazily created
 * singleton that holds the session and the OfflinePackageDao. Most lookups go through greenDAO
 * query builders filtered to package types 2, 4 and 15. The map-area query builds raw SQL instead:
 * getLikeStr assembles an OR of HASC prefix tests from the purchased map in AppCache plus the free
 * download records, and queryRectOfflinePackage wraps that string with a latitude/longitude box
 * and an optional type filter. saveRegion fills in coordinates from each geohash and tidal ids
 * from TideUtil lookups inside one transaction before storing the rows.
 */
package com.valvoro.db.DBHelper;

import android.database.Cursor;

import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.db.DBUtil;
import com.valvoro.db.publicDB.dao.OfflinePackageDao;
import com.valvoro.db.publicDB.dao.PublicDaoSession;
import com.valvoro.db.publicDB.model.DownloadRecord;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.db.publicDB.model.OfflinePackage;
import com.valvoro.module.bean.other.BuyOffLinePackages;
import com.valvoro.preferences.AppCache;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.Geohash;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBOfflinePackageHelper {

    private final static String tag = DBOfflinePackageHelper.class.getSimpleName();
    /**
     * Created on the first getInstance call, which also sets the session and DAO fields below; the
     * private constructor leaves them null.
     */
    private static DBOfflinePackageHelper instance;
    private PublicDaoSession mFishDaoSession;
    private OfflinePackageDao offlinePackageDao;
    private DBOfflinePackageHelper()
    {

    }

    /**
     * Synchronized so that concurrent first callers create only one instance; the session and DAO
     * are taken from DBUtil once and then reused.
     */
    public static synchronized DBOfflinePackageHelper getInstance() {
        if (instance == null) {
            instance = new DBOfflinePackageHelper();
            instance.mFishDaoSession = DBUtil.getPublicDaoSession();
            instance.offlinePackageDao =  instance.mFishDaoSession.getOfflinePackageDao();
        }
        return instance;
    }


    /**
     * 查找所有已下载的离线包列表
     * @return List<OfflinePackage>
     */
    public List<OfflinePackage> loadAll() {
        // Uses the same three type codes as loadByName and getDataListByGeohash; rows of any other
        // type are left out.
        List<Integer> typeList = new ArrayList<Integer>();
        typeList.add(2);
        typeList.add(4);
        typeList.add(15);
        QueryBuilder<OfflinePackage> queryBuilder =  offlinePackageDao.queryBuilder();
        queryBuilder.where(OfflinePackageDao.Properties.Type.in(typeList));
        return queryBuilder.list();
    }


    /**
     * 通过名称模糊查找离线包列表
     * @return List<OfflinePackage>
     */
    public List<OfflinePackage> loadByName(String name){

        List<Integer> typeList = new ArrayList<Integer>();
        typeList.add(2);
        typeList.add(4);
        typeList.add(15);
        QueryBuilder<OfflinePackage> queryBuilder =  offlinePackageDao.queryBuilder();
        // The name is wrapped in % on both sides, so it matches anywhere in NAME, and the two
        // conditions are combined with AND; a null name becomes the pattern %null% through string
        // concatenation.
        queryBuilder.where(OfflinePackageDao.Properties.Name.like("%"+name+"%"),OfflinePackageDao.Properties.Type.in(typeList));
        return queryBuilder.list();
    }


    /**
     * Builds a SQL fragment that ORs one HASC prefix test per distinct code, first from the keys
     * of AppCache's purchased map, then from the free download records. An empty string comes back
     * when both sources are empty. Example: keys CN and US give " HASC LIKE 'CN%' OR  HASC LIKE
     * 'US%'".
     */
    public String getLikeStr() {
        String likeStr = "";
        Map<String, BuyOffLinePackages> map = AppCache.getInstance().getBuyMap();
        // Tracks the codes already added, so a code found in both sources appears only once.
        HashSet<String> hascs = new HashSet<>();
        for(Map.Entry<String, BuyOffLinePackages> entry : map.entrySet()){
            String s =entry.getKey().toString();
            // The first term gets no OR prefix; each later term is appended after OR.
            if(StringUtils.isStringNull(likeStr)){
                if(!hascs.contains(s)){
                    hascs.add(s);
                    likeStr = " HASC LIKE '" + escapeSql(s) + "%'";
                }
            }else{
                if(!hascs.contains(s)){
                    hascs.add(s);
                    likeStr = likeStr + " OR  HASC LIKE '" + escapeSql(s) + "%'";
                }
            }
        }
        Loger.i(tag,"已购买的国家:"+likeStr);

        // 再加上免费的下载记录
        List<DownloadRecord> downloadRecords = DBDownLoadRecordHelper.getInstance().getFreeListCount();
        // Free records whose HASC is already in the set are skipped, just like duplicate purchased
        // keys.
        if(downloadRecords!=null&&downloadRecords.size()>0){
            for(int i=0;i<downloadRecords.size();i++){
                if(StringUtils.isStringNull(likeStr)){
                    if(!hascs.contains(downloadRecords.get(i).getHasc())){
                        hascs.add(downloadRecords.get(i).getHasc());
                        likeStr = " HASC LIKE '" + escapeSql(downloadRecords.get(i).getHasc()) + "%'";
                    }
                }else{
                    if(!hascs.contains(downloadRecords.get(i).getHasc())){
                        hascs.add(downloadRecords.get(i).getHasc());
                        likeStr = likeStr + " OR  HASC LIKE '" + escapeSql(downloadRecords.get(i).getHasc()) + "%'";
                    }
                }
            }
        }
        return likeStr;
    }

    // 转义 SQL 字符串中的单引号
    private static String escapeSql(String value) {
        // Doubling each single quote keeps a value such as O'X inside the quoted SQL literal as
        // 'O''X'.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 按区域查询符合条件的地图点数据
     * @param topLatitude
     * @param leftLongitude
     * @param bottomLatitude
     * @param rightLongitude
     * @param TypeList
     * @return
     */
    public List<OfflinePackage> queryRectOfflinePackage(final double topLatitude, final double leftLongitude,
                                                final double bottomLatitude, final double rightLongitude,
                                                final List<Integer> TypeList,String likeStr) {
        // Returns an empty list, not null, when the user is not logged in or there are no HASC
        // terms.
        final List<OfflinePackage> retList = new ArrayList<>();
        if (!AppCache.getInstance().isLogin()) return retList;
        if(StringUtils.isStringNull(likeStr)){
            return retList;
        }
        Loger.i(tag,"已购买的国家和免费的:"+likeStr);
        // Builds an OR chain of TYPE equalities; a null or empty TypeList leaves typeStr empty,
        // and the type filter is then omitted. Example: [2, 4] gives " TYPE = 2 OR TYPE = 4 ".
        String typeStr ="";
        if(TypeList!=null&&TypeList.size()>0){
            for(int i=0;i<TypeList.size();i++){
                if(StringUtils.isStringNull(typeStr)){
                    typeStr = " TYPE = " +String.valueOf(TypeList.get(i));
                }else{
                    typeStr = typeStr +" OR TYPE = " +String.valueOf(TypeList.get(i)) +" ";
                }
            }

        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT * FROM   ");
        stringBuilder.append("OFFLINE_PACKAGE");
        stringBuilder.append(" WHERE (");
        // All four bounds are strict, so a point lying exactly on an edge is excluded. Top must be
        // the larger latitude and right the larger longitude, or no row matches.
        stringBuilder.append(" LATITUDE < " + topLatitude);
        stringBuilder.append(" AND  LATITUDE  > " + bottomLatitude);
        stringBuilder.append(" AND  LONGITUDE  > " + leftLongitude);
        stringBuilder.append(" AND  LONGITUDE  < " + rightLongitude);
        // likeStr is inserted as is inside parentheses, so its ORs group among themselves rather
        // than with the surrounding AND chain.
        stringBuilder.append(" AND  (  "+likeStr+" ) ");
        if(!StringUtils.isStringNull(typeStr)){
            stringBuilder.append(" AND  (  "+typeStr+" ) ");
        }
        stringBuilder.append(" ) ");
        Loger.i(tag, "queryRectOfflinePackage--:"+stringBuilder.toString().toString());
        Cursor cursor = null;

        try {
            // Any exception during the query or row mapping is only printed, and whatever rows
            // were mapped before it are returned.
            cursor = mFishDaoSession.getDatabase().rawQuery(stringBuilder.toString(), null);
            Loger.i(tag, "cursor.getCount() : " + cursor.getCount());
            if(cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Only these eight columns are copied; all other OfflinePackage fields keep
                    // their defaults.
                    OfflinePackage temOffLinePackage = new OfflinePackage();
                    temOffLinePackage.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                    temOffLinePackage.setType(cursor.getInt(cursor.getColumnIndex("TYPE")));
                    temOffLinePackage.setHasc(cursor.getString(cursor.getColumnIndex("HASC")));
                    temOffLinePackage.setGeohash(cursor.getString(cursor.getColumnIndex("GEOHASH")));
                    temOffLinePackage.setCnName(cursor.getString(cursor.getColumnIndex("CN_NAME")));
                    temOffLinePackage.setTidalId(cursor.getLong(cursor.getColumnIndex("TIDAL_ID")));
                    temOffLinePackage.setLongitude(cursor.getDouble(cursor.getColumnIndex("LONGITUDE")));
                    temOffLinePackage.setLatitude(cursor.getDouble(cursor.getColumnIndex("LATITUDE")));
                    retList.add(temOffLinePackage);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The cursor is closed whether or not the mapping threw.
            if(cursor != null) {
                cursor.close();
            }
        }

        Loger.i(tag,"retList.size() : "+retList.size());
        return retList;
    }

    /**
     * Null or empty input is logged and ignored. The whole loop runs in one transaction, so all
     * the writes commit together.
     */
    public void saveRegion(final List<OfflinePackage> list) {
        if (list == null || list.size() == 0) {
            Loger.e(tag, "list == null || list.size() == 0");
            return;
        }

        final TideUtil tideUtil = new TideUtil();
        offlinePackageDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                long topTime = System.currentTimeMillis();
                for (int i = 0; i < list.size(); i++) {
                    OfflinePackage offlinePackage = list.get(i);
                    // When a package carries tidal info, its string form is used as an id to fetch
                    // a FishingSpots record. A record with a non-empty hc is saved through
                    // DBAddressHelper, and its fid, if it parses to a positive number, becomes the
                    // package's tidal id.
                    if(offlinePackage.getTidalInfo()!=null&&!StringUtils.isStringNull(offlinePackage.getTidalInfo().toString())){
                        String tidalId = offlinePackage.getTidalInfo().toString();
                        FishingSpots fishingSpots = tideUtil.getFishingSpots(tidalId);
                        if(fishingSpots!=null&&!StringUtils.isStringNull(fishingSpots.getHc())){
                            if(!StringUtils.isStringNull(fishingSpots.getFid())){
                                long tidalID = StringUtils.toLong(fishingSpots.getFid());
                                if(tidalID>0){
                                    offlinePackage.setTidalId(tidalID);
                                }
                            }
                            DBAddressHelper.getInstance().saveFishingSpots(fishingSpots);
                        }
                    }
                    // Rows without a geohash are not stored at all. For the rest, ds[0] becomes
                    // the latitude and ds[1] the longitude, which are the columns
                    // queryRectOfflinePackage filters on.
                    if (!StringUtils.isStringNull(offlinePackage.getGeohash())) {
                        double[] ds = Geohash.decode(offlinePackage.getGeohash());
                        offlinePackage.setLatitude(ds[0]);
                        offlinePackage.setLongitude(ds[1]);
                        // insertOrReplace overwrites an existing row with the same key instead of
                        // failing.
                        offlinePackageDao.getSession().insertOrReplace(list.get(i));
                    }
                }
            }
        });
    }

    /**
     * 查询更新时间最大值
     * @return long
     */
    public long queryMaxTime() {
        // Reads the largest UPDATE_TIME from the REGION_PRICE table. An empty table gives a NULL
        // MAX, which getLong reads as 0, and any failure also leaves 0.
        Cursor cursor = null;
        long maxupdatetime = 0;
        try {
            cursor = mFishDaoSession.getDatabase().rawQuery("SELECT MAX(UPDATE_TIME) AS UPDATE_TIME FROM REGION_PRICE", null);
            if(cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    maxupdatetime = cursor.getLong(cursor.getColumnIndex("UPDATE_TIME"));
                    Loger.i(tag, "tableName: REGION_PRICE maxtime:" + maxupdatetime);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return maxupdatetime;
    }


    /**
     * 通过geohash查找本地是否下载过数据
     * @param geohash
     * @return OfflinePackage
     */
    public OfflinePackage getOfflinePackage(String geohash){
        // A null geohash returns null without running a query.
        if(geohash==null){
            return  null;
        }
        QueryBuilder<OfflinePackage> queryBuilder =  offlinePackageDao.queryBuilder();
        queryBuilder.where(OfflinePackageDao.Properties.Geohash.eq(geohash));
        // unique() returns null when no row matches and throws when more than one row does.
        return queryBuilder.unique();
    }

    /**
     * 按区域查询符合条件的地图点列表
     * @param geohash
     * @param typeList
     * @return
     */
    public List<OfflinePackage> getScreenOfflineDataList(String geohash, List<Integer> typeList) {
        // The cut geohash goes to LIKE unchanged, so any wildcard must already be part of it;
        // unlike getDataListByGeohash, the type list comes from the caller.
        String geohashCut = Geohash.getGeohashCut(geohash);
        QueryBuilder<OfflinePackage> queryBuilder =  offlinePackageDao.queryBuilder();
        queryBuilder.where(OfflinePackageDao.Properties.Geohash.like(geohashCut),OfflinePackageDao.Properties.Type.in(typeList));
        return queryBuilder.list();
    }

    /**
     * 查询某geohash所在区域的离线包列表
     * @param geohash
     * @return
     */
    public List<OfflinePackage> getDataListByGeohash(String geohash) {
        List<Integer> typeList = new ArrayList<Integer>();
        typeList.add(2);
        typeList.add(4);
        typeList.add(15);
        // Re-reads the DAO from the singleton's session if this field is null; if it is still
        // null, the method returns null rather than an empty list.
        if (offlinePackageDao==null) {
            offlinePackageDao = DBOfflinePackageHelper.getInstance().mFishDaoSession.getOfflinePackageDao();
        }
        if (offlinePackageDao==null) {
            return null;
        }
        String geohashCut = Geohash.getGeohashCut(geohash);
        QueryBuilder<OfflinePackage> queryBuilder =  offlinePackageDao.queryBuilder();
        queryBuilder.where(OfflinePackageDao.Properties.Geohash.like(geohashCut),OfflinePackageDao.Properties.Type.in(typeList));
        return queryBuilder.list();
    }

    public void query() {

    }
}
