/*
 * Receives the outcome of an asynchronous stored-user lookup.
 */
package com.dorronex.xblerge.user;

/**
 * 获取用户账户数据的接口
 */

public interface UserDataCallback {

    void onDataNotAvailable();
    //参数为单条记录
    void getData(XhmqUser userInfo);
}
