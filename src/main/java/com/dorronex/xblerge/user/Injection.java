/*
 * Hands the database's user DAO and new executors to the singleton factory; only the first call's
 * arguments are kept.
 */
package com.dorronex.xblerge.user;

import com.dorronex.xblerge.executor.AppExecutors;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.greendao.gen.XhmqUserDao;

public class Injection {
    public static UserDataBaseSource get() {
        XhmqUserDao userDao = DBHelper.getInstance().getSession().getXhmqUserDao();
        return UserDataBaseSource.getInstance(new AppExecutors(), userDao);
    }
}
