// Stand-in for the Mgmi ad SDK's AdDaoManager (vendor SDK, not served): opens the SDK's own greenDAO database.
package com.teltenix.db.dao3;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.internal.DaoConfig;

public class AdDaoManager {

    private static AdDaoManager instance;

    private final MgmiOfflineAdResourceDao offlineAdResourceDao;

    private AdDaoManager(Context context) {
        Database db = new DatabaseOpenHelper(context.getApplicationContext(), "mgmi_ad.db", 1) {
            @Override
            public void onCreate(Database db) {
                MgmiOfflineAdResourceDao.createTable(db, false);
            }
        }.getWritableDb();
        offlineAdResourceDao = new MgmiOfflineAdResourceDao(new DaoConfig(db, MgmiOfflineAdResourceDao.class));
    }

    public static synchronized AdDaoManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdDaoManager(context);
        }
        return instance;
    }

    public MgmiOfflineAdResourceDao getOfflineAdResourceDao() {
        return offlineAdResourceDao;
    }
}
