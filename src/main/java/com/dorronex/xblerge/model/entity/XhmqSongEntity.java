/*
 * Holds one media item: its address in url, a local download path, favourite and selection flags,
 * and viewing progress. It passes between Android components as a Parcelable. writeToParcel
 * flattens the fields in a fixed order, and CREATOR rebuilds an instance through the protected
 * constructor. That constructor hands the Parcel to the private readFromParcel, which reads the
 * fields back in the same order. Most descriptive values stay as strings, while counts, type codes
 * and download state are ints, and only id carries a separate presence byte. Getters and setters
 * pass values straight through without checks.
 */
package com.dorronex.xblerge.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class XhmqSongEntity implements Parcelable {

    /**
     * The id is written with its own presence byte in front, so the reader knows whether a string
     * follows.
     */
    private String id; //ID
    private String category;
    private String title;
    private String img;
    private String edition;
    private String charge;
    private String download;
    private String hits;
    private String ordering;
    private String os;
    private String extra;
    private String rmk;
    private String addtime;
    private String states;
    private int items_num;
    private String parid;
    private String itemname;
    private String url;            //视频或者音频地址
    private int item_type;
    private int upnew;
    private int downloadstate;   //下载状态
    private boolean favorite;     //是否我的收藏
    private boolean checked;      //是否被选中
    private boolean isWatch;      //是否观看
    private String downpath;      //下载地址
    private double watchTime;     //观看进度
    /**
     * Written and read last in the Parcel.
     */
    private long saveTime;

    /**
     * Leaves strings null, numbers zero and flags false until setters fill them.
     */
    public XhmqSongEntity() {
    }

    /**
     * Twenty-seven parameters in field order, which is also Parcel order. Neighbouring String, int
     * and boolean arguments can be swapped without a compile error, so match positions with care.
     */
    public XhmqSongEntity(String id, String category, String title, String img, String edition, String charge,
                          String download, String hits, String ordering, String os, String extra, String rmk,
                          String addtime, String states, int items_num, String parid, String itemname, String url,
                          int item_type, int upnew, int downloadstate, boolean favorite, boolean checked,
                          boolean isWatch, String downpath, double watchTime, long saveTime) {
        this.id = id;
        this.category = category;
        this.title = title;
        this.img = img;
        this.edition = edition;
        this.charge = charge;
        this.download = download;
        this.hits = hits;
        this.ordering = ordering;
        this.os = os;
        this.extra = extra;
        this.rmk = rmk;
        this.addtime = addtime;
        this.states = states;
        this.items_num = items_num;
        this.parid = parid;
        this.itemname = itemname;
        this.url = url;
        this.item_type = item_type;
        this.upnew = upnew;
        this.downloadstate = downloadstate;
        this.favorite = favorite;
        this.checked = checked;
        this.isWatch = isWatch;
        this.downpath = downpath;
        this.watchTime = watchTime;
        this.saveTime = saveTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null id writes byte 0 alone; any other id writes byte 1 and then the string.
        // readFromParcel checks this byte first, so both sides must keep it.
        if(id==null){
            dest.writeByte((byte) 0);
        }else {
            dest.writeByte((byte) 1);
            dest.writeString(id);
        }
        // The remaining writes must follow exactly the order of the reads in readFromParcel;
        // moving or dropping one shifts every later field.
        dest.writeString(this.category);
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.edition);
        dest.writeString(this.charge);
        dest.writeString(this.download);
        dest.writeString(this.hits);
        dest.writeString(this.ordering);
        dest.writeString(this.os);
        dest.writeString(this.extra);
        dest.writeString(this.rmk);
        dest.writeString(this.addtime);
        dest.writeString(this.states);
        // items_num sits among strings as an int; reading it back with any other type would
        // misalign everything after it.
        dest.writeInt(this.items_num);
        dest.writeString(this.parid);
        dest.writeString(this.itemname);
        dest.writeString(this.url);
        dest.writeInt(this.item_type);
        dest.writeInt(this.upnew);
        dest.writeInt(this.downloadstate);
        // Each boolean takes one byte, 1 or 0; the reader turns any non-zero byte into true.
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (isWatch ? 1 : 0));
        dest.writeString(downpath);
        dest.writeDouble(watchTime);
        // Last value written, matching the final readLong in readFromParcel.
        dest.writeLong(saveTime);
    }

    /**
     * Private, so a Parcel reaches it only through the protected constructor; a null Parcel
     * returns at once and leaves the defaults in place.
     */
    private void readFromParcel(Parcel in){
        if(in == null){
            return;
        }
        // Example: id "42" was written as byte 1 then "42", so this reads 1 and then the string. A
        // null id was written as byte 0 alone, so no string is read.
        if(in.readByte()==0){
            id=null;
        }else {
            id=in.readString();
        }
        this.category=in.readString();
        this.title=in.readString();
        this.img=in.readString();
        this.edition=in.readString();
        this.charge=in.readString();
        this.download=in.readString();
        this.hits=in.readString();
        this.ordering=in.readString();
        this.os=in.readString();
        this.extra=in.readString();
        this.rmk=in.readString();
        this.addtime=in.readString();
        this.states=in.readString();
        this.items_num=in.readInt();
        this.parid=in.readString();
        this.itemname=in.readString();
        this.url=in.readString();
        this.item_type=in.readInt();
        this.upnew=in.readInt();
        this.downloadstate=in.readInt();
        favorite=in.readByte() != 0;
        checked=in.readByte() != 0;
        isWatch=in.readByte() != 0;
        downpath=in.readString();
        watchTime=in.readDouble();
        saveTime=in.readLong();
    }

    /**
     * CREATOR calls this; all decoding is left to readFromParcel.
     */
    protected XhmqSongEntity(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild entities; newArray returns
     * an array of the given size filled with nulls.
     */
    public static final Creator<XhmqSongEntity> CREATOR = new Creator<XhmqSongEntity>() {
        @Override
        public XhmqSongEntity createFromParcel(Parcel in) {
            return new XhmqSongEntity(in);
        }

        @Override
        public XhmqSongEntity[] newArray(int size) {
            return new XhmqSongEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getOrdering() {
        return ordering;
    }

    public void setOrdering(String ordering) {
        this.ordering = ordering;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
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

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public int getItems_num() {
        return items_num;
    }

    public void setItems_num(int items_num) {
        this.items_num = items_num;
    }

    public String getParid() {
        return parid;
    }

    public void setParid(String parid) {
        this.parid = parid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public int getUpnew() {
        return upnew;
    }

    public void setUpnew(int upnew) {
        this.upnew = upnew;
    }

    public int getDownloadstate() {
        return downloadstate;
    }

    public void setDownloadstate(int downloadstate) {
        this.downloadstate = downloadstate;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getIsWatch() {
        return isWatch;
    }

    public void setIsWatch(boolean isWatch) {
        this.isWatch = isWatch;
    }

    public String getDownpath() {
        return downpath;
    }

    public void setDownpath(String downpath) {
        this.downpath = downpath;
    }

    public double getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(double watchTime) {
        this.watchTime = watchTime;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    /**
     * Zero says the flattened form holds no file descriptors; only primitives and strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
