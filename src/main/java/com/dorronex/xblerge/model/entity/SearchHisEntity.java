/*
 * greenDAO entity for one search-history row, stored by SearchHisEntityDao as _id and TITLE.
 */
package com.dorronex.xblerge.model.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One searched word.
 */
@Entity
public class SearchHisEntity {
    /**
     * Boxed Long so it can stay null until an insert assigns the row id.
     */
    @Id
    private Long id;
    private String title;

    public SearchHisEntity(Long id, String title) {
        this.id = id;
        this.title = title;
    }

    public SearchHisEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
