package com.dorronex.xblerge.model.entity;

import com.dorronex.xblerge.greendao.gen.DaoSession;
import com.dorronex.xblerge.greendao.gen.RecordEntityDao;
import com.dorronex.xblerge.greendao.gen.XhmqSongEntityDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.ToOne;

/**
 * 数据库 record 记录表实体
 */

@Entity
public class RecordEntity {
    @Id
    private String recordId;//视频的id
    private boolean isWatch;  // 是否观看
    private long watchTime; //观看时间
    @NotNull
    @Property
    private String image;      //展示图片地址
    @NotNull
    @Property
    private String videoname;//视频的名称
    @NotNull
    @Property
    private int playtype;//视频的分类 1图片 ，2音频,3视频,4课程
    @NotNull
    @Property
    private int groupID;//视频大类
    @NotNull
    @Property
    private int setID;//节目集id
    @NotNull
    @Property
    private String videourl;//视频的url
    @NotNull
    @Property
    private int watchCount;// 观看次数
    @NotNull
    @Property
    private String itemname;// 条目名称
    @ToOne(joinProperty = "recordId")
    private XhmqSongEntity songEntity;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RecordEntityDao myDao;

    @Generated(hash = 1007763395)
    public RecordEntity(String recordId, boolean isWatch, long watchTime,
            @NotNull String image, @NotNull String videoname, int playtype,
            int groupID, int setID, @NotNull String videourl, int watchCount,
            @NotNull String itemname) {
        this.recordId = recordId;
        this.isWatch = isWatch;
        this.watchTime = watchTime;
        this.image = image;
        this.videoname = videoname;
        this.playtype = playtype;
        this.groupID = groupID;
        this.setID = setID;
        this.videourl = videourl;
        this.watchCount = watchCount;
        this.itemname = itemname;
    }

    @Generated(hash = 740334159)
    public RecordEntity() {
    }

    public String getRecordId() {
        return this.recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public boolean getIsWatch() {
        return this.isWatch;
    }

    public void setIsWatch(boolean isWatch) {
        this.isWatch = isWatch;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideoname() {
        return this.videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public int getPlaytype() {
        return this.playtype;
    }

    public void setPlaytype(int playtype) {
        this.playtype = playtype;
    }

    public int getGroupID() {
        return this.groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public int getSetID() {
        return this.setID;
    }

    public void setSetID(int setID) {
        this.setID = setID;
    }

    public String getVideourl() {
        return this.videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    @Generated(hash = 941983343)
    private transient String songEntity__resolvedKey;

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1230232153)
    public XhmqSongEntity getSongEntity() {
        String __key = this.recordId;
        if (songEntity__resolvedKey == null || songEntity__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            XhmqSongEntityDao targetDao = daoSession.getXhmqSongEntityDao();
            XhmqSongEntity songEntityNew = targetDao.load(__key);
            synchronized (this) {
                songEntity = songEntityNew;
                songEntity__resolvedKey = __key;
            }
        }
        return songEntity;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1021892646)
    public void setSongEntity(XhmqSongEntity songEntity) {
        synchronized (this) {
            this.songEntity = songEntity;
            recordId = songEntity == null ? null : songEntity.getId();
            songEntity__resolvedKey = recordId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 319689531)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 947512055)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRecordEntityDao() : null;
    }

    public int getWatchCount() {
        return this.watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    @Override
    public String toString() {
        return "RecordEntity{" +
                "recordId=" + recordId +
                ", isWatch=" + isWatch +
                ", watchTime=" + watchTime +
                ", image='" + image + '\'' +
                ", videoname='" + videoname + '\'' +
                ", playtype=" + playtype +
                ", groupID=" + groupID +
                ", setID=" + setID +
                ", videourl='" + videourl + '\'' +
                ", watchCount=" + watchCount +
                ", itemname=" + itemname +
                ", songEntity=" + songEntity +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                ", songEntity__resolvedKey=" + songEntity__resolvedKey +
                '}';
    }

    public long getWatchTime() {
        return this.watchTime;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    public String getItemname() {
        return this.itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }
}
