package com.dorronex.xblerge.util;

import android.app.Activity;

import com.cyvenor.player.MgtvPlayer;

/**
 * VideoGesture over the bundled video SDK's player, which gives times as int milliseconds.
 */
public class VideoMGPlayCoreGesture extends VideoGesture {
    private MgtvPlayer player;

    public VideoMGPlayCoreGesture(Activity activity, MgtvPlayer player) {
        super(activity);
        this.player = player;
    }

    @Override
    protected long getCurrentPosition() {
        return player.getPosition();
    }

    @Override
    protected long getDuration() {
        return player.getDuration();
    }
}
