/*
 * Receives WeChat payment callbacks, reports the outcome as an EventBus event and then closes
 * itself. onCreate shows a blank view and passes the launch intent to the SDK, which calls onResp.
 * onNewIntent repeats that for later intents and relies on api having been set in onCreate.
 */
package com.rallaren.erge.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

// 微信支付回调
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

  private String tag = "WXPayEntryActivity";
  private IWXAPI api;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // An empty View serves as content, so no layout resource is needed.
    setContentView(new View(this));
    initApi();
  }

  private void initApi() {
    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    api.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    api.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq baseReq) {
    LogUtil.i(tag, "onReq" + baseReq.toString());
  }

  @Override
  public void onResp(BaseResp baseResp) {
    // 5: 微信支付的返回类型
    if (baseResp.getType() == 5) {
      // 0, -1 and -2 map to success, error and cancel. Any other code posts nothing, but the
      // activity still finishes, while responses of other types leave it open.
      if (baseResp.errCode == 0) {
        EventBus.getDefault().post(new EventMsg("pay_success"));
      } else if (baseResp.errCode == -1) {
        EventBus.getDefault().post(new EventMsg("pay_error"));
      } else if (baseResp.errCode == -2) {
        EventBus.getDefault().post(new EventMsg("pay_cancel"));
      }
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
