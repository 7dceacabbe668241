/*
 * Hosts a toolbar-framed WebView that loads the URL from the "weburl" extra and exposes this
 * activity to page scripts under the name "xblerge". Page scripts drive the native side through
 * the @JavascriptInterface methods. Those methods open the playback, payment, login, account or
 * home screens, set the title and toolbar right button, store share data and play sounds through
 * SoundPool. A login started from the page keeps the page's callback URL, which is loaded again
 * when the "activity_only_login_success" event arrives on the EventBus, and the page is reloaded
 * when the login screen returns. A receiver for the system-dialog close broadcast is registered in
 * onCreate and unregistered in onDestroy, and it closes the page when the reason is the home key.
 */
package com.dorronex.xblerge.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.AndroidViewModel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallaren.erge.wxapi.WXUtil;
import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.binding.PrivacyToolbarBinding;
import com.dorronex.xblerge.dialog.ShareWeChatDialog;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.SPUtils;
import com.dorronex.xblerge.util.SoundPool;
import com.dorronex.xblerge.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一个带导航栏、加载网页的通用页面
 */

public class PrivacyWithToolBarActivity extends com.dorronex.xblerge.base.BaseActivity<AndroidViewModel, PrivacyToolbarBinding> {

    /**
     * Points to the most recently created instance. onDestroy clears it only while it still points
     * to this activity, so an older page being torn down does not wipe a newer one.
     */
    public static PrivacyWithToolBarActivity instance = null;
    private WebView webView;
    private WebSettings webSettings;
    private CloseDialogReceiver closeReceiver;
    private String tag = "PrivacyWithToolBarActivity";
    private View closeIcon;
    /**
     * Written by page scripts through setRightType and read by onToolbarRightClick, where only the
     * value 1 opens the share dialog.
     */
    private int rightType = 0; // 0无，1分享
    private long timestamp = 0;
    private String webUrl;
    private String placeholder = "";
    /**
     * Callback URL handed over by toLogin. reloadPendingUrl loads it after a login-success event.
     */
    private String pendingLoginUrl = null;
    private ShareWeChatDialog shareDialog;
    /**
     * The four share fields are filled by setShareValue and read only when a share target is
     * tapped, so they are still null if the page never called it.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImageUrl;
    /**
     * The "from_activity" extra, 0 when absent. It is forwarded to the year-price payment or login
     * screen and reported to the page as fromType in getAppInfo.
     */
    private int fromActivity;
    /**
     * Set just before the account screen opens, so the onPause that follows leaves asset music
     * playing.
     */
    private boolean accountActivityOpened = false;
    private boolean isFromCoco;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_with_toolbar_layout);
        showContent();
        initClickListeners();
        // Must run before loadWebUrl, because it is what assigns webView.
        initViewModel();
        instance = this;
        webUrl = getIntent().getStringExtra("weburl");
        fromActivity = getIntent().getIntExtra("from_activity", 0);
        isFromCoco = getIntent().getBooleanExtra("isfromcoco", false);
        closeIcon = findViewById(R.id.btn_close);
        // Pages opened with the "isfromcoco" flag get no close button, so they can only be left
        // through back, the toolbar or a script call.
        if (isFromCoco){
            closeIcon.setVisibility(View.GONE);
        }
        loadWebUrl();
        setupStatusBar();
    }

    private void initClickListeners() {
        addHeaderLayout(R.layout.button_back);
    }

    private void setupStatusBar() {
        // The receiver is kept in a field so onDestroy can unregister the same object.
        if (closeReceiver == null){
            closeReceiver = new CloseDialogReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(closeReceiver, filter);
    }

    @SuppressLint("JavascriptInterface")
    private void initViewModel() {
        //设置WebView属性，能够执行Javascript脚本
        webView = (WebView) findViewById(R.id.web_view);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //启用插件(Flash可以播放)
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //设置WebView支持缩放
        webSettings.setSupportZoom(true);
        //文字缩放比例固定为100%
        webSettings.setTextZoom(100);
        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        //定义此接口用于H5交互调用本地代码
        webView.addJavascriptInterface(this, "xblerge");
    }

    @SuppressLint("JavascriptInterface")
    private void loadWebUrl() {
        //把需要访问的页面添加至WebView
        if(!TextUtils.isEmpty(webUrl) && Patterns.WEB_URL.matcher(webUrl).matches()) {
            webView.loadUrl(webUrl);
        }
    }

    /**
     * 播放指定集
     * @param setId
     * @param srcId
     */
    @JavascriptInterface
    public void playVideo(int setId, int srcId) {
        // Closes this page, then opens PlayVodActivity with the set id stored as a long under
        // "setid" and the source id under "srcid".
        super.finish();
        Intent intent = new Intent(this, PlayVodActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("setid", setId);
        bundle.putInt("srcid", srcId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 支付
     */
    @JavascriptInterface
    public void goToPayActivity() {
        super.finish();
        // The stored "is_login" flag picks the target. Logged-in users go straight to PayActivity.
        // Otherwise LoginActivity opens with from_type 3 and operation 0, started from whatever
        // activity AppConst reports as current, because this one has already been told to finish.
        if (SPUtils.getBoolean("is_login", false)) {
            //已经登陆，去支付界面
            Intent intent = new Intent(this, PayActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            //没有登陆，跳转到登陆页面
            Intent intent = new Intent(this, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from_type", 3);
            bundle.putInt("operation",0);
            intent.putExtras(bundle);
            AppConst.getCurrentActivity().startActivity(intent);
        }
    }

    /**
     * h5登陆
     * @param callback
     */
    @JavascriptInterface
    public void toLogin(String callback) {
        // Stops sound and remembers the callback. It starts login with request code 0, which
        // onActivityResult matches to reload the page, and uses from_type 8 where the payment
        // paths use 3.
        SoundPool.stop();
        pendingLoginUrl = callback;
        Intent intent = new Intent(this, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", 8);
        bundle.putInt("operation",0);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    /**
     * 分享微信网页
     * @param title
     * @param message
     * @param webUrl
     * @param thumbUrl
     */
    @JavascriptInterface
    public void setShareValue(String title, String message, String webUrl, String thumbUrl){
        shareTitle = title;
        shareContent = message;
        shareUrl = webUrl;
        shareImageUrl = thumbUrl;
    }

    /**
     * 直接跳转到支付购买年费界面
     */
    @JavascriptInterface
    public void goToPayActivityForYearVip() {
        // Same branching as goToPayActivity, but the payment screen also gets select_year_price
        // true, and both targets receive from_activity.
        super.finish();
        if (SPUtils.getBoolean("is_login", false)) {
            //已经登陆，去支付界面
            Intent intent = new Intent(this, PayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("select_year_price", true);
            bundle.putInt("from_activity", fromActivity);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            //没有登陆，跳转到登陆页面
            Intent intent = new Intent(this, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from_type", 3);
            bundle.putInt("operation",0);
            bundle.putInt("from_activity", fromActivity);
            intent.putExtras(bundle);
            AppConst.getCurrentActivity().startActivity(intent);
        }
    }

    /**
     * 关闭当前的H5界面
     */
    @JavascriptInterface
    public void closeWebview() {
        // Also reached from CloseDialogReceiver when the home key is pressed.
        super.finish();
    }

    /**
     * 更新用户信息，重新获取接口
     */
    @JavascriptInterface
    public void toUpdateUserInfo() {
        // Posts "refresh_user_message" on the default EventBus for subscribers to refetch user
        // data. This page itself only reacts to the login-success event.
        EventBus.getDefault().post(new EventMsg("refresh_user_message"));
    }

    /**
     * 跳转到账号管理界面
     */
    @JavascriptInterface
    public void toAccountActivity() {
        // Set before startActivity and finish, so the pause caused by leaving does not stop the
        // asset music.
        accountActivityOpened = true;
        Intent intent = new Intent(this, AccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_need_refresh_user_message", true);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @JavascriptInterface
    public void setWebTitle(final String title) {
        // Bridge calls arrive off the UI thread, so the title change is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTitle(title);
            }
        });
    }

    @JavascriptInterface
    public void setRightType(final String type) {
        try {
            // A non-numeric string throws before the assignment, is logged, and leaves rightType
            // unchanged. For example, "1" stores 1 and adds the share footer, while "0" stores 0
            // and adds nothing.
            final int newType = rightType = Integer.valueOf(type);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (newType) {
                        case 1:
                            addFooterLayout(R.layout.button_share);
                            break;
                    }
                }
            });
        } catch (Exception ex) {
            LogUtil.e(tag, ex.getMessage());
        }
    }

    @Override
    protected void onToolbarLeftClick(View v) {
        super.onToolbarLeftClick(v);
        runOnUiThread(new Runnable() {
            public void run() {
                // On API 21 and later the activity finishes with its exit transition. Older
                // versions go through onBackPressed, which steps back in web history first.
                if (Build.VERSION.SDK_INT >= 21) {
                    PrivacyWithToolBarActivity.this.finishAfterTransition();
                } else {
                    PrivacyWithToolBarActivity.this.onBackPressed();
                }
            }
        });
    }

    @Override
    protected void onToolbarRightClick(View v) {
        super.onToolbarRightClick(v);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads rightType when the click runs, so the latest setRightType value decides
                // the action.
                switch (rightType) {
                    case 1:
                        shareToWeChat();
                        break;
                }
            }
        });
    }

    private void shareToWeChat() {
        // Prefers the API instance held by WXUtil and creates one only when that returns null.
        // Sharing stops with a toast when the app reports it is not installed.
        IWXAPI wxApi = WXUtil.getOrCreateApi();
        if (wxApi == null) wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);// 创建微信接口
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(BaseApplication.instance, "检测到当前设备还没安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The dialog and its listener are built once and reused. The listener reads the share
        // fields at click time, so later setShareValue calls take effect without rebuilding it.
        if (shareDialog == null) {
            shareDialog = new ShareWeChatDialog();
            shareDialog.setOnClickListener(new ShareWeChatDialog.OnClickListener() {
                @Override
                public void friend() {
                    // Friend sends to a chat session; circleFriend sends to the timeline scene.
                    WXUtil.shareWebpage(shareUrl, shareTitle, shareContent, shareImageUrl, SendMessageToWX.Req.WXSceneSession);
                }

                @Override
                public void circleFriend() {
                    WXUtil.shareWebpage(shareUrl, shareTitle, shareContent, shareImageUrl, SendMessageToWX.Req.WXSceneTimeline);
                }

                @Override
                public void cancel() {

                }
            });
        }
        shareDialog.show(getSupportFragmentManager(), "dispatchShareEvent");
    }

    /**
     * 播放网页声音
     * @param pos
     */
    @JavascriptInterface
    public void playAudio(int pos) {
        // Uses loopMode 0, so the sound plays once.
        playAudio(pos, 0);
    }

    /**
     * 播放网页声音
     *
     * @param pos
     * @param loopMode 为1时循环播放
     */
    @JavascriptInterface
    public void playAudio(int pos, int loopMode) {
        // Positions 1 to 5 play bundled files through SoundPool's short play form, which ignores
        // loopMode. Positions 6 to 12 and 15 to 21 play remote files and loop when loopMode is 1.
        // Any other position, including 13 and 14, plays nothing. For example, playAudio(16, 1)
        // loops its sound, while playAudio(3, 1) plays once.
        switch (pos) {
            case 1:
                SoundPool.play("pintu_01.mp3");
                break;
            case 2:
                SoundPool.play("pintu_02.mp3");
                break;
            case 3:
                SoundPool.play("pintu_03.mp3");
                break;
            case 4:
                SoundPool.play("pintu_04.mp3");
                break;
            case 5:
                SoundPool.play("pintu_05.mp3");
                break;
            case 6:
                SoundPool.play("https://media.example/xin1.mp3", loopMode == 1, 1);
                break;
            case 7:
                SoundPool.play("https://media.example/xin2.mp3", loopMode == 1, 1);
                break;
            case 8:
                SoundPool.play("https://media.example/xin3.mp3", loopMode == 1, 1);
                break;
            case 9:
                SoundPool.play("https://media.example/xin4.mp3", loopMode == 1, 1);
                break;
            case 10:
                SoundPool.play("https://media.example/xin5.mp3", loopMode == 1, 1);
                break;
            case 11:
                SoundPool.play("https://media.example/xin6.mp3", loopMode == 1, 1);
                break;
            case 12:
                SoundPool.play("https://media.example/xin7.mp3", loopMode == 1, 1);
                break;
            case 15:
                SoundPool.play("https://media.example/lucky_prepare.mp3", loopMode == 1, 1);
                break;
            case 16:
                SoundPool.play("https://media.example/lucky_winning.mp3", loopMode == 1, 1);
                break;
            case 17:
                SoundPool.play("https://media.example/lucky_again.mp3", loopMode == 1, 1);
                break;
            case 18:
                SoundPool.play("https://media.example/lucky_tomorrow.mp3", loopMode == 1, 1);
                break;
            case 19:
                SoundPool.play("https://media.example/huiyuan.mp3", loopMode == 1, 1);
                break;
            case 20:
                SoundPool.play("https://media.example/lucky_remind.mp3", loopMode == 1, 1);
                break;
            case 21:
                SoundPool.play("https://media.example/lucky_address.mp3", loopMode == 1, 1);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.btn_close) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes asset music whenever the page comes back.
        SoundPool.resumeAssetsMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped when the account screen was opened, so music keeps playing through that
        // hand-off.
        if (!accountActivityOpened) {
            SoundPool.pauseAssetsMusic();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放网页内容
        webView.loadUrl("about:blank");
        webView.destroy();
        webView = null;
        if (instance == this) {
            instance = null;
        }
        // Unregisters the receiver that was registered in onCreate.
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and leaves the activity only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * A "reason" extra of "homekey" closes the page, "recentapps" is only logged, and any other or
     * missing reason does nothing. Exceptions inside onReceive are caught and logged.
     */
    class CloseDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                LogUtil.e(tag, "action = " + action);
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra("reason");
                    if (reason != null && reason.equals("homekey")) {
                        closeWebview();
                    } else if (reason != null && reason.equals("recentapps")) {
                        LogUtil.e(tag, "recentapps  ");
                    }
                }
            } catch (Exception ex) {
                LogUtil.e(tag, "error " + ex.getMessage());
            }
        }
    }

    @JavascriptInterface
    public void backToHome() {
        // Stops sound and finishes, returning to whatever is below in the task. goToHome opens
        // MainActivity explicitly instead.
        SoundPool.stop();
        finish();
    }

    @JavascriptInterface
    public void goToHome() {
        SoundPool.stop();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @JavascriptInterface
    public String getAppInfo() {
        // Returns JSON with app fixed at 4, the version name, the Android id, the device id, debug
        // as 1 or 0, and fromType.
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();

        String appvi = Utils.getAppVersionName(this);
        String udid = Utils.getAndroidId(this);
        String deviceid = Utils.getDeviceId(this);
        map.put("app", 4);
        map.put("version", appvi);
        map.put("udid", udid);
        map.put("deviceid", deviceid);
        map.put("debug", LogUtil.DEBUG ? 1 : 0);
        map.put("fromType", fromActivity);

        // Triggers the basic-user-info fetch. Its result is not part of the returned JSON.
        Injection.get().getBasicUserInfo();
        return gson.toJson(map);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchEventMsg(EventMsg msg) {
        super.dispatchEventMsg(msg);
        if(msg == null) {
            return;
        }
        final String event = msg.getEventName();
        switch (event) {
            case "activity_only_login_success":
                // 支持登陆活动页
                reloadPendingUrl();
                break;
            default:
                break;
        }
    }

    private void reloadPendingUrl() {
        // Null and empty callbacks are skipped. The field is not cleared, so each later
        // login-success event loads it again.
        if(pendingLoginUrl != null && !"".equals(pendingLoginUrl)) {
            webView.loadUrl(pendingLoginUrl);
        }
    }

    /**
     * 从登陆页返回后刷新页面
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 0 is the one toLogin uses. The page reloads whatever resultCode the login
        // screen returns.
        if (requestCode == 0) {
            webView.reload();
        }
    }
}
