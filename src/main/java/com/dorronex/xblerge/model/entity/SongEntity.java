/*
 * Holds one playable item's data (ids, text, links, counts, flags and saved progress) and carries
 * it between Android components as a Parcelable. The full constructor or the setters fill it, and
 * Gson can fill it from JSON, where the key srcChargeMode lands in pay. writeToParcel flattens it
 * into a Parcel, and CREATOR later rebuilds it through the protected constructor and
 * readFromParcel. Writer and reader share no schema beyond their own code, so both must list the
 * fields in the same order with the same types. Getters and setters pass values straight through
 * with no checks, so nulls and any int value are kept as given.
 */
package com.dorronex.xblerge.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Instances are mutable, and no member is synchronized, so a caller that shares one across threads
 * has to guard it.
 */
public class SongEntity implements Parcelable{
    /**
     * id and srcId are boxed Long so they can be null; the Parcel code writes a presence byte
     * before each one so that null survives a round trip.
     */
    private Long id;
    private Long srcId;
    private int groupId;
    private int setId;
    private String image;
    private String desc;
    private String title;
    private String videoUrl;
    private int watchCount;
    private String duration;
    private int playtype;         //播放类型
    private String type;
    /**
     * Gson reads the JSON key srcChargeMode into this field, so a JSON key literally named pay is
     * not read into it.
     */
    @SerializedName("srcChargeMode")
    private int pay;              //是否付费
    private int upnew;            //是否更新

    private int download;         //是否支持下载

    private boolean favorite;     //是否我的收藏
    private boolean checked;      //是否被选中
    private boolean isWatch;      //是否观看
    private String downpath;      //下载地址
    private double watchTime;     //观看进度

    private int srcDown;           //是否能下载
    private int srcPlayType;       //播放类型
    private long saveTime;         //保存时间

