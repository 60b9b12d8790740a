/*
 * Wraps the public greenDAO session in a lazily created singleton that reads and writes address,
 * administration model, resource and fishing spot rows. getInstance takes the session from DBUtil
 * once and caches four DAOs from it. It returns null when no session exists, and every other
 * method uses the cached DAOs directly. Address lookups filter on the Level column (0, 1 or 2)
 * plus a LIKE on Hasc. Fishing spot lookups match an exact geohash, latlng or Fid and expect at
 * most one row. Geohashes pass through StringUtils.getGeohashCut on both save and query, so keys
 * are cut the same way on both sides.
 */
package com.valvoro.db.DBHelper;

import com.valvoro.db.DBUtil;
import com.valvoro.db.publicDB.dao.AddressDao;
import com.valvoro.db.publicDB.dao.AdministrationModelDao;
import com.valvoro.db.publicDB.dao.FishResourceDao;
import com.valvoro.db.publicDB.dao.FishingSpotsDao;
import com.valvoro.db.publicDB.dao.PublicDaoSession;
import com.valvoro.db.publicDB.model.Address;
import com.valvoro.db.publicDB.model.AdministrationModel;
import com.valvoro.db.publicDB.model.FishResource;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBAddressHelper {
    private static DBAddressHelper instance;

    private static final String tag = DBAddressHelper.class.getSimpleName();

    private AddressDao addressDao;
    private AdministrationModelDao administrationModelDao;
    private FishResourceDao appResourceDao;
    private FishingSpotsDao fishingSpotsDao;
    private PublicDaoSession mFishDaoSession;

    private DBAddressHelper() {
    }

    /**
     * 获得DBAddressHelper实例 (单例)，数据库会话不可用时返回null
     *
     * @return DBAddressHelper
     */
    public static DBAddressHelper getInstance() {
        // The DAOs are fetched only when DBUtil returns a session; otherwise the new instance is
        // dropped again, so this call returns null and the next call retries from scratch.
        if (instance == null) {
            instance = new DBAddressHelper();
            instance.mFishDaoSession = DBUtil.getPublicDaoSession();
            if (instance.mFishDaoSession != null) {
                instance.addressDao = instance.mFishDaoSession.getAddressDao();
                instance.administrationModelDao = instance.mFishDaoSession.getAdministrationModelDao();
                instance.appResourceDao = instance.mFishDaoSession.getFishResourceDao();
                instance.fishingSpotsDao = instance.mFishDaoSession.getFishingSpotsDao();
            } else {
                instance = null;
            }
        }
        return instance;
    }


    /**
     * 保存地址库信息
     */

    public void saveAddress(Address app) {
        // insertOrReplace overwrites a row with the same primary key instead of failing on the
        // duplicate.
        addressDao.insertOrReplace(app);
    }

    public void saveAdministrationModel(AdministrationModel app) {
        administrationModelDao.insertOrReplace(app);
    }

    public FishResource getAppResourceType(String languageString, String type, String source) {
        QueryBuilder<FishResource> appResourceQueryBuilder = appResourceDao.queryBuilder();
        // All three conditions must hold: Language equals languageString, Name equals the type
        // argument and Type equals the source argument.
        WhereCondition selectionWhere = appResourceQueryBuilder.and(FishResourceDao.Properties.Language.eq(languageString), FishResourceDao.Properties.Name.eq(type),FishResourceDao.Properties.Type.eq(source));
        appResourceQueryBuilder.where(selectionWhere);
        List<FishResource> list = appResourceQueryBuilder.list();
        // With several matches only the first in query order is returned; with none the result is
        // null.
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public AdministrationModel getHascToModel(String hasc) {
        QueryBuilder<AdministrationModel> administrationModelQueryBuilder = administrationModelDao.queryBuilder();
        administrationModelQueryBuilder.where(AdministrationModelDao.Properties.Hasc.eq(hasc));
        List<AdministrationModel> list = administrationModelQueryBuilder.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }

    }

    public void saveAddress(final List<Address> list) {
        // A null or empty list writes nothing; otherwise every row goes in one transaction, so an
        // exception rolls back the whole batch.
        if (list!= null && !list.isEmpty()) {
            addressDao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < list.size(); i++) {
                        Address address = list.get(i);
                        addressDao.getSession().insertOrReplace(address);
                    }
                }
            });
            // Reloads the full table only to log its size; the returned list is not used.
            loadAddress();
        }
    }

    public List<Address> loadAddress() {
        List<Address> list = addressDao.loadAll();
        Loger.i(tag, "list.size():" + list.size());

        return list;
    }

    public List<Address> findProvince() {
        QueryBuilder<Address> addressQueryBuilder = addressDao.queryBuilder();
        // Level 0 marks the top tier, which is returned as provinces.
        addressQueryBuilder.where(AddressDao.Properties.Level.eq(0));
        List<Address> list = addressQueryBuilder.list();
        Loger.i(tag, "province: " + list.size());
        return list;
    }

    public HashMap<String, List<Address>> findCitysByProvince(String code) {
        HashMap<String, List<Address>> map = new HashMap<>();
        QueryBuilder<Address> addressQueryBuilder = addressDao.queryBuilder();
        // Matches level 1 rows whose Hasc is LIKE code; no wildcard is added, so unless code
        // carries one the match is exact apart from ASCII case.
        WhereCondition selectionWhere =
                addressQueryBuilder.and(
                        AddressDao.Properties.Level.eq(1),
                        AddressDao.Properties.Hasc.like(code));

        addressQueryBuilder.where(selectionWhere);
        List<Address> list = addressQueryBuilder.list();
        Loger.i(tag, "cityList: " + list.size());
        // The map has one entry keyed by the argument, e.g. code "CN" maps to the list of level 1
        // rows matched.
        map.put(code, list);
        return map;
    }

    public HashMap<String, List<Address>> findCountryByCity(String code) {
        HashMap<String, List<Address>> map = new HashMap<>();

        QueryBuilder<Address> addressQueryBuilder = addressDao.queryBuilder();
        // Same LIKE rule as findCitysByProvince, applied to level 2 rows.
        WhereCondition selectionWhere =
                addressQueryBuilder.and(
                        AddressDao.Properties.Level.eq(2),
                        AddressDao.Properties.Hasc.like(code));

        addressQueryBuilder.where(selectionWhere);
        List<Address> list = addressQueryBuilder.list();
        Loger.i(tag, "country: " + list.size());
        map.put(code, list);

        return map;
    }

    public FishingSpots queryFishingSpotsByGeohash(String geohash) {
        Loger.i(tag, "queryFishingSpotsByGeohash geohash : " + geohash);
        // Cut the same way saveFishingSpots cuts before storing, so the stored and searched
        // geohash compare equal.
        geohash = StringUtils.getGeohashCut(geohash);

        // Both flags are static on QueryBuilder, so setting them here turns on SQL and value
        // logging for every later query in the process.
        org.greenrobot.greendao.query.QueryBuilder.LOG_SQL = true;
        org.greenrobot.greendao.query.QueryBuilder.LOG_VALUES = true;
        QueryBuilder<FishingSpots> fishingSpotsQueryBuilder = fishingSpotsDao.queryBuilder();
        fishingSpotsQueryBuilder.where(FishingSpotsDao.Properties.Geohash.eq(geohash));
        // unique gives null for no match and throws if more than one row shares the geohash.
        return fishingSpotsQueryBuilder.unique();
    }

    public FishingSpots queryFishingSpotsByLatlng(String latlng){
        org.greenrobot.greendao.query.QueryBuilder.LOG_SQL = true;
        org.greenrobot.greendao.query.QueryBuilder.LOG_VALUES = true;
        QueryBuilder<FishingSpots> fishingSpotsQueryBuilder = fishingSpotsDao.queryBuilder();
        Loger.i(tag, "queryFishingSpotsByLatlng latlng : " + latlng);
        fishingSpotsQueryBuilder.where(FishingSpotsDao.Properties.Latlng.eq(latlng));

        FishingSpots fishingSpot = fishingSpotsQueryBuilder.unique();
        // Gson turns a null result into the text null, so the log also shows a miss.
        Gson gson = new Gson();
        String json = gson.toJson(fishingSpot);
        Loger.i(tag, "queryFishingSpotsByLatlng reson : " + json);

        return fishingSpot;
    }
    public FishingSpots queryFishingSpotsByTidalId(String tidalId) {
        Loger.i(tag, "queryFishingSpotsByTidalId tidalId : " + tidalId);

        org.greenrobot.greendao.query.QueryBuilder.LOG_SQL = true;
        org.greenrobot.greendao.query.QueryBuilder.LOG_VALUES = true;
        QueryBuilder<FishingSpots> fishingSpotsQueryBuilder = fishingSpotsDao.queryBuilder();
        // tidalId is compared with the Fid column.
        fishingSpotsQueryBuilder.where(FishingSpotsDao.Properties.Fid.eq(tidalId));
        return fishingSpotsQueryBuilder.unique();
    }

    public void saveFishingSpots(FishingSpots fishingSpots) {
        // The geohash is cut before the isTrue check and before saving, matching the cut used by
        // queryFishingSpotsByGeohash.
        fishingSpots.setGeohash(StringUtils.getGeohashCut(fishingSpots.getGeohash()));
        // Spots failing isTrue are skipped without any log or error.
        if (fishingSpots.isTrue()) {
            try {
                Loger.i(tag, "saveFishingSpots latlng : " + fishingSpots.getLatlng());
                // A station saved before (detail, offline package) is replaced, not stored twice.
                FishingSpots old = fishingSpots.getId() == null ? queryFishingSpotsByTidalId(fishingSpots.getFid()) : null;
                // Reusing the old id makes insertOrReplace overwrite that row; with no earlier row
                // the id stays null and a new row is inserted.
                if (old != null) fishingSpots.setId(old.getId());
                fishingSpotsDao.insertOrReplace(fishingSpots);
            } catch (Exception e) {
                // Failures, including unique throwing on a duplicated Fid, are only logged, so the
                // caller cannot tell that the save did not happen.
                Loger.i(tag, "saveFishingSpots error : " + e);
            }
        }

    }

}
