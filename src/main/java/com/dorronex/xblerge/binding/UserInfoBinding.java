/*
 * Maps a layout's views into typed references for ActivityPersonInformationBinding. A static table
 * gives 29 layout ids slots 1 to 29, and mapBindings fills a 30-slot array from the root's
 * hierarchy. The private constructor casts each slot and passes it in the parent's parameter
 * order, keeping the RelativeLayout root, slot 0, itself. No variables or observed fields are
 * bound, so the flag methods only record and clear a pending pass.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.xblerge.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoBinding extends ActivityPersonInformationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots must stay under 30, the array size given to mapBindings. For example R.id.rg_sex
        // is slot 21, cast to RadioGroup, while R.id.rb_man and R.id.rb_woman are slots 22 and 23,
        // cast to RadioButton just before it in the argument list.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_information, 1);
        sViewsWithIds.put(R.id.rl_icon, 2);
        sViewsWithIds.put(R.id.tv_icon_tip, 3);
        sViewsWithIds.put(R.id.civ_icon, 4);
        sViewsWithIds.put(R.id.iv_icon_more, 5);
        sViewsWithIds.put(R.id.rl_name, 6);
        sViewsWithIds.put(R.id.tv_name_tip, 7);
        sViewsWithIds.put(R.id.rl_name_normal_state, 8);
        sViewsWithIds.put(R.id.tv_name, 9);
        sViewsWithIds.put(R.id.iv_name_change, 10);
        sViewsWithIds.put(R.id.rl_name_change_state, 11);
        sViewsWithIds.put(R.id.et_name, 12);
        sViewsWithIds.put(R.id.v_black, 13);
        sViewsWithIds.put(R.id.iv_delete, 14);
        sViewsWithIds.put(R.id.rl_sex, 15);
        sViewsWithIds.put(R.id.tv_sex_tip, 16);
        sViewsWithIds.put(R.id.rl_sex_normal_state, 17);
        sViewsWithIds.put(R.id.tv_sex, 18);
        sViewsWithIds.put(R.id.iv_sex_change, 19);
        sViewsWithIds.put(R.id.rl_sex_change_state, 20);
        sViewsWithIds.put(R.id.rg_sex, 21);
        sViewsWithIds.put(R.id.rb_man, 22);
        sViewsWithIds.put(R.id.rb_woman, 23);
        sViewsWithIds.put(R.id.rl_age, 24);
        sViewsWithIds.put(R.id.tv_age_tip, 25);
        sViewsWithIds.put(R.id.tv_age, 26);
        sViewsWithIds.put(R.id.iv_age_more, 27);
        sViewsWithIds.put(R.id.rl_exit, 28);
        sViewsWithIds.put(R.id.tv_exit, 29);
    }

    /**
     * Every bit stays set until invalidateAll replaces the value with 0x1, so a pass is pending
     * from construction.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mRootLayout;

    public UserInfoBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy once and returns the filled array to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private UserInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters, not the slots. Slot 1 is cast to LinearLayout
        // although it sits among RelativeLayout arguments, so the view with R.id.rl_information
        // must be a LinearLayout or this throws ClassCastException.
        super(bindingComponent, root, 0
                , (CircleImageView) bindings[4]
                , (EditText) bindings[12]
                , (ImageView) bindings[27]
                , (ImageView) bindings[14]
                , (ImageView) bindings[5]
                , (ImageView) bindings[10]
                , (ImageView) bindings[19]
                , (RadioButton) bindings[22]
                , (RadioButton) bindings[23]
                , (RadioGroup) bindings[21]
                , (RelativeLayout) bindings[24]
                , (RelativeLayout) bindings[28]
                , (RelativeLayout) bindings[2]
                , (LinearLayout) bindings[1]
                , (RelativeLayout) bindings[6]
                , (RelativeLayout) bindings[11]
                , (RelativeLayout) bindings[8]
                , (RelativeLayout) bindings[15]
                , (RelativeLayout) bindings[20]
                , (RelativeLayout) bindings[17]
                , (TextView) bindings[26]
                , (TextView) bindings[25]
                , (TextView) bindings[29]
                , (TextView) bindings[3]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
                , (TextView) bindings[18]
                , (TextView) bindings[16]
                , (View) bindings[13]
        );
        // Held here because the parent has no root parameter. Clearing its tag and then tagging
        // the root with this binding lets the binding be looked up from the view.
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
        // Schedules executeBindings rather than running it at once.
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
        // Every id is accepted and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, so this returns false for every call.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing together under the lock keeps a concurrent invalidateAll from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
