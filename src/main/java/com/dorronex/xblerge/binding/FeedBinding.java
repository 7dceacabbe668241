/*
 * Exposes the feedback form's two EditText inputs and four TextView labels as public final fields,
 * so code holding the binding reaches them directly instead of looking them up by id. A subclass
 * builds it through the protected constructor and supplies every view.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Holds the feedback form: the three kind labels, the two inputs and the submit label.
 */
public abstract class FeedBinding extends ViewDataBinding {
    // views
    @NonNull
    public final EditText feedContentInput;
    @NonNull
    public final EditText feedPhoneInput;
    @NonNull
    public final TextView submit;
    @NonNull
    public final TextView tvGn;
    @NonNull
    public final TextView tvQt;
    @NonNull
    public final TextView tvXn;

    protected FeedBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText feedContentInput
            , EditText feedPhoneInput
            , TextView submit
            , TextView tvGn
            , TextView tvQt
            , TextView tvXn
    ) {
        // super must run first; localFieldCount sizes the base class's table of observed fields,
        // and the views are stored only after it returns.
        super(bindingComponent, root, localFieldCount);
        this.feedContentInput = feedContentInput;
        this.feedPhoneInput = feedPhoneInput;
        this.submit = submit;
        this.tvGn = tvGn;
        this.tvQt = tvQt;
        this.tvXn = tvXn;
    }

}
