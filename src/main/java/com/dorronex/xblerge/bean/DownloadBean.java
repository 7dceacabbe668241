/*
 * Describes one downloadable course item for the download lists. It is built from a song entity,
 * from either of two download-record types, or empty so that fields can be set one by one. Every
 * constructor leaves state at STATE_INIT (0), so callers set the live state afterwards. compareTo
 * ranks items by state alone, so a sort places downloads that are running or starting first, then
 * initial or stopped ones, then finished or failed ones.
 */
package com.dorronex.xblerge.bean;

import android.support.annotation.NonNull;

import com.dorronex.xblerge.download.DownloadUtils;
import com.dorronex.xblerge.download.db.model.DownloadInfo;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;

public class DownloadBean implements Comparable<DownloadBean> {

    /**
     * String names for the same six download states as the STATE_ numbers below, one for each.
     */
    public static final String EVENT_STATE_ERROR = "state_error";
    public static final String EVENT_STATE_INIT = "state_init";
    public static final String EVENT_STATE_PROGRESS = "state_progress";
    public static final String EVENT_STATE_START = "state_start";
    public static final String EVENT_STATE_STOP = "state_stop";
    public static final String EVENT_STATE_SUCCESS = "state_success";

    /**
     * These numbers are what the state field holds, and getOrderDegre groups them in pairs for
     * sorting.
     */
    public static final int STATE_INIT = 0;         // 初始状态
    public static final int STATE_START = 1;        // 开始下载
    public static final int STATE_STOP = 2;         // 停止下载
    public static final int STATE_PROGRESS = 3;     // 下载中
    public static final int STATE_SUCCESS = 4;      // 下载完成
    public static final int STATE_ERROR = 5;        // 下载错误

    private int state;                  // 下载状态：0  初始化 1: 开始下载；2: 下载暂停; 3: 下载中; 4: 下载完成; 5: 下载失败

    private String srcId;              // 课程Id
    private String parid;              // 系列课Id
    private String image;               // 封面图片Url
    private String desc;                // 描述文字
    private String title;               // 标题文字
    private String videoUrl;            // 视频地址
    private String duration;            // 视频时长
    private String type;                // 课程类型
    private int pay;                    // 是否收费
    private int playtype;               // 资源类型
    private int upnew;                  // 是否更新
    private int download;               // 是否可下载
    private boolean favorite;           // 是否收藏：false 未收藏，true 已收藏
    private boolean checked;            // 是否已经浏览：false 否，true 已经浏览过
    private boolean isWatch;            // 是否正在浏览
    private String downpath;            // 用户下载的视频文件地址
    private double watchTime;           // 已经浏览的时间
    /**
     * The song-entity constructor fills this from the entity's download string, and the separate
     * download field is set only through setDownload.
     */
    private int srcDown;        // 课程下载状态
    private float progress;     // 进度
    private long downloadSize;    // 下载文件的大小
    private long fileSize;        // 文件总的大小

    public DownloadBean () {

    }

    /**
     * charge and download arrive as strings and go through Integer.parseInt, which throws
     * NumberFormatException on null, empty or non-numeric text, so such an entity cannot be
     * converted; progress and both sizes start at zero.
     */
    public DownloadBean(XhmqSongEntity entity) {
        this.srcId = entity.getId();
        this.parid = entity.getParid();
        this.image = entity.getImg();
        this.title = entity.getTitle();
        this.videoUrl = entity.getUrl();
        this.playtype = entity.getItem_type();
        this.type  = entity.getItemname();
        this.pay = Integer.parseInt(entity.getCharge());
        this.upnew = entity.getUpnew();
        this.favorite = entity.getFavorite();
        this.checked = entity.getChecked();
        this.isWatch = entity.getIsWatch();
        this.downpath = entity.getDownpath();
        this.watchTime = entity.getWatchTime();
        this.srcDown = Integer.parseInt(entity.getDownload());
        this.state = STATE_INIT;
        this.progress = 0;
        this.downloadSize = 0;
        this.fileSize = 0;
    }

