package com.dorronex.xblerge.user;

import com.dorronex.xblerge.bean.SpecialResult;

/**
 * Answer of /user/info.app: the account (userInfo) and its gift (giftInfo).
 */
public class User extends SpecialResult {

    private Object giftInfo;
    private Object userInfo;

    public Object getGiftInfo() {
        return giftInfo;
    }

    public Object getUserInfo() {
        return userInfo;
    }

}
