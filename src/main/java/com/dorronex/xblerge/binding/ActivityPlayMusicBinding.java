/*
 * Gives the music player screen typed access to its fifteen views through public final fields,
 * filled once by the protected constructor from the views a concrete subclass hands it.
 * ActivityPlayMusicBinding2 is a subclass that maps an inflated layout onto these fields, and it
 * passes 0 as the observable field count. Because the fields are final, the binding stays tied to
 * the one view tree it was built from.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Holds the views of the music player: cover disc, progress, controls and the song list panel.
 */
public abstract class ActivityPlayMusicBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView ivBlurBackground;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivNext;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final ImageView ivPlayMode;
    @NonNull
    public final ImageView ivPlayTime;
    @NonNull
    public final ImageView ivPositionArrow;
    @NonNull
    public final ImageView ivPrev;
    @NonNull
    public final RelativeLayout rlPositionControl;
    @NonNull
    public final SeekBar sbProgress;
    @NonNull
    public final RelativeLayout songListPanel;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvElapsed;
    @NonNull
    public final FrameLayout viewDisc;
    @NonNull
    public final XRecyclerView xrvMusicList;

    /**
     * Views are stored in the order the fields are declared, which is alphabetical. With eight
     * ImageViews in a row, swapping two arguments still compiles and silently binds the wrong
     * control, for example ivNext receiving the view meant for ivPlay.
     */
    protected ActivityPlayMusicBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivBlurBackground
            , ImageView ivCover
            , ImageView ivNext
            , ImageView ivPlay
            , ImageView ivPlayMode
            , ImageView ivPlayTime
            , ImageView ivPositionArrow
            , ImageView ivPrev
            , RelativeLayout rlPositionControl
            , SeekBar sbProgress
            , RelativeLayout songListPanel
            , TextView tvDuration
            , TextView tvElapsed
            , FrameLayout viewDisc
            , XRecyclerView xrvMusicList
    ) {
        // ViewDataBinding receives the root and the observable field count before any view field
        // is set, as Java requires of a super call.
        super(bindingComponent, root, localFieldCount);
        this.ivBlurBackground = ivBlurBackground;
        this.ivCover = ivCover;
        this.ivNext = ivNext;
        this.ivPlay = ivPlay;
        this.ivPlayMode = ivPlayMode;
        this.ivPlayTime = ivPlayTime;
        this.ivPositionArrow = ivPositionArrow;
        this.ivPrev = ivPrev;
        this.rlPositionControl = rlPositionControl;
        this.sbProgress = sbProgress;
        this.songListPanel = songListPanel;
        this.tvDuration = tvDuration;
        this.tvElapsed = tvElapsed;
        this.viewDisc = viewDisc;
        this.xrvMusicList = xrvMusicList;
    }

}
