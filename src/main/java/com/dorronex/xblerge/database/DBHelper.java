/*
 * Opens the app's single greenDAO database named by DB_NAME and holds its DaoMaster and current
 * DaoSession. getInstance builds the helper once under a class lock, and the constructor opens a
 * writable database and makes the first session. When the schema version changes, onUpgrade drops
 * and recreates the tables and migrates data for the four DAO classes it lists.
 */
package com.dorronex.xblerge.database;

import android.content.Context;

import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.greendao.gen.BasicUserInfoDao;
import com.dorronex.xblerge.greendao.gen.DaoMaster;
import com.dorronex.xblerge.greendao.gen.DaoSession;
import com.dorronex.xblerge.greendao.gen.FavriteEntityDao;
import com.dorronex.xblerge.greendao.gen.RecordEntityDao;
import com.dorronex.xblerge.greendao.gen.SearchHisEntityDao;
import com.dorronex.xblerge.util.LogUtil;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class DBHelper extends DaoMaster.OpenHelper {
    private static final String TAG = "DBHelper";
    private static final String DB_NAME = "xblerge.db";

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully built
     * helper.
     */
    private static volatile DBHelper mInstance = null;

    public DBHelper(Context context, String name) {
        super(context, name);
        try
        {
            // This tests the static instance, not this object, so master and session are made only
            // while no instance is stored yet. Any failure while opening is logged and leaves both
            // fields null.
            if (null == mInstance) {
                mDaoMaster = new DaoMaster(this.getWritableDatabase());
                mDaoSession = mDaoMaster.newSession();
            }
        } catch (Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    public static DBHelper getInstance() {
        if (null == mInstance) {
            synchronized (DBHelper.class) {
                if (null == mInstance) {
                    mInstance = new DBHelper(BaseApplication.getAppContext(), DB_NAME);
                }
            }
        }
        return mInstance;
    }

    public DaoMaster getMaster() {
        return mDaoMaster;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }

    /**
     * Replaces the shared session, so later getSession calls return this new one as well.
     */
    public DaoSession getNewSession() {
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        //借助升级工具重建数据表并迁移数据
        try {
            // Rows are carried over only for the four DAO classes passed at the end, and the
            // listener lets the helper drop and recreate every table through DaoMaster.
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                    DaoMaster.createAllTables(db, ifNotExists);
                }
                @Override
                public void onDropAllTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, FavriteEntityDao.class,RecordEntityDao.class,BasicUserInfoDao.class,SearchHisEntityDao.class);
        } catch(Exception e) {
            // Upgrade errors are only logged and are not rethrown to whoever opened the database.
            LogUtil.e(TAG, e.getMessage());
        }
    }

}
