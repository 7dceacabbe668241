/*
 * Declares an empty class with no fields or methods.
 */
package com.dorronex.xblerge.model.mvvmmodel;

public class AlbumModel {
}
