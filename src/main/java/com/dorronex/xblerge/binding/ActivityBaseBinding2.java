/*
 * Concrete binding for the base activity layout. It maps five ids to slots 1 to 5 of a bindings
 * array, with the root LinearLayout in slot 0, casts those views into the base fields, and tracks
 * through a dirty flag whether a rebind is pending. The layout has no variables or observed
 * fields, so a rebind just resets the flag.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.xblerge.R;

/**
 * Binds activity_base onto ActivityBaseBinding.
 */
public class ActivityBaseBinding2 extends ActivityBaseBinding {

    /**
     * No included layouts are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 to 5 and slot 0 is the root, so the array needs 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.fl_toolbar_left, 3);
        sViewsWithIds.put(R.id.tv_toolbar_title, 4);
        sViewsWithIds.put(R.id.fl_toolbar_right, 5);
    }

    /**
     * All bits are set initially, so hasPendingBindings is true before the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mRootLayout;

    public ActivityBaseBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the views under root and returns them in a 6-slot array, indexed as
        // sViewsWithIds gives.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityBaseBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slots 3, 5, 1, 2 and 4, in the base order: left slot, right slot, title bar,
        // toolbar, title. The base also aliases footerContainer to slot 5.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[3]
                , (FrameLayout) bindings[5]
                , (RelativeLayout) bindings[1]
                , (Toolbar) bindings[2]
                , (TextView) bindings[4]
        );
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the root's view tag after mapping, and setRootTag records this binding on root.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty mark so the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the instance lock that executeBindings also takes, so this mark and a concurrent
        // reset cannot interleave.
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
        // No variables are declared; every id is reported as set, with nothing stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (count 0), so no change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags together under the lock; no view update follows.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
