/*
 * Maps the activity_vip_explain view tree onto a VipExplainBinding. Six ids are listed for slots 1
 * to 6 and the root ScrollView takes slot 0, which is why mapBindings is given 7. The constructor
 * stores the root, clears its tag, registers the binding on it and marks everything dirty. No
 * variable is stored, so executeBindings only consumes the dirty word.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorronex.xblerge.R;

/**
 * Binds activity_vip_explain onto VipExplainBinding.
 */
public class ActivityVipExplainBinding extends VipExplainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.subtitle_text, 2);
        sViewsWithIds.put(R.id.benefit_text1, 3);
        sViewsWithIds.put(R.id.benefit_text2, 4);
        sViewsWithIds.put(R.id.benefit_text3, 5);
        sViewsWithIds.put(R.id.footer_text, 6);
    }

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ScrollView mRootLayout;

    public ActivityVipExplainBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityVipExplainBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed as 3, 4, 5, 6, 2, 1, whatever order VipExplainBinding's constructor
        // expects. All six are TextViews, so a swap here compiles and runs but binds the wrong
        // text.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        // The cast assumes the layout's root is a ScrollView; any other root type fails here with
        // a ClassCastException during construction.
        this.mRootLayout = (ScrollView) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
