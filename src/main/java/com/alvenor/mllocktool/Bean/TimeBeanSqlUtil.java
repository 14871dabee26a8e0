/*
 * Shared access point for stored TimeBean rows, kept in its own "TimeBean_app-db" file. initDbHelp
 * must be called before anything else, since it fills the DAO field that every other method uses
 * and only searchByID checks whether it is still unset. Unlike the ClockBean counterpart, none of
 * its write methods trigger any follow-up work after changing rows.
 */
package com.alvenor.mllocktool.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class TimeBeanSqlUtil {

    private static final TimeBeanSqlUtil ourInstance = new TimeBeanSqlUtil();
    public static TimeBeanSqlUtil getInstance() {
        return ourInstance;
    }
    private TimeBeanSqlUtil() {
    }

    private TimeBeanDao mTimeBeanDao;

    /**
     * 初始化数据库
     *
     * @param context Context
     */
    public void initDbHelp(Context context) {
        //sql数据库
        DaoMaster.DevOpenHelper mDevOpenHelper = new DaoMaster.DevOpenHelper(context, "TimeBean_app-db", null);
        // Opening the writable database runs DevOpenHelper's create or upgrade step, so a schema
        // version change wipes this file here.
        SQLiteDatabase db = mDevOpenHelper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        DaoSession mDaoSession = mDaoMaster.newSession();
        mTimeBeanDao = mDaoSession.getTimeBeanDao();
    }
    /**
     * 添加操作
     *
     * @param mTimeBean TimeBean
     */
    public void add(TimeBean mTimeBean) {
        mTimeBeanDao.insertOrReplace(mTimeBean);
    }
    /**
     * 添加操作
     *
     * @param mList List<TimeBean>
     */
    public void addList(List<TimeBean> mList) {
        mTimeBeanDao.insertOrReplaceInTx(mList);
    }
    /**
     * 修改操作
     *
     * @param mTimeBean TimeBean
     */
    public void update(TimeBean mTimeBean) {
        // Identifies the row by the bean's id, so the bean needs a non-null one, as set by add or
        // returned by a search.
        mTimeBeanDao.update(mTimeBean);
    }
    /**
     * 修改多个操作
     *
     * @param list List<TimeBean>
     */
    public void updateAll(List<TimeBean> list) {
        try {
            // Performs insertOrReplace in one transaction rather than plain updates, so beans not
            // yet stored are inserted too; any exception is printed and swallowed.
            mTimeBeanDao.insertOrReplaceInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除操作,首先按照条件检索相同的TIME，找到然后删除
     *
     * @param id String
     */
    public void delByID(String id) {
        // Matches on the TIME column, not _id; null becomes "" before the comparison.
        id = id == null ? "" : id;
        List<TimeBean> data;
        QueryBuilder<TimeBean> queryBuilder = mTimeBeanDao.queryBuilder().where(TimeBeanDao.Properties.Time.eq(id));
        data = queryBuilder.list();
        // TIME is unique, so at most one row is found and deleted; no match does nothing.
        if (data.size() > 0) {
            mTimeBeanDao.delete(data.get(0));
        }
    }
    /**
     * 删除全部操作
     *
     */
    public void delAll() {
        try {
            List<TimeBean> data;
            QueryBuilder<TimeBean> queryBuilder = mTimeBeanDao.queryBuilder();
            data = queryBuilder.build().list();
            mTimeBeanDao.deleteInTx(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 查询操作
     *
     * @param id String
     * @return TimeBean
     */
    public TimeBean searchByID(String id) {
        if (id == null) {
            return null;
        }
        // Returns null instead of failing when initDbHelp has not run.
        if (mTimeBeanDao == null) {
            return null;
        }
        List<TimeBean> data;
        QueryBuilder<TimeBean> queryBuilder = mTimeBeanDao.queryBuilder().where(TimeBeanDao.Properties.Time.eq(id));
        data = queryBuilder.list();
        if (data.size() > 0) {
            return data.get(0);
        }
        return null;
    }

    /**
     * 查询所有操作
     *
     * @return List<TimeBean>
     */
    public List<TimeBean> searchAll() {
        QueryBuilder<TimeBean> queryBuilder = mTimeBeanDao.queryBuilder().orderAsc(TimeBeanDao.Properties.Id);
        List<TimeBean> list = queryBuilder.build().list();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
