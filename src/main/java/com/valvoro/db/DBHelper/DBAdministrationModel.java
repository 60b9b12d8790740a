/*
 * Lazily created singleton over the administration model DAO of the public greenDAO session. It
 * offers a lookup by exact Hasc and a LIKE search over the EnName, CnName and LocalName columns.
 */
package com.valvoro.db.DBHelper;

import android.util.Log;

import com.valvoro.db.DBUtil;
import com.valvoro.db.publicDB.dao.AdministrationModelDao;
import com.valvoro.db.publicDB.dao.PublicDaoSession;
import com.valvoro.db.publicDB.model.AdministrationModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBAdministrationModel {
    private static DBAdministrationModel instance;

    private static final String tag = DBAdministrationModel.class.getSimpleName();

    private AdministrationModelDao adminDao;

    private PublicDaoSession mFishDaoSession;

    private DBAdministrationModel() {
    }

    /**
     * 获得DBAdministrationModel实例 (单例)
     *
     * @return DBAdministrationModel
     */
    public static DBAdministrationModel getInstance() {
        // The session from DBUtil is used without a null check, so it has to exist before the
        // first call.
        if (instance == null) {
            instance = new DBAdministrationModel();
            instance.mFishDaoSession = DBUtil.getPublicDaoSession();
            instance.adminDao = instance.mFishDaoSession.getAdministrationModelDao();
        }
        return instance;
    }

    public AdministrationModel getHascToModel(String hasc) {
        QueryBuilder<AdministrationModel> administrationModelQueryBuilder = adminDao.queryBuilder();
        administrationModelQueryBuilder.where(AdministrationModelDao.Properties.Hasc.eq(hasc));
        List<AdministrationModel> list = administrationModelQueryBuilder.list();
        // Returns the first of several matches, or null when none match.
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }

    }

    //模糊查询
    public List<AdministrationModel> getLikeName(String name) {
        // Starting with an empty list means a missing DAO gives an empty result rather than null.
        List<AdministrationModel> list = new ArrayList<AdministrationModel>();
        if(adminDao!=null && adminDao.queryBuilder()!=null){
            QueryBuilder<AdministrationModel> qb = adminDao.queryBuilder();
            // A row matches when any of the three columns is LIKE name; no wildcards are added, so
            // a substring search needs them in name, e.g. "%port%".
            WhereCondition selectionWhere =
                    qb.or(
                            AdministrationModelDao.Properties.EnName.like(name),
                            AdministrationModelDao.Properties.CnName.like(name),
                            AdministrationModelDao.Properties.LocalName.like(name));

            qb.where(selectionWhere);
            Log.i(tag, qb.toString());
            list = qb.list();
        }
        return list;
    }

}
