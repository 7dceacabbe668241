/*
 * Adds no fields to XhmqSpecialResult, so only its inherited status is read.
 */
package com.dorronex.xblerge.bean;

public class FeedResult extends XhmqSpecialResult {

}
