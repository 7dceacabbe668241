/*
 * Upload answer that adds the stored picture's url to the rc and msg inherited from SpecialResult.
 */
package com.dorronex.xblerge.bean;

public class UploadPictureBean extends SpecialResult {

    private String url;

    public String getUrl() {
        return url;
    }

}
