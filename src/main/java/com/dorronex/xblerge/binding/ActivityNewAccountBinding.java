/*
 * Base binding for the personal page, holding 45 views in final public fields: the user header
 * with avatar and nickname, the VIP button with its tags and tip, a banner image, and the settings
 * rows, each made of a row layout, icon, label and, for some rows, a state text or toggle. A
 * subclass finds the views and passes them all to the one protected constructor, which stores each
 * unchanged.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of the personal page: the user header, the VIP entry and the settings rows.
 */
public abstract class ActivityNewAccountBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Button btnVip;
    /**
     * CircleImageView comes from the de.hdodenhof circleimageview library, so the avatar view in
     * the layout must be that class.
     */
    @NonNull
    public final CircleImageView civUserIcon;
    @NonNull
    public final CardView cvSetting;
    /**
     * eyeProtectSwitch, onlyWifiSwitch and autoLockSwitch are ToggleButtons, so their on and off
     * state is read through isChecked and changed through setChecked.
     */
    @NonNull
    public final ToggleButton eyeProtectSwitch;
    @NonNull
    public final ImageView ivAboutXbl;
    @NonNull
    public final ImageView ivAutoLock;
    @NonNull
    public final ImageView ivBindPhone;
    @NonNull
    public final ImageView ivBindWeixin;
    /**
     * experienceTag, newUserGiftTag, loggedInView and vipTag are ImageViews, not text views, so
     * they are shown and hidden rather than given text.
     */
    @NonNull
    public final ImageView experienceTag;
    @NonNull
    public final ImageView ivEye;
    @NonNull
    public final ImageView newUserGiftTag;
    @NonNull
    public final ImageView loggedInView;
    @NonNull
    public final ImageView ivOpinion;
    @NonNull
    public final ImageView ivPhoneMore;
    @NonNull
    public final ImageView vipTag;
    @NonNull
    public final ImageView ivWatchTime;
    @NonNull
    public final ImageView ivWeixinMore;
    @NonNull
    public final ImageView ivWifi;
    @NonNull
    public final ImageView ivYearBanner;
    @NonNull
    public final ToggleButton onlyWifiSwitch;
    /**
     * Each row layout is a field of its own, separate from the icon and label inside it.
     */
    @NonNull
    public final RelativeLayout rlAboutXbl;
    @NonNull
    public final RelativeLayout rlBindPhone;
    @NonNull
    public final RelativeLayout rlBindWeixin;
    @NonNull
    public final RelativeLayout rlLockScreen;
    @NonNull
    public final RelativeLayout rlNet;
    @NonNull
    public final RelativeLayout rlOpinion;
    @NonNull
    public final RelativeLayout rlProtectEye;
    @NonNull
    public final RelativeLayout rlUserMessage;
    @NonNull
    public final RelativeLayout rlWatchTime;
    @NonNull
    public final ToggleButton autoLockSwitch;
    @NonNull
    public final TextView tvAboutXbl;
    @NonNull
    public final TextView tvAutoLock;
    @NonNull
    public final TextView tvBindPhone;
    @NonNull
    public final TextView tvBindWeixin;
    @NonNull
    public final TextView tvEye;
    @NonNull
    public final TextView tvWatchTime;
    @NonNull
    public final TextView tvOpinion;
    /**
     * tvBindPhoneState and tvBindWeixinState are separate TextViews from the tvBindPhone and
     * tvBindWeixin labels, so state text can change without touching the labels.
     */
    @NonNull
    public final TextView tvBindPhoneState;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvVipTip;
    @NonNull
    public final TextView tvWatchTimeTitle;
    @NonNull
    public final TextView tvBindWeixinState;
    @NonNull
    public final TextView tvWifi;
    /**
     * Typed only as View, so just View methods apply without a cast.
     */
    @NonNull
    public final View vBg;
    /**
     * Declared as a Button despite the icon in its name, so code must treat it as a Button.
     */
    @NonNull
    public final Button watchTimeIcon;

    /**
     * Takes the views in exactly the order the fields are declared, 45 after localFieldCount. Many
     * share a type (19 ImageViews, 14 TextViews, 9 RelativeLayouts), so a subclass that passes two
     * of the same type in swapped order still compiles but binds the wrong view.
     */
    protected ActivityNewAccountBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button btnVip
            , CircleImageView civUserIcon
            , CardView cvSetting
            , ToggleButton eyeProtectSwitch
            , ImageView ivAboutXbl
            , ImageView ivAutoLock
            , ImageView ivBindPhone
            , ImageView ivBindWeixin
            , ImageView experienceTag
            , ImageView ivEye
            , ImageView newUserGiftTag
            , ImageView loggedInView
            , ImageView ivOpinion
            , ImageView ivPhoneMore
            , ImageView vipTag
            , ImageView ivWatchTime
            , ImageView ivWeixinMore
            , ImageView ivWifi
            , ImageView ivYearBanner
            , ToggleButton onlyWifiSwitch
            , RelativeLayout rlAboutXbl
            , RelativeLayout rlBindPhone
            , RelativeLayout rlBindWeixin
            , RelativeLayout rlLockScreen
            , RelativeLayout rlNet
            , RelativeLayout rlOpinion
            , RelativeLayout rlProtectEye
            , RelativeLayout rlUserMessage
            , RelativeLayout rlWatchTime
            , ToggleButton autoLockSwitch
            , TextView tvAboutXbl
            , TextView tvAutoLock
            , TextView tvBindPhone
            , TextView tvBindWeixin
            , TextView tvEye
            , TextView tvWatchTime
            , TextView tvOpinion
            , TextView tvBindPhoneState
            , TextView tvNickname
            , TextView tvVipTip
            , TextView tvWatchTimeTitle
            , TextView tvBindWeixinState
            , TextView tvWifi
            , View vBg
            , Button watchTimeIcon
    ) {
        // The base constructor runs first with the component, root and observed-field count,
        // before any view field is set.
        super(bindingComponent, root, localFieldCount);
        // Each line copies one argument into its final field, so these references cannot be
        // replaced later and a different view needs a new binding.
        this.btnVip = btnVip;
        this.civUserIcon = civUserIcon;
        this.cvSetting = cvSetting;
        this.eyeProtectSwitch = eyeProtectSwitch;
        this.ivAboutXbl = ivAboutXbl;
        this.ivAutoLock = ivAutoLock;
        this.ivBindPhone = ivBindPhone;
        this.ivBindWeixin = ivBindWeixin;
        this.experienceTag = experienceTag;
        this.ivEye = ivEye;
        this.newUserGiftTag = newUserGiftTag;
        this.loggedInView = loggedInView;
        this.ivOpinion = ivOpinion;
        this.ivPhoneMore = ivPhoneMore;
        this.vipTag = vipTag;
        this.ivWatchTime = ivWatchTime;
        this.ivWeixinMore = ivWeixinMore;
        this.ivWifi = ivWifi;
        this.ivYearBanner = ivYearBanner;
        // onlyWifiSwitch and autoLockSwitch sit in different places in the parameter list; the
        // argument position, not the field name, decides which toggle each field holds.
        this.onlyWifiSwitch = onlyWifiSwitch;
        this.rlAboutXbl = rlAboutXbl;
        this.rlBindPhone = rlBindPhone;
        this.rlBindWeixin = rlBindWeixin;
        this.rlLockScreen = rlLockScreen;
        this.rlNet = rlNet;
        this.rlOpinion = rlOpinion;
        this.rlProtectEye = rlProtectEye;
        this.rlUserMessage = rlUserMessage;
        this.rlWatchTime = rlWatchTime;
        this.autoLockSwitch = autoLockSwitch;
        this.tvAboutXbl = tvAboutXbl;
        this.tvAutoLock = tvAutoLock;
        this.tvBindPhone = tvBindPhone;
        this.tvBindWeixin = tvBindWeixin;
        this.tvEye = tvEye;
        this.tvWatchTime = tvWatchTime;
        this.tvOpinion = tvOpinion;
        this.tvBindPhoneState = tvBindPhoneState;
        this.tvNickname = tvNickname;
        this.tvVipTip = tvVipTip;
        this.tvWatchTimeTitle = tvWatchTimeTitle;
        this.tvBindWeixinState = tvBindWeixinState;
        this.tvWifi = tvWifi;
        this.vBg = vBg;
        // The last assignment completes the set; the constructor does no null check, so a missing
        // argument stays null despite the @NonNull mark.
        this.watchTimeIcon = watchTimeIcon;
    }

}
