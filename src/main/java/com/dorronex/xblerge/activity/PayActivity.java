/*
 * Sells membership plans: it loads the product list through PayViewModel, shows it in a
 * RecyclerView and keeps the chosen product and pay method in fields. Confirming creates an order
 * whose reply goes one of two ways: a PayReq sent to the WeChat app, or a QR code dialog followed
 * by a status poll that reposts itself on the handler every 2000 ms. Results arrive either from
 * that poll or as EventBus messages handled in dispatchEventMsg. onCreate must read the intent
 * extras and create the handler before products load or polling starts, and statusPollTask marks
 * the only poll chain that may continue.
 */
package com.dorronex.xblerge.activity;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallaren.erge.wxapi.WXUtil;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.adapter.mvvmadapter.VipPriceAdapter;
import com.dorronex.xblerge.base.BaseActivity;
import com.dorronex.xblerge.base.baseadapter.OnItemClickListener;
import com.dorronex.xblerge.binding.PayActivityBinding;
import com.dorronex.xblerge.bean.PayStatuBean;
import com.dorronex.xblerge.bean.XhmqProductBean;
import com.dorronex.xblerge.bean.XhmqWeChatPayBean;
import com.dorronex.xblerge.dialog.PayQrCodeDialog;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.user.XhmqUser;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.SPUtils;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.viewmodel.PayViewModel;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付页面
 */
public class PayActivity extends BaseActivity<PayViewModel, PayActivityBinding> {

    /**
     * Set only by showProducts from a non-empty reply; until then it is null, and onResume and
     * onPayClick reload when it is null or empty.
     */
    private List<XhmqProductBean> productList;
    /**
     * Prepay id of the latest QR code order, handed to each new StatusPollTask as the order to
     * query.
     */
    private String orderId;
    private PayQrCodeDialog qrCodeDialog;

    /**
     * Read by the dialog's loadQrCode callback when it runs, so a reused dialog shows the code of
     * the latest order.
     */
    private String qrCodeUrl;
    private int productIndex = -1;
    private VipPriceAdapter priceAdapter;
    /**
     * Defaults to the first product of each list and changes on item clicks or in selectYearPlan;
     * createOrder sends its id.
     */
    private XhmqProductBean selectedProduct;
    private String bannerUrl;
    /**
     * Starts as WeChat but is overwritten in onCreate by selectDefaultPayType; handleOrderBean
     * reads it when the order reply arrives.
     */
    private int payType = PAY_TYPE_WE_CHAT;
    private static final int PAY_TYPE_WE_CHAT = 0;
    private static final int PAY_TYPE_QR_CODE = 1;

    /**
     * Taken from the "select_year_price" extra; when true, showProducts moves the selection to a
     * plan of at least 365 days.
     */
    private boolean selectYearPrice = false;
    /**
     * Taken from the "from_activity" extra; the default -1 matches no case in countPayClick or
     * countPaySuccess, so nothing is recorded.
     */
    private int fromActivity = -1;

    /**
     * The one poll chain allowed to continue: StatusPollTask.run and the status callback both
     * compare against it, so replacing it or setting it to null ends older chains.
     */
    private StatusPollTask statusPollTask;
    /**
     * Created in onCreate; the QR code poll is only posted while this is non-null.
     */
    private Handler handler = null;
    /**
     * Replaced on each loadProducts call; createOrder sends this user's token with the order
     * request.
     */
    private XhmqUser user = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        getWindow().setBackgroundDrawable(null);
        user = Injection.get().getBasicUserInfo();
        if(binding!=null){
            binding.setClick(this);
        }
        showContent();
        // Reads the intent extras; it has to run before loadProducts so selectYearPrice and
        // fromActivity are set before any product reply is handled.
        initClickListeners();
        // Creates the handler that the QR code status poll posts to.
        setupStatusBar();
        initTitleBar();
        initViewModel();
        loadProducts();
        // Picks WeChat or QR code payment depending on whether the WeChat app is installed.
        selectDefaultPayType();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        String auth = Injection.get().getAuth();

