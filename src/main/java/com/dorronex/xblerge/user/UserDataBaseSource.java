/*
 * Holds the signed-in user both in memory and in a greenDAO table, as one process-wide instance.
 * Each write sets or clears the in-memory copy at once and queues the table change on the disk
 * executor, so getBasicUserInfo reflects a change before the database does. getUserAccount reads
 * the table on the disk executor, delivers the first row to its callback on the main thread, and
 * then stores that row as the cached user. getUid and getAuth read only the cached copy.
 */
package com.dorronex.xblerge.user;

import android.support.annotation.NonNull;

import com.dorronex.xblerge.executor.AppExecutors;
import com.dorronex.xblerge.greendao.gen.XhmqUserDao;
import com.dorronex.xblerge.util.LogUtil;

import java.util.List;

public class UserDataBaseSource  {

    private static final String TAG = "UserDataBaseSource";

    private XhmqUserDao mUserDao;

    private AppExecutors mAppExecutors;

    private UserDataBaseSource(@NonNull AppExecutors appExecutors, @NonNull XhmqUserDao userDao) {
        mAppExecutors = appExecutors;
        mUserDao = userDao;
    }

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile UserDataBaseSource INSTANCE;

    /**
     * The arguments count only on the first call. Later calls return the existing instance and
     * ignore them.
     */
    public static UserDataBaseSource getInstance(@NonNull AppExecutors appExecutors, @NonNull XhmqUserDao userDao) {
        if (INSTANCE == null) {
            synchronized (UserDataBaseSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserDataBaseSource(appExecutors, userDao);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Null until a lookup finds a row or a write sets it. The two delete-by-user/key methods set
     * it back to null.
     */
    private XhmqUser mBasicUserInfo;


    /*********************************************************************
     *                          用户登陆账户信息：单条[数据操作]
     **********************************************************************/

    //获取用户信息
    public void getUserAccount(@NonNull final UserDataCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    List<XhmqUser> mBasicUserInfoList = mUserDao.queryBuilder().build().list();
                    final XhmqUser user;
                    // Takes the first row. addUserAccount empties the table before it inserts.
                    if (mBasicUserInfoList != null && mBasicUserInfoList.size() > 0) {
                        user = mBasicUserInfoList.get(0);
                    } else {
                        user = null;
                    }

                    mAppExecutors.getMainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (user == null) {
                                callback.onDataNotAvailable();
                            } else {
                                // The callback runs before the cache is set, so inside getData,
                                // getBasicUserInfo still returns the earlier value.
                                callback.getData(user);
                                mBasicUserInfo = user;
                            }
                        }
                    });

                } catch (Exception e) {
                    // A failed query reports no data to the callback on the main thread and leaves
                    // the cache unchanged.
                    if (mAppExecutors != null) {
                        mAppExecutors.getMainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDataNotAvailable();
                            }
                        });
                    }

                    LogUtil.e(TAG, e.getMessage());
                }
            }
        };

        mAppExecutors.getDiskIO().execute(runnable);
    }



    //添加用户账户信息
    public void addUserAccount(@NonNull final XhmqUser userInfo) {
        // The cache is set synchronously, before the queued delete-and-insert runs.
        mBasicUserInfo = userInfo;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Deleting first leaves this user as the only row.
                    mUserDao.deleteAll();
                    mUserDao.insertOrReplace(userInfo);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        };
        mAppExecutors.getDiskIO().execute(runnable);
    }


    public void updateData(@NonNull final XhmqUser userInfo){
        mBasicUserInfo = userInfo;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Replaces the row by id without clearing other rows, unlike addUserAccount.
                    mUserDao.insertOrReplace(userInfo);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        };
        mAppExecutors.getDiskIO().execute(runnable);
    }
    /**
     *  删除用户账户数据（用户使用✘登录场景）[数据操作]
     * @param userInfo
     */
    public void deleteAccountData(@NonNull final XhmqUser userInfo) {
        // Clears the cache even if userInfo is not the cached user.
        mBasicUserInfo = null;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    mUserDao.delete(userInfo);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        };
        mAppExecutors.getDiskIO().execute(runnable);
    }


    /**
     * 删除用户账户数据（用户使用✘登录场景）[数据操作]
     * @param key
     */
    public void deleteAccountByKey(@NonNull final String key) {
        mBasicUserInfo = null;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // key is the @Id string of the row to remove.
                    mUserDao.deleteByKey(key);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        };

        mAppExecutors.getDiskIO().execute(runnable);
    }

    /**
     * 删除所有数据
     */
    public void deleteAllData() {
        // Leaves the cached user in place, so getBasicUserInfo keeps returning it after the table
        // is emptied.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    mUserDao.deleteAll();
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        };
        mAppExecutors.getDiskIO().execute(runnable);
    }




    public XhmqUser getBasicUserInfo() {
        return mBasicUserInfo;
    }

    public void setmBasicUserInfo(XhmqUser mBasicUserInfo) {
        this.mBasicUserInfo = mBasicUserInfo;
    }

    /**
     * Returns -1 when no user is cached. The id must be a decimal string or parseInt throws.
     */
    public int getUid(){
        if (mBasicUserInfo==null){
            return -1;
        }else {
           return Integer.parseInt(mBasicUserInfo.getId());
        }
    }

    public String getAuth(){
        if (mBasicUserInfo==null){
            // Returns an empty string when no user is cached.
            return "";
        }else {
            return mBasicUserInfo.getToken();
        }
    }
}