    /**
     * CREATOR calls this to rebuild an entity; the work is left to readFromParcel, so a null
     * Parcel yields an entity holding only default values.
     */
    protected SongEntity(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Parameters follow Parcel order, with srcDown and srcPlayType right after watchCount, not
     * field order. Many neighbouring int and boolean parameters mean a swapped argument still
     * compiles, so check positions when calling.
     */
    public SongEntity(Long id, Long srcId, int groupId, int setId, String image, String desc, String title, String videoUrl, int watchCount, int srcDown,
                      int srcPlayType, String duration, int playtype, String type, int pay, int upnew, int download, boolean favorite,
                      boolean checked, boolean isWatch, String downpath, double watchTime,long saveTime) {
        this.id = id;
        this.srcId = srcId;
        this.groupId = groupId;
        this.setId = setId;
        this.image = image;
        this.desc = desc;
        this.title = title;
        this.videoUrl = videoUrl;
        this.watchCount = watchCount;
        this.srcDown = srcDown;
        this.srcPlayType = srcPlayType;
        this.duration = duration;
        this.playtype = playtype;
        this.type = type;
        this.pay = pay;
        this.upnew = upnew;
        this.download = download;
        this.favorite = favorite;
        this.checked = checked;
        this.isWatch = isWatch;
        this.downpath = downpath;
        this.watchTime = watchTime;
        this.saveTime = saveTime;
    }

    /**
     * Leaves references null, numbers zero and flags false until the setters fill them.
     */
    public SongEntity(){
        super();
    }

    public Long getSrcId() {
        return srcId;
    }

    public void setSrcId(Long srcId) {
        this.srcId = srcId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getSetId() {
        return setId;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getPlaytype() {
        return playtype;
    }

    public void setPlaytype(int playtype) {
        this.playtype = playtype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getUpnew() {
        return upnew;
    }

    public void setUpnew(int upnew) {
        this.upnew = upnew;
    }


    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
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

    public void setIsWatch(boolean watch) {
        isWatch = watch;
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

    public int getSrcDown() {
        return srcDown;
    }

    public void setSrcDown(int srcDown) {
        this.srcDown = srcDown;
    }

    public int getSrcPlayType() {
        return srcPlayType;
    }

    public void setSrcPlayType(int srcPlayType) {
        this.srcPlayType = srcPlayType;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    @Override
    public String toString() {
        // Prints most fields but leaves out id, srcDown, srcPlayType and saveTime, so two entities
        // that differ only there print alike.
        return "SongEntity{" +
                "srcId=" + srcId +
                ", groupId=" + groupId +
                ", setId=" + setId +
                ", image='" + image + '\'' +
                ", desc='" + desc + '\'' +
                ", title='" + title + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", watchCount=" + watchCount +
                ", duration='" + duration + '\'' +
                ", playtype=" + playtype +
                ", type='" + type + '\'' +
                ", pay=" + pay +
                ", upnew=" + upnew +
                ", download=" + download +
                ", favorite=" + favorite +
                ", checked=" + checked +
                ", isWatch=" + isWatch +
                ", downpath='" + downpath + '\'' +
                ", watchTime=" + watchTime +
                '}';
    }
    @Override
    public int describeContents() {
        // Zero says the flattened form holds no file descriptors; only primitives and strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence byte for the nullable srcId: srcId 7 writes byte 1 then the long 7, while null
        // writes only byte 0 and no long, which readFromParcel relies on.
        if (srcId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(srcId);
        }
        // From here the order is fixed by readFromParcel; moving, adding or dropping one write
        // without the matching read shifts every later field and corrupts it.
        dest.writeInt(this.groupId);
        dest.writeInt(this.setId);
        dest.writeString(image);
        dest.writeString(desc);
        dest.writeString(title);
        dest.writeString(videoUrl);
        dest.writeInt(watchCount);
        dest.writeInt(srcDown);
        dest.writeInt(srcPlayType);
        dest.writeString(duration);
        dest.writeInt(playtype);
        dest.writeString(type);
        dest.writeInt(pay);
        dest.writeInt(upnew);
        dest.writeInt(download);
        // Each boolean takes one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (isWatch ? 1 : 0));
        dest.writeString(downpath);
        dest.writeDouble(watchTime);
        // id gets the same presence byte as srcId, but it comes after watchTime rather than first,
        // and the reader expects it there.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // saveTime is the last value written and must stay the last one read.
        dest.writeLong(saveTime);
    }

    /**
     * Public, so an existing instance can be refilled from a Parcel; with a null Parcel it returns
     * at once and leaves every field unchanged.
     */
    public void readFromParcel(Parcel in) {
        if(in == null){
            return;
        }
        // A zero byte means srcId was null and no long follows; reading a long anyway would
        // consume the bytes of groupId and shift all later reads.
        if (in.readByte() == 0) {
            srcId = null;
        } else {
            srcId = in.readLong();
        }
        groupId = in.readInt();
        setId = in.readInt();
        image = in.readString();
        desc = in.readString();
        title = in.readString();
        videoUrl = in.readString();
        watchCount = in.readInt();
        srcDown = in.readInt();
        srcPlayType = in.readInt();
        duration = in.readString();
        playtype = in.readInt();
        type = in.readString();
        pay = in.readInt();
        upnew = in.readInt();
        download = in.readInt();
        favorite = in.readByte() != 0;
        checked = in.readByte() != 0;
        isWatch = in.readByte() != 0;
        downpath = in.readString();
        watchTime = in.readDouble();
        // Mirrors the id write after watchTime: byte 0 gives null, and any other byte is followed
        // by the long value.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        saveTime = in.readLong();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild entities; newArray returns
     * an array of the given size filled with nulls.
     */
    public static final Creator<SongEntity> CREATOR = new Creator<SongEntity>() {

        @Override
        public SongEntity createFromParcel(Parcel source) {
            SongEntity entity = new SongEntity(source);
            return entity;
        }

        @Override
        public SongEntity[] newArray(int size) {
            return new SongEntity[size];
        }
    };

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
