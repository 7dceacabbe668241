/*
 * Abstract view holder for the purchase page. It keeps its views as public final fields, filled
 * once through one long positional constructor. A click listener is handed in through the abstract
 * setClick, and mClick is the field a subclass has for storing it. Callers read the fields to fill
 * the price list, the totals and the two payment rows, and they pass their listener through
 * setClick.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of the VIP purchase page. The five views given the click listener are found by
 * their binding_1 to binding_5 tags.
 */
public abstract class PayActivityBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView ivEqFour;
    @NonNull
    public final ImageView ivEqOne;
    @NonNull
    public final ImageView ivEqThree;
    @NonNull
    public final ImageView ivEqTwo;
    @NonNull
    public final ImageView ivIconQrCode;
    @NonNull
    public final ImageView ivIconWechat;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivPayQrCode;
    @NonNull
    public final ImageView ivPayWeChat;
    @NonNull
    public final LinearLayout llEquityContent;
    @NonNull
    public final RelativeLayout llVip;
    @NonNull
    public final RelativeLayout llVipEquity;
    @NonNull
    public final LinearLayout llVipSetMealMore;
    /**
     * This RecyclerView gets no adapter or layout manager here. The page code must attach both
     * before any rows appear.
     */
    @NonNull
    public final RecyclerView rvVipPrice;
    @NonNull
    public final RelativeLayout rlBottom;
    @NonNull
    public final RelativeLayout rlPay;
    @NonNull
    public final RelativeLayout rlPayQrCode;
    @NonNull
    public final RelativeLayout rlPayWechat;
    @NonNull
    public final RelativeLayout rlPriceContent;
    @NonNull
    public final RelativeLayout rlTotal;
    @NonNull
    public final TextView tvEquity;
    @NonNull
    public final TextView tvPay;
    @NonNull
    public final TextView tvActualChoose;
    @NonNull
    public final TextView tvQrCodePay;
    @NonNull
    public final TextView tvQrCodePayTip;
    @NonNull
    public final TextView tvSetMeal;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvToPay;
    @NonNull
    public final TextView tvTotal;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvTotalPriceSign;
    @NonNull
    public final TextView tvWechatPay;
    @NonNull
    public final TextView tvWechatPayTip;
    /**
     * The last four fields are plain Views, so only View methods such as visibility and background
     * apply to them without a cast.
     */
    @NonNull
    public final View v0;
    @NonNull
    public final View viewBg;
    @NonNull
    public final View viewEquityBg;
    @NonNull
    public final View viewPayBg;

    /**
     * Protected and not final, so a subclass can keep the listener given to setClick. It starts as
     * null until setClick is called.
     */
    protected android.view.View.OnClickListener mClick;

    /**
     * Every view is passed by position, and several neighbours share a type, for example the run
     * of TextViews from tvEquity to tvWechatPayTip. A subclass that passes two of them in the
     * wrong order still compiles but binds the wrong views. localFieldCount goes unchanged to
     * ViewDataBinding.
     */
    protected PayActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivEqFour
            , ImageView ivEqOne
            , ImageView ivEqThree
            , ImageView ivEqTwo
            , ImageView ivIconQrCode
            , ImageView ivIconWechat
            , ImageView ivBack
            , ImageView ivPayQrCode
            , ImageView ivPayWeChat
            , LinearLayout llEquityContent
            , RelativeLayout llVip
            , RelativeLayout llVipEquity
            , LinearLayout llVipSetMealMore
            , RecyclerView rvVipPrice
            , RelativeLayout rlBottom
            , RelativeLayout rlPay
            , RelativeLayout rlPayQrCode
            , RelativeLayout rlPayWechat
            , RelativeLayout rlPriceContent
            , RelativeLayout rlTotal
            , TextView tvEquity
            , TextView tvPay
            , TextView tvActualChoose
            , TextView tvQrCodePay
            , TextView tvQrCodePayTip
            , TextView tvSetMeal
            , TextView tvTitle
            , TextView tvToPay
            , TextView tvTotal
            , TextView tvPrice
            , TextView tvTotalPriceSign
            , TextView tvWechatPay
            , TextView tvWechatPayTip
            , View v0
            , View viewBg
            , View viewEquityBg
            , View viewPayBg
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivEqFour = ivEqFour;
        this.ivEqOne = ivEqOne;
        this.ivEqThree = ivEqThree;
        this.ivEqTwo = ivEqTwo;
        this.ivIconQrCode = ivIconQrCode;
        this.ivIconWechat = ivIconWechat;
        this.ivBack = ivBack;
        this.ivPayQrCode = ivPayQrCode;
        this.ivPayWeChat = ivPayWeChat;
        this.llEquityContent = llEquityContent;
        this.llVip = llVip;
        this.llVipEquity = llVipEquity;
        this.llVipSetMealMore = llVipSetMealMore;
        this.rvVipPrice = rvVipPrice;
        this.rlBottom = rlBottom;
        this.rlPay = rlPay;
        this.rlPayQrCode = rlPayQrCode;
        this.rlPayWechat = rlPayWechat;
        this.rlPriceContent = rlPriceContent;
        this.rlTotal = rlTotal;
        this.tvEquity = tvEquity;
        this.tvPay = tvPay;
        this.tvActualChoose = tvActualChoose;
        this.tvQrCodePay = tvQrCodePay;
        this.tvQrCodePayTip = tvQrCodePayTip;
        this.tvSetMeal = tvSetMeal;
        this.tvTitle = tvTitle;
        this.tvToPay = tvToPay;
        this.tvTotal = tvTotal;
        this.tvPrice = tvPrice;
        this.tvTotalPriceSign = tvTotalPriceSign;
        this.tvWechatPay = tvWechatPay;
        this.tvWechatPayTip = tvWechatPayTip;
        this.v0 = v0;
        this.viewBg = viewBg;
        this.viewEquityBg = viewEquityBg;
        this.viewPayBg = viewPayBg;
    }

    /**
     * Each subclass decides how the listener reaches the views. The annotation allows null.
     */
    public abstract void setClick(@Nullable android.view.View.OnClickListener click);

}
