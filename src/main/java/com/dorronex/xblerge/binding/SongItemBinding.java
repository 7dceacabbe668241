/*
 * An abstract data-binding holder for one song row. A concrete subclass hands the seven row views
 * to the protected constructor, which keeps them in final public fields. The download button's
 * frame and its state image are separate fields, so the button and its icon can be changed
 * independently.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one song row: cover, rank badge, charge mark, title, play count and the download button
 * with its state.
 */
public abstract class SongItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final FrameLayout btnDownload;
    @NonNull
    public final TextView chargeMark;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivDownloadState;
    @NonNull
    public final ImageView ivRank;
    @NonNull
    public final TextView tvPlayCount;
    @NonNull
    public final TextView tvTitle;

    /**
     * The view arguments must arrive in the order they are declared, because each one is assigned
     * to the field at the same position. bindingComponent, root and localFieldCount go straight to
     * ViewDataBinding.
     */
    protected SongItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , FrameLayout btnDownload
            , TextView chargeMark
            , ImageView ivCover
            , ImageView ivDownloadState
            , ImageView ivRank
            , TextView tvPlayCount
            , TextView tvTitle
    ) {
        // The superclass constructor must run before any field assignment.
        super(bindingComponent, root, localFieldCount);
        this.btnDownload = btnDownload;
        this.chargeMark = chargeMark;
        this.ivCover = ivCover;
        this.ivDownloadState = ivDownloadState;
        this.ivRank = ivRank;
        this.tvPlayCount = tvPlayCount;
        this.tvTitle = tvTitle;
    }

}
