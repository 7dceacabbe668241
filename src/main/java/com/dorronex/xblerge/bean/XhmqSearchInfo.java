/*
 * A Gson model for a search response whose "data" object groups the results into four lists: Video
 * and Audio hold song entities, and Edition and Album hold set entities.
 */
package com.dorronex.xblerge.bean;

import com.google.gson.annotations.SerializedName;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;

import java.util.List;

public class XhmqSearchInfo extends XhmqSpecialResult{

    @SerializedName("data")
    private SearchData data;

    public SearchData getData() {
        return data;
    }

    public void setData(SearchData data) {
        this.data = data;
    }

    /**
     * A list is null when its key is missing from the response, so check before iterating. The
     * capitalised keys bind through the annotations, not through Java field naming.
     */
    public static class SearchData {

        @SerializedName("Video")
        private List<XhmqSongEntity> Video;
        @SerializedName("Edition")
        private List<XhmqSetEntity> Edition;
        @SerializedName("Audio")
        private List<XhmqSongEntity> Audio;
        @SerializedName("Album")
        private List<XhmqSetEntity> Album;

        public List<XhmqSongEntity> getVideo() {
            return Video;
        }

        public void setVideo(List<XhmqSongEntity> video) {
            Video = video;
        }

        public List<XhmqSetEntity> getEdition() {
            return Edition;
        }

        public void setEdition(List<XhmqSetEntity> edition) {
            Edition = edition;
        }

        public List<XhmqSongEntity> getAudio() {
            return Audio;
        }

        public void setAudio(List<XhmqSongEntity> audio) {
            Audio = audio;
        }

        public List<XhmqSetEntity> getAlbum() {
            return Album;
        }

        public void setAlbum(List<XhmqSetEntity> album) {
            Album = album;
        }
    }
}
