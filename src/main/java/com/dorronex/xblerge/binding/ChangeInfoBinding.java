/*
 * Gives typed access to the six views of the profile edit section through public final fields,
 * each set once by the protected constructor that a concrete subclass must call.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the nickname and sex sections of the profile edit page.
 */
public abstract class ChangeInfoBinding extends ViewDataBinding {
    // views
    @NonNull
    public final EditText etName;
    @NonNull
    public final RadioGroup rgSex;
    @NonNull
    public final RelativeLayout rlName;
    @NonNull
    public final RelativeLayout rlSex;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvLabel;

    /**
     * Arguments follow the field order. rlName and rlSex are both RelativeLayouts and tvHint and
     * tvLabel are both TextViews, so swapping either pair still compiles but fills the wrong
     * field.
     */
    protected ChangeInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText etName
            , RadioGroup rgSex
            , RelativeLayout rlName
            , RelativeLayout rlSex
            , TextView tvHint
            , TextView tvLabel
    ) {
        super(bindingComponent, root, localFieldCount);
        this.etName = etName;
        this.rgSex = rgSex;
        this.rlName = rlName;
        this.rlSex = rlSex;
        this.tvHint = tvHint;
        this.tvLabel = tvLabel;
    }

}
