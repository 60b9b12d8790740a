/*
 * Wraps the greenDAO FishPointBeanDao in a lazily created singleton that stores saved fishing
 * points. Most reads are scoped to the logged-in user from AppCache or, when logged out, to rows
 * whose userno is null or 0. Lookups skip rows with status 2, while findExistDelete finds exactly
 * those, so doAddPoint can reuse such a row instead of adding a second row for the same geohash
 * and user. doAddPoint is the main write path: it checks the spot limit, rejects duplicates, fills
 * a bean, saves it, starts a sync when logged in and posts a FishPointChangeEvent.
 */
package com.valvoro.db.DBHelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Log;

import com.valvoro.R;
import com.valvoro.abp.payment.dialog.TipsVipDialpg;
import com.valvoro.db.DBUtil;
import com.valvoro.db.db.dao.FishPointBeanDao;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.event.FishPointChangeEvent;
import com.valvoro.module.FishPointModule;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.system.ToastHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBFishPointHelper {
    private static final String tag = "DBFishPointHelper";
    private static DBFishPointHelper instance;
    private FishPointBeanDao fishPointBeanDao;

    private DBFishPointHelper() {
    }

    /**
     * The DAO is fetched from the shared DaoSession only on the first call, so DBUtil's session
     * must already exist by then.
     */
    public static DBFishPointHelper getInstance() {
        if (instance == null) {
            instance = new DBFishPointHelper();
            instance.fishPointBeanDao = DBUtil.getDaoSession().getFishPointBeanDao();
        }
        return instance;
    }

    /**
     * insertOrReplace overwrites a row with the same key, which lets doAddPoint save a reused
     * status-2 bean without creating a duplicate; the row id is returned.
     */
    public long insert(FishPointBean fishPointBean) {
        return fishPointBeanDao.insertOrReplace(fishPointBean);
    }

    public void delete(FishPointBean fishPointBean) {
        fishPointBeanDao.delete(fishPointBean);
    }

    public void update(FishPointBean fishPointBean) {
        fishPointBeanDao.update(fishPointBean);
    }

    /**
     * A null userno matches points saved while logged out (userno null or 0); otherwise only that
     * user's points match. Returns null for a null geohash or when nothing matches, and unique()
     * expects at most one matching row.
     */
    public FishPointBean findByGeohashAndUserno(String mGeohash, Long userno) {
        if (mGeohash == null) {
            return null;
        }
        QueryBuilder<FishPointBean> qb = fishPointBeanDao.queryBuilder();
        if (null == userno) {
            qb.where(qb.and(FishPointBeanDao.Properties.Geohash.eq(mGeohash),
                    FishPointBeanDao.Properties.Status.notEq(2),
                    qb.or(FishPointBeanDao.Properties.Userno.isNull(), FishPointBeanDao.Properties.Userno.eq(0))));
        } else {
            qb.where(qb.and(FishPointBeanDao.Properties.Geohash.eq(mGeohash),
                    FishPointBeanDao.Properties.Status.notEq(2),
                    FishPointBeanDao.Properties.Userno.eq(userno)));
        }
        return qb.unique();
    }

    /**
     * Mirror of findByGeohashAndUserno that matches only status-2 rows; doAddPoint uses it to
     * bring such a row back instead of inserting a new one.
     */
    public FishPointBean findExistDelete(String mGeohash, Long userno) {
        QueryBuilder<FishPointBean> qb = fishPointBeanDao.queryBuilder();
        if (null == userno) {
            qb.where(qb.and(FishPointBeanDao.Properties.Geohash.eq(mGeohash),
                    FishPointBeanDao.Properties.Status.eq(2),
                    qb.or(FishPointBeanDao.Properties.Userno.isNull(), FishPointBeanDao.Properties.Userno.eq(0))));
        } else {
            qb.where(qb.and(FishPointBeanDao.Properties.Geohash.eq(mGeohash),
                    FishPointBeanDao.Properties.Status.eq(2),
                    FishPointBeanDao.Properties.Userno.eq(userno)));
        }
        return qb.unique();

    }

    /**
     * Same filter as findByGeohashAndUserno, but the user comes from the current login state
     * rather than a parameter.
     */
    public FishPointBean findByGeohash(String geohash) {
        QueryBuilder<FishPointBean> qb = fishPointBeanDao.queryBuilder();
        Long userno;
        if (!AppCache.getInstance().isLogin()) {
            qb.where(qb.and(FishPointBeanDao.Properties.Geohash.eq(geohash),
                    FishPointBeanDao.Properties.Status.notEq(2),
                    qb.or(FishPointBeanDao.Properties.Userno.isNull(), FishPointBeanDao.Properties.Userno.eq(0))));
        } else {
            userno = AppCache.getInstance().getUserno();
            qb.where(qb.and(FishPointBeanDao.Properties.Geohash.eq(geohash),
                    FishPointBeanDao.Properties.Status.notEq(2),
                    FishPointBeanDao.Properties.Userno.eq(userno)));
        }
        return qb.unique();
    }

    /**
     * Runs the same query as findByGeohash and reports whether a non-status-2 row matched.
     */
    public boolean isCollected(String geohash) {
        QueryBuilder<FishPointBean> qb = fishPointBeanDao.queryBuilder();
        Long userno;
        if (!AppCache.getInstance().isLogin()) {
            qb.where(qb.and(FishPointBeanDao.Properties.Geohash.eq(geohash),
                    FishPointBeanDao.Properties.Status.notEq(2),
                    qb.or(FishPointBeanDao.Properties.Userno.isNull(), FishPointBeanDao.Properties.Userno.eq(0))));
        } else {
            userno = AppCache.getInstance().getUserno();
            qb.where(qb.and(FishPointBeanDao.Properties.Geohash.eq(geohash),
                    FishPointBeanDao.Properties.Status.notEq(2),
                    FishPointBeanDao.Properties.Userno.eq(userno)));
        }
        return !(qb.unique() == null);
    }

    /**
     * Returns rows changed after the given time that belong to the current user or have no userno,
     * whatever their status; rows with userno 0 are not included.
     */
    public List<FishPointBean> querySyncList(long currentTimeMillis) {
        QueryBuilder<FishPointBean> qb = fishPointBeanDao.queryBuilder();
        qb.where(FishPointBeanDao.Properties.UpdateTime.gt(currentTimeMillis));
        qb.where(qb.or(FishPointBeanDao.Properties.Userno.eq(AppCache.getInstance().getUserno()), FishPointBeanDao.Properties.Userno.isNull()));
        return qb.list();
    }

    /**
     * Logged in: the user's non-status-2 points. Logged out: only local (isLocal 1) points with
     * userno 0, so rows with a null userno are left out here, unlike in findByGeohash.
     */
    public List<FishPointBean> loadDataFromDb() {
        Loger.i(tag, "loadDataFromDb");
        List<FishPointBean> fishPointBeans;
        if (AppCache.getInstance().isLogin()) {
            long userno = AppCache.getInstance().getUserno();
            fishPointBeans = fishPointBeanDao.queryBuilder().where(
                    FishPointBeanDao.Properties.Status.notEq(2),
                    FishPointBeanDao.Properties.Userno.eq(userno)).list();
        } else {
            fishPointBeans = fishPointBeanDao.queryBuilder().where(
                    FishPointBeanDao.Properties.Status.notEq(2),
                    FishPointBeanDao.Properties.IsLocal.eq(1),
                    FishPointBeanDao.Properties.Userno.eq(0)).list();
        }
        // When a location geohash is stored, it is decoded to lat (index 0) and lng (index 1), and
        // FishPointModule reorders the list in place around it; otherwise the query order is kept.
        String myLocation = MyPreferences.getMyLocation();
        if (!StringUtils.isStringNull(myLocation)) {
            double[] values = Geohash.decode(myLocation);
            FishPointModule.getInstance().sortList(values[0], values[1], fishPointBeans);
        }
        return fishPointBeans;
    }

    /**
     * newFishPointBean reads this to place new points after the current last one; -1 is kept only
     * if the cursor yields no row.
     */
    public long getMaxPosition() {
        long sort = -1;
        Cursor c = fishPointBeanDao.getDatabase().rawQuery("select max(POSITION) from FISH_POINT_BEAN", null);
        if (c.moveToNext()) {
            sort = c.getLong(0);
        }
        c.close();
        return sort;
    }


    /**
     * Removes the row for this geohash and the current userno outright, whatever its status,
     * instead of setting status 2.
     */
    public void del(String mGeohash) {
        StringBuilder sb = new StringBuilder();
        long userno = AppCache.getInstance().getUserno();
        sb.append("DELETE FROM FISH_POINT_BEAN");
        sb.append(" WHERE  GEOHASH = ? AND USERNO = " + userno);
        Loger.i(tag, "remove:" + sb.toString());
        fishPointBeanDao.getSession().getDatabase().execSQL(sb.toString(), new Object[]{mGeohash});
    }

    /**
     * Gives rows with no owner to the logged-in user; rows with userno 0 are untouched, and
     * nothing happens while logged out.
     */
    public void setNullUsernoData() {
        if (!AppCache.getInstance().isLogin()) return;
        long userno = AppCache.getInstance().getUserno();
        String sql = "UPDATE FISH_POINT_BEAN SET USERNO = ? WHERE USERNO IS NULL ";
        fishPointBeanDao.getDatabase().execSQL(sql, new Object[]{userno});
    }

    /**
     * Deletes every row whose isLocal is 0, then writes the remaining rows back in one transaction
     * and logs each one that remains.
     */
    public void deleteServerData() {
        Loger.i(tag, "deleteServerData");
        List<FishPointBean> all = fishPointBeanDao.loadAll();
        for (FishPointBean i : all) {
            if (i.getIsLocal().intValue() == 0) {
                fishPointBeanDao.delete(i);
            }
        }
        List<FishPointBean> allDateBean = fishPointBeanDao.loadAll();
        fishPointBeanDao.updateInTx(allDateBean);

        List<FishPointBean> test = fishPointBeanDao.loadAll();
        for (FishPointBean i : test) {
            Loger.i(tag, i.toString());
        }

    }

    /**
     * Sets the tide id on every row with this geohash, across users and statuses, updating the
     * rows one by one.
     */
    public void setTideIdBtGeohash(String geohash, String tideId) {
        List<FishPointBean> fishPointBeans = fishPointBeanDao.queryBuilder().where(FishPointBeanDao.Properties.Geohash.eq(geohash)).list();
        for (FishPointBean i : fishPointBeans) {
            i.setTideId(tideId);
            fishPointBeanDao.update(i);
        }
    }

    /**
     * 数据库已添加的收藏点数量
     */
    public int spotCount() {
        // Counts the current user's non-status-2 rows; doAddPoint compares this with AppCache's
        // max spot count.
        long userno = AppCache.getInstance().getUserno();

        String sql = "SELECT COUNT(*) FROM FISH_POINT_BEAN WHERE USERNO = " + userno + " AND STATUS <> 2";
        Loger.i(tag, "sql : " + sql);
        final long count = getCount(sql);
        Loger.i(tag, "count : " + (int) count);
        return (int) count;
    }

    /**
     * 执行一条sql语再并返回查询结果
     */
    private long getCount(String sql) {
        // The result stays 0 if the compiled statement is null or a SQLiteDatabaseLockedException
        // is raised, and the finally block closes the statement even when the query fails.
        long github_users;
        github_users = 0l;
        try {
            DatabaseStatement statement = fishPointBeanDao.getDatabase().compileStatement(sql);
            if (statement != null) {
                try {
                    github_users = statement.simpleQueryForLong();
                } finally {
                    statement.close();
                }
            }
        } catch (SQLiteDatabaseLockedException e) {
            Log.i(tag, "SQLiteDatabaseLockedException");
        }
        return github_users;
    }

    /**
     * 查询可视区域内的钓点
     */
    public List<FishPointBean> getScreenFishPointList(double minLat, double maxLat, double minLng, double maxLng) {
        // Bounds are exclusive: with minLat 30 and maxLat 31, a point at exactly 30.0 is left out.
        // When logged out, any local non-status-2 point inside the box is returned, whatever its
        // userno.
        List<FishPointBean> fishPointBeans;
        if (AppCache.getInstance().isLogin()) {
            long userno = AppCache.getInstance().getUserno();
            fishPointBeans = fishPointBeanDao.queryBuilder().where(
                    FishPointBeanDao.Properties.Status.notEq(2),
                    FishPointBeanDao.Properties.Userno.eq(userno),
                    FishPointBeanDao.Properties.Lat.gt(minLat),
                    FishPointBeanDao.Properties.Lat.lt(maxLat),
                    FishPointBeanDao.Properties.Lng.gt(minLng),
                    FishPointBeanDao.Properties.Lng.lt(maxLng)).list();
        } else {
            fishPointBeans = fishPointBeanDao.queryBuilder().where(
                    FishPointBeanDao.Properties.Status.notEq(2),
                    FishPointBeanDao.Properties.IsLocal.eq(1),
                    FishPointBeanDao.Properties.Lat.gt(minLat),
                    FishPointBeanDao.Properties.Lat.lt(maxLat),
                    FishPointBeanDao.Properties.Lng.gt(minLng),
                    FishPointBeanDao.Properties.Lng.lt(maxLng)).list();
        }
        return fishPointBeans;
    }

    public FishPointBean newFishPointBean() {
        // Defaults for a new point: spot id 0, owner 0 when logged out, the current time, status
        // 0, local, public, no weather, and a position one past the current maximum, e.g. a
        // maximum of 4 gives 5.
        long maxPosition = getInstance().getMaxPosition();
        Long userno;
        if (!AppCache.getInstance().isLogin()) {
            userno = 0L;
        } else {
            userno = AppCache.getInstance().getUserno();
        }
        FishPointBean fishPointBean = new FishPointBean();
        fishPointBean.setSpotid(0L);
        fishPointBean.setUserno(userno);
        fishPointBean.setUpdateTime(System.currentTimeMillis());
        fishPointBean.setStatus(0);
        fishPointBean.setIsLocal(1);
        fishPointBean.setPosition(maxPosition + 1);
        fishPointBean.setHasWeather(0);
        fishPointBean.setIsPublic(1);
        return fishPointBean;
    }


    public FishPointBean doAddPoint(final Activity activity, final String name, String geohash,
                                    Double lat, Double lng, String hasc) {
        // At or over the limit, the purchase dialog is shown and nothing is saved.
        int dbSpotCount = DBFishPointHelper.getInstance().spotCount();
        if (dbSpotCount >= AppCache.getInstance().getMaxSpotCount()) {
            TipsVipDialpg tipsVipDialpg = new TipsVipDialpg(activity);
            tipsVipDialpg.showBuyVipDialog();
            return null;
        }

        Long userno = null;
        if (AppCache.getInstance().isLogin()) {
            userno = AppCache.getInstance().getUserno();
        }

        // An active point with the same geohash and owner blocks the add and shows a toast.
        FishPointBean fishPointBean = DBFishPointHelper.getInstance().findByGeohashAndUserno(geohash, userno);
        if (fishPointBean != null) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_SameFishingPoint));
            return null;
        } else {
            // A status-2 row keeps its key and other fields and is set back to status 0; otherwise
            // a fresh bean from newFishPointBean is used.
            fishPointBean = DBFishPointHelper.getInstance().findExistDelete(geohash, userno);
            if (fishPointBean == null) {
                fishPointBean = DBFishPointHelper.getInstance().newFishPointBean();
            } else {
                fishPointBean.setStatus(0);
            }
            fishPointBean.setName(name);
            fishPointBean.setGeohash(geohash);
            // If either coordinate is missing, both are taken from the decoded geohash, index 0 as
            // lat and index 1 as lng.
            if (lat == null || lng == null) {
                double[] values = Geohash.decode(geohash);
                lat = values[0];
                lng = values[1];
            }
            fishPointBean.setLat(lat);
            fishPointBean.setLng(lng);
            // An empty hasc keeps the bean's existing value, which matters when a row is reused.
            if (!StringUtils.isStringNull(hasc)) {
                fishPointBean.setHasc(hasc);
            }
            getInstance().insert(fishPointBean);
            // Only logged-in users trigger a sync; listeners receive event code 11 with the saved
            // bean either way.
            if (AppCache.getInstance().isLogin()) {
                FishPointModule.getInstance().syncFishPoint(null);
            }
            FishPointChangeEvent fishPointChangeEvent = new FishPointChangeEvent(11);
            fishPointChangeEvent.setFishPointBean(fishPointBean);
            EventBus.getDefault().post(fishPointChangeEvent);
            return fishPointBean;
        }
    }
}
