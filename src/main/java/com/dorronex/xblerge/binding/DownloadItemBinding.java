/*
 * Holds the seven views of one download row as public final fields, so code can update a row
 * through typed fields without repeated id lookups. The protected constructor stores them once, in
 * field order, from whatever a concrete subclass passes.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds one download row: select box, cover, title, size, progress, state icon and delete button.
 */
public abstract class DownloadItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Button btnDelete;
    @NonNull
    public final CheckBox cbSelect;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivState;
    @NonNull
    public final ProgressBar pbDownload;
    @NonNull
    public final TextView tvSize;
    @NonNull
    public final TextView tvTitle;

    /**
     * Only ivCover and ivState share a type, as do tvSize and tvTitle; those two pairs are the
     * arguments a subclass could swap without a compile error.
     */
    protected DownloadItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button btnDelete
            , CheckBox cbSelect
            , ImageView ivCover
            , ImageView ivState
            , ProgressBar pbDownload
            , TextView tvSize
            , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnDelete = btnDelete;
        this.cbSelect = cbSelect;
        this.ivCover = ivCover;
        this.ivState = ivState;
        this.pbDownload = pbDownload;
        this.tvSize = tvSize;
        this.tvTitle = tvTitle;
    }

}
