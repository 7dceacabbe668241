/*
 * Holds the views of a group built from six ImageViews, six name TextViews and six description
 * TextViews, plus a group-name text, a "more" text and a LinearLayout. The class is abstract: a
 * layout-specific subclass finds the views and passes them to the protected constructor. That
 * constructor stores each view in the final field of the same name.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a home group of six sets with its name and "more" entry. title is the group name view
 * under the name HandpickAdapter uses.
 */
public abstract class HandpickSixBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView ivSet1;
    @NonNull
    public final ImageView ivSet2;
    @NonNull
    public final ImageView ivSet3;
    @NonNull
    public final ImageView ivSet4;
    @NonNull
    public final ImageView ivSet5;
    @NonNull
    public final ImageView ivSet6;
    @NonNull
    public final LinearLayout moreView;
    @NonNull
    public final TextView tvGroupName;
    @NonNull
    public final TextView tvMore;
    @NonNull
    public final TextView tvSetDesc1;
    @NonNull
    public final TextView tvSetDesc2;
    @NonNull
    public final TextView tvSetDesc3;
    @NonNull
    public final TextView tvSetDesc4;
    @NonNull
    public final TextView tvSetDesc5;
    @NonNull
    public final TextView tvSetDesc6;
    @NonNull
    public final TextView tvSetName1;
    @NonNull
    public final TextView tvSetName2;
    @NonNull
    public final TextView tvSetName3;
    @NonNull
    public final TextView tvSetName4;
    @NonNull
    public final TextView tvSetName5;
    @NonNull
    public final TextView tvSetName6;
    /**
     * Has no constructor argument of its own; it is filled by the last assignment in the
     * constructor.
     */
    @NonNull
    public final TextView title;

    /**
     * localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
     * from it. The view arguments must come in the order listed, which is alphabetical by field
     * name rather than screen position.
     */
    protected HandpickSixBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivSet1
            , ImageView ivSet2
            , ImageView ivSet3
            , ImageView ivSet4
            , ImageView ivSet5
            , ImageView ivSet6
            , LinearLayout moreView
            , TextView tvGroupName
            , TextView tvMore
            , TextView tvSetDesc1
            , TextView tvSetDesc2
            , TextView tvSetDesc3
            , TextView tvSetDesc4
            , TextView tvSetDesc5
            , TextView tvSetDesc6
            , TextView tvSetName1
            , TextView tvSetName2
            , TextView tvSetName3
            , TextView tvSetName4
            , TextView tvSetName5
            , TextView tvSetName6
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivSet1 = ivSet1;
        this.ivSet2 = ivSet2;
        this.ivSet3 = ivSet3;
        this.ivSet4 = ivSet4;
        this.ivSet5 = ivSet5;
        this.ivSet6 = ivSet6;
        this.moreView = moreView;
        this.tvGroupName = tvGroupName;
        this.tvMore = tvMore;
        this.tvSetDesc1 = tvSetDesc1;
        this.tvSetDesc2 = tvSetDesc2;
        this.tvSetDesc3 = tvSetDesc3;
        this.tvSetDesc4 = tvSetDesc4;
        this.tvSetDesc5 = tvSetDesc5;
        this.tvSetDesc6 = tvSetDesc6;
        this.tvSetName1 = tvSetName1;
        this.tvSetName2 = tvSetName2;
        this.tvSetName3 = tvSetName3;
        this.tvSetName4 = tvSetName4;
        this.tvSetName5 = tvSetName5;
        this.tvSetName6 = tvSetName6;
        // Aliases rather than copies: tvGroupName and title refer to one TextView, so text set
        // through either lands in the same view, and replacing that view needs only the
        // tvGroupName argument.
        this.title = tvGroupName;
    }

}
