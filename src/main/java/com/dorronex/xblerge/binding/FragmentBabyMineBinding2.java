/*
 * Binds the mine layout onto FragmentBabyMineBinding. An id table places five views at slots 1 to
 * 5, mapBindings fills a six-slot array with the root at slot 0, and the private constructor
 * passes those slots to the base class in the base's own argument order. No variables exist, so
 * invalidateAll just sets bit 0x1, and executeBindings clears it without updating any view.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.xblerge.R;

/**
 * Binds fragment_baby_mine onto FragmentBabyMineBinding.
 */
public class FragmentBabyMineBinding2 extends FragmentBabyMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers follow this table, not the order of the base constructor's parameters.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.vip_popup, 3);
        sViewsWithIds.put(R.id.tv_vip_tip, 4);
        sViewsWithIds.put(R.id.rl_close, 5);
    }

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mRootLayout;

    public FragmentBabyMineBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 = root slot 0 plus the five id-mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentBabyMineBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // closeView comes first in the base signature but is taken from slot 5, the last id entry.
        // Swapping a slot here would hand over the wrong view or fail the cast.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[5]
                , (TabLayout) bindings[1]
                , (ViewPager) bindings[2]
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[4]
        );
        this.mRootLayout = (RelativeLayout) bindings[0];
        // Only the root is tag-cleared; the other views were found by id.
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
