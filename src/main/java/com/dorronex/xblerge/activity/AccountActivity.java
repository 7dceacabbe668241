/*
 * Account screen: it shows the user's profile, membership state, phone and WeChat binding state, a
 * year banner, and local switches for auto lock, Wi-Fi only, eye protection and watch time.
 * onCreate reads two flags from the intent extras, builds the title and click listeners, sets
 * initialized, and only then calls initClickListeners, which returns early until that flag is set.
 * Login state comes from the "is_login" preference, and user data comes from Injection.get(). View
 * model results arrive through LiveData observers, and EventBus messages handled in
 * dispatchEventMsg trigger the later refreshes. All row clicks are routed through onClick by view
 * id.
 */
package com.dorronex.xblerge.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.rallaren.erge.wxapi.WXUtil;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.bean.SpecialResult;
import com.dorronex.xblerge.bean.YearVipBean;
import com.dorronex.xblerge.binding.ActivityNewAccountBinding;
import com.dorronex.xblerge.dialog.BindReplaceWeChatDialog;
import com.dorronex.xblerge.dialog.NewUserPackageDialog;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.user.AccountUtil;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.user.XhmqUser;
import com.dorronex.xblerge.util.SPUtils;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.CornerTransform;
import com.dorronex.xblerge.view.TimeUsePickerDialog;
import com.dorronex.xblerge.viewmodel.SettingViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * binding and viewModel are inherited and typed by the two type parameters; the fields below hold
 * the dialogs, the intent flags and the banner URLs for the lifetime of the activity.
 */
public class AccountActivity extends com.dorronex.xblerge.base.BaseActivity<SettingViewModel, ActivityNewAccountBinding> {

