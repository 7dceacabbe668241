/*
 * Turns an inflated activity_setting view tree into a SettingBinding. mapBindings walks the root
 * and puts each of the seven ids from the static table into its slot of an eight-slot array, with
 * the root in slot 0. The private constructor then hands the slots to SettingBinding in the order
 * its constructor declares. After tagging the root it calls invalidateAll, so the binding reports
 * pending work until the first executeBindings clears the dirty word.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.xblerge.R;

/**
 * Binds activity_setting onto SettingBinding.
 */
public class ActivitySettingBinding extends SettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.empty_layout, 2);
        sViewsWithIds.put(R.id.bottom_layout, 3);
        sViewsWithIds.put(R.id.rl_select_all, 4);
        sViewsWithIds.put(R.id.select_all_text, 5);
        sViewsWithIds.put(R.id.rl_delete, 6);
        sViewsWithIds.put(R.id.delete_text, 7);
    }

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mRootLayout;

    public ActivitySettingBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivitySettingBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here is not the table order: bottom_layout at slot 3 comes first and
        // recycler_view at slot 1 comes fifth. Reordering these casts would put views into the
        // wrong SettingBinding fields, or fail with a ClassCastException where the types differ.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
                , (RelativeLayout) bindings[6]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[2]
                , (RecyclerView) bindings[1]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[5]
        );
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is set, which is enough to make hasPendingBindings true and lets
            // requestRebind schedule a binding pass.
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
