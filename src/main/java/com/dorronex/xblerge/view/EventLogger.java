/*
 * Listens to the video player and writes each playback event to the log through LogUtil, errors at
 * error level and everything else at debug. It only logs; no callback changes player state or
 * keeps state of its own.
 */
package com.dorronex.xblerge.view;

import com.dorronex.xblerge.util.LogUtil;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Writes the video player's events to the debug log.
 */
public class EventLogger implements Player.EventListener, MetadataOutput, AudioRendererEventListener,
        VideoRendererEventListener {
    private static final String TAG = "EventLogger";

    public EventLogger(DefaultTrackSelector trackSelector) {
    }

    /**
     * Timeline and manifest are not printed, only the event name.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        LogUtil.d(TAG, "timelineChanged");
    }

    /**
     * Track groups and selections are not printed either.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        LogUtil.d(TAG, "tracksChanged");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // The flag appears in brackets, e.g. loading [true].
        LogUtil.d(TAG, "loading [" + isLoading + "]");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Both values go out raw, playbackState as the player's int constant, e.g. state [true,
        // 3].
        LogUtil.d(TAG, "state [" + playWhenReady + ", " + playbackState + "]");
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        LogUtil.d(TAG, "repeatMode [" + repeatMode + "]");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        LogUtil.d(TAG, "shuffleModeEnabled [" + shuffleModeEnabled + "]");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        LogUtil.e(TAG, "playerFailed " + error);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // reason is logged as the raw int constant.
        LogUtil.d(TAG, "positionDiscontinuity [" + reason + "]");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // The text comes from the parameters' own toString.
        LogUtil.d(TAG, "playbackParameters " + playbackParameters);
    }

    @Override
    public void onSeekProcessed() {
        LogUtil.d(TAG, "seekProcessed");
    }
}