    /**
     * Set to true in onCreate after the listeners are registered; initClickListeners does nothing
     * while it is false.
     */
    private boolean initialized;
    /**
     * Read from the "is_show_gift_tip" extra, default false; when true, setupStatusBar calls
     * maybeJumpToBindWeixin at the end of onCreate.
     */
    private boolean showGiftTip;
    /**
     * Created on first use by showNewUserPackageDialog and reused afterwards, so its listener is
     * attached only once.
     */
    private NewUserPackageDialog newUserPackageDialog;
    /**
     * Lazily created by showBindReplaceDialog and reused; its confirm action restarts the WeChat
     * authorization.
     */
    private BindReplaceWeChatDialog bindReplaceDialog;
    /**
     * Built once by showTimePicker; later calls only reset its current values before showing it.
     */
    private TimeUsePickerDialog timePickerDialog;
    /**
     * Written by observeTopBanner when the top banner data is published with a nonzero publish
     * value.
     */
    private String topBannerUrl;
    /**
     * Written by observeBottomBanner; onYearBannerClick opens it and treats null or "" as "data
     * not loaded yet".
     */
    private String bottomBannerUrl;
    /**
     * Read from the "is_need_refresh_user_message" extra; when true, initClickListeners also calls
     * refreshBindState.
     */
    private boolean needRefreshUserMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is inflated by setContentView before any binding access below, so the extras,
        // title and listeners all operate on an existing view tree.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_account);
        // Clears the window's background drawable so only the layout's own content is drawn behind
        // the screen.
        getWindow().setBackgroundDrawable(null);
        initViewModel();
        showContent();
        initTitleBar();
        initViews();
        setClickListeners();
        // Must come before initClickListeners, whose first check returns while this flag is still
        // false.
        initialized = true;
        initClickListeners();
        setupStatusBar();
    }

    /**
     * Only acts when the intent asked for the gift tip; it then tries the one-time jump to the
     * WeChat binding page.
     */
    private void setupStatusBar() {
        if (showGiftTip == true) {
            maybeJumpToBindWeixin();
        }
    }

    /**
     * Leaves both flags at false when the activity was started without extras.
     */
    private void initViewModel() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // Missing keys fall back to false, so a plain start shows no gift tip and skips the
        // bind-state refresh.
        showGiftTip = bundle.getBoolean("is_show_gift_tip", false);
        needRefreshUserMessage = bundle.getBoolean("is_need_refresh_user_message", false);
    }

    private void initTitleBar() {
        // The title text means "Mine"; the back button header makes onToolbarLeftClick the exit
        // path.
        setTitle("我的");
        addHeaderLayout(R.layout.button_back);
    }

    /**
     * Every row uses the activity as its listener, so adding a row means adding its id to onClick
     * as well; setOnClickListener also makes a view clickable, which is why btnVip needs no
     * setClickable call.
     */
    private void setClickListeners() {
        // all click listeners
        binding.rlWatchTime.setClickable(true);
        binding.rlWatchTime.setOnClickListener(this);
        binding.rlNet.setClickable(true);
        binding.rlNet.setOnClickListener(this);
        binding.rlLockScreen.setClickable(true);
        binding.rlLockScreen.setOnClickListener(this);
        binding.rlProtectEye.setClickable(true);
        binding.rlProtectEye.setOnClickListener(this);
        binding.rlOpinion.setClickable(true);
        binding.rlOpinion.setOnClickListener(this);
        binding.rlAboutXbl.setClickable(true);
        binding.rlAboutXbl.setOnClickListener(this);
        binding.civUserIcon.setClickable(true);
        binding.civUserIcon.setOnClickListener(this);
        binding.btnVip.setOnClickListener(this);
        binding.rlBindPhone.setClickable(true);
        binding.rlBindPhone.setOnClickListener(this);
        binding.rlBindWeixin.setClickable(true);
        binding.rlBindWeixin.setOnClickListener(this);
        binding.tvVipTip.setClickable(true);
        binding.tvVipTip.setOnClickListener(this);
        binding.ivYearBanner.setClickable(true);
        binding.ivYearBanner.setOnClickListener(this);
    }

    /**
     * Despite its name, it refreshes the setting switches and the user section; the extra server
     * refresh runs only when the intent requested it.
     */
    public void initClickListeners() {
        if (!initialized) {
            return;
        }
        refreshSettingSwitches();
        refreshUserView();
        if (needRefreshUserMessage) {
            refreshBindState();
        }
    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected void onToolbarLeftClick(View v) {
        // The event is posted before finishing so subscribers learn of the exit while this
        // activity still exists.
        EventBus.getDefault().post(new EventMsg("back_from_account_activity"));
        // On API 21 and up finishAfterTransition lets any shared element exit transition play;
        // older versions fall back to onBackPressed.
        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            onBackPressed();
        }
    }

    /**
     * The returned user is discarded here; each call also registers a new Observer on
     * viewModel.e() tied to this activity's lifecycle.
     */
    private void loadBasicUserInfo() {
        Injection.get().getBasicUserInfo();
        observeBottomBanner();
    }

    /**
     * The banner is shown only when rc is 0, result and info are non-null and publish is nonzero;
     * any failed check hides ivYearBanner. The image is center cropped with all corners rounded by
     * 6.67 dp and cross-faded in over 500 ms.
     */
    private void observeTopBanner() {
        viewModel.d().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object in) {
                final YearVipBean result = (YearVipBean) in;
                // A null value, any nonzero rc or a missing result all hide the banner instead of
                // leaving a stale image.
                if (result == null || result.getRc() != 0 || result.getResult() == null) {
                    binding.ivYearBanner.setVisibility(View.GONE);
                    return;
                }
                YearVipBean.ResultBean resultBeans = result.getResult();
                if (resultBeans == null || resultBeans.getInfo() == null) {
                    binding.ivYearBanner.setVisibility(View.GONE);
                    return;
                }
                YearVipBean.ResultBean.InfoBean infoBean = result.getResult().getInfo();
                // A publish value of 0 means the banner is switched off and stays hidden.
                if (infoBean == null || infoBean.getPublish() == 0) {
                    binding.ivYearBanner.setVisibility(View.GONE);
                    return;
                }
                binding.ivYearBanner.setVisibility(View.VISIBLE);
                topBannerUrl = infoBean.getUrl();
                RequestOptions transform = new RequestOptions()
                        .centerCrop()
                        .transform(new CornerTransform(Utils.dip2px(AccountActivity.this, 6.67f), CornerTransform.CornerType.ALL));
                Glide.with(AccountActivity.this)
                        .load(infoBean.getImage())
                        .apply(transform)
                        .transition(new DrawableTransitionOptions().crossFade(500))
                        .into(binding.ivYearBanner);
            }
        });
    }

    /**
     * Same checks as observeBottomBanner's sibling for the top banner, but with a 4.67 dp corner
     * radius, and it stores the URL that the banner click opens. Both observers draw into the same
     * ivYearBanner, so whichever value is delivered last decides its image and visibility.
     */
    private void observeBottomBanner() {
        viewModel.e().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object in) {
                final YearVipBean result = (YearVipBean) in;
                if (result == null || result.getRc() != 0 || result.getResult() == null) {
                    binding.ivYearBanner.setVisibility(View.GONE);
                    return;
                }
                YearVipBean.ResultBean resultBeans = result.getResult();
                if (resultBeans == null || resultBeans.getInfo() == null) {
                    binding.ivYearBanner.setVisibility(View.GONE);
                    return;
                }
                YearVipBean.ResultBean.InfoBean infoBean = result.getResult().getInfo();
                if (infoBean == null || infoBean.getPublish() == 0) {
                    binding.ivYearBanner.setVisibility(View.GONE);
                    return;
                }
                binding.ivYearBanner.setVisibility(View.VISIBLE);
                // onYearBannerClick reads this value; it stays null until a published result
                // arrives.
                bottomBannerUrl = infoBean.getUrl();
                RequestOptions transform = new RequestOptions()
                        .centerCrop()
                        .transform(new CornerTransform(Utils.dip2px(AccountActivity.this, 4.67f), CornerTransform.CornerType.ALL));
                Glide.with(AccountActivity.this)
                        .load(infoBean.getImage())
                        .apply(transform)
                        .transition(new DrawableTransitionOptions().crossFade(500))
                        .into(binding.ivYearBanner);
            }
        });;
    }

    /**
     * Resets every user-related view to its not-logged-in text, color and visibility, with the
     * default icon, "please log in" as the nickname and both bind labels set to unbound.
     */
    private void showLoggedOutState() {
        Glide.with(this)
                .load(R.drawable.icon_user_new_default)
                .into(binding.civUserIcon);
        binding.tvNickname.setText("请登录");
        binding.tvVipTip.setText("新用户登录领取VIP体验权益~");
        binding.tvVipTip.setTextColor(getResources().getColor(R.color.gift_no_login));
        binding.tvBindPhoneState.setText("未绑定");
        binding.tvBindWeixinState.setText("未绑定");
        binding.vipTag.setVisibility(View.GONE);
        binding.newUserGiftTag.setVisibility(View.GONE);
        binding.experienceTag.setVisibility(View.GONE);
        binding.loggedInView.setVisibility(View.GONE);
        binding.btnVip.setText("开通会员");
        binding.tvBindPhoneState.setTextColor(getResources().getColor(R.color.no_bind_color));
        binding.tvBindWeixinState.setTextColor(getResources().getColor(R.color.no_bind_color));
    }

    /**
     * Returns without touching any view when no basic user is cached, so the previous state stays
     * on screen. Integer.parseInt throws NumberFormatException if isVip is null or not numeric.
     */
    private void showLoggedInState() {
        XhmqUser user = Injection.get().getBasicUserInfo();
        if (user == null) {
            return;
        }
        if (binding.btnVip.getVisibility() != View.VISIBLE) {
            binding.btnVip.setVisibility(View.VISIBLE);
        }
        Glide.with(this)
                .load(user.getHeadimgurl())
                .into(binding.civUserIcon);
        binding.tvNickname.setText(user.getNickname());
        binding.loggedInView.setVisibility(View.VISIBLE);
        // For example, isVip "1" gives status 1 with the renew button text, and "0" gives status 4
        // with the open-membership text.
        int status = (Integer.parseInt(user.getIsVip()) == 1) ? 1 : 4;// only 1 (VIP) and 4 (not VIP) are reached
        switch (status) {
            case 1:
                binding.vipTag.setVisibility(View.VISIBLE);
                binding.experienceTag.setVisibility(View.GONE);
                binding.newUserGiftTag.setVisibility(View.GONE);
                // The validity string resource is formatted with the user's validtime.
                binding.tvVipTip.setText(String.format(getResources().getString(R.string.vip_validity_data), user.getValidtime()));
                binding.tvVipTip.setTextColor(getResources().getColor(R.color.gift_no_guide));
                binding.btnVip.setText("立即续费");
                break;
            case 2:
                binding.vipTag.setVisibility(View.VISIBLE);
                binding.experienceTag.setVisibility(View.VISIBLE);
                binding.newUserGiftTag.setVisibility(View.GONE);
                binding.tvVipTip.setText(String.format(getResources().getString(R.string.vip_experience_data), user.getValidtime()));
                binding.tvVipTip.setTextColor(getResources().getColor(R.color.gift_no_guide));
                binding.btnVip.setText("开通会员");
                break;
            case 3:
                binding.vipTag.setVisibility(View.GONE);
                binding.experienceTag.setVisibility(View.GONE);
                binding.newUserGiftTag.setVisibility(View.VISIBLE);
                binding.tvVipTip.setText("领取新用户礼包！");
                binding.tvVipTip.setTextColor(getResources().getColor(R.color.gift_guide));
                binding.tvVipTip.setBackgroundResource(R.drawable.bg_new_user);
                binding.btnVip.setText("开通会员");
                break;
            case 4:
                binding.vipTag.setVisibility(View.GONE);
                binding.experienceTag.setVisibility(View.GONE);
                binding.newUserGiftTag.setVisibility(View.GONE);
                binding.tvVipTip.setText(getResources().getString(R.string.vip_right));
                binding.tvVipTip.setTextColor(getResources().getColor(R.color.gift_no_guide));
                binding.btnVip.setText("开通会员");
                break;
        }
        // The WeChat label is only overwritten when the value is non-empty; otherwise it keeps
        // whatever text and color it had before.
        if (user.getTel() != null && !"".equals(user.getTel())) {
            // The label shows whatever AccountUtil.getEncryptionPhone returns for the number, in
            // the bound color.
            binding.tvBindPhoneState.setText(AccountUtil.getEncryptionPhone(user.getTel()));
            binding.tvBindPhoneState.setTextColor(getResources().getColor(R.color.bind_color));
        } else {
            binding.tvBindPhoneState.setText("未绑定");
            binding.tvBindPhoneState.setTextColor(getResources().getColor(R.color.no_bind_color));
        }
        if (user.getUnionid() != null && !"".equals(user.getUnionid())) {
            // A bound WeChat account is labeled with the user's nickname, not with the union id.
            binding.tvBindWeixinState.setText(user.getNickname());
            binding.tvBindWeixinState.setTextColor(getResources().getColor(R.color.bind_color));
        }
    }

    /**
     * Syncs each switch with the value Utils reports; setChecked here only updates the views and
     * does not write the setting back.
     */
    private void refreshSettingSwitches() {
        refreshWatchTime();
        if (Utils.isAutoLock()) {
            binding.autoLockSwitch.setChecked(true);
        } else {
            binding.autoLockSwitch.setChecked(false);
        }
        if (Utils.isOnlyWifi()) {
            binding.onlyWifiSwitch.setChecked(true);
        } else {
            binding.onlyWifiSwitch.setChecked(false);
        }
        if (Utils.isEyeControl()) {
            binding.eyeProtectSwitch.setChecked(true);
        } else {
            binding.eyeProtectSwitch.setChecked(false);
        }
    }

    /**
     * Does nothing without a cached user; otherwise it observes viewModel.a(auth, 0) and treats a
     * non-null value as an XhmqUser.
     */
    private void refreshBindState() {
        if (Injection.get().getBasicUserInfo() == null) {
            return;
        }
        String auth = Injection.get().getAuth();
        viewModel.a(auth, 0).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object in) {
                XhmqUser user = (XhmqUser) in;
                if (user != null) {
                    // refreshUserView re-reads the cached user from Injection rather than using
                    // the delivered object.
                    refreshUserView();
                    if (Integer.parseInt(user.getIsVip()) == 1) {
                        // The flag is only ever set to true here, never cleared.
                        SPUtils.putBoolean("is_vip_login", true);
                    }
                    // Subscribers are told about the update only when a user object was delivered;
                    // a null value posts nothing.
                    EventBus.getDefault().post(new EventMsg("update_user_success"));
                }
            }
        });
    }

    /**
     * The "is_login" preference alone picks the branch; loadBasicUserInfo runs in both cases, so
     * the banner observer is registered even when logged out.
     */
    private void refreshUserView() {
        // show logged in or not
        if (SPUtils.getBoolean("is_login", false)) {
            showLoggedInState();
        } else {
            showLoggedOutState();
        }
        loadBasicUserInfo();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchEventMsg(EventMsg eventMsg) {
        // The base class handles the event first; a null event name would make the string switch
        // throw NullPointerException.
        super.dispatchEventMsg(eventMsg);
        if (eventMsg == null) {
            return;
        }
        switch (eventMsg.getEventName()) {
            case "login_success":
                refreshUserView();
                // Right after a login, the one-time jump to WeChat binding may run.
                maybeJumpToBindWeixin();
                break;
            case "bind_success":
                // This activity also posts "bind_success" itself after a WeChat bind, so its own
                // success leads to this server refresh.
                refreshBindState();
                if (eventMsg.getEventMessage() != null) {
                    Object isParent = eventMsg.getEventMessage();
                    // Only a Boolean true payload schedules the 1000 ms delayed check; any other
                    // payload is ignored.
                    if (isParent instanceof Boolean && ((Boolean) isParent) == true) {
                        postDelayedCheck(1000);
                    }
                }
                break;
            case "get_bind_code_success":
                if (eventMsg.getEventMessage() != null) {
                    // The payload is cast to String; a payload of another type would throw
                    // ClassCastException.
                    String code = (String) eventMsg.getEventMessage();
                    bindWeChatCode(code);
                }
                break;
            case "refresh_user_message":
                refreshBindState();
                break;
            case "exit_account":
                refreshUserView();
                break;
            case "back_from_login":
                postDelayedCheck(1000);
                break;
            default:

        }
    }

    /**
     * Returns early when no user is cached, on the time check, or when the preference is already
     * 1; otherwise it sets the preference to 1 before opening the login page, so each later call
     * stops at that check.
     */
    private void maybeJumpToBindWeixin() {
        if (Injection.get().getBasicUserInfo() == null) {
            return;
        }
        // Compares the current epoch milliseconds minus zero against 180000 ms (3 * 60 * 1000).
        if (System.currentTimeMillis() - 0L > 3 * 60 * 1000) {
            return;
        }
        if (SPUtils.getInt("is_first_jump_to_bind_weixin_uid", -1) == 1) {
            return;
        }
        SPUtils.putInt("is_first_jump_to_bind_weixin_uid", 1);
        // from_type 4 with operation 1 is the login page request for binding WeChat.
        openLoginPage(4, 1);// to bind weixin
    }

    private void delayRefresh() {
        // Same as postDelayedCheck with a fixed 1000 ms delay.
        postDelayedCheck(1000);
    }

    private void bindWeChatCode(String code) {
        // A null or empty code returns before any request is made.
        if (code == null || "".equals(code)) {
            return;
        }
        XhmqUser user = Injection.get().getBasicUserInfo();
        String auth = Injection.get().getAuth();
        // The value delivered by viewModel.a(auth, code) is cast to SpecialResult; a null value
        // counts as a failure with its own toast and statistic.
        viewModel.a(auth, code).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object in) {
                final SpecialResult result = (SpecialResult) in;
                if (result == null) {
                    Toast.makeText(BaseApplication.instance, "绑定异常~", Toast.LENGTH_SHORT).show();
                    StatisticsUtil.clickStatistics(AccountActivity.this, "weixinbinding_fail_page", "微信绑定失败的次数");
                    return;
                }
                if (result.getRc() == 0) {
                    StatisticsUtil.clickStatistics(AccountActivity.this, "weixinbinding_success_page", "微信绑定成功的次数");
                    Toast.makeText(BaseApplication.instance, "绑定成功~", Toast.LENGTH_SHORT).show();
                    // Posting "bind_success" also reaches this activity's dispatchEventMsg, which
                    // refreshes the bind state.
                    EventBus.getDefault().post(new EventMsg("bind_success"));
                } else if (result.getRc() == 40007) {
                    StatisticsUtil.clickStatistics(AccountActivity.this, "weixinbinding_fail_page", "微信绑定失败的次数");
                    Toast.makeText(BaseApplication.instance, "该微信号已经被绑定~", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first; then the view id selects the handler, and unknown
        // ids are ignored.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.civ_user_icon:
                onUserIconClick();
                break;
            case R.id.btn_vip:
                onVipButtonClick();
                break;
            case R.id.rl_bind_phone:
                StatisticsUtil.clickStatistics(this, "click_mobilebinding", "选择手机绑定");
                onBindPhoneClick();
                break;
            case R.id.rl_bind_weixin:
                StatisticsUtil.clickStatistics(this, "click_weixinbinding", "选择微信绑定");
                onBindWeChatClick();
                break;
            case R.id.rl_protect_eye:
                toggleProtectEye();
                break;
            case R.id.rl_lock_screen:
                toggleAutoLock();
                break;
            case R.id.rl_net:
                toggleOnlyWifi();
                break;
            case R.id.rl_watch_time:
                // The picker opens at the currently stored watch time.
                showTimePicker(BaseApplication.instance.getMySetUseTime());
                break;
            case R.id.rl_opinion:
                openFeedback();
                break;
            case R.id.rl_about_xbl:
                openAboutXbl();
                break;
            case R.id.tv_vip_tip:
                // Tapping the VIP tip runs the delayed check immediately, with a delay of 0 ms.
                postDelayedCheck(0);
                break;
            case R.id.iv_year_banner:
                onYearBannerClick();
                break;
            default:

        }
    }

    /**
     * Without a loaded banner URL it re-registers the banner observer and shows a "network busy"
     * toast instead of opening anything.
     */
    private void onYearBannerClick() {
        XhmqUser user = Injection.get().getBasicUserInfo();
        if (bottomBannerUrl == null || "".equals(bottomBannerUrl)) {
            loadBasicUserInfo();
            Toast.makeText(this, "网络繁忙，请稍后再试~", Toast.LENGTH_SHORT).show();
            return;
        }
        openWebPage(bottomBannerUrl);
    }

    /**
     * The URL goes to PrivacyWithToolBarActivity as the weburl extra, with from_activity set to 1.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(this, PrivacyWithToolBarActivity.class);
        intent.putExtra("weburl", url);
        intent.putExtra("from_activity", 1);
        startActivity(intent);
    }

    /**
     * The Runnable is posted to tvVipTip's handler, so it runs on the main thread after delayTime
     * milliseconds; it reads the cached user and returns when there is none.
     */
    private void postDelayedCheck(int delayTime) {
        binding.tvVipTip.postDelayed(new Runnable() {
            @Override
            public void run() {
                XhmqUser user = Injection.get().getBasicUserInfo();
                if (user == null) {
                    return;
                }
            }
        }, delayTime);
    }

    /**
     * Does nothing without a cached user. The confirm action checks the user again, and an empty
     * auth string shows a "log in again" toast instead of claiming the gift.
     */
    private void showNewUserPackageDialog() {
        if (Injection.get().getBasicUserInfo() == null) {
            return;
        }
        if (newUserPackageDialog == null) {
            newUserPackageDialog = new NewUserPackageDialog();
            newUserPackageDialog.setOnClickListener(new NewUserPackageDialog.OnClickListener() {
                @Override
                public void cancel() {
                    StatisticsUtil.clickStatistics(AccountActivity.this, "close_newgift_page", "关闭新人礼包的次数");
                }

                @Override
                public void sure() {
                    if (Injection.get().getBasicUserInfo() == null) {
                        return;
                    }
                    String auth = Injection.get().getAuth();
                    if ("".equals(auth)) {
                        Toast.makeText(AccountActivity.this, "登录异常，请退出重新登录~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    StatisticsUtil.clickStatistics(AccountActivity.this, "click_newgift_page", "关闭新人礼包的次数");
                    // The auth string is what receiveNewUserGift receives as its uid parameter.
                    receiveNewUserGift(auth);
                }
            });
        }
        newUserPackageDialog.show(getSupportFragmentManager(), "showNewUserPackage");
    }

    /**
     * Does nothing without a cached user; confirming restarts WeChat authorization through
     * onBindReplaced. The fragment tag is the same "showNewUserPackage" tag used by the gift
     * dialog.
     */
    private void showBindReplaceDialog() {
        if (Injection.get().getBasicUserInfo() == null) {
            return;
        }
        if (bindReplaceDialog == null) {
            bindReplaceDialog = new BindReplaceWeChatDialog();
            bindReplaceDialog.setOnClickListener(new BindReplaceWeChatDialog.OnClickListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void sure() {
                    AccountActivity.this.onBindReplaced();
                }
            });
        }
        bindReplaceDialog.show(getSupportFragmentManager(), "showNewUserPackage");
    }

    /**
     * The value delivered by viewModel.b(uid) is a SpecialResult; only rc 0 counts as success, and
     * success triggers refreshBindState so the membership views update.
     */
    private void receiveNewUserGift(String uid) {
        viewModel.b(uid).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object in) {
                SpecialResult result = (SpecialResult) in;
                if (result == null || result.getRc() != 0) {
                    Toast.makeText(AccountActivity.this, "领取失败~", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AccountActivity.this, "领取成功~", Toast.LENGTH_SHORT).show();
                    refreshBindState();
                }
            }
        });
    }

    /**
     * A set login flag without a cached user is treated as a broken login: the flag is cleared and
     * the user is asked to log in again. With no phone the login page gets operation 2, otherwise
     * operation 3.
     */
    private void onBindPhoneClick() {
        if (SPUtils.getBoolean("is_login", false)) {
            XhmqUser user = Injection.get().getBasicUserInfo();
            if (user == null) {
                SPUtils.putBoolean("is_login", false);
                Toast.makeText(this, "登录异常，请重新登录~", Toast.LENGTH_SHORT).show();
                return;
            }
            String tel = user.getTel();
            if (tel == null || "".equals(tel)) {
                openLoginPage(4, 2);
            } else {
                openLoginPage(4, 3);
            }
        } else {
            Toast.makeText(this, "请您先登录~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the cached user the same way as onBindPhoneClick. With no union id it starts WeChat
     * authorization; with WeChat bound but no phone it opens the login page with operation 4; with
     * both bound it asks before replacing the WeChat binding.
     */
    private void onBindWeChatClick() {
        if (SPUtils.getBoolean("is_login", false)) {
            XhmqUser user = Injection.get().getBasicUserInfo();
            if (user == null) {
                SPUtils.putBoolean("is_login", false);
                Toast.makeText(this, "登录异常，请重新登录~", Toast.LENGTH_SHORT).show();
                return;
            }

            String weixin = user.getUnionid();
            String tel = user.getTel();
            if (weixin == null || "".equals(weixin)) {
                startWeChatLogin();
            } else if (tel == null || "".equals(tel)) {
                openLoginPage(4, 4);
            } else {
                showBindReplaceDialog();
            }
        } else {
            Toast.makeText(this, "请您先登录~", Toast.LENGTH_SHORT).show();
        }
    }

    private void onBindReplaced() {
        startWeChatLogin();
    }

    private void startWeChatLogin() {
        // Passes 1 to WXUtil.sendAuth unchanged.
        WXUtil.sendAuth(1);
    }

    /**
     * The statistic depends on AccountUtil.isVip, but the navigation depends only on the login
     * flag: logged-in users go to PayActivity without the year price preselected, and everyone
     * else goes to the login page with from_type 6.
     */
    private void onVipButtonClick() {
        if (AccountUtil.isVip()) {
            StatisticsUtil.clickStatistics(AccountActivity.this, "wode_renewvip_page", "登录页点击续费会员");
        } else {
            StatisticsUtil.clickStatistics(AccountActivity.this, "wode_openvip_page", "登陆页点击开通会员");
        }
        if (SPUtils.getBoolean("is_login", false)) {
            Intent intent = new Intent(this, PayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("select_year_price", false);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            openLoginPage(6, 0);
        }
    }

    /**
     * A logged-in user opens the profile editor; otherwise the login page opens with from_type 4
     * and operation 0.
     */
    private void onUserIconClick() {
        if (SPUtils.getBoolean("is_login", false)) {
            StatisticsUtil.clickStatistics(AccountActivity.this, "wode_xiugai_page", "进入修改用户信息");
            openPersonInformation();
        } else {
            StatisticsUtil.clickStatistics(AccountActivity.this, "click_Landing_page", "在我的页面点击登陆的次数");
            openLoginPage(4, 0);
        }
    }

    private void openPersonInformation() {
        Intent intent = new Intent(AccountActivity.this, PersonInformationActivity.class);
        AccountActivity.this.startActivity(intent);
    }

    /**
     * from_type and operation travel as int extras; this file uses from 4 with operations 0 to 4
     * and from 6 with operation 0.
     */
    private void openLoginPage(int from, int operation) {
        Intent intent = new Intent(this, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", from);
        bundle.putInt("operation", operation);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openAboutXbl() {
        Intent intent = new Intent(this, AboutXblActivity.class);
        startActivity(intent);
    }

    private void openFeedback() {
        Intent intent = new Intent(this, FeedBackActivity.class);
        startActivity(intent);
    }

    /**
     * Flips the switch from its current checked state and stores the new value through Utils; this
     * is the only toggle that posts an event, "protect_eye".
     */
    private void toggleProtectEye() {
        if (binding.eyeProtectSwitch.isChecked()) {
            binding.eyeProtectSwitch.setChecked(false);
            Utils.setEyeControl(false);
        } else {
            binding.eyeProtectSwitch.setChecked(true);
            Utils.setEyeControl(true);
        }
        EventBus.getDefault().post(new EventMsg("protect_eye"));
    }

    /**
     * Same flip-and-store pattern as toggleProtectEye, without posting an event.
     */
    private void toggleAutoLock() {
        if (binding.autoLockSwitch.isChecked()) {
            binding.autoLockSwitch.setChecked(false);
            Utils.setAutoLock(false);
        } else {
            binding.autoLockSwitch.setChecked(true);
            Utils.setAutoLock(true);
        }
    }

    /**
     * Same flip-and-store pattern for the Wi-Fi only setting.
     */
    private void toggleOnlyWifi() {
        if (binding.onlyWifiSwitch.isChecked()) {
            binding.onlyWifiSwitch.setChecked(false);
            Utils.setOnlyWifi(false);
        } else {
            binding.onlyWifiSwitch.setChecked(true);
            Utils.setOnlyWifi(true);
        }
    }

    /**
     * The dialog is built on the first call only. Each show resets its values to (0, hour), and a
     * selection stores selectedValues[1] with the flag true before the label is redrawn.
     */
    private void showTimePicker(int hour) {
        if (timePickerDialog == null) {
            timePickerDialog = new TimeUsePickerDialog.Builder(this)
                    .setOnTimeSelectedListener(new TimeUsePickerDialog.OnTimeSelectedListener() {
                        @Override
                        public void onTimeSelected(int[] selectedValues) {
                            BaseApplication.instance.setMySetUseTime(selectedValues[1], true);
                            refreshWatchTime();
                        }
                    }).create();
        }
        timePickerDialog.setCurrDateValues(0, hour);
        timePickerDialog.show();
    }

    private void refreshWatchTime() {
        int time = BaseApplication.instance.getMySetUseTime();
        // Zero or a negative value shows the "unlimited" text; for example, 30 shows "30分钟".
        binding.tvWatchTime.setText(time <= 0 ? "不限制" : time + "分钟");
    }

    private void initViews() {

    }


}
