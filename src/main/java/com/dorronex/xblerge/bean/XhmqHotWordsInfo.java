/*
 * Hot search words answer. Status comes from the base class, and each entry in the list holds one
 * title.
 */
package com.dorronex.xblerge.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class XhmqHotWordsInfo extends XhmqSpecialResult {

    /**
     * Gson fills wordsList from the JSON key data, so renaming the Java field does not change what
     * is read.
     */
    @SerializedName("data")
    private List<HotWord> wordsList;

    public List<HotWord> getWordsList() {
        return wordsList;
    }

    public static class HotWord {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

}
