/*
 * Wraps the WeChat SDK for starting login authorization and for sharing web pages. A single static
 * IWXAPI is created lazily by getOrCreateApi or getApi and is reused by each request. The share
 * methods build the message on the calling thread. A new background thread then downloads the
 * remote thumbnail, encodes it as PNG bytes and sends the request. openImageStream, decodeImage
 * and bitmapToBytes form that download-and-encode path.
 */
package com.rallaren.erge.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallaren.erge.R;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.Settings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WXUtil {

  private static IWXAPI api;

  public static IWXAPI getOrCreateApi() {
    if (api == null) {
      // Double-checked locking: the second null test inside the lock keeps two racing callers from
      // each creating an instance.
      synchronized (WXUtil.class) {
        if (api == null) {
          api = WXAPIFactory.createWXAPI(BaseApplication.instance, "YOUR_WECHAT_APP_ID", false);
        }
      }
    }
    return api;
  }

  public static void sendAuth(int type) {
    api = getOrCreateApi();
    if (api == null) return;
    if (!api.isWXAppInstalled()) {
      Toast.makeText(BaseApplication.instance, "检测到当前设备还没安装微信！", Toast.LENGTH_SHORT).show();
      return;
    }
    // Set before sending so that WXEntryActivity.onResp, which reads it when WeChat replies, posts
    // the event that matches this request.
    WXEntryActivity.authType = type;

    api.registerApp("YOUR_WECHAT_APP_ID");
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "none";
    api.sendReq(req);
  }

  public static void shareWebpageById(final int set_id, final int src_id
      , String title, String description
      , final String imageUrl, final int scene) {
    try {
      final WXWebpageObject webpage = new WXWebpageObject();
      webpage.webpageUrl = buildShareUrl(set_id, src_id);
      final WXMediaMessage message = new WXMediaMessage(webpage);
      message.title = title;
      message.description = description;
      Bitmap thumb = BitmapFactory.decodeResource(BaseApplication.getAppContext().getResources(), R.mipmap.app_icon);
      // A one-element array lets the background thread replace the thumbnail. The app icon scaled
      // to 100x100 stays as the fallback if the download or decode throws.
      final Bitmap[] resultThumb = new Bitmap[]{Bitmap.createScaledBitmap(thumb, 100, 100, true)};
      // The full-size icon is freed once its scaled copy exists.
      thumb.recycle();
      new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            Bitmap bitmap = decodeImage(imageUrl);
            resultThumb[0] = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
            bitmap.recycle();
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Runs whether or not the download succeeded, so the share is sent with the icon
          // thumbnail when the remote image can't be used. bitmapToBytes recycles the thumbnail
          // after encoding.
          message.thumbData = bitmapToBytes(resultThumb[0], true);
          SendMessageToWX.Req req = new SendMessageToWX.Req();
          req.transaction = createTransaction("webpage");
          req.message = message;
          req.scene = scene;
          getApi().sendReq(req);
        }
      }).start();
    } catch (Exception e) {
      LogUtil.e("WXUtil", e.getMessage());
    }
  }

  public static void shareWebpage(final String webpageUrl, final String title, final String description, final String imageUrl, final int scene) {
    try {
      final WXWebpageObject webpage = new WXWebpageObject();
      webpage.webpageUrl = webpageUrl;
      final WXMediaMessage message = new WXMediaMessage(webpage);
      message.title = title;
      message.description = description;
      Bitmap thumb = BitmapFactory.decodeResource(BaseApplication.getAppContext().getResources(), R.mipmap.app_icon);
      final Bitmap[] resultThumb = new Bitmap[]{Bitmap.createScaledBitmap(thumb, 100, 100, true)};
      thumb.recycle();
      new Thread(new Runnable() {
        @Override
        public void run() {
          // Here the whole send sits inside the try, so a failure while downloading, scaling or
          // sending is caught and nothing is shared.
          try {
            Bitmap bitmap = decodeImage(imageUrl);
            resultThumb[0] = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
            message.thumbData = bitmapToBytes(resultThumb[0], true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = createTransaction("webpage");
            req.message = message;
            req.scene = scene;
            getApi().sendReq(req);
            bitmap.recycle();
          } catch (Exception e) {
            e.printStackTrace();
          }

        }
      }).start();
    } catch (Exception e) {
      LogUtil.e("WXUtil", e.getMessage());
    }
  }

  public static String buildShareUrl(int set_id, int src_id) {
    String shareUrl = "https://share.example/app/fenxiang.html";
    // In debug builds the test page carries two %d placeholders, so ids 12 and 34 yield
    // setid=12&srcid=34. String.format ignores any arguments beyond the placeholders present.
    if (LogUtil.DEBUG) {
      shareUrl = "https://test.share.example/share/index.html?setid=%d&srcid=%d";
    }
    return String.format(Settings.hostUrl(shareUrl), set_id, src_id);
  }

  /** Downloads and decodes the image, closing its stream; null when the reply isn't 200. */
  private static Bitmap decodeImage(String imageUrl) throws Exception {
    try (InputStream in = openImageStream(imageUrl)) {
      return BitmapFactory.decodeStream(in);
    }
  }

  public static InputStream openImageStream(String imageUrl) throws Exception {
    URL url = new URL(imageUrl);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    // Connection attempts give up after 5 seconds.
    conn.setConnectTimeout(5 * 1000);
    conn.setRequestMethod("GET");
    // 获取图片数据的流
    if (conn.getResponseCode() == 200) {
      return conn.getInputStream();
    }
    conn.disconnect();
    return null;
  }

  public static byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    // PNG is lossless, so the quality of 100 has no effect. Compressing comes before the optional
    // recycle because a recycled bitmap can't be read.
    bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
    if (needRecycle) {
      bmp.recycle();
    }
    byte[] result = output.toByteArray();
    try {
      // Closing a ByteArrayOutputStream has no effect, and the bytes were already copied out
      // above.
      output.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public static String createTransaction(String type) {
    // Appends the current millisecond time to the type, so type "webpage" at 123 ms gives
    // "webpage123"; a null type gives just the digits.
    return (type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis());
  }

  public static IWXAPI getApi() {
    // Lazily creates the shared instance without the lock that getOrCreateApi uses; the background
    // share threads get the API here.
    if (api == null) {
      api = WXAPIFactory.createWXAPI(BaseApplication.instance, "YOUR_WECHAT_APP_ID", false);
    }
    return api;
  }

}
