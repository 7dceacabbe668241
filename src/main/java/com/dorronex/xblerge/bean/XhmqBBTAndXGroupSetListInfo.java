package com.dorronex.xblerge.bean;

import com.dorronex.xblerge.model.entity.XhmqSetEntity;

import java.util.List;

/**
 * One group of albums: id (numeric text), title, cover image and the albums in subs.
 */
public class XhmqBBTAndXGroupSetListInfo {

    private String id;
    private String title;
    private String img;
    private List<XhmqSetEntity> subs;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public List<XhmqSetEntity> getSubs() {
        return subs;
    }

}
