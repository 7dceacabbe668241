/*
 * Abstract view holder for one price card. It keeps seven final view references that a concrete
 * subclass supplies through the constructor. The fields are public and never reassigned, so
 * callers read them directly to set text and selection state.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one VIP product: title, introduction and the price block that shows the selection.
 */
public abstract class ItemVipPriceBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RelativeLayout layoutItem;
    @NonNull
    public final LinearLayout layoutPrice;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvAmountSymbol;
    @NonNull
    public final TextView tvIntro;
    @NonNull
    public final TextView tvOldAmount;
    @NonNull
    public final TextView tvTitle;

    /**
     * The parameters are positional, so a subclass must pass the views in exactly this order.
     * localFieldCount goes unchanged to ViewDataBinding, and ItemVipPriceBinding2 passes 0.
     */
    protected ItemVipPriceBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , RelativeLayout layoutItem
            , LinearLayout layoutPrice
            , TextView tvAmount
            , TextView tvAmountSymbol
            , TextView tvIntro
            , TextView tvOldAmount
            , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutItem = layoutItem;
        this.layoutPrice = layoutPrice;
        this.tvAmount = tvAmount;
        this.tvAmountSymbol = tvAmountSymbol;
        this.tvIntro = tvIntro;
        this.tvOldAmount = tvOldAmount;
        this.tvTitle = tvTitle;
    }

}
