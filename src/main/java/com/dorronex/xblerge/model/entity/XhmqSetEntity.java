/*
 * Holds one collection record whose values are mostly kept as strings; items_num, item_type and
 * saveTime are the only numeric fields. It travels through Java serialization rather than Parcel.
 * The full constructor or the setters fill it, and the getters hand values back unchanged, with no
 * parsing, validation or defaults. Default serialization writes each non-static field by
 * reflection, so adding, removing or retyping a field changes the stream form while
 * serialVersionUID stays pinned.
 */
package com.dorronex.xblerge.model.entity;

import java.io.Serializable;

/**
 * No writeObject or readObject is defined, so default serialization decides the stream layout.
 * Reading does not need this class's no-arg constructor, since the first non-serializable
 * superclass is Object.
 */
public class XhmqSetEntity implements Serializable {
    /**
     * Deserialization compares this value with the one recorded in the stream and throws
     * InvalidClassException on a mismatch. Keeping it fixed lets old streams load after compatible
     * field changes, and changing it rejects every earlier stream.
     */
    public static final long serialVersionUID = 536871008L;
    private String id;
    private String category;
    private String title;
    private String img;
    private String img_v;
    private String bgimg;
    private String imgs;
    private String items;
    private String intro;
    private String charge;
    private String download;
    private String hits;
    private String ordering;
    private String extra;
    private String rmk;
    private String os;
    private String addtime;
    private String states;
    /**
     * Kept as an int while items itself is a String; nothing in this class keeps the two
     * consistent.
     */
    private int items_num;
    private String parid;
    private String itemname;
    private int item_type;
    /**
     * Set only through the constructor or setSaveTime, and not shown by toString.
     */
    private long saveTime;

    /**
     * Twenty-three parameters in field order, most of them String; a swapped pair of String
     * arguments still compiles, so match positions with care.
     */
    public XhmqSetEntity(String id, String category, String title, String img, String img_v, String bgimg,
                         String imgs, String items, String intro, String charge, String download, String hits, String ordering,
                         String extra, String rmk, String os, String addtime, String states, int items_num, String parid, String itemname, int item_type,long saveTime) {
        this.id = id;
        this.category = category;
        this.title = title;
        this.img = img;
        this.img_v = img_v;
        this.bgimg = bgimg;
        this.imgs = imgs;
        this.items = items;
        this.intro = intro;
        this.charge = charge;
        this.download = download;
        this.hits = hits;
        this.ordering = ordering;
        this.extra = extra;
        this.rmk = rmk;
        this.os = os;
        this.addtime = addtime;
        this.states = states;
        this.items_num = items_num;
        this.parid = parid;
        this.itemname = itemname;
        this.item_type = item_type;
        this.saveTime = saveTime;
    }

    /**
     * Leaves every String null and the three numbers zero until setters fill them.
     */
    public XhmqSetEntity() {
        super();
    }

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

    public String getImg_v() {
        return img_v;
    }

    public void setImg_v(String img_v) {
        this.img_v = img_v;
    }

    public String getBgimg() {
        return bgimg;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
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

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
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

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    @Override
    public String toString() {
        // Lists every field except saveTime, quoting strings so a null prints as 'null' inside
        // quotes.
        return "XhmqSetEntity{" +
                "id='" + id + '\'' +
                ", category='" + category + '\'' +
                ", title='" + title + '\'' +
                ", img='" + img + '\'' +
                ", img_v='" + img_v + '\'' +
                ", bgimg='" + bgimg + '\'' +
                ", imgs='" + imgs + '\'' +
                ", items='" + items + '\'' +
                ", intro='" + intro + '\'' +
                ", charge='" + charge + '\'' +
                ", download='" + download + '\'' +
                ", hits='" + hits + '\'' +
                ", ordering='" + ordering + '\'' +
                ", extra='" + extra + '\'' +
                ", rmk='" + rmk + '\'' +
                ", os='" + os + '\'' +
                ", addtime='" + addtime + '\'' +
                ", states='" + states + '\'' +
                ", items_num=" + items_num +
                ", parid='" + parid + '\'' +
                ", itemname='" + itemname + '\'' +
                ", item_type=" + item_type +
                '}';
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
