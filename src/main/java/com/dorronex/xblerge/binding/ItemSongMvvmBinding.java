/*
 * Connects the views of one song-row layout to the fields of SongItemBinding. mapBindings gathers
 * the root and seven id-tagged views into an array, and the private constructor casts each slot
 * into the superclass by parameter position. Rebinding is driven by one dirty flag. Because the
 * binding has no variables or observed fields, a rebind only clears that flag.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.xblerge.R;

/**
 * Binds item_song_mvvm onto SongItemBinding.
 */
public class ItemSongMvvmBinding extends SongItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The seven ids take slots 1 to 7 in the mapBindings array, and slot 0 holds the root, so
        // the array size is 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.iv_rank, 2);
        sViewsWithIds.put(R.id.charge_mark, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_play_count, 5);
        sViewsWithIds.put(R.id.btn_download, 6);
        sViewsWithIds.put(R.id.iv_download_state, 7);
    }

    /**
     * All bits are set at start, so the binding counts as pending until it first executes.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mRootLayout;

    public ItemSongMvvmBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemSongMvvmBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in superclass parameter order: 6, 3, 1, 7, 2, 5, 4. For example,
        // btn_download (slot 6) comes first as a FrameLayout, and charge_mark (slot 3) is cast to
        // TextView. Each layout view must have the type it is cast to here.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[6]
                , (TextView) bindings[3]
                , (ImageView) bindings[1]
                , (ImageView) bindings[7]
                , (ImageView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
        );
        // The root is cast to RelativeLayout, so the layout's top view must be one.
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // setRootTag runs after the root tag is cleared, so the root ends up tagged with this
        // binding rather than with anything left in the layout.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 0 under the lock and then calling requestRebind schedules
            // executeBindings.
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
        // No variable is kept: any id is accepted, the value is dropped, and true is returned.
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
        // Only the flag is touched, under the lock, which turns hasPendingBindings false. No view
        // is written during a rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
