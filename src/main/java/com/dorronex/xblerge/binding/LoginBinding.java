/*
 * Binds a login screen layout to typed view references. A static table gives layout ids slots 1 to
 * 16, and mapBindings fills a 17-slot array from the root view's hierarchy. The private
 * constructor casts each slot and hands it to LoginBindingBase in that constructor's parameter
 * order. No variables or observed fields are bound, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one pending flag.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorronex.xblerge.R;

public class LoginBinding extends LoginBindingBase{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers must stay in 1..16 because the array size passed to mapBindings is 17, and
        // slot 0 is the root view itself. For example R.id.et_account maps to slot 9, which the
        // constructor casts to EditText for etAccount.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_login, 1);
        sViewsWithIds.put(R.id.rl_login_bg, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.cv_login, 4);
        sViewsWithIds.put(R.id.tv_login_tip, 5);
        sViewsWithIds.put(R.id.view_login, 6);
        sViewsWithIds.put(R.id.tv_bind_tip, 7);
        sViewsWithIds.put(R.id.tv_bind_other_tip, 8);
        sViewsWithIds.put(R.id.et_account, 9);
        sViewsWithIds.put(R.id.til_code, 10);
        sViewsWithIds.put(R.id.et_code, 11);
        sViewsWithIds.put(R.id.tv_count_down, 12);
        sViewsWithIds.put(R.id.btn_login, 13);
        sViewsWithIds.put(R.id.rl_weixin_login, 14);
        sViewsWithIds.put(R.id.btn_weixin_login, 15);
        sViewsWithIds.put(R.id.tv_weixin_login, 16);
    }

    /**
     * Every bit is set at construction, so hasPendingBindings reports true even before
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public LoginBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs before the private constructor, so every view lookup happens once here;
        // an id absent from the layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private LoginBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow LoginBindingBase's parameter order, not slot order, and the root in
        // slot 0 becomes scrollView. A view whose real type differs from its cast throws
        // ClassCastException here.
        super(bindingComponent, root, 0
                , (Button) bindings[13]
                , (Button) bindings[15]
                , (CardView) bindings[4]
                , (EditText) bindings[9]
                , (EditText) bindings[11]
                , (Button) bindings[3]
                , (LinearLayout) bindings[1]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[14]
                , (ScrollView) bindings[0]
                , (RelativeLayout) bindings[10]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[12]
                , (TextView) bindings[5]
                , (TextView) bindings[16]
                , (View) bindings[6]
        );
        // The root's layout tag is cleared, and the root is then tagged with this binding so the
        // library can find the binding from the view later.
        this.scrollView.setTag(null);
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
        // Stores nothing and returns true for every id and value, including null.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount 0 was passed to super, so no field is observed and this always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen under the lock, so an invalidateAll on another thread
        // is not lost between them; no view is updated from the flags.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