    /**
     * Builds from a stored download record: srcId is the result of DownloadUtils.parseIntOrZero on
     * the task id, and parid is the set id, each turned into a String by concatenation. The URL,
     * sizes, file name and image URL copy straight across, and fields the record lacks, such as
     * pay and type, keep Java defaults.
     */
    public DownloadBean(DownloadInfo info) {
        this.videoUrl = info.getUrl();
        this.downloadSize = info.getDownloadSize();
        this.title = info.getFileName();
        this.fileSize = info.getFileSize();
        this.srcId = "" + DownloadUtils.parseIntOrZero(info.getTaskId());
        this.image = info.getImageUrl();
        this.parid = "" + info.getSetId();
        this.state = STATE_INIT;
        this.progress = 0;
    }

    /**
     * Builds from the second DownloadInfo type, written fully qualified because the imported name
     * is already taken. Here image receives the info's url and videoUrl its file path, whereas the
     * other record constructor puts the url into videoUrl. progress is copied rather than zeroed,
     * and parid stays null.
     */
    public DownloadBean(com.dorronex.xblerge.download.DownloadInfo info) {
        this.downloadSize = info.getDownloadedSize();
        this.title = info.getTitle();
        this.fileSize = info.getTotalSize();
        this.srcId = "" + DownloadUtils.parseIntOrZero(info.getTaskId());
        this.image = info.getUrl();
        this.progress = info.getProgress();
        this.videoUrl = info.getFilePath();
        this.state = STATE_INIT;
    }

    public String getSrcId() {
        return srcId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public String getParid() {
        return parid;
    }

    public void setParid(String parid) {
        this.parid = parid;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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

    public int getSrcPlayType() {
        return playtype;
    }

    public void setSrcPlayType(int playtype) {
        this.playtype = playtype;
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

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isWatch() {
        return isWatch;
    }

    public void setWatch(boolean isWatch) {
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

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize (long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getSrcDown() {
        return srcDown;
    }

    public void setSrcDown(int srcDown) {
        this.srcDown = srcDown;
    }

    /**
     * Returns the other item's rank minus this one's, so higher ranks come first in an ascending
     * sort. For example, a PROGRESS item (2) against a SUCCESS item (0) gives 0 - 2 = -2, putting
     * the PROGRESS item ahead. Items of equal rank give 0 even when other fields differ, so a
     * stable sort such as Collections.sort keeps their order. A TreeSet or TreeMap keyed by this
     * ordering would treat them as duplicates.
     */
    @Override
    public int compareTo(@NonNull DownloadBean another) {
        int degree1 = getOrderDegre(this.state);
        int degree2 = getOrderDegre(another.getState());
        return (degree2 - degree1);
    }

    // 下载状态按照下载中，等待下载，已完成排序
    private int getOrderDegre(int state) {
        // SUCCESS, ERROR and any value outside the constants fall through to 0, the lowest rank.
        switch (state) {
            case DownloadBean.STATE_PROGRESS:
            case DownloadBean.STATE_START:
                return 2;
            case DownloadBean.STATE_INIT:
            case DownloadBean.STATE_STOP:
                return 1;
        }
        return 0;
    }

    @Override
    public String toString() {
        // parid is printed under the label setId, and srcDown is not among the printed fields.
        return "DownloadBean{" +
                "state=" + state +
                ", srcId=" + srcId +
                ", setId=" + parid +
                ", image='" + image + '\'' +
                ", desc='" + desc + '\'' +
                ", title='" + title + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", duration='" + duration + '\'' +
                ", type='" + type + '\'' +
                ", pay=" + pay +
                ", upnew=" + upnew +
                ", download=" + download +
                ", favorite=" + favorite +
                ", checked=" + checked +
                ", isWatch=" + isWatch +
                ", downpath='" + downpath + '\'' +
                ", watchTime=" + watchTime +
                ", progress=" + progress +
                ", downloadSize=" + downloadSize +
                ", fileSize=" + fileSize +
                '}';
    }
}
