/*
 * Maps a layout's views into typed references for ActivityNewAccountBinding. A static table gives
 * 45 layout ids slots 1 to 45, and mapBindings fills a 46-slot array. The private constructor
 * casts each slot, passes it in the parent's parameter order and keeps only the root, slot 0, for
 * itself. No variables or observed fields exist, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one flag, and no view is updated.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorronex.xblerge.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineBinding extends ActivityNewAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Every slot must be below 46, the array size passed to mapBindings. For example
        // R.id.eye_ctrl maps to 29, which the constructor casts to ToggleButton as the parent's
        // fourth view argument. R.id.watch_time_icon maps to 17 and is cast to Button as the last
        // argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bg, 1);
        sViewsWithIds.put(R.id.rl_user_message, 2);
        sViewsWithIds.put(R.id.civ_user_icon, 3);
        sViewsWithIds.put(R.id.iv_icon_edit, 4);
        sViewsWithIds.put(R.id.iv_vip, 5);
        sViewsWithIds.put(R.id.tv_user_name, 6);
        sViewsWithIds.put(R.id.iv_experience_vip, 7);
        sViewsWithIds.put(R.id.iv_gift, 8);
        sViewsWithIds.put(R.id.tv_vip_tip, 9);
        sViewsWithIds.put(R.id.btn_vip, 10);
        sViewsWithIds.put(R.id.iv_year_banner, 11);
        sViewsWithIds.put(R.id.cv_setting, 12);
        sViewsWithIds.put(R.id.rl_watch_time, 13);
        sViewsWithIds.put(R.id.iv_watch_time, 14);
        sViewsWithIds.put(R.id.tv_watch_time, 15);
        sViewsWithIds.put(R.id.tv_not_limit, 16);
        sViewsWithIds.put(R.id.watch_time_icon, 17);
        sViewsWithIds.put(R.id.rl_net, 18);
        sViewsWithIds.put(R.id.iv_wifi, 19);
        sViewsWithIds.put(R.id.tv_wifi, 20);
        sViewsWithIds.put(R.id.net_ctrl, 21);
        sViewsWithIds.put(R.id.rl_lock_screen, 22);
        sViewsWithIds.put(R.id.iv_auto_lock, 23);
        sViewsWithIds.put(R.id.tv_auto_lock, 24);
        sViewsWithIds.put(R.id.screen_ctrl, 25);
        sViewsWithIds.put(R.id.rl_protect_eye, 26);
        sViewsWithIds.put(R.id.iv_eye, 27);
        sViewsWithIds.put(R.id.tv_eye, 28);
        sViewsWithIds.put(R.id.eye_ctrl, 29);
        sViewsWithIds.put(R.id.rl_bind_phone, 30);
        sViewsWithIds.put(R.id.iv_bind_phone, 31);
        sViewsWithIds.put(R.id.tv_bind_phone, 32);
        sViewsWithIds.put(R.id.tv_phone, 33);
        sViewsWithIds.put(R.id.iv_phone_more, 34);
        sViewsWithIds.put(R.id.rl_bind_weixin, 35);
        sViewsWithIds.put(R.id.iv_bind_weixin, 36);
        sViewsWithIds.put(R.id.tv_bind_weixin, 37);
        sViewsWithIds.put(R.id.tv_weixin, 38);
        sViewsWithIds.put(R.id.iv_weixin_more, 39);
        sViewsWithIds.put(R.id.rl_opinion, 40);
        sViewsWithIds.put(R.id.iv_opinion, 41);
        sViewsWithIds.put(R.id.tv_opinion, 42);
        sViewsWithIds.put(R.id.rl_about_xbl, 43);
        sViewsWithIds.put(R.id.iv_about_xbl, 44);
        sViewsWithIds.put(R.id.tv_about_xbl, 45);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction; invalidateAll
     * then narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mRootLayout;

    public MineBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The constructor reads up to bindings[45], so any count below 46 throws
        // ArrayIndexOutOfBoundsException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }

    private MineBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the real view type in the layout, or construction throws
        // ClassCastException. Adding a view needs a new table entry, a larger array size and an
        // argument at the right place in this list.
        super(bindingComponent, root, 0
                , (Button) bindings[10]
                , (CircleImageView) bindings[3]
                , (CardView) bindings[12]
                , (ToggleButton) bindings[29]
                , (ImageView) bindings[44]
                , (ImageView) bindings[23]
                , (ImageView) bindings[31]
                , (ImageView) bindings[36]
                , (ImageView) bindings[7]
                , (ImageView) bindings[27]
                , (ImageView) bindings[8]
                , (ImageView) bindings[4]
                , (ImageView) bindings[41]
                , (ImageView) bindings[34]
                , (ImageView) bindings[5]
                , (ImageView) bindings[14]
                , (ImageView) bindings[39]
                , (ImageView) bindings[19]
                , (ImageView) bindings[11]
                , (ToggleButton) bindings[21]
                , (RelativeLayout) bindings[43]
                , (RelativeLayout) bindings[30]
                , (RelativeLayout) bindings[35]
                , (RelativeLayout) bindings[22]
                , (RelativeLayout) bindings[18]
                , (RelativeLayout) bindings[40]
                , (RelativeLayout) bindings[26]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[13]
                , (ToggleButton) bindings[25]
                , (TextView) bindings[45]
                , (TextView) bindings[24]
                , (TextView) bindings[32]
                , (TextView) bindings[37]
                , (TextView) bindings[28]
                , (TextView) bindings[16]
                , (TextView) bindings[42]
                , (TextView) bindings[33]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[15]
                , (TextView) bindings[38]
                , (TextView) bindings[20]
                , (View) bindings[1]
                , (Button) bindings[17]
        );
        // The root, slot 0, is kept here because the parent constructor has no root parameter. Its
        // layout tag is cleared, and the root is then tagged with this binding so the binding can
        // be found from the view.
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Queues the first binding pass through requestRebind.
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
        // Ignores both arguments and returns true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were declared to super, so no case can match and false is always
        // returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags as one step under the same lock as invalidateAll, so a
        // concurrent invalidation is either seen here or stays pending.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
