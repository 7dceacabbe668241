/*
 * Maps a download row's checkbox, cover, title, size, progress bar, state icon and delete button
 * into DownloadItemBinding, keeping the RelativeLayout root here. An eight-slot array is filled
 * from the tree, the seven child slots are passed positionally to the super constructor, and
 * invalidateAll schedules a rebind. executeBindings then clears the dirty flag without touching
 * the views.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.xblerge.R;

/**
 * Binds item_setting_download onto DownloadItemBinding.
 */
public class ItemSettingDownloadBinding extends DownloadItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Seven ids take slots 1 to 7 in this order; slot 0 is the root.
        sViewsWithIds.put(R.id.cb_select, 1);
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_size, 4);
        sViewsWithIds.put(R.id.pb_download, 5);
        sViewsWithIds.put(R.id.iv_state, 6);
        sViewsWithIds.put(R.id.btn_delete, 7);
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mRootLayout;

    public ItemSettingDownloadBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 = root + seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemSettingDownloadBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the id names sorted, not slot order: btn_delete (7), cb_select (1),
        // iv_cover (2), iv_state (6), pb_download (5), tv_size (4), tv_title (3). The two
        // ImageViews and the two TextViews can each be swapped without a compile error.
        super(bindingComponent, root, 0
                , (Button) bindings[7]
                , (CheckBox) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[6]
                , (ProgressBar) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        this.mRootLayout = (RelativeLayout) bindings[0];
        // Clears the plain tag that mapBindings read; setRootTag then attaches this binding to the
        // root.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a scheduled pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means work is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id counts as accepted; nothing is kept.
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
            // Copy and reset happen under one lock so an invalidation is never lost between them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
