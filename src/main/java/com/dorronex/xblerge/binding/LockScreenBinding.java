/*
 * Abstract view holder for the lock screen layout. It has twelve final view references: playback
 * buttons, an image and background, texts, a LinearLayout content block and a SlitherFinishLayout
 * frame. A concrete subclass passes them in through the constructor. The fields are public and
 * assigned once, so screen code reads them directly.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ns.yc.ycutilslib.slideLayout.SlitherFinishLayout;

/**
 * Holds the lock screen views: the slide-to-finish frame, the clock and the playing song with its
 * controls.
 */
public abstract class LockScreenBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final ImageView ivNext;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final ImageView ivPlayPageBg;
    @NonNull
    public final ImageView ivPrev;
    @NonNull
    public final LinearLayout llContent;
    /**
     * Typed as SlitherFinishLayout from the ycutilslib library, so its own API is available
     * without a cast.
     */
    @NonNull
    public final SlitherFinishLayout slitherLayout;
    @NonNull
    public final TextView tvAuthor;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView tvTitle;

    /**
     * The parameters are positional: dateText sits between tvAuthor and tvName, and timeText
     * between tvName and tvTitle. A subclass must pass the views in exactly this order, or text
     * fields end up swapped.
     */
    protected LockScreenBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivImage
            , ImageView ivNext
            , ImageView ivPlay
            , ImageView ivPlayPageBg
            , ImageView ivPrev
            , LinearLayout llContent
            , SlitherFinishLayout slitherLayout
            , TextView tvAuthor
            , TextView dateText
            , TextView tvName
            , TextView timeText
            , TextView tvTitle
    ) {
        // localFieldCount goes unchanged to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.ivImage = ivImage;
        this.ivNext = ivNext;
        this.ivPlay = ivPlay;
        this.ivPlayPageBg = ivPlayPageBg;
        this.ivPrev = ivPrev;
        this.llContent = llContent;
        this.slitherLayout = slitherLayout;
        this.tvAuthor = tvAuthor;
        this.dateText = dateText;
        this.tvName = tvName;
        this.timeText = timeText;
        this.tvTitle = tvTitle;
    }

}
