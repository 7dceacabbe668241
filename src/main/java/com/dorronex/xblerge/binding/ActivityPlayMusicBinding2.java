/*
 * Builds an ActivityPlayMusicBinding from an already inflated music player view tree. The public
 * constructor asks ViewDataBinding.mapBindings to collect the root and the fifteen views with ids
 * into a 16-slot array, using the id-to-slot table built in the static block. The private
 * constructor then casts each slot into the matching superclass field. No variable is stored, so
 * the only state is a dirty flag word: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero, all under the
 * object's lock.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorronex.xblerge.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds activity_play_music onto ActivityPlayMusicBinding.
 */
public class ActivityPlayMusicBinding2 extends ActivityPlayMusicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry maps a view id to its slot in the bindings array; slot 0 is left for the
        // root, so the ids take slots 1 to 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_blur_background, 1);
        sViewsWithIds.put(R.id.view_disc, 2);
        sViewsWithIds.put(R.id.iv_cover, 3);
        sViewsWithIds.put(R.id.tv_elapsed, 4);
        sViewsWithIds.put(R.id.sb_progress, 5);
        sViewsWithIds.put(R.id.tv_duration, 6);
        sViewsWithIds.put(R.id.iv_play_mode, 7);
        sViewsWithIds.put(R.id.iv_prev, 8);
        sViewsWithIds.put(R.id.iv_play, 9);
        sViewsWithIds.put(R.id.iv_next, 10);
        sViewsWithIds.put(R.id.iv_play_time, 11);
        sViewsWithIds.put(R.id.song_list_panel, 12);
        sViewsWithIds.put(R.id.rl_position_control, 13);
        sViewsWithIds.put(R.id.iv_position_arrow, 14);
        sViewsWithIds.put(R.id.xrv_music_list, 15);
    }

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mRootLayout;

    public ActivityPlayMusicBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array length: the root at index 0 plus the fifteen slots in the table, so a
        // new id needs both a table entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityPlayMusicBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks its slot from the table; for example R.id.iv_play is slot 9, so
        // bindings[9] goes to the ivPlay argument.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (ImageView) bindings[10]
                , (ImageView) bindings[9]
                , (ImageView) bindings[7]
                , (ImageView) bindings[11]
                , (ImageView) bindings[14]
                , (ImageView) bindings[8]
                , (RelativeLayout) bindings[13]
                , (SeekBar) bindings[5]
                , (RelativeLayout) bindings[12]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (FrameLayout) bindings[2]
                , (XRecyclerView) bindings[15]
        );
        // Index 0 holds the root RelativeLayout; clearing its tag and then calling setRootTag
        // links the root view back to this binding.
        this.mRootLayout = (RelativeLayout) bindings[0];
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
