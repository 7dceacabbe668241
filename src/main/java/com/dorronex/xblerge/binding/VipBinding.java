/*
 * Maps a layout's views into typed references for PayActivityBinding and binds one variable, a
 * click listener, to five of those views. mapBindings fills a 38-slot array: slots 6 to 37 come
 * from the id table, and slots 1 to 5 only from views that the layout tags by index. setVariable
 * or setClick stores the listener and sets dirty bit 0x1, and invalidateAll sets bit 0x2.
 * executeBindings, run after requestRebind, snapshots and clears the bits, then applies the
 * listener when either bit is set.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.xblerge.R;

public class VipBinding  extends PayActivityBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Numbering starts at 6 because slots 1 to 5 are taken by index-tagged views, and every
        // slot stays below 38. For example R.id.rec_productlist is slot 12, cast to RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_vip, 6);
        sViewsWithIds.put(R.id.view_bg, 7);
        sViewsWithIds.put(R.id.tv_set_meal, 8);
        sViewsWithIds.put(R.id.ll_vip_set_meal_more, 9);
        sViewsWithIds.put(R.id.rl_price_content, 10);
        sViewsWithIds.put(R.id.v_0, 11);
        sViewsWithIds.put(R.id.rec_productlist, 12);
        sViewsWithIds.put(R.id.ll_vip_equity, 13);
        sViewsWithIds.put(R.id.view_equity_bg, 14);
        sViewsWithIds.put(R.id.tv_equity, 15);
        sViewsWithIds.put(R.id.ll_equity_content, 16);
        sViewsWithIds.put(R.id.iv_eq_one, 17);
        sViewsWithIds.put(R.id.iv_eq_two, 18);
        sViewsWithIds.put(R.id.iv_eq_three, 19);
        sViewsWithIds.put(R.id.iv_eq_four, 20);
        sViewsWithIds.put(R.id.rl_pay, 21);
        sViewsWithIds.put(R.id.view_pay_bg, 22);
        sViewsWithIds.put(R.id.tv_pay, 23);
        sViewsWithIds.put(R.id.iv_icon_wechat, 24);
        sViewsWithIds.put(R.id.tv_wechat_pay, 25);
        sViewsWithIds.put(R.id.tv_wechat_pay_tip, 26);
        sViewsWithIds.put(R.id.iv_type_we_chat, 27);
        sViewsWithIds.put(R.id.iv_icon_qr_code, 28);
        sViewsWithIds.put(R.id.tv_qr_code_pay, 29);
        sViewsWithIds.put(R.id.tv_qr_code_pay_tip, 30);
        sViewsWithIds.put(R.id.iv_type_qr_code, 31);
        sViewsWithIds.put(R.id.rl_bottom, 32);
        sViewsWithIds.put(R.id.rl_total, 33);
        sViewsWithIds.put(R.id.tv_total, 34);
        sViewsWithIds.put(R.id.tv_total_price_sign, 35);
        sViewsWithIds.put(R.id.tv_total_price, 36);
        sViewsWithIds.put(R.id.tv_price_choose, 37);
    }

    /**
     * Bit 0x1 marks a changed listener and bit 0x2 a full invalidation. Starting at -1 sets both,
     * so the first executeBindings applies the listener even if invalidateAll has not run.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mRootLayout;

    public VipBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 covers slots 0 to 37, and the constructor reads up to bindings[37].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    private VipBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow PayActivityBinding's parameter order. Each cast must match the view
        // type at that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (ImageView) bindings[20]
                , (ImageView) bindings[17]
                , (ImageView) bindings[19]
                , (ImageView) bindings[18]
                , (ImageView) bindings[28]
                , (ImageView) bindings[24]
                , (ImageView) bindings[2]
                , (ImageView) bindings[31]
                , (ImageView) bindings[27]
                , (LinearLayout) bindings[16]
                , (RelativeLayout) bindings[6]
                , (RelativeLayout) bindings[13]
                , (LinearLayout) bindings[9]
                , (RecyclerView) bindings[12]
                , (RelativeLayout) bindings[32]
                , (RelativeLayout) bindings[21]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[10]
                , (RelativeLayout) bindings[33]
                , (TextView) bindings[15]
                , (TextView) bindings[23]
                , (TextView) bindings[37]
                , (TextView) bindings[29]
                , (TextView) bindings[30]
                , (TextView) bindings[8]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[34]
                , (TextView) bindings[36]
                , (TextView) bindings[35]
                , (TextView) bindings[25]
                , (TextView) bindings[26]
                , (View) bindings[11]
                , (View) bindings[7]
                , (View) bindings[14]
                , (View) bindings[22]
        );
        // The five index-tagged views and the root have their binding tags cleared once they are
        // mapped, and the root is then tagged with this binding.
        this.ivBack.setTag(null);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.rlPayQrCode.setTag(null);
        this.rlPayWechat.setTag(null);
        this.tvTitle.setTag(null);
        this.tvToPay.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and schedules the first pass, which installs the current listener, or null
        // if none has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops a pending 0x1; no listener change is lost,
            // because executeBindings tests both bits with one mask.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only variable, and any other id returns false. A non-null value that is not
        // an OnClickListener throws ClassCastException in the cast.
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
        // The listener field is written before the flag; observers of property 2 are then notified
        // and a rebind is requested. Two calls before the pass leave only the last listener
        // applied.
        this.mClick = Click;
        synchronized(this) {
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
        // The listener is read once into a local, so all five views get the same instance even if
        // setClick runs again during the pass.
        android.view.View.OnClickListener Click = mClick;
        // the click listener changed or everything was invalidated
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, after setClick the flags are 0x1, and 0x1 & 0x3 is 1, so all five views
            // get the listener; with flags at 0 nothing is reassigned.
            this.ivBack.setOnClickListener(Click);
            this.rlPayQrCode.setOnClickListener(Click);
            this.rlPayWechat.setOnClickListener(Click);
            this.tvTitle.setOnClickListener(Click);
            this.tvToPay.setOnClickListener(Click);
        }
    }
}
