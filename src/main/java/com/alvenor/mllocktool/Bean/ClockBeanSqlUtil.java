/*
 * Gives the app one shared access point to stored ClockBean rows. initDbHelp must run first: it
 * opens the "ClockBean_app-db" file and fills the DAO field that the other methods use, and only
 * searchByID checks whether it is still unset. Each method that changes rows calls
 * MyApp.getInstance().checkTime() after the change, so that call sees the new table contents.
 */
package com.alvenor.mllocktool.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alvenor.mllocktool.AD.MyApp;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class ClockBeanSqlUtil {

    private static final ClockBeanSqlUtil ourInstance = new ClockBeanSqlUtil();

    public static ClockBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private ClockBeanSqlUtil() {
    }

    /**
     * Null until initDbHelp runs; most methods dereference it without a check.
     */
    private ClockBeanDao mClockBeanDao;

    /**
     * 初始化数据库
     *
     * @param context Context
     */
    public void initDbHelp(Context context) {
        //sql数据库
        DaoMaster.DevOpenHelper mDevOpenHelper = new DaoMaster.DevOpenHelper(context, "ClockBean_app-db", null);
        SQLiteDatabase db = mDevOpenHelper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        DaoSession mDaoSession = mDaoMaster.newSession();
        mClockBeanDao = mDaoSession.getClockBeanDao();
    }

    /**
     * 添加操作
     *
     * @param mClockBean ClockBean
     */
    public void add(ClockBean mClockBean) {
        // A bean with a null id gets a new row; one whose id or time matches an existing row
        // replaces that row.
        mClockBeanDao.insertOrReplace(mClockBean);
        MyApp.getInstance().checkTime();
    }

    /**
     * 添加操作
     *
     * @param mList List<ClockBean>
     */
    public void addList(List<ClockBean> mList) {
        mClockBeanDao.insertOrReplaceInTx(mList);
        MyApp.getInstance().checkTime();
    }

    /**
     * 修改操作
     *
     * @param mClockBean ClockBean
     */
    public void update(ClockBean mClockBean) {
        mClockBeanDao.update(mClockBean);
        MyApp.getInstance().checkTime();
    }

    /**
     * 删除操作,首先按照条件检索相同的TIME，找到然后删除
     *
     * @param id String
     */
    public void delByID(String id) {
        // Matches on the TIME column, not _id; a null argument becomes "" so the query has a value
        // to compare.
        id = id == null ? "" : id;
        List<ClockBean> data;
        QueryBuilder<ClockBean> queryBuilder = mClockBeanDao.queryBuilder().where(ClockBeanDao.Properties.Time.eq(id));
        data = queryBuilder.list();
        // TIME is unique, so at most one row matches and only that one is deleted; checkTime still
        // runs when nothing matched.
        if (data.size() > 0) {
            mClockBeanDao.delete(data.get(0));
        }
        MyApp.getInstance().checkTime();
    }

    /**
     * 删除全部操作
     *
     */
    public void delAll() {
        try {
            List<ClockBean> data;
            QueryBuilder<ClockBean> queryBuilder = mClockBeanDao.queryBuilder();
            data = queryBuilder.build().list();
            mClockBeanDao.deleteInTx(data);
            // Runs only when the query and deletion succeed; any exception is printed and
            // swallowed, leaving checkTime uncalled.
            MyApp.getInstance().checkTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询操作
     *
     * @param id String
     * @return ClockBean
     */
    public ClockBean searchByID(String id) {
        if (id == null) {
            return null;
        }
        // Returns null rather than failing when initDbHelp has not been called yet.
        if (mClockBeanDao == null) {
            return null;
        }
        List<ClockBean> data;
        QueryBuilder<ClockBean> queryBuilder = mClockBeanDao.queryBuilder().where(ClockBeanDao.Properties.Time.eq(id));
        data = queryBuilder.list();
        if (data.size() > 0) {
            return data.get(0);
        }
        return null;
    }

    /**
     * 查询所有操作
     *
     * @return List<ClockBean>
     */
    public List<ClockBean> searchAll() {
        QueryBuilder<ClockBean> queryBuilder = mClockBeanDao.queryBuilder().orderAsc(ClockBeanDao.Properties.Id);
        List<ClockBean> list = queryBuilder.build().list();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
