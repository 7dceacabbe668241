/*
 * Maps the header and six-cover grid of a handpicked row into HandpickSixBinding, whose
 * constructor receives all twenty-one child views. Construction fills a twenty-two-slot array from
 * the tree, passes the child slots to the super constructor by position, keeps the root locally,
 * and invalidates once. The following executeBindings only resets the dirty flag, and the subclass
 * adds no variables or observed fields.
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
 * Binds item_handpick_six onto HandpickSixBinding.
 */
public class ItemHandpickSixBinding extends HandpickSixBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Header views take slots 1 to 3; after them each cover n from 1 to 6 uses three slots,
        // image at 3n+1, name at 3n+2 and description at 3n+3, so cover 6 ends at slot 21.
        sViewsWithIds.put(R.id.tv_group_name, 1);
        sViewsWithIds.put(R.id.more_view, 2);
        sViewsWithIds.put(R.id.tv_more, 3);
        sViewsWithIds.put(R.id.iv_set1, 4);
        sViewsWithIds.put(R.id.tv_set_name1, 5);
        sViewsWithIds.put(R.id.tv_set_desc1, 6);
        sViewsWithIds.put(R.id.iv_set2, 7);
        sViewsWithIds.put(R.id.tv_set_name2, 8);
        sViewsWithIds.put(R.id.tv_set_desc2, 9);
        sViewsWithIds.put(R.id.iv_set3, 10);
        sViewsWithIds.put(R.id.tv_set_name3, 11);
        sViewsWithIds.put(R.id.tv_set_desc3, 12);
        sViewsWithIds.put(R.id.iv_set4, 13);
        sViewsWithIds.put(R.id.tv_set_name4, 14);
        sViewsWithIds.put(R.id.tv_set_desc4, 15);
        sViewsWithIds.put(R.id.iv_set5, 16);
        sViewsWithIds.put(R.id.tv_set_name5, 17);
        sViewsWithIds.put(R.id.tv_set_desc5, 18);
        sViewsWithIds.put(R.id.iv_set6, 19);
        sViewsWithIds.put(R.id.tv_set_name6, 20);
        sViewsWithIds.put(R.id.tv_set_desc6, 21);
    }

    /**
     * All bits are set at first, so a pending rebind is reported before invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mRootLayout;

    public ItemHandpickSixBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 = root slot 0 plus the twenty-one ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ItemHandpickSixBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are matched by position and follow the id names sorted, not slot order: the
        // six images, more_view, tv_group_name, tv_more, then all six descriptions before all six
        // names, so tv_set_desc1 from slot 6 precedes tv_set_name1 from slot 5. Swapping two
        // TextView slots would still compile but put views into the wrong super fields.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (ImageView) bindings[7]
                , (ImageView) bindings[10]
                , (ImageView) bindings[13]
                , (ImageView) bindings[16]
                , (ImageView) bindings[19]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[12]
                , (TextView) bindings[15]
                , (TextView) bindings[18]
                , (TextView) bindings[21]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (TextView) bindings[14]
                , (TextView) bindings[17]
                , (TextView) bindings[20]
        );
        // Only the root stays in this class; every child view is handed to the superclass.
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the plain tag that mapBindings read on the root; setRootTag then stores this
        // binding on it.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now.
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
        // Any variable id is reported as handled; no variable is kept.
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
        // Taking and zeroing the flag under the lock leaves hasPendingBindings false once this
        // pass has begun.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
