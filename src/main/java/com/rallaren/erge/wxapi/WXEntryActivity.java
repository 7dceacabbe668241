/*
 * Receives WeChat's callback intents for login and binding authorization and turns the result into
 * an app-wide EventBus event. Both onCreate and onNewIntent pass the delivered intent to the SDK,
 * which calls back into onResp on this activity. The static authType, set by WXUtil.sendAuth
 * before the request goes out, decides which event name carries the returned code. Every branch of
 * onResp finishes the activity.
 */
package com.rallaren.erge.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.StatisticsUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements Handler.Callback, View.OnClickListener, IWXAPIEventHandler {

  /**
   * Shared with WXUtil.sendAuth and not tied to any one instance: 1 selects the bind event, 0 the
   * plain code event, and any other value the login event. It keeps its last value until it is set
   * again.
   */
  public static int authType = 0;
  private IWXAPI api;
  private WeakActivityHandler handler;

  /**
   * Holds the activity weakly so a queued message cannot keep a destroyed activity in memory; a
   * message just finishes the activity if it is still reachable.
   */
  private static class WeakActivityHandler extends Handler {
    private final WeakReference<WXEntryActivity> activityRef;

    public WeakActivityHandler(WXEntryActivity activity) {
      activityRef = new WeakReference<WXEntryActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      if (activityRef.get() != null) {
        activityRef.get().finish();
      }
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initHandler();
    initApi();
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  // 微信回调
  private void initApi() {
    try {
      // handleIntent parses the launching intent and dispatches to onReq or onResp here; if
      // creation throws, api stays null, which onNewIntent checks for.
      api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
      api.handleIntent(getIntent(), this);
    } catch (Exception e) {
      LogUtil.e("WXEntryActivity", e.getMessage());
    }
  }

  private void initHandler() {
    handler = new WeakActivityHandler(this);
  }

  @Override
  public boolean handleMessage(Message msg) {
    return false;
  }

  @Override
  public void onReq(BaseReq baseReq) {

  }

  @Override
  public void onResp(BaseResp resp) {
    // Stays empty unless an OK response is an authorization response, so any other kind of success
    // posts an empty code.
    String code = "";
    switch (resp.errCode) {
      case BaseResp.ErrCode.ERR_AUTH_DENIED:
        Toast.makeText(this, "发送被拒绝", Toast.LENGTH_SHORT).show();
        finish();
        break;
      case BaseResp.ErrCode.ERR_USER_CANCEL:
        StatisticsUtil.clickStatistics(this, "bace_weixinbinding_page", "在微信授权绑定页面选择返回关闭的次数");
        Toast.makeText(this, "发送取消", Toast.LENGTH_SHORT).show();
        finish();
        break;
      case BaseResp.ErrCode.ERR_OK:
        if (resp instanceof SendAuth.Resp) {
          SendAuth.Resp authResp = (SendAuth.Resp) resp;
          code = authResp.code;
        }
        // finish only schedules teardown, so the event below is still posted after it.
        finish();
        // Events go out only for responses with no transaction tag, and the name follows authType;
        // for example, authType 1 posts get_bind_code_success with the code.
        if (resp.transaction == null || "".equals(resp.transaction)) {
          if (authType == 1) {
            EventBus.getDefault().post(new EventMsg("get_bind_code_success", code));
          } else if (authType == 0) {
            EventBus.getDefault().post(new EventMsg("get_we_chat_code_success", code));
          } else {
            EventBus.getDefault().post(new EventMsg("get_we_chat_code_success_to_login", code));
          }
        }
        break;
      default:
        Toast.makeText(this, "发送返回", Toast.LENGTH_SHORT).show();
        finish();
        break;
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replacing the stored intent keeps getIntent in step with the latest callback.
    setIntent(intent);
    try {
      // Rebuilds and registers the API when initApi failed before assigning it.
      if (api == null) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");  // 将该app注册到微信
      }
      api.handleIntent(intent, this); // 请求微信终端 handler 处理这次调用
    } catch (Exception e) {
      LogUtil.e("WXEntryActivity", e.getMessage());
    }
  }
}
