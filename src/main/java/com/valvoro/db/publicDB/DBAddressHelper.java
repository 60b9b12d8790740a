/*
 * Wraps one PublicDaoSession in a lazily built singleton and provides the reads and writes made on
 * the address, administration, resource and fishing-spot tables. On the first call, getInstance
 * fetches the session from DBUtil and caches the four DAOs, so that session must be available by
 * then. Lookups that can match several rows return the first match or null. The address queries
 * select rows by their Level column (0, 1 or 2) together with a Hasc value. Fishing spots are both
 * saved and searched using the geohash cut by StringUtils.getGeohashCut, so lookups compare
 * against the same cut form that saving stores.
 */
package com.valvoro.db.publicDB;

import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.db.DBUtil;
import com.valvoro.db.publicDB.dao.AddressDao;
import com.valvoro.db.publicDB.dao.AdministrationModelDao;
import com.valvoro.db.publicDB.dao.FishResourceDao;
import com.valvoro.db.publicDB.dao.FishingSpotsDao;
import com.valvoro.db.publicDB.dao.PublicDaoSession;
import com.valvoro.db.publicDB.model.Address;
import com.valvoro.db.publicDB.model.AdministrationModel;
import com.valvoro.db.publicDB.model.FishResource;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.HashMap;
import java.util.List;

public class DBAddressHelper {

	private static DBAddressHelper instance;

	private PublicDaoSession mFishDaoSession;

	private AddressDao addressDao;
	private AdministrationModelDao administrationModelDao;
	private FishResourceDao appResourceDao;
	private FishingSpotsDao fishingSpotsDao;
	private final static String tag = DBAddressHelper.class.getSimpleName();

	private DBAddressHelper() {
	}

	/**
	 * The first call builds the helper and fills every DAO before assigning it to instance. Later
	 * calls return the cached object.
	 */
	public static DBAddressHelper getInstance() {
		if (instance == null) {
			DBAddressHelper helper = new DBAddressHelper();
			helper.mFishDaoSession = DBUtil.getPublicDaoSession();
			helper.addressDao = helper.mFishDaoSession.getAddressDao();
			helper.administrationModelDao = helper.mFishDaoSession.getAdministrationModelDao();
			helper.appResourceDao = helper.mFishDaoSession.getFishResourceDao();
			helper.fishingSpotsDao = helper.mFishDaoSession.getFishingSpotsDao();
			instance = helper;

		}
		return instance;
	}

	public void saveAddress(Address address) {
		// insertOrReplace overwrites any row with the same primary key instead of failing.
		addressDao.insertOrReplace(address);
	}

	public void saveAdministrationModel(AdministrationModel administrationModel) {
		administrationModelDao.insertOrReplace(administrationModel);
	}

	/**
	 * Language, name and type must all match. When several rows match, the first one the query
	 * returns is used.
	 */
	public FishResource getAppResourceType(String language, String keyName, String type) {
		QueryBuilder<FishResource> qb = appResourceDao.queryBuilder();
		qb.where(qb.and(FishResourceDao.Properties.Language.eq(language), FishResourceDao.Properties.Name.eq(keyName), FishResourceDao.Properties.Type.eq(type)));
		List<FishResource> list = qb.list();
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	public AdministrationModel getHascToModel(String hasc) {
		QueryBuilder<AdministrationModel> qb = administrationModelDao.queryBuilder();
		qb.where(AdministrationModelDao.Properties.Hasc.eq(hasc));
		List<AdministrationModel> modelList = qb.list();
		if (modelList != null && modelList.size() > 0) {
			return modelList.get(0);
		}
		return null;
	}

	/**
	 * All inserts run in one transaction through runInTx, so if one of them throws, the
	 * transaction is rolled back and none are kept. Afterwards, loadAddress reads every row only
	 * to log the count, and its result is not used.
	 */
	public void saveAddress(final List<Address> list) {
		if (list == null || list.isEmpty()) {
			return;
		}

		addressDao.getSession().runInTx(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < list.size(); i++) {
					Address address = list.get(i);
					addressDao.getSession().insertOrReplace(address);
				}
			}
		});

		loadAddress();

	}

	public List<Address> loadAddress() {
		List<Address> list = addressDao.loadAll();
		Loger.i(tag, "list.size():" + list.size());
		return list;
	}

	public List<Address> findProvince() {
		QueryBuilder<Address> qb = addressDao.queryBuilder();
		// Level 0 selects the province rows, level 1 is used by findCitysByProvince and level 2 by
		// findCountryByCity.
		qb.where(AddressDao.Properties.Level.eq(0));
		List<Address> province_list = qb.list();
		Loger.i(tag, "province: " + province_list.size());
		return province_list;
	}

	/**
	 * hasc is passed to LIKE exactly as given, with no wildcards added. It is also the single key
	 * of the returned map.
	 */
	public HashMap<String, List<Address>> findCitysByProvince(String hasc) {
		HashMap<String, List<Address>> city_map = new HashMap<>();
		QueryBuilder<Address> qb = addressDao.queryBuilder();
		qb.where(qb.and(AddressDao.Properties.Level.eq(1), AddressDao.Properties.Hasc.like(hasc)));
		List<Address> cityList = qb.list();
		Loger.i(tag, "cityList: " + cityList.size());
		city_map.put(hasc, cityList);
		return city_map;
	}

	/**
	 * Works like findCitysByProvince but selects Level 2 rows.
	 */
	public HashMap<String, List<Address>> findCountryByCity(String hasc) {
		HashMap<String, List<Address>> country_map = new HashMap<>();
		QueryBuilder<Address> qb = addressDao.queryBuilder();
		qb.where(qb.and(AddressDao.Properties.Level.eq(2), AddressDao.Properties.Hasc.like(hasc)));
		List<Address> country = qb.list();
		Loger.i(tag, "country: " + country.size());
		country_map.put(hasc, country);
		return country_map;
	}

	public FishingSpots queryFishingSpotsByfid(String geohash) {
		String geohashCut = StringUtils.getGeohashCut(geohash);
		// These are static flags on QueryBuilder, so SQL and value logging stay on for every later
		// query in the process.
		QueryBuilder.LOG_SQL = true;
		QueryBuilder.LOG_VALUES = true;
		QueryBuilder<FishingSpots> qb = fishingSpotsDao.queryBuilder();
		qb.where(FishingSpotsDao.Properties.Geohash.eq(geohashCut));
		List<FishingSpots> list = qb.list();
		if(list!=null&&list.size()>0) {
			return list.get(0);
		}
		return null;
	}

	public  void saveFishingSpots(FishingSpots fishingSpots) {
		FishingSpots spots=fishingSpots;
		if (spots == null) {
			return;
		}
		// The cut geohash is written back onto the caller's object, so the stored value is the
		// same form that queryFishingSpotsByfid searches for.
		String geohash= StringUtils.getGeohashCut(fishingSpots.getGeohash());
		spots.setGeohash(geohash);
		// Only objects whose isTrue() returns true are written. Any exception from the write is
		// caught and ignored, so the caller is not told when a save fails.
		if(spots!=null&&spots.isTrue())
		try {
			fishingSpotsDao.insertOrReplace(spots);
		}catch (Exception e){

		}
	}
}
