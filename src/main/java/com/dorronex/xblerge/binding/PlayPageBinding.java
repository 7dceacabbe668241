/*
 * Maps a layout with a FrameLayout root into typed references for LockScreenBinding. Twelve layout
 * ids get slots 1 to 12, and mapBindings fills a 13-slot array. The private constructor casts the
 * slots and forwards them in the parent's parameter order, keeping the root, slot 0, itself. With
 * no variables or observed fields, the dirty-flag methods only set, test and clear pending state.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ns.yc.ycutilslib.slideLayout.SlitherFinishLayout;
import com.dorronex.xblerge.R;

public class PlayPageBinding extends LockScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The map is created in its initializer, so the static block below only adds entries, and the
     * map is complete before any constructor runs.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // For example R.id.slide_layout is slot 1, cast to SlitherFinishLayout as the parent's
        // seventh argument, and R.id.iv_image is slot 9, the first argument.
        sViewsWithIds.put(R.id.slide_layout, 1);
        sViewsWithIds.put(R.id.iv_play_page_bg, 2);
        sViewsWithIds.put(R.id.ll_content, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.tv_date, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.tv_author, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.iv_image, 9);
        sViewsWithIds.put(R.id.iv_prev, 10);
        sViewsWithIds.put(R.id.iv_play, 11);
        sViewsWithIds.put(R.id.iv_next, 12);
    }

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final FrameLayout mRootLayout;

    public PlayPageBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 covers slots 0 to 12, and the constructor reads up to bindings[12].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private PlayPageBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow LockScreenBinding's parameter order, so slot numbers appear out of
        // sequence. Each cast must match the view type in the layout.
        super(bindingComponent, root, 0
                , (ImageView) bindings[9]
                , (ImageView) bindings[12]
                , (ImageView) bindings[11]
                , (ImageView) bindings[2]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[3]
                , (SlitherFinishLayout) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
        );
        // The root is held here because the parent takes no root argument.
        this.mRootLayout = (FrameLayout) bindings[0];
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        // The snapshot and the reset happen together under the lock that invalidateAll and
        // hasPendingBindings also use.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
