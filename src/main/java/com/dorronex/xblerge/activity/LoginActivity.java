/*
 * Runs a phone-and-code screen that acts either as a login page or, depending on the "operation"
 * extra, as a page to bind or change a phone number, with WeChat login as an alternative. onCreate
 * reads the launch extras first, then picks the layout, wires listeners and creates the code
 * countdown, so the extras must be read before showLayoutForOperation runs. Requests go through
 * the view model as lifecycle-bound observed results. A successful login saves flags, updates
 * Injection and then routes by the "from_type" extra, while a successful bind posts an event and
 * closes. WeChat codes reach this page as EventBus messages handled on the main thread.
 */
package com.dorronex.xblerge.activity;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.rallaren.erge.wxapi.WXUtil;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.base.BaseActivity;
import com.dorronex.xblerge.bean.SpecialResult;
import com.dorronex.xblerge.binding.LoginBindingBase;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.user.AccountUtil;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.user.XhmqUser;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.SPUtils;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.viewmodel.LoginViewModel;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<LoginViewModel, LoginBindingBase> {
    /**
     * Error codes that AccountUtil.isPhoneNumber can return and showPhoneError maps to messages; 0
     * means the number passed, and any other unlisted code gets the generic message.
     */
    private static final int ERROR_NUMBER_EMPTY = 1;
    private static final int ERROR_NUMBER_NOT_MATCH = 2;
    private static final int ERROR_NUMBER_MATCH_EXCEPTION = 3;
    private static final long COUNT_DELAY = 60 * 1000;//1分钟
    private static final long COUNT_DOWN_INTERVAL = 1000;//1秒
    private static final String TAG = "LoginActivity";
    /**
     * Read from the "from_type" extra; navigateAfterLogin checks it for the values 0 through 8 to
     * decide where to go after a login.
     */
    private int fromType = 0;//跳转目的位置
    /**
     * Forwarded unchanged to PayActivity as "from_activity"; it is -1 when the extra is absent.
     */
    private int fromActivity = -1;//是从哪个Activity跳转的
    private WeakCountDownTimer countDownTimer;
    /**
     * Chooses both the layout and, in submitLogin, whether the entered code is used to log in or
     * to bind.
     */
    private int operation = 0;//操作类型（0：登录  1：用户首次登录绑定手机号  2：绑定手机  3：更换绑定手机  4：更换绑定微信  5：只是登录）
    /**
     * Only openPayActivityWithOptions forwards this value; openPayActivityWithYearPrice always
     * passes true instead.
     */
    private boolean selectYearPrice = false;//是否默认选中年付

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Removes the window's own background drawable so only the layout's background is drawn.
        getWindow().setBackgroundDrawable(null);
        collapseBar();
        showContent();
        // Must run before showLayoutForOperation, because it fills operation from the extras;
        // otherwise the default login layout for 0 would always show.
        initClickListeners();
        showLayoutForOperation(operation);
        setupStatusBar();
        bindClickListeners();
        // The timer is only created here; requestLoginCode is what starts it.
        initCountDownTimer();
    }


    private void initClickListeners() {
        // launch always attaches a Bundle, so this branch only catches intents started without any
        // extras.
        if (getIntent() == null || getIntent().getExtras() == null) {
            Toast.makeText(this, "打开登录页面失败，请重试！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        // Missing keys fall back to defaults (from_type 0, operation 0, year price false,
        // from_activity -1), which is exactly what launch produces.
        fromType = bundle.getInt("from_type", 0);
        operation = bundle.getInt("operation", 0);
        selectYearPrice = bundle.getBoolean("select_year_price", false);
        fromActivity = bundle.getInt("from_activity", -1);
    }

    private void setupStatusBar() {
        // Clears each field's hint while it has focus and restores the hint string resource when
        // focus leaves.
        binding.etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    binding.etAccount.setHint(R.string.hint_input_count);
                } else {
                    binding.etAccount.setHint("");
                }
            }
        });
        binding.etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    binding.etCode.setHint(R.string.hint_input_code);
                } else {
                    binding.etCode.setHint("");
                }
            }
        });
    }

    private void showLayoutForOperation(int operation) {
        // An operation value outside 0 to 5 matches no case and leaves the views as inflated.
        switch (operation) {
            case 0:
                initViewModel();
                break;
            case 1:
                showBindPhoneLayout();
                break;
            case 2:
                showBindPhoneHintLayout();
                break;
            case 3:
                showChangePhoneLayout();
                break;
            case 4:
                showChangeWeChatLayout();
                break;
            case 5:
                showPurchaseLoginLayout();
                break;
        }
    }

    private void initViewModel() {
        // Layout for operation 0: the login title and WeChat entry are shown and both bind texts
        // are hidden.
        binding.tvLoginTip.setVisibility(View.VISIBLE);
        binding.viewLogin.setVisibility(View.VISIBLE);
        binding.tvBindTip.setVisibility(View.GONE);
        binding.tvBindOtherTip.setVisibility(View.GONE);
        binding.rlWeixinLogin.setVisibility(View.VISIBLE);
        binding.btnLogin.setBackgroundResource(R.drawable.btn_login);
    }

    //购买会员前的登录页面
    private void showPurchaseLoginLayout() {
        // Among the layouts that show the bind texts (operations 1 to 5), this is the only one
        // that keeps the WeChat login entry visible.
        binding.tvLoginTip.setVisibility(View.GONE);
        binding.viewLogin.setVisibility(View.GONE);
        binding.tvBindTip.setVisibility(View.VISIBLE);
        binding.tvBindOtherTip.setVisibility(View.VISIBLE);
        binding.rlWeixinLogin.setVisibility(View.VISIBLE);
        binding.btnLogin.setBackgroundResource(R.drawable.btn_login);
        binding.tvBindTip.setText("登录");
        binding.tvBindOtherTip.setText("购买会员之前，请先登录~");
    }

    //用户首次登录绑定手机号
    private void showBindPhoneLayout() {
        binding.tvLoginTip.setVisibility(View.GONE);
        binding.viewLogin.setVisibility(View.GONE);
        binding.tvBindTip.setVisibility(View.VISIBLE);
        binding.tvBindOtherTip.setVisibility(View.VISIBLE);
        binding.rlWeixinLogin.setVisibility(View.GONE);
        // Operations 1 to 4 share this setup and differ only in the two texts; the bind button
        // background matches submitLogin sending these operations to bindPhone.
        binding.btnLogin.setBackgroundResource(R.drawable.btn_bind);
        binding.tvBindTip.setText("微信首次登陆，请绑定手机");
        binding.tvBindOtherTip.setText("绑定手机可同步购买和使用信息哦~");
    }

    //绑定手机号标题提示
    private void showBindPhoneHintLayout() {
        binding.tvLoginTip.setVisibility(View.GONE);
        binding.viewLogin.setVisibility(View.GONE);
        binding.tvBindTip.setVisibility(View.VISIBLE);
        binding.tvBindOtherTip.setVisibility(View.VISIBLE);
        binding.rlWeixinLogin.setVisibility(View.GONE);
        binding.btnLogin.setBackgroundResource(R.drawable.btn_bind);
        binding.tvBindTip.setText("绑定手机");
        binding.tvBindOtherTip.setText("绑定手机号码，保存您的购买使用记录");
    }

    //更换绑定手机号
    private void showChangePhoneLayout() {
        binding.tvLoginTip.setVisibility(View.GONE);
        binding.viewLogin.setVisibility(View.GONE);
        binding.tvBindTip.setVisibility(View.VISIBLE);
        binding.tvBindOtherTip.setVisibility(View.VISIBLE);
        binding.rlWeixinLogin.setVisibility(View.GONE);
        binding.btnLogin.setBackgroundResource(R.drawable.btn_bind);
        binding.tvBindTip.setText("更换绑定手机");
        binding.tvBindOtherTip.setText("绑定手机号码，保存您的购买使用记录");
    }

    //更换绑定微信号
    private void showChangeWeChatLayout() {
        binding.tvLoginTip.setVisibility(View.GONE);
        binding.viewLogin.setVisibility(View.GONE);
        binding.tvBindTip.setVisibility(View.VISIBLE);
        binding.tvBindOtherTip.setVisibility(View.VISIBLE);
        binding.rlWeixinLogin.setVisibility(View.GONE);
        binding.btnLogin.setBackgroundResource(R.drawable.btn_bind);
        binding.tvBindTip.setText("更换绑定微信");
        binding.tvBindOtherTip.setText("更换绑定微信，请先绑定手机");
    }

    private void bindClickListeners() {
        // tvCountDown's clickable flag doubles as the countdown state: false while counting down,
        // true when a new code may be requested.
        binding.tvCountDown.setClickable(true);
        binding.tvCountDown.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.rlWeixinLogin.setClickable(true);
        binding.rlWeixinLogin.setOnClickListener(this);
        binding.ivBack.setClickable(true);
        binding.ivBack.setOnClickListener(this);

        binding.etAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String string = s.toString();
                    // Passing the current clickable flag keeps the button grey while a countdown
                    // runs, even once the number reaches 11 characters.
                    updateCodeButtonState(string, binding.tvCountDown.isClickable());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateCodeButtonState(String string, boolean isClickable) {
        // Only length is checked here, e.g. any 11-character input with no countdown running gets
        // the highlighted background; the content is validated later by AccountUtil.isPhoneNumber.
        if (isClickable && string != null && string.length() == 11) {
            setCodeButtonBackground(true);
        } else {
            setCodeButtonBackground(false);
        }
    }

    private void setCodeButtonBackground(boolean canGetCode) {
        if (canGetCode) {
            binding.tvCountDown.setBackgroundResource(R.drawable.bg_count_down_can);
        } else {
            binding.tvCountDown.setBackgroundResource(R.drawable.bg_count_down);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer does not call back after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        LogUtil.e(TAG, "onDestroy");
    }

    private void initCountDownTimer() {
        // 60000 ms in total with 1000 ms steps gives roughly one onTick per second.
        countDownTimer = new WeakCountDownTimer(COUNT_DELAY, COUNT_DOWN_INTERVAL, this);
    }

    private void updateCountDownText(int seconds) {
        // Marks the countdown as running before recomputing the background, so the button takes
        // the disabled look.
        if (binding.tvCountDown.isClickable()) {
            binding.tvCountDown.setClickable(false);
        }
        updateCodeButtonState(binding.etAccount.getText().toString(), binding.tvCountDown.isClickable());
        // seconds comes from onTick, e.g. 45300 ms remaining gives 45 after integer division.
        binding.tvCountDown.setText(String.format(getResources().getString(R.string.code_refresh_time), seconds));
    }

    private void resetCodeButton() {
        // Restores the clickable flag first so updateCodeButtonState can bring back the
        // highlighted background if the field still holds 11 characters.
        if (!binding.tvCountDown.isClickable()) {
            binding.tvCountDown.setClickable(true);
        }
        updateCodeButtonState(binding.etAccount.getText().toString(), binding.tvCountDown.isClickable());
        binding.tvCountDown.setText(getResources().getString(R.string.code_reset_text));
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // An empty Bundle makes getExtras non-null, so initClickListeners accepts the launch and
        // uses every default: plain login with fromType 0.
        intent.putExtras(new Bundle());
        context.startActivity(intent);
    }


    /**
     * 请求登录验证码
     */
    private void requestLoginCode(String accountNumber) {
        // Validation happens before the timer starts, so an invalid number only shows a toast and
        // leaves the button usable.
        int errorCode = AccountUtil.isPhoneNumber(accountNumber);
        if (errorCode != 0) {
            showPhoneError(errorCode);
            return;
        }
        if (countDownTimer != null) {
            // The countdown starts before any reply arrives, so the button is disabled at once.
            countDownTimer.start();
        }
        // The observer is bound to this activity's lifecycle, so it stops receiving results once
        // the activity is destroyed.
        viewModel.requestVerifyCode(accountNumber).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                SpecialResult statement = (SpecialResult) result;
                // On a null result or a nonzero rc, cancel stops further ticks and onFinish is
                // called by hand because CountDownTimer.cancel does not invoke it; this resets the
                // button immediately.
                if (statement == null || statement.getRc() != 0) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            }
        });
    }

    //发送验证码
    private void onCodeButtonClick() {
        String accountNumber = binding.etAccount.getText().toString();
        requestLoginCode(accountNumber);
    }

    private void showPhoneError(int errorCode) {
        //设置error提示
        String errorTip;
        switch (errorCode) {
            case ERROR_NUMBER_EMPTY:
                errorTip = "请先输入您的手机号码~";
                break;
            case ERROR_NUMBER_MATCH_EXCEPTION:
                errorTip = "输入手机号码中含有异常字符~";
                break;
            case ERROR_NUMBER_NOT_MATCH:
                errorTip = "请输入正确的手机号码~";
                break;
            default:
                errorTip = "请正确输入手机号码~";
                break;
        }

        Toast.makeText(this, errorTip, Toast.LENGTH_SHORT).show();
    }

    /**
     * 提交登录信息
     */
    private void submitLogin() {
        String accountNumber = binding.etAccount.getText().toString();
        int errorCode = AccountUtil.isPhoneNumber(accountNumber);
        if (errorCode != 0) {
            showPhoneError(errorCode);
            return;
        }
        String code = binding.etCode.getText().toString();
        // Only emptiness is checked; any non-empty code is sent as typed.
        if ("".equals(code)) {
            Toast.makeText(this, "验证码不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only operations 0 and 5 call loginByPhone. Operations 1–4 go to bindPhone.
        switch (operation) {
            case 0:
                loginByPhone(accountNumber, code);
                break;
            case 1:
                bindPhone(accountNumber, code);
                break;
            case 2:
                bindPhone(accountNumber, code);
                break;
            case 3:
                bindPhone(accountNumber, code);
                break;
            case 4:
                bindPhone(accountNumber, code);
                break;
            case 5:
                loginByPhone(accountNumber, code);
                break;
        }
    }

    //用户绑定手机号；更换绑定微信（4）验证手机后去微信授权
    private void bindPhone(String accountNumber, String code) {
        // Sends the auth value stored in Injection together with the number and code.
        viewModel.bindPhone(Injection.get().getAuth(), accountNumber, code).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                SpecialResult bound = (SpecialResult) result;
                // On failure the page stays open so the user can try again.
                if (bound == null || bound.getRc() != 0) {
                    Toast.makeText(LoginActivity.this, "绑定异常~", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(LoginActivity.this, "绑定成功~", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new EventMsg("bind_success"));
                // Only operation 4 goes on to a WeChat authorization request after the phone is
                // verified; finish runs on every successful bind.
                if (operation == 4) {
                    WXUtil.sendAuth(1);
                }
                finish();
            }
        });
    }

    //用户通过手机号登录
    private void loginByPhone(String accountNumber, String code) {
        viewModel.loginByPhone(accountNumber, code).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                XhmqUser data = (XhmqUser) result;
                handleUser(data);
            }

            protected void handleUser(@Nullable XhmqUser data) {
                // A null user counts as failure, and is_login is set to false rather than left
                // over from an earlier session.
                if (data != null) {
                    StatisticsUtil.clickStatistics(LoginActivity.this,"mobilelanding_success_page","使用手机号登陆成功的次数");
                    onLoginSuccess(data);
                } else {
                    StatisticsUtil.clickStatistics(LoginActivity.this,"mobilelanding_fail_page","使用手机号登陆失败的次数");
                    markLoggedOut();
                }
            }
        });
    }

    //用户通过微信登录
    private void loginByWeChat(String tokenCode) {
        viewModel.login(tokenCode).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                XhmqUser data = (XhmqUser) result;
                handleUser(data);
            }

            protected void handleUser(@Nullable XhmqUser data) {
                if (data != null) {
                    StatisticsUtil.clickStatistics(LoginActivity.this,"weixinlanding_success_page","使用微信号登陆成功的次数");
                    onLoginSuccess(data);
                } else {
                    StatisticsUtil.clickStatistics(LoginActivity.this,"weixinlanding_fail_page","使用微信号登陆失败的次数");
                    markLoggedOut();
                }
            }
        });
    }

    private void startWeChatLogin() {
        // Only sends the authorization request; the returned code is handled when it arrives in
        // dispatchEventMsg as "get_we_chat_code_success", which leads to loginByWeChat.
        WXUtil.sendAuth(0);
    }

    /**
     * 登录成功
     */
    private void onLoginSuccess(XhmqUser data) {
        //登录成功Toast提示
        Toast.makeText(this, "登录成功~", Toast.LENGTH_SHORT).show();
        // Saving runs before navigation so the persisted flags and the Injection data are in place
        // when handleBasicUserInfo or the next screen reads them; the login_success event is
        // posted last.
        saveUserInfo(data);
        navigateAfterLogin();
        EventBus.getDefault().post(new EventMsg("login_success"));
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo(XhmqUser data) {
        if (data == null) return;
        LogUtil.e(TAG, "XhmqUser " + data.toString());
        //登录状态持久化
        SPUtils.putBoolean("is_login", true);
        // getIsVip is parsed as an integer, and only the value 1 counts as VIP.
        saveVipLoginFlag(Integer.parseInt(data.getIsVip()) == 1);
        Injection.get().updateData(data);
    }

    /**
     * 保存是否以VIP身份登录,记录为true后不再更改
     *
     * @param isVipLogin 是否是VIP用户
     */
    private void saveVipLoginFlag(boolean isVipLogin) {
        // Once true is stored it is never overwritten, while a stored false is rewritten on every
        // login: a non-VIP login writes false, a later VIP login writes true, and any later
        // non-VIP login returns here and keeps true.
        boolean isFirstSave = SPUtils.getBoolean("is_vip_login", false);
        if (isFirstSave) return;
        SPUtils.putBoolean("is_vip_login", isVipLogin);
    }

    /**
     * 保存用户信息之后的跳转
     */
    private void navigateAfterLogin() {
        // Routes by fromType: 2 and 4 just close, 0 opens AccountActivity, 3, 6 and 7 open
        // PayActivity, 1 depends on VIP status, 5 posts an event and 8 sets a result; any other
        // value leaves this page open.
        if (fromType == 4 || fromType == 2) {
            finish();
        } else if (fromType == 1) {
            handleBasicUserInfo();
        } else if (fromType == 3) {
            openPayActivityWithYearPrice();
        } else if (fromType == 0) {
            openAccountActivity();
            finish();
        } else if (fromType == 5) {
            //登录成功后关闭页面
            EventBus.getDefault().post(new EventMsg("activity_only_login_success"));
            finish();
        } else if (fromType == 6) {
            //登录成功跳转到支付页面
            openPayActivity();
        } else if (fromType == 7) {
            finish();
            openPayActivity();
        } else if (fromType == 8) {
            // 0 is the value of Activity.RESULT_CANCELED, so the calling activity receives a
            // cancel result code.
            setResult(0);
            finish();
        }
    }

    private void openAccountActivity() {
        Intent intent = new Intent(this, AccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_gift_tip", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openPayActivityWithYearPrice() {
        // finish only schedules closing, so this activity can still start PayActivity afterwards.
        finish();
        Intent intent = new Intent(this, PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("select_year_price", true);
        bundle.putInt("from_activity", fromActivity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openPayActivity() {
        finish();
        Intent intent = new Intent(this, PayActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
    }


    private void handleBasicUserInfo() {
        XhmqUser basicUserInfo = Injection.get().getBasicUserInfo();
        // With no stored user info the page stays open and nothing else happens.
        if (basicUserInfo == null) {
            return;
        }
        finish();
        int isVip = Integer.parseInt(basicUserInfo.getIsVip());
        boolean mVip = isVip == 1;
        // Non-VIP users go to payment carrying the caller's year-price choice; VIP users have the
        // page closed and a start_to_play event posted.
        if (!mVip) {
            openPayActivityWithOptions();
        } else {
            EventBus.getDefault().post(new EventMsg("start_to_play"));
        }
    }

    private void openPayActivityWithOptions() {
        Intent intent = new Intent(this, PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("select_year_price", selectYearPrice);
        bundle.putInt("from_activity", fromActivity);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    private void markLoggedOut() {
        SPUtils.putBoolean("is_login", false);
    }



    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchEventMsg(EventMsg eventMsg) {
        // The base class handles the event first; after that only the four names below are acted
        // on, and each of them ignores a null message.
        super.dispatchEventMsg(eventMsg);
        if (eventMsg == null) return;
        String eventName = eventMsg.getEventName();
        switch (eventName) {
            case "get_we_chat_code_success":
                if (eventMsg.getEventMessage() != null) {
                    // The message is cast to String and used as the code that loginByWeChat
                    // exchanges for a user.
                    handleWeChatCode((String) eventMsg.getEventMessage());
                }
                break;
            case "get_we_chat_code_success_to_login":
                if (eventMsg.getEventMessage() != null) {
                    handleWeChatToken((String) eventMsg.getEventMessage());
                }
                break;
            case "login_fail":
                if (eventMsg.getEventMessage() != null) {
                    Toast.makeText(this, (String) eventMsg.getEventMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case "the_result_of_code":
                if (eventMsg.getEventMessage() != null) {
                    Toast.makeText(this, (String) eventMsg.getEventMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void handleWeChatToken(String token) {
        if (token == null || "".equals(token)) return;
        XhmqUser basicUserInfo = Injection.get().getBasicUserInfo();
        if (basicUserInfo == null) return;
        basicUserInfo.getToken();
    }

    private void handleWeChatCode(String tokenCode) {
        // A null or empty code is dropped without any login attempt.
        if (tokenCode == null || "".equals(tokenCode)) return;
        LogUtil.e(TAG, "code received");
        loginByWeChat(tokenCode);

    }

    @Override
    public void onClick(View v) {
        // Base handling runs first; view ids not listed fall to default and do nothing more here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_count_down:
                onCodeButtonClick();
                break;
            case R.id.btn_login:
                submitLogin();
                break;
            case R.id.rl_weixin_login:
                StatisticsUtil.clickStatistics(this,"weixin_Landing_page","在登陆页点击微信登陆的次数");
                startWeChatLogin();
                break;
            case R.id.iv_back:
                onBackClicked();
                // Runs after onBackClicked has scheduled finish, so the flag is set while this
                // page is closing.
                BaseApplication.instance.setLoginBack(true);
                break;
            default:
                break;
        }
    }

    private void onBackClicked() {
        // Operations 1 and 5 record no statistic, but every operation still finishes the page.
        switch (operation) {
            case 0:
                //登录返回点击统计
                StatisticsUtil.clickStatistics(this,"back_Landing_page","在登录页点击返回的次数");
                break;
            case 2:
                //绑定手机号页面选择返回
                StatisticsUtil.clickStatistics(this,"bace_mobilebinding_page","在绑定手机页面选择返回的次数");
                break;
            case 3:
                //更换绑定手机号页面选择返回
                StatisticsUtil.clickStatistics(this,"change_mobilebinding_page","在换绑手机页面选择返回的次数");
                break;
            case 4:
                //更换绑定微信号页面选择返回
                StatisticsUtil.clickStatistics(this,"change_weixinbinding_page","在换绑微信页面选择返回的次数");
                break;
        }
        finishActivity();
    }

    private void finishActivity() {
        finish();
    }


    /**
     * 使用弱引用持有Activity来更新倒计时
     */
    private static class WeakCountDownTimer extends CountDownTimer {

        /**
         * The weak reference lets the activity be collected while a countdown is still pending;
         * any tick after that is dropped.
         */
        private WeakReference<LoginActivity> activityRef;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public WeakCountDownTimer(long millisInFuture, long countDownInterval, LoginActivity activity) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (activityRef != null && activityRef.get() != null) {
                // Integer division truncates, e.g. 59999 ms remaining shows 59.
                activityRef.get().updateCountDownText((int) (millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (activityRef != null && activityRef.get() != null) {
                // Also called directly from requestLoginCode after a failed request, to reset the
                // button before the countdown would have ended.
                activityRef.get().resetCodeButton();
            }
        }
    }
}
