/*
 * Static helpers around the signed-in user. Permission checks for songs, videos and downloads read
 * the cached user held by the UserDataBaseSource singleton, so they see whatever was last loaded
 * or written there. Login state lives in the "is_login" boolean in SPUtils: loginByAuth sets it
 * from a network lookup, getLoginStatus clears it when no stored user is found, and isLogin reads
 * it. The remaining methods validate and mask phone numbers and turn dates and ages into text.
 */
package com.dorronex.xblerge.user;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.activity.LoginActivity;
import com.dorronex.xblerge.bean.DownloadBean;
import com.dorronex.xblerge.bean.SpecialResult;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.net.RetrofitClients;
import com.dorronex.xblerge.net.UserApi;
import com.dorronex.xblerge.net2.NetworkGuardTransformer;
import com.dorronex.xblerge.net2.RequestCallback;
import com.dorronex.xblerge.net2.RetryWithDelay;
import com.dorronex.xblerge.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户账户工具类
 */

public class AccountUtil {

    //应用可以下载歌曲
    public static final int CAN_DOWNLOAD = 1;
    //应用不可以下载歌曲
    public static final int CANT_DOWNLOAD = 0;

    public static final int GENDER_MAN = 1;

    public static final int GENDER_WOMEN = 2;

    public static final int GENDER_UNKNOWN = 0;

    public static final int ISNT_YEAR_VIP = 0;

    public static final int IS_YEAR_VIP = 1;

    public static final int IS_VIP = 1;

    public static final int LOGIN_TYPE_PHONE = 0;

    public static final int LOGIN_TYPE_WEIXIN = 1;

    public static final int NOT_VIP = 0;

    public static final int VIEW_FREE = 0;

    public static final int VIEW_PAY = 1;


    public static final int VIP_EXPERIENCE = 2;


    public static final int VIP_OTHER = 4;

    public static final int VIP_REGULAR = 1;

    public static final int VIP_UNCOLLECTED = 3;


    public static final int ERROR_AREADY_BIND = 40007;

    public static final int ERROR_AUTH = 40005;

    public static final int ERROR_CODE = 40012;

    public static final int ERROR_DATA_NULL = 40003;

    public static final int ERROR_SEND_CODE = 40010;

    public static final int INPUT_PHONE_CODE_ERROR = 3;

    public static final int INPUT_PHONE_CODE_INSUFFICIENT = 2;


    /**
     * 输入手机号或者验证码 为空
     */
    public static final int INPUT_PHONE_CODE_NULL = 1;


    /**
     * 输入手机号或者验证码 成功
     */
    public static final int INPUT_PHONE_CODE_SUCCESS = 0;


    /**
     * 检查用户账户是是vip
     */
    public static boolean isVip() {
        // Reads only the in-memory cache, so this is false until a lookup has found a row or a
        // write has set the user. isvip must be a decimal string or parseInt throws.
        XhmqUser basicuser = Injection.get().getBasicUserInfo();
        if (basicuser == null) {
            return false;
        }
        return Integer.parseInt(basicuser.getIsVip()) == IS_VIP;
    }

    /**
     * 检查是否有权限下载歌曲
     *
     * @param entity
     */
    public static int theRightOfDownload(XhmqSongEntity entity) {
        // Only a download flag of "0" blocks the download. A null entity, "1" or any other number
        // yields CAN_DOWNLOAD. The flag must parse as an int.
        if (entity != null && Integer.parseInt(entity.getDownload()) != 1) {
            if (Integer.parseInt(entity.getDownload()) == 0) {
                return CANT_DOWNLOAD;
            } else {
                return CAN_DOWNLOAD;
            }
        }
        return CAN_DOWNLOAD;
    }

    /**
     * 检查是否能观看视频
     *
     * @param entity
     */
    public static int theRightOfVideo(XhmqSongEntity entity) {
        if (entity != null) {
            // Free content is open to anyone. Charged content is free only to a cached VIP user,
            // so with no cached user the result is VIEW_PAY. A null entity counts as free.
            if (Integer.parseInt(entity.getCharge()) == VIEW_FREE) {
                return VIEW_FREE;
            } else {
                XhmqUser basicuser = Injection.get().getBasicUserInfo();
                if (basicuser != null && Integer.parseInt(basicuser.getIsVip()) == IS_VIP) {
                    return VIEW_FREE;
                }
                return VIEW_PAY;
            }
        }
        return VIEW_FREE;
    }



