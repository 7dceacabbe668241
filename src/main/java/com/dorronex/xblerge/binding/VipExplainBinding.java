/*
 * An abstract data-binding holder for the VIP explanation page. A concrete subclass passes the six
 * text views to the protected constructor, which stores each one in a final public field so the
 * page can set its texts without looking the views up.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the texts of the VIP explanation page.
 */
public abstract class VipExplainBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView benefitText1;
    @NonNull
    public final TextView benefitText2;
    @NonNull
    public final TextView benefitText3;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * The text views are assigned in their declared order. bindingComponent, root and
     * localFieldCount go to ViewDataBinding.
     */
    protected VipExplainBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView benefitText1
            , TextView benefitText2
            , TextView benefitText3
            , TextView footerText
            , TextView subtitleText
            , TextView titleText
    ) {
        // The superclass constructor must run before the fields are set.
        super(bindingComponent, root, localFieldCount);
        this.benefitText1 = benefitText1;
        this.benefitText2 = benefitText2;
        this.benefitText3 = benefitText3;
        this.footerText = footerText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

}
