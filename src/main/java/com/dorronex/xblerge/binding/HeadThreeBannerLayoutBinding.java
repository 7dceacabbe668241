/*
 * Finds the views of head_three_banner_layout, passes thirteen of them to HeadThreeBannerBinding,
 * and also keeps the root and five RelativeLayouts read from slots 4 to 8. After that, it keeps
 * one click listener on the three banners and those five layouts. setClick sets dirty bit 0x1 and
 * invalidateAll sets 0x2, and executeBindings reapplies mClick to all eight views when either bit
 * is set. setVariable forwards variable id 2, the id setClick notifies, to setClick.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.xblerge.R;

/**
 * Binds head_three_banner_layout onto HeadThreeBannerBinding.
 */
public class HeadThreeBannerLayoutBinding extends HeadThreeBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The classify views are found by id and take slots 9 to 18, alternating image then text;
        // slots 1 to 8 hold tag-found views, first the banners and then the five RelativeLayouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_classify_one, 9);
        sViewsWithIds.put(R.id.tv_classify_one, 10);
        sViewsWithIds.put(R.id.iv_classify_two, 11);
        sViewsWithIds.put(R.id.tv_classify_two, 12);
        sViewsWithIds.put(R.id.iv_classify_three, 13);
        sViewsWithIds.put(R.id.tv_classify_three, 14);
        sViewsWithIds.put(R.id.iv_classify_four, 15);
        sViewsWithIds.put(R.id.tv_classify_four, 16);
        sViewsWithIds.put(R.id.iv_classify_five, 17);
        sViewsWithIds.put(R.id.tv_classify_five, 18);
    }

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final RelativeLayout mboundView4;
    @NonNull
    private final RelativeLayout mboundView5;
    @NonNull
    private final RelativeLayout mboundView6;
    @NonNull
    private final RelativeLayout mboundView7;
    @NonNull
    private final RelativeLayout mboundView8;

    public HeadThreeBannerLayoutBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root at 0, banners at 1–3, layouts at 4–8 and classify views at 9–18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private HeadThreeBannerLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In superclass order the banners are slots 1, 3, 2 (One, Three, Two), the classify images
        // are 17, 15, 9, 13, 11 (Five, Four, One, Three, Two) and the texts are 18, 16, 10, 14,
        // 12, each matching the id map above.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
                , (ImageView) bindings[17]
                , (ImageView) bindings[15]
                , (ImageView) bindings[9]
                , (ImageView) bindings[13]
                , (ImageView) bindings[11]
                , (TextView) bindings[18]
                , (TextView) bindings[16]
                , (TextView) bindings[10]
                , (TextView) bindings[14]
                , (TextView) bindings[12]
        );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // The banners and the five layouts carried binding tags only so mapBindings could find
        // them; clearing the tags frees the View tags.
        this.ivBannerOne.setTag(null);
        this.ivBannerTwo.setTag(null);
        this.ivBannerThree.setTag(null);
        // These RelativeLayouts stay private, so callers reach them only through the click
        // listener.
        this.mboundView4 = (RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The invalidate bit; because executeBindings masks with 0x3, this bit alone
            // reinstalls mClick.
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
        // Other ids return false and leave mClick untouched.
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
            // The OR preserves an unconsumed 0x2 set by invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 2 changed, before the rebind is scheduled.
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
        // Read after the mask is cleared, so a setClick arriving later sets 0x1 again and triggers
        // another pass.
        android.view.View.OnClickListener Click = mClick;

        // Example: right after construction the mask is 0x2, and 0x2 & 0x3 = 2, so all eight views
        // get mClick, which is null until setClick. After setClick(l) the mask is 0x1, and l
        // replaces the old listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivBannerOne.setOnClickListener(Click);
            this.ivBannerTwo.setOnClickListener(Click);
            this.ivBannerThree.setOnClickListener(Click);
            // The classify entries take clicks through these layouts, not through the ivClassify
            // or tvClassify fields.
            this.mboundView4.setOnClickListener(Click);
            this.mboundView5.setOnClickListener(Click);
            this.mboundView6.setOnClickListener(Click);
            this.mboundView7.setOnClickListener(Click);
            this.mboundView8.setOnClickListener(Click);
        }
    }
}
