/*
 * Lazily created, synchronized singleton over the greenDAO MsgBeanDao that stores messages per
 * user number from AppCache, offering paged reads, per-user deletion and a full wipe.
 */
package com.valvoro.db.DBHelper;

import com.valvoro.db.DBUtil;
import com.valvoro.db.db.dao.MsgBeanDao;
import com.valvoro.db.db.model.MsgBean;
import com.valvoro.preferences.AppCache;
import com.valvoro.util.Loger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBMsgHelper {
    private MsgBeanDao msgBeanDao;
    private static final String tag = "DBMsgHelper";
    private static DBMsgHelper instance;

    private DBMsgHelper() {
    }

    public static synchronized DBMsgHelper getInstance() {
        if (instance == null) {
            instance = new DBMsgHelper();
            instance.msgBeanDao = DBUtil.getDaoSession().getMsgBeanDao();
        }
        return instance;
    }

    public long insert(MsgBean msgBean) {
        return msgBeanDao.insert(msgBean);
    }

    public List<MsgBean> loadAll() {
        return msgBeanDao.loadAll();
    }

    /**
     * Pages the current user's messages newest first, ten at a time. A createTime above 0 returns
     * the ten before it, so passing the oldest time of one page fetches the next page; 0 or less
     * returns the latest ten. The result is always a list, empty when nothing matches.
     */
    public List<MsgBean> loadCreatTime(long createTime) {
        long userno = AppCache.getInstance().getUserno();
        // These static flags turn on SQL and value logging for every greenDAO QueryBuilder from
        // here on, not only this query.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<MsgBean> qb = msgBeanDao.queryBuilder();

        if (createTime > 0){
            qb.where(qb.and(MsgBeanDao.Properties.UserNo.eq(userno), MsgBeanDao.Properties.CreateTime.lt(createTime)));
        }else {
            qb.where(MsgBeanDao.Properties.UserNo.eq(userno));
        }
                qb.orderDesc(MsgBeanDao.Properties.CreateTime);
                qb.limit(10);

        List<MsgBean> msgBeans = qb.list();

        if (msgBeans != null && msgBeans.size() > 0) {
            return msgBeans;
        } else {
            return new ArrayList<MsgBean>();
        }
    }

    /**
     * Removes only the current user's messages, while deleteAll below clears the messages of every
     * user.
     */
    public void del() {
        StringBuilder sb = new StringBuilder();
        long userno = AppCache.getInstance().getUserno();
        sb.append("DELETE FROM MSG_BEAN");
        sb.append(" WHERE  USER_NO = " + userno);
        Loger.i(tag, "remove:" + sb.toString());
        msgBeanDao.getSession().getDatabase().execSQL(sb.toString());
    }

    public void deleteAll() {
        msgBeanDao.deleteAll();
    }
}
