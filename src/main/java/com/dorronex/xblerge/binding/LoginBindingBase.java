/*
 * Holds the login screen's views as public final fields. The constructor assigns each field once,
 * from arguments that a subclass such as LoginBinding supplies after mapping the layout. The
 * binding component, the root view and the observed-field count go on to ViewDataBinding.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Abstract, so the binding lifecycle methods of ViewDataBinding are left to a subclass.
 */
public abstract class LoginBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final Button btnWeixinLogin;
    @NonNull
    public final CardView cvLogin;
    @NonNull
    public final EditText etAccount;
    @NonNull
    public final EditText etCode;
    /**
     * Typed as Button, so the layout view with this id must be a Button or a subclass of it, or
     * the cast in the subclass fails.
     */
    @NonNull
    public final Button ivBack;
    @NonNull
    public final LinearLayout rlLogin;
    @NonNull
    public final RelativeLayout rlLoginBg;
    @NonNull
    public final RelativeLayout rlWeixinLogin;
    /**
     * In LoginBinding this receives slot 0, the root view of the layout.
     */
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final RelativeLayout tilCode;
    @NonNull
    public final TextView tvBindOtherTip;
    @NonNull
    public final TextView tvBindTip;
    @NonNull
    public final TextView tvCountDown;
    @NonNull
    public final TextView tvLoginTip;
    @NonNull
    public final TextView tvWeixinLogin;
    @NonNull
    public final View viewLogin;

    protected LoginBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button btnLogin
            , Button btnWeixinLogin
            , CardView cvLogin
            , EditText etAccount
            , EditText etCode
            , Button ivBack
            , LinearLayout rlLogin
            , RelativeLayout rlLoginBg
            , RelativeLayout rlWeixinLogin
            , ScrollView scrollView
            , RelativeLayout tilCode
            , TextView tvBindOtherTip
            , TextView tvBindTip
            , TextView tvCountDown
            , TextView tvLoginTip
            , TextView tvWeixinLogin
            , View viewLogin
    ) {
        // Must run first, as Java requires. localFieldCount sizes the superclass's table of
        // observed fields, and LoginBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.btnLogin = btnLogin;
        this.btnWeixinLogin = btnWeixinLogin;
        this.cvLogin = cvLogin;
        this.etAccount = etAccount;
        this.etCode = etCode;
        this.ivBack = ivBack;
        this.rlLogin = rlLogin;
        this.rlLoginBg = rlLoginBg;
        this.rlWeixinLogin = rlWeixinLogin;
        this.scrollView = scrollView;
        this.tilCode = tilCode;
        this.tvBindOtherTip = tvBindOtherTip;
        this.tvBindTip = tvBindTip;
        this.tvCountDown = tvCountDown;
        this.tvLoginTip = tvLoginTip;
        this.tvWeixinLogin = tvWeixinLogin;
        this.viewLogin = viewLogin;
    }

}
