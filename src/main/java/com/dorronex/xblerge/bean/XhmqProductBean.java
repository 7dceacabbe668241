/*
 * One product record, read by Gson as an element of XhmqProductListBean's data list. No field
 * carries @SerializedName, so each field name must match its JSON key exactly, and renaming a
 * field silently leaves that value null. Every field, including amounts and day counts, is kept as
 * the raw string.
 */
package com.dorronex.xblerge.bean;

public class XhmqProductBean {

    /**
     * Held as text, so comparing ordering values directly sorts by character: "10" comes before
     * "9". Parse to a number before sorting by it.
     */
    private String ordering;
    private String id;
    private String appid;
    private String title;
    private String appleid;
    private String intro;
    private String ptype;
    private String fversion;
    private String tversion;
    private String channel;
    private String os;
    /**
     * days, oldamt and amt stay strings, so callers parse them before doing arithmetic and handle
     * null, which Gson leaves when a key is absent from the JSON.
     */
    private String days;
    private String oldamt;
    private String amt;
    private String extra;
    private String rmk;
    private String addtime;
    private String callname;
    private String states;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppleid() {
        return appleid;
    }

    public void setAppleid(String appleid) {
        this.appleid = appleid;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getFversion() {
        return fversion;
    }

    public void setFversion(String fversion) {
        this.fversion = fversion;
    }

    public String getTversion() {
        return tversion;
    }

    public void setTversion(String tversion) {
        this.tversion = tversion;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getOldamt() {
        return oldamt;
    }

    public void setOldamt(String oldamt) {
        this.oldamt = oldamt;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getOrdering() {
        return ordering;
    }

    public void setOrdering(String ordering) {
        this.ordering = ordering;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getRmk() {
        return rmk;
    }

    public void setRmk(String rmk) {
        this.rmk = rmk;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCallname() {
        return callname;
    }

    public void setCallname(String callname) {
        this.callname = callname;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

}