    //是否有权限下载
    public static int isCanDownload(DownloadBean entity) {
        // Same rule as the song version but with an int flag: only 0 yields CANT_DOWNLOAD.
        if (entity != null && entity.getSrcDown() != 1) {
            if (entity.getSrcDown() == 0) {
                return CANT_DOWNLOAD;
            }
            return CAN_DOWNLOAD;
        }
        return CAN_DOWNLOAD;

    }

    /**
     * 检查是否有权限下载歌曲
     */
    public static int theRightOfDownload(DownloadBean downloadBean){
        // Returns the VIEW_ codes, not the download ones. Pay 0 or a cached VIP user gives
        // VIEW_FREE, any other case VIEW_PAY, and a null bean gives VIEW_FREE.
        if (downloadBean!=null){
            if (downloadBean.getPay()==0){
                return VIEW_FREE;
            }else {
                XhmqUser basicuser=Injection.get().getBasicUserInfo();
                if (basicuser!=null&&Integer.parseInt(basicuser.getIsVip())==IS_VIP){
                    return VIEW_FREE;
                }else {
                    return VIEW_PAY;
                }
            }
        }else {
            return VIEW_FREE;
        }
    }

    public static void getLoginStatus() {
        // Asynchronous: the flag changes only later, on the main thread, and only when no stored
        // user exists. A found user leaves the flag as it was.
        Injection.get().getUserAccount(new UserDataCallback() {

            @Override
            public void onDataNotAvailable() {
                SPUtils.putBoolean("is_login", false);
            }

            @Override
            public void getData(XhmqUser user) {

            }
        });
    }

    public static void loginByAuth(String auth, final int type) {

        // A null or empty token sends no request and leaves the flag untouched.
        if (auth != null && !"".equals(auth)) {
            // The request passes through a connectivity guard and retryWhen with RetryWithDelay(3,
            // 3 * 1000) before the callback sees a result or an error.
            RetrofitClients.getMainRetrofit().create(UserApi.class)
                    .getUserInfo(auth)
                    .compose(NetworkGuardTransformer.connectivityGuard(BaseApplication.instance))
                    .retryWhen(new RetryWithDelay(3, 3 * 1000))
                    .subscribe(new RequestCallback() {
                        @Override
                        public void handlerSuccess(SpecialResult result) {
                            if (result != null) {
                                // Only rc 0 marks the user as logged in. The result is cast to
                                // User and converted with the given login type. updateData then
                                // caches it at once and queues the database write.
                                if (result.getRc() == 0) {
                                    XhmqUser basicuser = changeUserToBasic((User) result, type);
                                    SPUtils.putBoolean("is_login", true);
                                    Injection.get().updateData(basicuser);
                                } else {
                                    SPUtils.putBoolean("is_login", false);
                                }
                            } else {
                                SPUtils.putBoolean("is_login", false);
                            }
                        }

                        @Override
                        public void handlerError(Throwable e) {
                            // A failed request clears the flag, as a null result or a non-zero rc
                            // does.
                            SPUtils.putBoolean("is_login", false);
                        }
                    });
        }

    }

    public static void refreshAccount(XhmqUser userInfo){
        if (userInfo!=null){
            // Null input is ignored. Otherwise the cache changes immediately and the database
            // write follows on the disk executor.
            Injection.get().updateData(userInfo);
        }

    }

    public static XhmqUser changeUserToBasic(User user, int loginType) {

        // Returns null unless the user and both its gift info and user info are present.
        if (user != null && user.getGiftInfo() != null && user.getUserInfo() != null) {

            XhmqUser xhmqUserBean = new XhmqUser();
            return xhmqUserBean;
        }

        return null;
    }

