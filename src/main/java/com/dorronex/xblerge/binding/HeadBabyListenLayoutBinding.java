/*
 * Finds the views of head_baby_listen_layout, passes them to HeadBabyListenBinding, and keeps the
 * click listener on the six images in step with mClick. Two dirty bits drive this: setClick sets
 * 0x1 and invalidateAll sets 0x2, each asks for a rebind, and executeBindings copies mClick onto
 * every image when either bit is set. setVariable routes variable id 2 to setClick, which is the
 * same id setClick reports through notifyPropertyChanged.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorronex.xblerge.R;

/**
 * Binds head_baby_listen_layout onto HeadBabyListenBinding.
 */
public class HeadBabyListenLayoutBinding extends HeadBabyListenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title is found by id; the six images are found through binding tags that place
        // them in slots 1 to 6.
        sViewsWithIds.put(R.id.tv_group_title, 7);
    }

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mRootLayout;

    public HeadBabyListenLayoutBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0, the images at 1–6 and the title at 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private HeadBabyListenLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's alphabetical order, so ivContentFive gets slot 5,
        // ivContentFour slot 4, ivContentOne slot 1, ivContentSix slot 6, ivContentThree slot 3
        // and ivContentTwo slot 2.
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , (ImageView) bindings[1]
                , (ImageView) bindings[6]
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
                , (TextView) bindings[7]
        );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Each image carried a binding tag only so mapBindings could find it; clearing the tag
        // frees the View's tag for other use.
        this.ivContentOne.setTag(null);
        this.ivContentTwo.setTag(null);
        this.ivContentThree.setTag(null);
        this.ivContentFour.setTag(null);
        this.ivContentFive.setTag(null);
        this.ivContentSix.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-everything bit, and because executeBindings masks with 0x3,
            // this bit alone reapplies the listener, even while it is still null.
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
        // Any other id returns false and leaves mClick unchanged.
        if (2 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            // The OR keeps an invalidateAll bit (0x2) that has not yet been consumed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Several setClick calls before the scheduled pass runs collapse into one executeBindings,
        // which uses the last stored listener.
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

        // Example: after construction the mask is 0x2, so 0x2 & 0x3 = 2 and the images get mClick.
        // After a later setClick the mask is 0x1 and the new listener is installed; with a mask of
        // 0, nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivContentOne.setOnClickListener(Click);
            this.ivContentTwo.setOnClickListener(Click);
            this.ivContentThree.setOnClickListener(Click);
            this.ivContentFour.setOnClickListener(Click);
            this.ivContentFive.setOnClickListener(Click);
            this.ivContentSix.setOnClickListener(Click);
        }
    }
}
