/*
 * Concrete binding for the change-information layout. It maps six ids (name row, label, name
 * input, hint, sex row and sex group) to slots 1 to 6, with the root LinearLayout in slot 0, and
 * casts each view into the ChangeInfoBinding constructor. A dirty flag tracks pending rebinds, and
 * with no variables or observed fields a rebind only resets that flag.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.xblerge.R;

/**
 * Binds activity_change_information onto ChangeInfoBinding.
 */
public class ActivityChangeInformationBinding extends ChangeInfoBinding {

    /**
     * Nothing is included from other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers follow the ids in layout order, and slot 0 is the root, so the array holds
        // 7 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_name, 1);
        sViewsWithIds.put(R.id.tv_label, 2);
        sViewsWithIds.put(R.id.et_name, 3);
        sViewsWithIds.put(R.id.tv_hint, 4);
        sViewsWithIds.put(R.id.rl_sex, 5);
        sViewsWithIds.put(R.id.rg_sex, 6);
    }

    /**
     * Starts with every bit set, which makes hasPendingBindings true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mRootLayout;

    public ActivityChangeInformationBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 7-slot array read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityChangeInformationBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slots by type, in the base constructor's order: 3 is the name input, 6 the sex
        // group, 1 and 5 the name and sex rows, then 4 the hint and 2 the label. Both pairs share
        // a type, so a swap would compile but wire the wrong view.
        super(bindingComponent, root, 0
                , (EditText) bindings[3]
                , (RadioGroup) bindings[6]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
        );
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the root's view tag, then setRootTag records this binding on the root view.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty mark so the first rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the same lock as executeBindings, so the mark cannot be lost to a concurrent reset.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables; any id returns true without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since localFieldCount is 0, so the answer is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step; there is nothing to bind afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