    public static String getEncryptionPhone(String phone) {
        // Exactly 11 characters keeps the first three and the last four, so "12345678901" becomes
        // "123****8901". Null or any other length comes back unchanged.
        if (phone != null && phone.length() == 11) {
            String encryptionPhone = phone.substring(0, 3)
                    + "****" + phone.substring(7);
            return encryptionPhone;
        }
        return phone;
    }

    public static boolean isLogin(Context context){
        // Defaults to false if the flag was never written. When signed out it shows a toast and
        // opens LoginActivity before returning false.
        boolean login_state = SPUtils.getBoolean("is_login", false);
        if (!login_state) {
            Toast.makeText(context, "请先登录~", Toast.LENGTH_SHORT).show();
            LoginActivity.launch(context);
            return false;
        }
        return true;
    }

    /**
     * 验证手机号
     *
     * @param phoneNumber
     */
    public static int isPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || "".equals(phoneNumber)) {//未输入手机号
            return INPUT_PHONE_CODE_NULL;
        } else if (phoneNumber.length() != 11) { // 手机号位数不足
            return INPUT_PHONE_CODE_INSUFFICIENT;
        } else {
            String eL = "^[0-9]{11}$";
            Pattern pattern = Pattern.compile(eL);
            Matcher matcher = pattern.matcher(phoneNumber);
            if (matcher.matches()) {
                return INPUT_PHONE_CODE_SUCCESS;
            } else { //手机号有误
                return INPUT_PHONE_CODE_ERROR;
            }
        }
    }


    /**
     * long 转换为 String
     *
     * @param time
     */
    public static String longToString(long time) {
        String s = null;
        try {
            // Formats epoch milliseconds in the default time zone. Returns null only if formatting
            // throws.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",new Locale("zh"));
            Date d1 = new Date(time);

            s = sdf.format(d1);
        } catch (Exception e) {

        }

        return s;
    }


    /**
     * 根据出生日期计算年龄
     *
     * @param date 出生日期
     * @return 返回的String格式为："X 岁 Y 个月" 或 "Y 个月"
     */
    /**
     * The kept sex as the server takes it: 1 for a boy, any other number for a girl, and 2 when none
     * is kept, as the sex editor sends with nothing checked.
     */
    public static int parseSex(String sex) {
        // Non-empty text must be a decimal integer or parseInt throws NumberFormatException, so
        // "1" gives 1.
        return TextUtils.isEmpty(sex) ? 2 : Integer.parseInt(sex);
    }

    public static String getAge(Date date) {
        if (date == null)
            return "";

        // One Calendar is reused, so today's fields must be read before setTime replaces them with
        // the birth date.
        Calendar bir = Calendar.getInstance();

        //获得现在时间
        int yearNow = bir.get(Calendar.YEAR);
        int monthNow = bir.get(Calendar.MONTH);
        int dayOfMonthNow = bir.get(Calendar.DAY_OF_MONTH);

        //赋值出生的时间
        bir.setTime(date);
        int year = bir.get(Calendar.YEAR);
        int month = bir.get(Calendar.MONTH);
        int day = bir.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - year;
        int months = 0;
        // Months are zero-based. Example: born in month 4 on day 20, now month 2 on day 10, three
        // years later. Age 3 drops to 2, months = 12 - 4 + 2 = 10, minus 1 for the unreached day,
        // giving "2 岁 9 个月".
        if (monthNow <= month) {
            if (monthNow == month) {
                //同月但还未到出生日，不满整岁
                if (dayOfMonthNow < day) {
                    age--;
                    // Same month with the day not yet reached counts as one year fewer plus 11
                    // months.
                    months = 11;
                }
            } else {
                age--;
                months = 12 - month + monthNow;
                if (dayOfMonthNow < day) {
                    months--;
                }
            }
        } else {
            months = monthNow - month;
            if (dayOfMonthNow < day) {
                months--;
            }
        }

        // An age under one year, or a birth date in the future, shows months only.
        if (age <= 0) {
            return months + " 个月";
        }
        return age + " 岁 " + months + " 个月";
    }

    public static Date parse(String strDate)  {
        // Uses the default locale. Any exception while parsing returns null.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        try{
            return sdf.parse(strDate);
        }catch (Exception e){
            return null;
        }
    }

}
