/*
 * Declares the listen tab's views as public final fields, plus a click listener variable that
 * concrete bindings attach to their views. The protected constructor hands the binding component,
 * root and localFieldCount to ViewDataBinding and then stores the six views. setClick is left to a
 * subclass, which decides which views receive mClick and when.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Holds the listen tab: its list and the mini player bar. click goes to the bar and its three
 * buttons.
 */
public abstract class FragmentBabyListenBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView ivMusicCover;
    @NonNull
    public final ImageView ivMusicPlay;
    @NonNull
    public final ImageView ivMusicPlaying;
    @NonNull
    public final XRecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rlMusicControl;
    @NonNull
    public final TextView tvMusicTitle;

    /**
     * The current listener set through setClick; it is protected so a subclass's binding pass can
     * read it, and it starts as null.
     */
    protected android.view.View.OnClickListener mClick;

    protected FragmentBabyListenBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivMusicCover
            , ImageView ivMusicPlay
            , ImageView ivMusicPlaying
            , XRecyclerView recyclerView
            , RelativeLayout rlMusicControl
            , TextView tvMusicTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivMusicCover = ivMusicCover;
        this.ivMusicPlay = ivMusicPlay;
        this.ivMusicPlaying = ivMusicPlaying;
        this.recyclerView = recyclerView;
        this.rlMusicControl = rlMusicControl;
        this.tvMusicTitle = tvMusicTitle;
    }

    public abstract void setClick(@Nullable android.view.View.OnClickListener click);

}
