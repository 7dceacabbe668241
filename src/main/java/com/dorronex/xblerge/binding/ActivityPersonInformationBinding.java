/*
 * Exposes every view of the personal information page as a public final field, so callers reach a
 * view through the binding rather than looking it up by id. The one constructor is protected, so
 * only a concrete subclass can create the binding. That subclass passes the binding component, the
 * root view and the observable field count for ViewDataBinding, then one view for each field in a
 * fixed order. Each field is assigned once in that constructor and, being final, keeps pointing at
 * the same view for the life of the binding.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of the profile page: avatar, nickname, sex and age rows and the log-out row.
 */
public abstract class ActivityPersonInformationBinding extends ViewDataBinding {
    // views
    @NonNull
    public final CircleImageView ivAvatar;
    @NonNull
    public final EditText etNickname;
    @NonNull
    public final ImageView ivAgeMore;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ImageView ivIconMore;
    @NonNull
    public final ImageView ivNameChange;
    @NonNull
    public final ImageView ivSexChange;
    @NonNull
    public final RadioButton rbMan;
    @NonNull
    public final RadioButton rbWoman;
    @NonNull
    public final RadioGroup rgSex;
    @NonNull
    public final RelativeLayout rlAge;
    @NonNull
    public final RelativeLayout rlExit;
    @NonNull
    public final RelativeLayout rlIcon;
    /**
     * Typed as a LinearLayout, unlike the other rl-prefixed fields, so code that reads it gets
     * only LinearLayout and View methods.
     */
    @NonNull
    public final LinearLayout rlInformation;
    @NonNull
    public final RelativeLayout rlName;
    @NonNull
    public final RelativeLayout rlNameEdit;
    @NonNull
    public final RelativeLayout rlNameShow;
    @NonNull
    public final RelativeLayout rlSex;
    @NonNull
    public final RelativeLayout rlSexEdit;
    @NonNull
    public final RelativeLayout rlSexShow;
    @NonNull
    public final TextView tvAge;
    @NonNull
    public final TextView tvAgeTitle;
    @NonNull
    public final TextView tvExit;
    @NonNull
    public final TextView tvIconTitle;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNameTitle;
    @NonNull
    public final TextView tvSex;
    @NonNull
    public final TextView tvSexTitle;
    @NonNull
    public final View vBlack;

    /**
     * The view parameters follow the field declaration order exactly and are stored one to one by
     * name. Several neighbours share a type, for example the seven TextViews from tvAge to
     * tvSexTitle, so a subclass that swaps two of them still compiles but puts the wrong view in a
     * field.
     */
    protected ActivityPersonInformationBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , CircleImageView ivAvatar
            , EditText etNickname
            , ImageView ivAgeMore
            , ImageView ivDelete
            , ImageView ivIconMore
            , ImageView ivNameChange
            , ImageView ivSexChange
            , RadioButton rbMan
            , RadioButton rbWoman
            , RadioGroup rgSex
            , RelativeLayout rlAge
            , RelativeLayout rlExit
            , RelativeLayout rlIcon
            , LinearLayout rlInformation
            , RelativeLayout rlName
            , RelativeLayout rlNameEdit
            , RelativeLayout rlNameShow
            , RelativeLayout rlSex
            , RelativeLayout rlSexEdit
            , RelativeLayout rlSexShow
            , TextView tvAge
            , TextView tvAgeTitle
            , TextView tvExit
            , TextView tvIconTitle
            , TextView tvName
            , TextView tvNameTitle
            , TextView tvSex
            , TextView tvSexTitle
            , View vBlack
    ) {
        // The super call must come first in the body; ViewDataBinding uses localFieldCount to size
        // the set of observed fields it tracks.
        super(bindingComponent, root, localFieldCount);
        // Nothing is checked for null here; the @NonNull marks on the fields only state what a
        // subclass must pass.
        this.ivAvatar = ivAvatar;
        this.etNickname = etNickname;
        this.ivAgeMore = ivAgeMore;
        this.ivDelete = ivDelete;
        this.ivIconMore = ivIconMore;
        this.ivNameChange = ivNameChange;
        this.ivSexChange = ivSexChange;
        this.rbMan = rbMan;
        this.rbWoman = rbWoman;
        this.rgSex = rgSex;
        this.rlAge = rlAge;
        this.rlExit = rlExit;
        this.rlIcon = rlIcon;
        this.rlInformation = rlInformation;
        this.rlName = rlName;
        this.rlNameEdit = rlNameEdit;
        this.rlNameShow = rlNameShow;
        this.rlSex = rlSex;
        this.rlSexEdit = rlSexEdit;
        this.rlSexShow = rlSexShow;
        this.tvAge = tvAge;
        this.tvAgeTitle = tvAgeTitle;
        this.tvExit = tvExit;
        this.tvIconTitle = tvIconTitle;
        this.tvName = tvName;
        this.tvNameTitle = tvNameTitle;
        this.tvSex = tvSex;
        this.tvSexTitle = tvSexTitle;
        this.vBlack = vBlack;
    }

}
