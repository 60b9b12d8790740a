/*
 * Wraps the RegionDao of the public greenDAO session in a lazily created singleton for storing and
 * looking up Region rows. Lookups filter on the dotted HASC code: prefix matches select a code's
 * descendants, a dot count picks out second-level entries, and a code without a dot is taken as a
 * country. Several queries set greenDAO's static SQL and value logging flags before building, and
 * those flags affect every query builder in the process.
 */
package com.valvoro.db.DBHelper;

import android.util.Log;

import com.valvoro.db.DBUtil;
import com.valvoro.db.publicDB.dao.PublicDaoSession;
import com.valvoro.db.publicDB.dao.RegionDao;
import com.valvoro.db.publicDB.model.Region;
import com.valvoro.util.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBRegionHelper {

  private final static String tag = DBRegionHelper.class.getSimpleName();
  private static DBRegionHelper instance;
  private PublicDaoSession mFishDaoSession;
  private RegionDao regionDao;

  private DBRegionHelper() {

  }

  /**
   * The session and DAO are fetched once, on the first call, and reused afterwards.
   */
  public static DBRegionHelper getInstance() {
    if (instance == null) {
      instance = new DBRegionHelper();
      instance.mFishDaoSession = DBUtil.getPublicDaoSession();
      instance.regionDao = instance.mFishDaoSession.getRegionDao();
    }
    return instance;
  }


  public void saveRegion(Region region) {
    regionDao.insertOrReplace(region);
  }

  /**
   * Null or empty lists are ignored. All rows are written in one transaction, and the table is
   * then reloaded, which logs every stored HASC.
   */
  public void saveRegion(final List<Region> list) {
    if (list == null || list.isEmpty()) {
      return;
    }

    regionDao.getSession().runInTx(new Runnable() {
      @Override
      public void run() {
        for (int i = 0; i < list.size(); i++) {
          Region region = list.get(i);
          regionDao.getSession().insertOrReplace(region);

        }
      }
    });

    LoadRegion();
  }

  public List<Region> LoadRegion() {
    List<Region> list = regionDao.loadAll();
    for (Region r : list) {
      Log.i(tag, "getEnName():" + r.getHasc());
    }
    return list;

  }

  /**
   * 查询 HASC like "CN%" 且不等于 hasc 的区域，按 Last 降序
   * @param hasc
   * @return
   */
  public List<Region> LoadRegion2(String hasc) {
    // Returns an empty list rather than null when the DAO or its builder is unavailable.
    if (regionDao == null || regionDao.queryBuilder() == null) {
      return new ArrayList<>();
    }
    Log.i(tag, "---------LoadRegion2--hasc:"+hasc);
    QueryBuilder<Region> regionQueryBuilder = regionDao.queryBuilder();
    regionQueryBuilder.where(regionQueryBuilder.and(RegionDao.Properties.Hasc.notEq(hasc),RegionDao.Properties.Hasc.like("CN%")));
    regionQueryBuilder.orderDesc(RegionDao.Properties.Last);
    List<Region> list = regionQueryBuilder.list();
    Log.i(tag, "---------LoadRegion2--list:"+list.size());
    for (Region r : list) {
      Log.i(tag, "------LoadRegion2getEnName():" + r.toString());
    }
    return list;

  }

  /**
   * 查询所有省，查询2级别
   *
   * @param hasc
   * @return
   */
  public List<Region> LoadProvince(String hasc) {
    Log.i(tag, "---------LoadProvince--:"+hasc);
    QueryBuilder.LOG_SQL = true;
    QueryBuilder.LOG_VALUES = true;
    List<Region> list = new ArrayList<>();
    if (regionDao == null || regionDao.queryBuilder() == null) {
      return list;
    }

    QueryBuilder<Region> regionQueryBuilder = regionDao.queryBuilder();
    // likeStart appends the wildcard to hasc, so the query returns every descendant, such as CN.GD
    // and CN.GD.SZ, but not hasc itself.
    regionQueryBuilder
        .where(regionQueryBuilder.and(RegionDao.Properties.Hasc.notEq(hasc), RegionDao.Properties.Hasc
            .likeStart(hasc)));
    regionQueryBuilder.orderDesc(RegionDao.Properties.Last);
    Log.i(tag, regionQueryBuilder.toString());

    List<Region> resultList = regionQueryBuilder.list();

    for (Region r : resultList) {

      String[] strArray = r.getHasc().split("\\.");
      // Keeps only codes with exactly one dot: CN.GD splits into 2 parts and is kept, while
      // CN.GD.SZ splits into 3 and is dropped. The Last-descending order from the query is
      // preserved.
      if (strArray.length == 2 && r.getHasc().startsWith(hasc)) {
          list.add(r);
          Log.i(tag, "-----province getEnName():" + r.getHasc());
      }
    }
    return list;

  }

  public HashMap<String, List<Region>> LoadOverSeaCityByProvince(String hasc) {
    Loger.i(tag, "hasc:" + hasc);
    HashMap<String, List<Region>> map = new HashMap<>();
    QueryBuilder<Region> qb = regionDao.queryBuilder();
    // Matches rows whose Last equals 0 and whose HASC matches the pattern exactly as given, so
    // callers must supply any wildcard. The result is stored in the map under that same pattern
    // string as its only key.
    qb.where(qb.and(RegionDao.Properties.Last.eq(0), RegionDao.Properties.Hasc.like(hasc)));

    List<Region> cityList = qb.list();
    Loger.i(tag, "cityList: " + cityList.size());
    for (int i = 0; i < cityList.size(); i++) {
      Loger.i(tag, "country name: " + cityList.get(i).getLocalName());
    }
    map.put(hasc, cityList);
    return map;
  }

  public List<Region> LoadCity(String hasc) {

    Loger.i(tag, "--------------LoadCity---------:"+hasc);

    QueryBuilder.LOG_SQL = true;
    QueryBuilder.LOG_VALUES = true;
    QueryBuilder<Region> regionQueryBuilder = regionDao.queryBuilder();
    // Unlike LoadProvince, this returns descendants at every depth and applies no ordering.
    regionQueryBuilder.where(
        regionQueryBuilder.and(RegionDao.Properties.Hasc.notEq(hasc), RegionDao.Properties.Hasc
            .likeStart(hasc)));
    Log.i(tag, regionQueryBuilder.toString());
    List<Region> list = regionQueryBuilder.list();
    return list;

  }

  public Region queryRerionByHasc(String hascStr) {
    QueryBuilder.LOG_SQL = true;
    QueryBuilder.LOG_VALUES = true;

    QueryBuilder<Region> regionQueryBuilder = regionDao.queryBuilder();
    regionQueryBuilder.where(RegionDao.Properties.Hasc.eq(hascStr));
    Log.i(tag, regionQueryBuilder.toString());
    // Each list() call runs the query again, so a match runs it three times; the first row is
    // returned, or null if there is none.
    if (regionQueryBuilder != null && regionQueryBuilder.list() != null && regionQueryBuilder
        .list().size() > 0) {
      return regionQueryBuilder.list().get(0);
    }
    return null;
  }

    public List<Region> queryLikeName(String name) {
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;

        QueryBuilder<Region> regionQueryBuilder = regionDao.queryBuilder();
        // Either the English or the local name may match; name is used as a LIKE pattern with no
        // wildcards added.
        regionQueryBuilder.where(regionQueryBuilder.or(RegionDao.Properties.EnName.like(name), RegionDao.Properties.LocalName.like(name)));
        Log.i(tag, regionQueryBuilder.toString());
        return regionQueryBuilder.list();
    }

  public Region queryRerionByLocalName(String hascStr) {
    QueryBuilder.LOG_SQL = true;
    QueryBuilder.LOG_VALUES = true;

    QueryBuilder<Region> regionQueryBuilder = regionDao.queryBuilder();
    // The pattern is applied to HASC, not to a name column, and the first matching row is
    // returned, or null.
    regionQueryBuilder.where(RegionDao.Properties.Hasc.like(hascStr));
    Log.i(tag, regionQueryBuilder.toString());
    if (regionQueryBuilder.list().size() > 0) {
      return regionQueryBuilder.list().get(0);
    }
    return null;
  }

  public Region LoadCountry(String hasc) {
    QueryBuilder.LOG_SQL = true;
    QueryBuilder.LOG_VALUES = true;
    QueryBuilder<Region> regionQueryBuilder = regionDao.queryBuilder();
    regionQueryBuilder
        .where(regionQueryBuilder.and(RegionDao.Properties.Hasc.notEq(hasc), RegionDao.Properties.Hasc
            .like(hasc)));
    regionQueryBuilder.orderDesc(RegionDao.Properties.Last);
    Log.i(tag, regionQueryBuilder.toString());

    List<Region> resultList = regionQueryBuilder.list();

    // Starts from an empty Region, so the method never returns null; callers get a blank object
    // when no code without a dot matches.
    Region region = new Region();
    for (Region r : resultList) {
      // The first code without a dot, in Last-descending order, is taken as the country; for
      // example, CN is picked from among CN.GD and CN.
      if (r.getHasc().indexOf(".") == -1) {
        Log.i(tag, "Country getEnName():" + r.getHasc());
        region = r;
        break;
      }
    }
    return region;


  }
}
