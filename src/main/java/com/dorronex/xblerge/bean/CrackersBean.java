/*
 * Holds the same banner shape as YearVipBean (publish flag, image and url) under another name.
 */
package com.dorronex.xblerge.bean;

public class CrackersBean extends YearVipBean {

}