        // Coming back from login with the flag set closes this page and clears the flag so the
        // next resume does not close it too.
        if (BaseApplication.instance.isLoginBack()) {
            finish();
            BaseApplication.instance.setLoginBack(false);
        } else if (TextUtils.isEmpty(auth)) {
            Intent intent = new Intent(this, LoginActivity.class);
            final Bundle args = new Bundle();
            args.putInt("from_type", 1);
            args.putInt("operation", 0);
            intent.putExtras(args);
            startActivity(intent);
        } else {
            // Right after onCreate this call usually changes nothing: onCreate loaded at time t,
            // and a resume at t+50 ms gives 50 < 1000, so loadProducts returns early.
            if (productList == null || productList.size() < 1) {
                loadProducts();
            }
        }
    }

    /**
     * Despite its name it only copies two intent extras into fields; with no intent or no extras
     * the defaults false and -1 stay.
     */
    private void initClickListeners() {
        if(getIntent()==null||getIntent().getExtras()==null){
            return;
        }
        final Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        selectYearPrice = bundle.getBoolean("select_year_price", false);
        fromActivity = bundle.getInt("from_activity", -1);
    }

    private void setupStatusBar() {
        // Built during onCreate on the main thread, so the Runnables posted to it run on the main
        // thread.
        handler = new PayHandler(this);
    }

    /**
     * Keeps only a weak reference to the page; handleMessage adds nothing, and the handler is used
     * only to post StatusPollTask runnables.
     */
    static class PayHandler extends Handler {
        private WeakReference<PayActivity> activityRef;

        PayHandler(PayActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    }

    /**
     * Used by onNewIntent; it refreshes only the year flag and leaves fromActivity as it was.
     */
    private void readIntentExtras(Intent intent) {
        if(intent == null)
            return;

        final Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        selectYearPrice = bundle.getBoolean("select_year_price", false);
    }

    private void initViewModel() {
        if (binding == null) return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.rvVipPrice.setLayoutManager(layoutManager);
    }

    private void initTitleBar() {
        setTitle("开通会员");
        addHeaderLayout(R.layout.button_back);
    }

    /**
     * Each call builds a new adapter that replaces the previous one and resets the selection to
     * the first product. The year plan is chosen afterwards so that it takes precedence over that
     * default.
     */
    private void showProducts(List<XhmqProductBean> products) {
        if (binding == null || products == null || products.size() == 0) {
            Toast.makeText(this, "获取商品列表失败~", Toast.LENGTH_SHORT).show();
            return;
        }
        selectedProduct = products.get(0);
        productList = products;


        priceAdapter = new VipPriceAdapter(this);
        priceAdapter.addItems(productList);
        binding.rvVipPrice.setAdapter(priceAdapter);
        priceAdapter.setOnItemClickListener(new OnItemClickListener<XhmqProductBean>() {
            @Override
            public void onItemClick(XhmqProductBean data, int position) {
                // The highlight and selectedProduct change together so the price text shows the
                // highlighted plan.
                priceAdapter.setSelectedPosition(position);
                selectedProduct = data;
                updatePriceText();
            }
        });

        updatePriceText();

        if (selectYearPrice) selectYearPlan();
    }

    @Override
    protected void onToolbarLeftClick(View view) {
        StatisticsUtil.clickStatistics(this,"back_pay_page","订购页点击返回的次数");
        // Uses the transition-aware finish on API 21 and above and the back press path below that;
        // the back event is posted in either case.
        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            onBackPressed();
        }
        EventBus.getDefault().post(new EventMsg("back_from_pay_activity"));
    }

    /**
     * The loop does not stop at the first match, so the last plan with at least 365 days wins:
     * days "30", "365", "730" select index 2. A days value that is not a number makes parseInt
     * throw NumberFormatException.
     */
    private void selectYearPlan() {
        for (int i = 0; i < productList.size(); i++) {
            if (Integer.parseInt(productList.get(i).getDays()) >= 365) {
                priceAdapter.setSelectedPosition(i);
                selectedProduct = productList.get(i);
            }
        }
        updatePriceText();
    }

    /**
     * Uses the shared API from WXUtil when there is one and otherwise creates its own, then makes
     * QR code the default if the WeChat app is missing.
     */
    private void selectDefaultPayType() {
        //检测是否安装微信
        IWXAPI iwxapi = WXUtil.getOrCreateApi();
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(PayActivity.this, "YOUR_WECHAT_APP_ID", false);
        }
        boolean isWXAppInstalled = iwxapi.isWXAppInstalled();// 判断 是否安装了微信
        if (!isWXAppInstalled) {// 没有安装 微信客户端的情况
            payType = PAY_TYPE_QR_CODE;
        } else {
            payType = PAY_TYPE_WE_CHAT;
        }
        setPayType(payType);
    }

    private void updatePriceText() {
        if (selectedProduct == null) return;
        // Shows the amount followed by "元", and inserts the title into the actual_choose format
        // string.
        binding.tvPrice.setText(selectedProduct.getAmt() + "元");
        binding.tvActualChoose.setText(String.format(getResources().getString(R.string.actual_choose), selectedProduct.getTitle()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks arrive here because onCreate passes this page to binding.setClick; both "more"
        // views open the same explanation page.
        switch (v.getId()) {
            case R.id.rl_pay_we_chat:
                setPayType(PAY_TYPE_WE_CHAT);
                break;
            case R.id.rl_pay_qr_code:
                StatisticsUtil.clickStatistics(this,"click_erweima_pay","选择二维码支付");
                setPayType(PAY_TYPE_QR_CODE);
                break;
            case R.id.iv_year_banner:
                openBannerUrl();
                break;
            case R.id.tv_sure:
                onPayClick();
                break;

            case R.id.tv_set_meal_more:
            case R.id.iv_set_meal_more:
                openVipExplain();
                break;
        }
    }

    /**
     * Stores the choice and redraws both icons so that only the chosen method shows btn_choose.
     */
    private void setPayType(int type) {
        this.payType = type;
        updatePayTypeIcons(payType);
    }

    private void updatePayTypeIcons(int type) {
        if (binding == null) return;
        binding.ivPayWeChat.setImageResource(type == PAY_TYPE_WE_CHAT ? R.drawable.btn_choose : R.drawable.btn_price_noselect);
        binding.ivPayQrCode.setImageResource(type == PAY_TYPE_QR_CODE ? R.drawable.btn_choose : R.drawable.btn_price_noselect);
    }

    private void openBannerUrl() {
        // A null or empty banner URL only shows a busy toast.
        if (bannerUrl == null || "".equals(bannerUrl)) {
            Toast.makeText(PayActivity.this, "网络繁忙，请稍后再试~", Toast.LENGTH_SHORT).show();
            return;
        }
        openWebPage(bannerUrl);
    }

    private void openWebPage(String url) {
        Intent intent = new Intent(this, PrivacyWithToolBarActivity.class);
        intent.putExtra("weburl", url);
        intent.putExtra("from_activity", 2);
        startActivity(intent);
    }

    private void onPayClick() {
        // Login is checked with the stored "is_login" flag; an empty product list triggers a
        // reload instead of an order.
        if (!SPUtils.getBoolean("is_login", false)) {
            openLoginPage();
            return;
        }
        if (productList == null || productList.size() == 0) {
            Toast.makeText(this, "商品列表异常，请重试~", Toast.LENGTH_SHORT).show();
            loadProducts();
            return;
        }
        createOrder();
    }

    private void createOrder() {
        // Failing any guard shows a toast or returns, and no order is created.
        if (productList == null || productList.size() == 0 || productIndex >= productList.size()) {
            Toast.makeText(this, "订单异常~", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedProduct == null) return;
        String token = Injection.get().getAuth();
        // Only the presence of the auth token is checked here; the request itself sends the token
        // of the user loaded by loadProducts.
        if (token == null) {
            Toast.makeText(this, "检测到您还没有登录~", Toast.LENGTH_SHORT).show();
            return;
        }
        final int currentPayType = payType;
        // Each call observes a new LiveData tied to this page's lifecycle, so its callback stops
        // once the page is destroyed.
        LiveData<XhmqWeChatPayBean> orderData = viewModel.createWeChatPay(user.getToken(),selectedProduct.getId());
        orderData.observe(this, new Observer<XhmqWeChatPayBean>() {
            @Override
            public void onChanged(@Nullable XhmqWeChatPayBean dataBean) {
                if (dataBean == null || dataBean.getData() == null) {
                    Toast.makeText(PayActivity.this, "获取订单失败~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Order clicks are counted only for replies that carry data, before the reply is
                // routed by pay type.
                countPayClick();
                LogUtil.e("pay", "dataBean " + dataBean.getData().toString());
                handleOrderBean(dataBean);
            }
        });
    }

    private void handleOrderBean(XhmqWeChatPayBean bean) {
        if (bean == null || bean.getData() == null) {
            Toast.makeText(this, "订单失效~", Toast.LENGTH_SHORT).show();
            return;
        }
        XhmqWeChatPayBean.DataBean data = bean.getData();
        // In WeChat mode the reply goes straight to the app; in QR code mode the prepay id and
        // code URL are stored first because the dialog and the poll read those fields.
        switch (payType) {
            case PAY_TYPE_WE_CHAT:
                invokeWeChatPay(data);
                break;
            case PAY_TYPE_QR_CODE:
                orderId = data.getPrepayid();
                qrCodeUrl = data.getCodeUrl();
                showQrCodeDialog();
                break;
        }
    }

    /**
     * Checks again that WeChat is installed, since the pay type could have been chosen by hand. It
     * then fills a PayReq with the server-signed order fields and sends it. This page learns the
     * outcome only through the pay_success, pay_error and pay_cancel events in dispatchEventMsg.
     */
    private void invokeWeChatPay(XhmqWeChatPayBean.DataBean dataBean) {
        //检测是否安装微信
        IWXAPI iwxapi = WXUtil.getOrCreateApi();
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(PayActivity.this, "YOUR_WECHAT_APP_ID", false);
        }

        boolean isWXAppInstalled = iwxapi.isWXAppInstalled();// 判断 是否安装了微信
        if (!isWXAppInstalled) {// 没有安装 微信客户端的情况
            Toast.makeText(BaseApplication.instance, "检测到当前设备还没安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

        PayReq request = new PayReq();
        request.appId = dataBean.getAppid();
        request.partnerId = dataBean.getPartnerid();
        request.prepayId = dataBean.getPrepayid();
        request.packageValue = dataBean.getPackageX();
        request.nonceStr = dataBean.getNoncestr();
        request.timeStamp = dataBean.getTimestamp();
        request.sign = dataBean.getSign();
        iwxapi.sendReq(request);
    }

    private void showQrCodeDialog() {
        // The dialog and its listener are created once and reused for later orders; cancel() stops
        // polling by clearing statusPollTask.
        if (qrCodeDialog == null) {
            qrCodeDialog = new PayQrCodeDialog();
            qrCodeDialog.setOnClickListener(new PayQrCodeDialog.OnClickListener() {
                @Override
                public void loadQrCode() {
                    qrCodeDialog.loadQRCode(PayActivity.this, qrCodeUrl);
                }

                @Override
                public void sure() {

                }

                @Override
                public void cancel() {
                    if (statusPollTask != null) {
                        statusPollTask = null;
                    }
                }
            });
        }
        qrCodeDialog.show(getSupportFragmentManager(), "showPayQrCode");

        // Every show starts a new chain whose first query runs 2000 ms later; because
        // statusPollTask is replaced, any chain still pending from an earlier order stops at its
        // next check.
        statusPollTask = new StatusPollTask(orderId);
        if (handler != null) {
            handler.postDelayed(statusPollTask, 2000);
        }
    }

    /**
     * Holds the order id it was created with, so a later order does not change what an existing
     * chain queries.
     */
    class StatusPollTask implements Runnable {
        private String orderId;

        public StatusPollTask(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void run() {
            // Ends the polling chain once the page is closing or this task is no longer the
            // current one, so no further status queries are issued.
            if (isFinishing() || this != statusPollTask) return;
            // Runs one query; the chain continues only if the reply callback posts this task
            // again.
            queryPayStatus(orderId);
        }
    }

    private void openVipExplain() {
        StatisticsUtil.clickStatistics(this,"click_vipshuoming_page","查看会员说明的次数");
        startActivity(new Intent(this, VIPExplainActivity.class));
    }

    /**
     * Checks the auth token again before reloading products; an empty or missing token sends the
     * user back to login.
     */
    private void onLoginSuccess() {
        String token = Injection.get().getAuth();
        if (token == null || "".equals(token)) {
            Toast.makeText(this, "请您先登录~", Toast.LENGTH_SHORT).show();
            openLoginPage();
            return;
        }
        loadProducts();
    }

    /**
     * Opens login with from_type 7 and operation 5, which are different from the values onResume
     * sends.
     */
    private void openLoginPage() {
        Intent intent = new Intent(PayActivity.this, LoginActivity.class);
        Bundle intentBundle = new Bundle();
        intentBundle.putInt("from_type", 7);
        intentBundle.putInt("operation", 5);
        intent.putExtras(intentBundle);
        startActivity(intent);
    }

    /**
     * Time of the last product request that was actually sent, in milliseconds, used by the
     * throttle in loadProducts.
     */
    private long lastLoadTime = 0;

    private void loadProducts() {
        // Reloads the user on every call, and a missing user opens login instead of requesting
        // products.
        user = Injection.get().getBasicUserInfo();
        if (user == null) {
            openLoginPage();
            return;
        }

        //1000ms内不重复请求
        if (System.currentTimeMillis() - lastLoadTime < 1000) return;
        // The time is updated only when a request really goes out, so calls skipped by the
        // throttle do not extend the one-second window.
        lastLoadTime = System.currentTimeMillis();
        LiveData<List<XhmqProductBean>> liveData = viewModel.loadProducts(user);
        liveData.observe(this, new Observer<List<XhmqProductBean>>() {
            @Override
            public void onChanged(@Nullable List<XhmqProductBean> xhmqProductBeans) {
                if (xhmqProductBeans == null || xhmqProductBeans.size() == 0) {
                    Toast.makeText(PayActivity.this, "获取商品列表失败~", Toast.LENGTH_SHORT).show();
                    return;
                }
                showProducts(xhmqProductBeans);
            }
        });
    }

    @Override
    public void dispatchEventMsg(EventMsg msg) {
        super.dispatchEventMsg(msg);
        if (msg == null) {
            return;
        }

        // Event names that are not listed here are ignored.
        switch (msg.getEventName()) {
            case "pay_success":
                onPaySuccess();
                break;

            case "pay_error":
                onPayError();
                break;

            case "pay_cancel":
                onPayCancel();
                break;
            case "login_success":
                onLoginSuccess();
                break;
            case "go_to_pay":
                onGoToPay();
                break;
        }
    }

    /**
     * Calls createOrder directly, skipping onPayClick's login-flag check and product reload.
     */
    private void onGoToPay(){
        createOrder();
    }

    /**
     * Reached from the WeChat pay_success event or from the QR code poll; it closes the page and
     * asks other screens to refresh the user and continue playback.
     */
    private void onPaySuccess() {
        StatisticsUtil.clickStatistics(this,"weixinpay_success_page","微信支持成功的订单个数");
        countPaySuccess();
        Toast.makeText(this, "支付成功~", Toast.LENGTH_SHORT).show();
        finish();
        EventBus.getDefault().post(new EventMsg("refresh_user_message"));
        EventBus.getDefault().post(new EventMsg("pay_success_to_play"));
    }

    /**
     * Records which entry page the paying user came from, using the values 0 to 3 of fromActivity;
     * any other value records nothing.
     */
    private void countPayClick(){
        switch (fromActivity) {
            case 0:
                StatisticsUtil.clickStatistics(this, "open_order_all", "点击开屏弹框支付");
                break;

            case 1:
                StatisticsUtil.clickStatistics(this, "page_order_all", "点击我的页面支付");
                break;

            case 2:
                StatisticsUtil.clickStatistics(this, "pay_order_all", "点击会员页面成功支付");
                break;

            case 3:
                StatisticsUtil.clickStatistics(this, "banner_order_all", "点击会员页面支付");
                break;
        }
    }

    /**
     * Success counterpart of countPayClick, using the same fromActivity mapping.
     */
    private void countPaySuccess(){
        switch (fromActivity) {
            case 0:
                StatisticsUtil.clickStatistics(this, "open_order_success", "点击开屏弹框成功支付");
                break;

            case 1:
                StatisticsUtil.clickStatistics(this, "page_order_success", "点击我的页面成功支付");
                break;

            case 2:
                StatisticsUtil.clickStatistics(this, "pay_order_success", "点击会员页面成功支付");
                break;

            case 3:
                StatisticsUtil.clickStatistics(this, "banner_order_success", "点击banner海报成功支付");
                break;
        }
    }

    private void onPayCancel() {
        Toast.makeText(this, "支付取消~", Toast.LENGTH_SHORT).show();
    }

    private void onPayError() {
        StatisticsUtil.clickStatistics(this,"weixinpay_fail_page","微信支付失败的订单个数");
        Toast.makeText(this, "支付失败~", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntentExtras(intent);
        loadProducts();
    }

    private void queryPayStatus(String orderNo) {
        String token = Injection.get().getAuth();
        // Without a token the method returns without posting again, so the poll chain ends
        // silently.
        if (token == null || token.equals("")) return;
        // Remembers which chain issued this query, so the reply can tell whether a newer chain has
        // replaced it.
        final StatusPollTask pollTask = statusPollTask;
        LiveData<PayStatuBean> payStatuData = viewModel.queryPayStatus(token, orderNo);
        payStatuData.observe(this, new Observer<PayStatuBean>() {
            @Override
            public void onChanged(@Nullable PayStatuBean payStatuBean) {
                // A null reply also ends the chain, because nothing is posted again.
                if (payStatuBean == null) {
                    return;
                }
                // Status 1 is the only value treated as paid; any other reply queues the same task
                // for another query 2000 ms later.
                if (payStatuBean.getStatus() == 1) {
                    StatisticsUtil.clickStatistics(PayActivity.this,"erweima_pay_close","二维码支付成功");
                    onPaySuccess();
                } else {
                    // Clearing statusPollTask, as the dialog's cancel() does, stops the loop here
                    // at the next unpaid reply. A run that is already posted then ends without
                    // querying.
                    if (handler == null || statusPollTask == null || statusPollTask != pollTask) return;
                    handler.postDelayed(statusPollTask, 2000);
                }
            }
        });
    }
}
