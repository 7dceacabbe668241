/*
 * Binds the listen layout and routes one click listener to four views: rlMusicControl,
 * ivMusicPlay, mboundView2 and mboundView4. setClick, which setVariable also reaches with id 2,
 * stores the listener, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2
 * instead. executeBindings takes and clears the flags and, if either bit is set, attaches the
 * current listener to all four views.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.xblerge.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds fragment_baby_listen onto FragmentBabyListenBinding.
 */
public class FragmentBabyListenBinding2 extends FragmentBabyListenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the views located by id are listed, at slots 5 to 8. Slots 1 to 4 come from the
        // binding tags that the constructor clears, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.iv_music_cover, 6);
        sViewsWithIds.put(R.id.iv_music_playing, 7);
        sViewsWithIds.put(R.id.tv_music_title, 8);
    }

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mRootLayout;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final ImageView mboundView4;

    public FragmentBabyListenBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentBabyListenBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[6]
                , (ImageView) bindings[3]
                , (ImageView) bindings[7]
                , (XRecyclerView) bindings[5]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[8]
        );
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Tags are cleared only on the views found by tag, slots 0 to 4; the id-mapped views are
        // left alone.
        this.rlMusicControl.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.ivMusicPlay.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 covers everything and sits beside the click bit 0x1, so the 0x3 test in
            // executeBindings also fires after a full invalidation.
            mDirtyFlags = 0x2L;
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
        if (2 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            // Any id other than 2 is rejected, and the listener stays as it was.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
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
        android.view.View.OnClickListener Click = mClick;

        // Example: after construction the flags are 0x2, and 0x2 & 0x3 = 2, so all four views get
        // the still-null mClick. A later setClick on a clean binding leaves 0x1, and 0x1 & 0x3 = 1
        // reattaches them.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rlMusicControl.setOnClickListener(Click);
            this.mboundView2.setOnClickListener(Click);
            this.ivMusicPlay.setOnClickListener(Click);
            this.mboundView4.setOnClickListener(Click);
        }
    }
}
