/*
 * Reads and writes Region rows through a greenDAO RegionDao taken from the public DAO session held
 * by DBUtil, behind a lazily created single instance. Regions are looked up by their Hasc code,
 * which the code treats as dot-separated levels: a code with no dot is picked as a country and a
 * code with one dot as a province. Query methods build a QueryBuilder on the shared DAO, filter
 * with like and notEq on Hasc, often order by Last descending, and log what they find. Several of
 * them switch on greenDAO's static SQL logging, which then stays on for every later query.
 */
package com.valvoro.util;

import android.util.Log;

import com.valvoro.db.DBUtil;
import com.valvoro.db.publicDB.dao.PublicDaoSession;
import com.valvoro.db.publicDB.dao.RegionDao;
import com.valvoro.db.publicDB.model.Region;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBRegionHelper {

    private static final String tag = DBRegionHelper.class.getSimpleName();

    //单利实例对象
    private static DBRegionHelper instance;

    //当前数据库Session
    private PublicDaoSession mFishDaoSession;

    //表封装类
    private RegionDao regionDao;

    private DBRegionHelper() {
    }

    /**
     * The first call creates the instance and binds the session and RegionDao from DBUtil; every
     * later call returns that same object.
     */
    public static DBRegionHelper getInstance() {
        if (instance == null) {
            instance = new DBRegionHelper();
            instance.mFishDaoSession = DBUtil.getPublicDaoSession();
            instance.regionDao = instance.mFishDaoSession.getRegionDao();
        }
        return instance;
    }


    /**
     * 保存一个
     *
     * @param region
     */
    public void saveRegion(Region region) {
        // insertOrReplace overwrites any existing row with the same key instead of failing.
        regionDao.insertOrReplace(region);
    }

    /**
     * 保存List
     *
     * @param list
     */
    public void saveRegion(final List<Region> list) {
        // A null or empty list is ignored, with no write and no reload.
        if (null != list && !list.isEmpty()) {
            // All inserts run in one transaction, so an exception part way leaves none of them
            // committed.
            regionDao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < list.size(); i++) {
                        regionDao.getSession().insertOrReplace(list.get(i));
                    }
                }
            });
            // The returned list is not used; the call only logs each stored Hasc.
            LoadRegion();
        }
    }

    public List<Region> LoadRegion() {
        List<Region> list = regionDao.loadAll();
        for (Region region : list) {
            Log.i(tag, "getEnName():" + region.getHasc());
        }
        return list;
    }

    public List<Region> LoadRegion2(String hasc) {
        Log.i(tag, "---------LoadRegion2--hasc:" + hasc);
        QueryBuilder<Region> queryBuilder = regionDao.queryBuilder();
        // Matches codes starting with the literal prefix "CN" except the one equal to hasc,
        // highest Last first.
        queryBuilder.where(queryBuilder.and(RegionDao.Properties.Hasc.notEq(hasc), RegionDao.Properties.Hasc.like("CN%")));
        queryBuilder.orderDesc(RegionDao.Properties.Last);
        List<Region> list = queryBuilder.list();
        Log.i(tag, "---------LoadRegion2--list:" + list.size());
        for (Region region : list) {
            Log.i(tag, "------LoadRegion2getEnName():" + region.toString());
        }
        return list;
    }

    public List<Region> LoadProvince(String hasc) {
        LoadRegion2(hasc);
        Log.i(tag, "---------LoadProvince--:" + hasc);
        // LOG_SQL and LOG_VALUES are static on QueryBuilder, so from here on every query in the
        // process logs its SQL and values.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<Region> queryBuilder = regionDao.queryBuilder();
        // hasc + "%" matches every code beginning with hasc at any depth, so the loop below
        // narrows the result.
        queryBuilder.where(queryBuilder.and(RegionDao.Properties.Hasc.notEq(hasc), RegionDao.Properties.Hasc.like(hasc + "%")));
        queryBuilder.orderDesc(RegionDao.Properties.Last);
        Log.i(tag, queryBuilder.toString());
        List<Region> list = queryBuilder.list();
        List<Region> provinceList = new ArrayList<>();
        for (Region region : list) {
            // Splitting on a literal dot keeps only two-part codes; e.g. for hasc "CN", rows CN.GD
            // and CN.GD.GZ give parts 2 and 3, so only CN.GD is kept.
            String[] hascStr = region.getHasc().split("\\.");
            if (hascStr.length == 2 && region.getHasc().startsWith(hasc)) {
                provinceList.add(region);
                Log.i(tag, "-----province getEnName():" + region.getHasc());
            }
        }
        return provinceList;
    }

    /**
     * 海外某国下面的城市
     *
     * @param hasc
     * @return
     */
    public HashMap<String, List<Region>> LoadOverSeaCityByProvince(String hasc) {
        Loger.i(tag, "hasc:" + hasc);
        HashMap<String, List<Region>> region_city_map = new HashMap<String, List<Region>>();
        QueryBuilder<Region> queryBuilder = regionDao.queryBuilder();
        // No wildcard is appended, so hasc is used as the LIKE pattern as given; only rows with
        // Last equal to 0 are returned.
        queryBuilder.where(queryBuilder.and(RegionDao.Properties.Last.eq(0), RegionDao.Properties.Hasc.like(hasc)));
        List<Region> cityList = queryBuilder.list();
        Loger.i(tag, "cityList: " + cityList.size());
        for (int i = 0; i < cityList.size(); i++) {
            Loger.i(tag, "country name: " + cityList.get(i).getLocalName());
        }
        // The map always has exactly one entry, keyed by the hasc passed in.
        region_city_map.put(hasc, cityList);
        return region_city_map;
    }


    public List<Region> LoadCity(String hasc) {
        Loger.i(tag, "--------------LoadCity---------:" + hasc);
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<Region> queryBuilder = regionDao.queryBuilder();
        // Returns every code under the hasc prefix at any depth, excluding hasc itself, in no set
        // order.
        queryBuilder.where(queryBuilder.and(RegionDao.Properties.Hasc.notEq(hasc), RegionDao.Properties.Hasc.like(hasc + "%")));
        Log.i(tag, queryBuilder.toString());
        List<Region> list = queryBuilder.list();
        return list;
    }

    public Region queryRerionByHasc(String hasc) {
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<Region> queryBuilder = regionDao.queryBuilder();
        queryBuilder.where(RegionDao.Properties.Hasc.eq(hasc));
        Log.i(tag, queryBuilder.toString());
        // Each list() call runs the query again; the first matching row is returned, or null when
        // none match.
        return (null != queryBuilder && null != queryBuilder.list() && queryBuilder.list().size() > 0) ? queryBuilder.list().get(0) : null;
    }

    public Region queryRerionByLocalName(String localname) {
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<Region> queryBuilder = regionDao.queryBuilder();
        // localname is used as a LIKE pattern, so % or _ in it act as wildcards; the first match
        // or null is returned.
        queryBuilder.where(RegionDao.Properties.LocalName.like(localname));
        Log.i(tag, queryBuilder.toString());
        return (queryBuilder.list().size() > 0) ? queryBuilder.list().get(0) : null;
    }

    public Region LoadCountry(String hasc) {
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<Region> queryBuilder = regionDao.queryBuilder();
        queryBuilder.where(queryBuilder.and(RegionDao.Properties.Hasc.notEq(hasc), RegionDao.Properties.Hasc.like(hasc)));
        queryBuilder.orderDesc(RegionDao.Properties.Last);
        Log.i(tag, queryBuilder.toString());
        List<Region> list = queryBuilder.list();

        // Starts from a new empty Region, so when no dot-free code is found the caller gets a
        // blank object rather than null.
        Region country = new Region();
        for (Region region : list) {
            // The first row, in Last-descending order, whose Hasc has no dot is taken as the
            // country.
            int dian = region.getHasc().indexOf(".");
            if (dian == -1) {
                country = region;
                Log.i(tag, "Country getEnName():" + region.getHasc());
                break;
            }
        }
        return country;
    }

}
