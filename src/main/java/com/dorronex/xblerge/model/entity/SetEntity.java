/*
 * Plain data holder for one program set, with no logic beyond two constructors, accessors and
 * toString. Field names serve as JSON keys for Gson, and setPlayType has one explicit mapping that
 * accepts two key names.
 */
package com.dorronex.xblerge.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 节目集的实体类
 */

/**
 * viewType  3的时候是(课程表),2 点击后滚动到底(两图),4 同步课程(三图),5 奥数类型(两图概览)
 */

public class SetEntity {
    /**
     * Boxed Long, so it can stay null when the key is absent, while the int fields below default
     * to 0.
     */
    private Long setId;
    /**
     * 是Groupgroupid
     */
     private int groupId;
    private String image; //小图标 (左图)
    private String setIcon; // 节目集badge图标(p1)
    /**
     * Stored as a String even though its codes are numbers, so comparisons must use text such as
     * "3".
     */
    private String showType; //showtype(1:大图,2:横版截图,3:课程表,4:小图标)
    private String setName; //setname
    private int size; //setsize
    private int sort; //setsort
    private String setDesc; //setdesc (name)
    private String introductionImage; //大图
    private String knowledgeimg;
    private String url;
    private int srcId; //集id
    /**
     * An int, unlike showType, so it is compared numerically.
     */
    private int viewType; // 用来存储节目集是类型 ，3的时候是=>课程表
    private long saveTime; // 用来存储序列号以保存时间
    /**
     *  新增节目集相关字段
     */
    @SerializedName(value = "playType", alternate = {"setPlayType"})
    private int setPlayType; // 节目集类型：1图片 ，2音频,3视频,4课程,5ppt（老接口有用）
    /**
     *  查询节目集标题字段
     */
    private String setViceName;

    /**
     * Arguments follow the field declaration order across seventeen parameters with several
     * adjacent ints and Strings, so swapped arguments of the same type still compile.
     */
    public SetEntity(Long setId, int groupId, String image, String setIcon, String showType, String setName, int size, int sort, String setDesc, String introductionImage, String knowledgeimg, String url, int srcId, int viewType, long saveTime, int setPlayType, String setViceName) {
        this.setId = setId;
        this.groupId = groupId;
        this.image = image;
        this.setIcon = setIcon;
        this.showType = showType;
        this.setName = setName;
        this.size = size;
        this.sort = sort;
        this.setDesc = setDesc;
        this.introductionImage = introductionImage;
        this.knowledgeimg = knowledgeimg;
        this.url = url;
        this.srcId = srcId;
        this.viewType = viewType;
        this.saveTime = saveTime;
        this.setPlayType = setPlayType;
        this.setViceName = setViceName;
    }

    /**
     * Leaves every field null or 0; Gson can use this constructor and then set the fields by
     * reflection.
     */
    public SetEntity() {
    }

    public Long getSetId() {
        return setId;
    }

    public void setSetId(Long setId) {
        this.setId = setId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSetIcon() {
        return setIcon;
    }

    public void setSetIcon(String setIcon) {
        this.setIcon = setIcon;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getSetName() {
        return setName;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getSetDesc() {
        return setDesc;
    }

    public void setSetDesc(String setDesc) {
        this.setDesc = setDesc;
    }

    public String getIntroductionImage() {
        return introductionImage;
    }

    public void setIntroductionImage(String introductionImage) {
        this.introductionImage = introductionImage;
    }

    public String getKnowledgeimg() {
        return knowledgeimg;
    }

    public void setKnowledgeimg(String knowledgeimg) {
        this.knowledgeimg = knowledgeimg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSrcId() {
        return srcId;
    }

    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }

    /**
     * Gson fills this from either the playType or the setPlayType JSON key and writes it back
     * under playType.
     */
    public int getSetPlayType() {
        return setPlayType;
    }

    public void setSetPlayType(int setPlayType) {
        this.setPlayType = setPlayType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getSetViceName() {
        return setViceName;
    }

    public void setSetViceName(String setViceName) {
        this.setViceName = setViceName;
    }

    @Override
    public String toString() {
        // Stops at setPlayType; viewType, saveTime and setViceName do not appear in the output.
        return "SetEntity{" +
                "setId=" + setId +
                ", groupId=" + groupId +
                ", image='" + image + '\'' +
                ", setIcon='" + setIcon + '\'' +
                ", showType='" + showType + '\'' +
                ", setName='" + setName + '\'' +
                ", size=" + size +
                ", sort=" + sort +
                ", setDesc='" + setDesc + '\'' +
                ", introductionImage='" + introductionImage + '\'' +
                ", knowledgeimg='" + knowledgeimg + '\'' +
                ", url='" + url + '\'' +
                ", srcId=" + srcId +
                ", setPlayType=" + setPlayType +
                '}';
    }
}
