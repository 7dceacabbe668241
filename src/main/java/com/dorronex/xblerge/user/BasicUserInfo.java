/*
 * greenDAO entity holding one account's auth string under a nullable Long id key.
 */
package com.dorronex.xblerge.user;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The signed-in account of the main API, identified by its auth.
 */
@Entity
public class BasicUserInfo {
    /**
     * Boxed so it may stay null until greenDAO inserts the row and assigns the id.
     */
    @Id
    private Long id;
    private String auth;

    public BasicUserInfo(Long id, String auth) {
        this.id = id;
        this.auth = auth;
    }

    public BasicUserInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }
}
