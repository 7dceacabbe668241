package com.dorronex.xblerge.model.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A group of sets on the home list: name is the key of its sets (AppConst.getSetsByKey), and
 * showNumber picks the layout (two or six covers).
 */
@Entity
public class GroupEntity {
    @Id
    private Long id;
    private String name;
    private int showNumber;

    public GroupEntity(Long id, String name, int showNumber) {
        this.id = id;
        this.name = name;
        this.showNumber = showNumber;
    }

    public GroupEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShowNumber() {
        return showNumber;
    }

    public void setShowNumber(int showNumber) {
        this.showNumber = showNumber;
    }
}
