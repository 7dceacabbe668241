/*
 * One album's track list, with subs holding its song entities; subs stays null until filled.
 */
package com.dorronex.xblerge.bean;

import com.dorronex.xblerge.model.entity.XhmqSongEntity;

import java.util.List;

public class XmhqSetInfo {

    private List<XhmqSongEntity> subs;

    public List<XhmqSongEntity> getSubs() {
        return subs;
    }

}
