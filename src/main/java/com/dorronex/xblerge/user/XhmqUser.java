package com.dorronex.xblerge.user;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class XhmqUser {
    @Id
    private String id;
    private String unionid;
    private String deviceno;
    private String headimgurl;
    private String nickname;
    private String sex;
    private String birth;
    private String tel;
    private String addtime;
    private String ymd;
    private String states;
    private String rmk;
    private String validname;
    private String validdays;
    private String validfrom;
    private String validtime;
    private String lat;
    private String lng;
    private String tokentime;
    private String token;
    private String isvip;

    @Generated(hash = 1536300268)
    public XhmqUser(String id, String unionid, String deviceno, String headimgurl,
            String nickname, String sex, String birth, String tel, String addtime,
            String ymd, String states, String rmk, String validname,
            String validdays, String validfrom, String validtime, String lat,
            String lng, String tokentime, String token, String isvip) {
        this.id = id;
        this.unionid = unionid;
        this.deviceno = deviceno;
        this.headimgurl = headimgurl;
        this.nickname = nickname;
        this.sex = sex;
        this.birth = birth;
        this.tel = tel;
        this.addtime = addtime;
        this.ymd = ymd;
        this.states = states;
        this.rmk = rmk;
        this.validname = validname;
        this.validdays = validdays;
        this.validfrom = validfrom;
        this.validtime = validtime;
        this.lat = lat;
        this.lng = lng;
        this.tokentime = tokentime;
        this.token = token;
        this.isvip = isvip;
    }
    @Generated(hash = 275304530)
    public XhmqUser() {
    }
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getUnionid() {
        return this.unionid;
    }
    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
    public String getDeviceno() {
        return this.deviceno;
    }
    public void setDeviceno(String deviceno) {
        this.deviceno = deviceno;
    }
    public String getHeadimgurl() {
        return this.headimgurl;
    }
    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
    public String getNickname() {
        return this.nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getSex() {
        return this.sex;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }
    public String getBirth() {
        return this.birth;
    }
    public void setBirth(String birth) {
        this.birth = birth;
    }
    public String getTel() {
        return this.tel;
    }
    public void setTel(String tel) {
        this.tel = tel;
    }
    public String getAddtime() {
        return this.addtime;
    }
    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
    public String getYmd() {
        return this.ymd;
    }
    public void setYmd(String ymd) {
        this.ymd = ymd;
    }
    public String getStates() {
        return this.states;
    }
    public void setStates(String states) {
        this.states = states;
    }
    public String getRmk() {
        return this.rmk;
    }
    public void setRmk(String rmk) {
        this.rmk = rmk;
    }
    public String getValidname() {
        return this.validname;
    }
    public void setValidname(String validname) {
        this.validname = validname;
    }
    public String getValiddays() {
        return this.validdays;
    }
    public void setValiddays(String validdays) {
        this.validdays = validdays;
    }
    public String getValidfrom() {
        return this.validfrom;
    }
    public void setValidfrom(String validfrom) {
        this.validfrom = validfrom;
    }
    public String getValidtime() {
        return this.validtime;
    }
    public void setValidtime(String validtime) {
        this.validtime = validtime;
    }
    public String getLat() {
        return this.lat;
    }
    public void setLat(String lat) {
        this.lat = lat;
    }
    public String getLng() {
        return this.lng;
    }
    public void setLng(String lng) {
        this.lng = lng;
    }
    public String getTokentime() {
        return this.tokentime;
    }
    public void setTokentime(String tokentime) {
        this.tokentime = tokentime;
    }
    public String getToken() {
        return this.token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public String getIsVip() {
        return this.isvip;
    }
    public void setIsVip(String isvip) {
        this.isvip = isvip;
    }

    @Override
    public String toString() {
        return "XhmqUser{" +
                "id='" + id + '\'' +
                ", unionid='" + unionid + '\'' +
                ", deviceno='" + deviceno + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex='" + sex + '\'' +
                ", birth='" + birth + '\'' +
                ", tel='" + tel + '\'' +
                ", addtime='" + addtime + '\'' +
                ", ymd='" + ymd + '\'' +
                ", states='" + states + '\'' +
                ", rmk='" + rmk + '\'' +
                ", validname='" + validname + '\'' +
                ", validdays='" + validdays + '\'' +
                ", validfrom='" + validfrom + '\'' +
                ", validtime='" + validtime + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", tokentime='" + tokentime + '\'' +
                ", token='" + token + '\'' +
                ", isvip=" + isvip +
                '}';
    }
    public String getIsvip() {
        return this.isvip;
    }
    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }
}
