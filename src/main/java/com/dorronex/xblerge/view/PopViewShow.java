package com.dorronex.xblerge.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.PlayVodActivity;
import com.dorronex.xblerge.activity.PrivacyWithToolBarActivity;
import com.dorronex.xblerge.bean.RecAppBean;
import com.dorronex.xblerge.bean.VersionInfo;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.StatusBarUtil;
import com.dorronex.xblerge.util.Utils;

import java.util.ArrayList;

import me.jessyan.autosize.utils.ScreenUtils;

public class PopViewShow {
    /**
     * Log tag passed to every LogUtil.e call in this class.
     */
    private static String TAG = "PopViewShow";
    public static OnClickBack clickBack;
    /**
     * Static flag that appMarket(Activity, RecAppBean) rewrites on every call, so its value only
     * describes the most recent lookup.
     */
    public static boolean isExitAppMarket = false;
    /**
     * Callers of the network-change and download prompts receive button presses through this
     * interface: onLeft for the rl_exit button and onRight for the btn_play button.
     */
    public interface OnClickBack {
        void onLeft();
        void onRight();
    }
    /**
     * Holds the eye-protection overlay apart from mPopView, so it can stay up while a dialog is
     * shown and is never blocked by the dialog guard.
     */
    public static PopupWindow mEyePopView;
    /**
     * Single shared slot for every dialog in this class, so only one dialog can be visible at a
     * time. Listeners set it to null after dismissing so the next show call builds a fresh popup.
     */
    public static PopupWindow mPopView;
    /**
     * With no recommendation to show, exiting skips the dialog entirely: the activity finishes and
     * the process ends at once.
     */
    public static void showExitPopView(RecAppBean BeanRec, Activity mcontext) {
        if (BeanRec == null) {
            mcontext.finish();
            System.exit(0);
            System.gc();
            return;
        }
        // A second request while a dialog is already up is ignored rather than stacking another
        // popup on top.
        if (mPopView != null && mPopView.isShowing()) {
            return;
        }
        // Drops any stale instance that is no longer showing before a new one is built.
        mPopView = null;
        final Activity activity = mcontext;

        // The activity's content view is only the anchor token for showAtLocation; the popup is
        // placed relative to the screen, not inside this view.
        View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null root, so the popup size comes from the PopupWindow constructor
        // below, not from the layout's root parameters.
        final View layoutView = inflater.inflate(R.layout.my_exit_recommand_dialog, null);
        final ImageView RLRec = (ImageView) layoutView.findViewById(R.id.rec_img);
        final Button RLExit = (Button) layoutView.findViewById(R.id.rl_exit);
        final Button BtnPlay = (Button) layoutView.findViewById(R.id.btn_play);
        final RecAppBean bean = BeanRec;

        // The image is centre-cropped, then only its top corners are rounded by 3.33dp converted
        // to pixels. The placeholder drawable shows until Glide finishes loading.
        RequestOptions options = new RequestOptions().centerCrop()
                .transform(new CornerTransform(Utils.dip2px(activity, 3.33f), CornerTransform.CornerType.TOP))
                .placeholder(R.drawable.recommand_small_one);
        Glide.with(activity).load(BeanRec.getImage()).apply(options).into(RLRec);
        RLRec.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The ad type chooses the action: 1 opens an app store or download, 2 plays a
                // video set, 3 opens a web page. Any other value only closes the dialog.
                switch (bean.getAdtype()) {
                    case 1:
                        appMarket(activity,bean);
                        break;
                    case 2:
                        int setid = bean.getSetid();
                        Intent intent2Play = new Intent(activity, PlayVodActivity.class);
                        Bundle bun = new Bundle();
                        // The int set id is widened to long by the string round trip, so 42
                        // becomes 42L under the key setid.
                        bun.putLong("setid", Long.parseLong("" + setid));
                        intent2Play.putExtras(bun);
                        activity.startActivity(intent2Play);
                        break;
                    case 3:
                        Intent intent = new Intent(activity, PrivacyWithToolBarActivity.class);
                        //传递参数
                        intent.putExtra("weburl", bean.getUrl());
                        //跳转到另一个窗口
                        activity.startActivity(intent);
                        break;
                    default:
                        break;
                }
                // Runs after every branch, including the default one, so tapping the image always
                // closes the dialog.
                if (mPopView != null) {
                    mPopView.dismiss();
                    mPopView = null;
                }
            }
        });

        RLExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The exit button finishes the activity and then terminates the whole process with
                // System.exit.
                activity.finish();
                System.exit(0);
                System.gc();
                if (mPopView != null) {
                    mPopView = null;
                }
            }
        });

        // This button only closes the dialog, leaving the user in the app.
        BtnPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mPopView != null) {
                    mPopView.dismiss();
                    mPopView = null;
                }
            }
        });

        // Sized to the full screen from AppConst. The constructor makes the popup focusable, but
        // the setting further down overrides that before it is shown.
        mPopView = new PopupWindow(layoutView, AppConst.screenWidth, AppConst.screenHeight, true);
        // 设置背景
        mPopView.setBackgroundDrawable(null);
        // 更新popupwindow
        mPopView.update();
        // 设置软键盘的模式
        mPopView.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopView.setTouchable(true);
        // With an outside-touchable popup, touches outside its bounds are reported as outside
        // touches rather than handled by the popup's own views.
        mPopView.setOutsideTouchable(true);
        // A non-focusable popup does not take key focus, so the back key still goes to the
        // activity underneath.
        mPopView.setFocusable(false);
        // A newly built PopupWindow is not showing yet, so control always falls through to the
        // show call.
        if (mPopView.isShowing()) {
            return;
        }
        // showAtLocation can throw, for example a BadTokenException when the activity window is
        // not attached. The error is logged instead of crashing the exit path.
        try{
            mPopView.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
    }
    /**
     * Opens the store page for bean's apk name. A market with the package name com.baidu.appsearch
     * wins if installed; otherwise the first market Utils reports is used. With no market, the apk
     * at bean's url is downloaded. Any exception is logged and swallowed.
     */
    public static void appMarket(Activity activity,RecAppBean bean) {
        try {
            ArrayList<String> listMarket = Utils.queryInstalledMarketPkgs(activity.getApplication());
            if (listMarket != null && listMarket.size() > 0) {
                String apkMarket;
                isExitAppMarket = false;
                // The loop does not stop at a match, so every entry equal to the preferred market
                // launches its own detail page.
                for (int i = 0; i < listMarket.size(); i++) {
                    apkMarket = listMarket.get(i);
                    LogUtil.e(TAG, "apkMarket " + apkMarket);
                    if (apkMarket.equals("com.baidu.appsearch")) {//百度手机助手在自家应用市场下载
                        Utils.launchAppDetail(bean.getApkname(), apkMarket, activity.getApplication());
                        isExitAppMarket = true;
                    }
                }
                if (!isExitAppMarket) {
                    // Reached only when the preferred market is absent. For example, with markets
                    // [x, y], the page opens in x.
                    Utils.launchAppDetail(bean.getApkname(), listMarket.get(0), activity.getApplication());
                }
            }else {//没有应用市场
                // No store app is installed, so the apk is fetched directly, typed as an Android
                // package so the system can offer to install it.
                downloadBySystem(bean.getAppname(), bean.getUrl(), "application/vnd.android.package-archive", activity);
            }
        }catch (Exception e){
            LogUtil.e(TAG, "error " + e.getMessage());
        }
    }
    /**
     * Suppresses lint's API-level check for the DownloadManager.Request calls below.
     */
    @SuppressLint("NewApi")
    public static void downloadBySystem(String fileName, String url, String mimeType, Activity activity) {
        // A null or empty url enqueues nothing and stores no download id.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadManager.Request request =new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        // Keeps a system notification visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(fileName);
        request.setDescription("宝宝的好伙伴，向快乐出发....");
        // Together with the Wi-Fi-only network type below, the download waits until the device is
        // on Wi-Fi.
        request.setAllowedOverMetered(false);
        request.setVisibleInDownloadsUi(false);
        request.setAllowedOverRoaming(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // The file is always saved as name.apk in AppConst.appDir under the public external
        // storage root, so each download uses the same target name.
        request.setDestinationInExternalPublicDir(AppConst.appDir, "name.apk");

        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the download id that identifies this request in DownloadManager.
        long reference = downloadManager.enqueue(request);

        // The id is stored in private preferences (mode 0) under the key spelled refernece.
        // Readers must use that exact spelling. commit writes synchronously.
        activity.getSharedPreferences("downloadcomplete", 0).edit()
                .putLong("refernece", reference).commit();
    }
    /**
     * Shows an update prompt from the first VerDetail entry of the server result. An empty entry
     * list or a null first entry shows nothing.
     */
    public static void showCheckVersionPopView(VersionInfo.ResultBean beanCheck, Activity mcontext) {
        final VersionInfo.ResultBean bean = beanCheck;
        if (bean.getVerDetail().isEmpty()){
            return;
        }
        final VersionInfo.ResultBean.VerDetailBean beanVer = bean.getVerDetail().get(0);
        if (beanVer == null){
            return;
        }
        if (mPopView != null && mPopView.isShowing()) {
            return;
        }
        mPopView = null;
        final Activity activity = mcontext;
        View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        LayoutInflater inflater = activity.getLayoutInflater();
        final View layoutView = inflater.inflate(R.layout.my_version_check_dialog, null);
        final ImageView RLRec = (ImageView) layoutView.findViewById(R.id.rec_img);
        final ImageView RLExit = (ImageView) layoutView.findViewById(R.id.rl_exit);
        final TextView desc = (TextView) layoutView.findViewById(R.id.desc);
        final Button BtnPlay = (Button) layoutView.findViewById(R.id.btn_play);
        // The server text carries backslash-n as two literal characters. Replacing them with real
        // newlines makes the TextView break lines there.
        desc.setText(beanVer.getDesc().replace("\\n", "\n"));
        desc.setTypeface(Utils.getTypeface(activity));

        RLExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // When levelup is 0, closing the prompt also finishes the activity. Any other
                // value only closes the dialog.
                if (bean.getLevelup() == 0){
                    mPopView.dismiss();
                    activity.finish();
                } else {
                    mPopView.dismiss();
                }
                if (mPopView != null) {
                    mPopView = null;
                }
            }
        });

        BtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the store page for the apk name in beanVer, then closes the dialog
                // whatever the store launch did.
                appCheckMarket(activity,beanVer);
                if (mPopView != null) {
                    mPopView.dismiss();
                    mPopView = null;
                }
            }
        });

        mPopView = new PopupWindow(layoutView, AppConst.screenWidth, AppConst.screenHeight, true);
        // 设置背景
        mPopView.setBackgroundDrawable(null);
        // 更新popupwindow
        mPopView.update();
        // 设置软键盘的模式
        mPopView.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopView.setTouchable(true);
        mPopView.setOutsideTouchable(true);
        mPopView.setFocusable(false);
        if (mPopView.isShowing()) {
            return;
        }
        mPopView.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Text-only variant of the update prompt. A null text shows nothing, and the upgrade button
     * goes to this app's own store page.
     */
    public static void showCheckVersionPopView(String desc, Activity mcontext) {
        if (desc == null){
            return;
        }
        if (mPopView != null && mPopView.isShowing()) {
            return;
        }
        mPopView = null;
        final Activity activity = mcontext;
        View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        LayoutInflater inflater = activity.getLayoutInflater();
        final View layoutView = inflater.inflate(R.layout.my_version_check_dialog, null);
        final ImageView RLRec = (ImageView) layoutView.findViewById(R.id.rec_img);
        final ImageView RLExit = (ImageView) layoutView.findViewById(R.id.rl_exit);
        final TextView descText = (TextView) layoutView.findViewById(R.id.desc);
        final Button BtnPlay = (Button) layoutView.findViewById(R.id.btn_play);
        descText.setText(desc.replace("\\n", "\n"));

        RLExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopView.dismiss();
                if (mPopView != null) {
                    mPopView = null;
                }
            }
        });

        BtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                appCheckMarket(activity,null);
                if (mPopView != null) {
                    mPopView.dismiss();
                    mPopView = null;
                }
            }
        });

        mPopView = new PopupWindow(layoutView, AppConst.screenWidth, AppConst.screenHeight, true);
        // 设置背景
        mPopView.setBackgroundDrawable(null);
        // 更新popupwindow
        mPopView.update();
        // 设置软键盘的模式
        mPopView.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopView.setTouchable(true);
        mPopView.setOutsideTouchable(true);
        mPopView.setFocusable(false);
        if (mPopView.isShowing()) {
            return;
        }
        mPopView.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
    public static void appCheckMarket(Activity activity,VersionInfo.ResultBean.VerDetailBean bean) {
        ArrayList<String> listMarket = Utils.queryInstalledMarketPkgs(activity.getApplication());
        if (listMarket != null && listMarket.size() > 0) {
            if (bean != null) {
                Utils.launchAppDetail(bean.getApkname(), listMarket.get(0), activity.getApplication());
            } else {
                try {
                    // 跳转应用市场详情页
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // Starts the store in its own task, separate from this app's back stack.
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(myIntent);
                } catch (ActivityNotFoundException anf) {
                    Toast.makeText(activity, "请到应用市场升级安装\n小猴萌奇儿歌", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            try {
                // 跳转应用市场详情页
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(myIntent);
            } catch (ActivityNotFoundException anf) {
                Toast.makeText(activity, "请到应用市场升级安装\n小猴萌奇儿歌", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Rating prompt. The confirm button opens this app's own store page through
     * appMarket(Activity).
     */
    public static void showHaoPingPopView(Activity mcontext) {
        if (mPopView != null && mPopView.isShowing()) {
            return;
        }
        mPopView = null;
        final Activity activity = mcontext;

        View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        LayoutInflater inflater = activity.getLayoutInflater();
        final View layoutView = inflater.inflate(R.layout.my_hao_ping_dialog, null);
        final Button RLExit = (Button) layoutView.findViewById(R.id.rl_exit);
        final Button BtnPlay = (Button) layoutView.findViewById(R.id.btn_play);

        RLExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopView.dismiss();
                if (mPopView != null) {
                    mPopView = null;
                }
            }
        });

        BtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                appMarket(activity);
                if (mPopView != null) {
                    mPopView.dismiss();
                    mPopView = null;
                }
            }
        });

        mPopView = new PopupWindow(layoutView, AppConst.screenWidth, AppConst.screenHeight, true);
        // 设置背景
        mPopView.setBackgroundDrawable(null);
        // 更新popupwindow
        mPopView.update();
        // 设置软键盘的模式
        mPopView.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopView.setTouchable(true);
        mPopView.setOutsideTouchable(true);
        mPopView.setFocusable(false);
        if (mPopView.isShowing()) {
            return;
        }
        mPopView.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
    public static void appMarket(Activity activity) {
        ArrayList<String> listMarket = Utils.queryInstalledMarketPkgs(activity.getApplication());
        if (listMarket != null && listMarket.size() > 0) {
            Utils.launchAppDetail(activity.getPackageName(), listMarket.get(0), activity.getApplication());
        } else {
            try {
                // 跳转应用市场详情页
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(myIntent);
            } catch (ActivityNotFoundException anf) {
                Toast.makeText(activity, "请到应用市场评论\n小猴萌奇儿歌", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Confirmation shown when the network changes. The caller's callback runs before the dialog
     * closes, and a null callback just closes it.
     */
    public static void showNetChgPlayPopView(Activity activity, final OnClickBack clicklistener) {
        if (mPopView != null && mPopView.isShowing()) {
            return;
        }
        mPopView = null;

        View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        LayoutInflater inflater = activity.getLayoutInflater();
        final View layoutView = inflater.inflate(R.layout.my_net_chg_play_dialog, null);
        final Button RLExit = (Button) layoutView.findViewById(R.id.rl_exit);
        final Button BtnPlay = (Button) layoutView.findViewById(R.id.btn_play);

        RLExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The callback runs first, so it can act while the dialog is still on screen.
                if (clicklistener != null) {
                    clicklistener.onLeft();
                }
                mPopView.dismiss();
                if (mPopView != null) {
                    mPopView = null;
                }
            }
        });

        BtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (clicklistener != null) {
                    clicklistener.onRight();
                }
                if (mPopView != null) {
                    mPopView.dismiss();
                    mPopView = null;
                }
            }
        });

        // Width and height are passed as screenHeight and screenWidth, the reverse of the exit and
        // row dialogs.
        mPopView = new PopupWindow(layoutView, AppConst.screenHeight, AppConst.screenWidth, true);
        // 设置背景
        mPopView.setBackgroundDrawable(null);
        // 更新popupwindow
        mPopView.update();
        // 设置软键盘的模式
        mPopView.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopView.setTouchable(true);
        mPopView.setOutsideTouchable(true);
        mPopView.setFocusable(false);
        if (mPopView.isShowing()) {
            return;
        }
        mPopView.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
    /**
     * Download confirmation in the same swapped-dimension layout as the network prompt, with the
     * same callback order.
     */
    public static void showDownloadPlayPopView(Activity activity, final OnClickBack clicklistener) {
        if (mPopView != null && mPopView.isShowing()) {
            return;
        }
        mPopView = null;

        View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        LayoutInflater inflater = activity.getLayoutInflater();
        final View layoutView = inflater.inflate(R.layout.my_download_dialog, null);
        final Button RLExit = (Button) layoutView.findViewById(R.id.rl_exit);
        final Button BtnPlay = (Button) layoutView.findViewById(R.id.btn_play);

        RLExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (clicklistener != null) {
                    clicklistener.onLeft();
                }
                mPopView.dismiss();
                if (mPopView != null) {
                    mPopView = null;
                }
            }
        });

        BtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (clicklistener != null) {
                    clicklistener.onRight();
                }
                if (mPopView != null) {
                    mPopView.dismiss();
                    mPopView = null;
                }
            }
        });

        mPopView = new PopupWindow(layoutView, AppConst.screenHeight, AppConst.screenWidth, true);
        // 设置背景
        mPopView.setBackgroundDrawable(null);
        // 更新popupwindow
        mPopView.update();
        // 设置软键盘的模式
        mPopView.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopView.setTouchable(true);
        mPopView.setOutsideTouchable(true);
        mPopView.setFocusable(false);
        if (mPopView.isShowing()) {
            return;
        }
        mPopView.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
    /**
     * Row-layout variant of the download confirmation, sized with width and height in the same
     * order as the exit dialog.
     */
    public static void showDownloadPlayPopViewRow(Activity activity, final OnClickBack clicklistener) {
        if (mPopView != null && mPopView.isShowing()) {
            return;
        }
        mPopView = null;

        View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        LayoutInflater inflater = activity.getLayoutInflater();
        final View layoutView = inflater.inflate(R.layout.my_download_dialog_row, null);
        final Button RLExit = (Button) layoutView.findViewById(R.id.rl_exit);
        final Button BtnPlay = (Button) layoutView.findViewById(R.id.btn_play);

        RLExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (clicklistener != null) {
                    clicklistener.onLeft();
                }
                mPopView.dismiss();
                if (mPopView != null) {
                    mPopView = null;
                }
            }
        });

        BtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (clicklistener != null) {
                    clicklistener.onRight();
                }
                if (mPopView != null) {
                    mPopView.dismiss();
                    mPopView = null;
                }
            }
        });

        mPopView = new PopupWindow(layoutView, AppConst.screenWidth, AppConst.screenHeight, true);
        // 设置背景
        mPopView.setBackgroundDrawable(null);
        // 更新popupwindow
        mPopView.update();
        // 设置软键盘的模式
        mPopView.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopView.setTouchable(true);
        mPopView.setOutsideTouchable(true);
        mPopView.setFocusable(false);
        if (mPopView.isShowing()) {
            return;
        }
        mPopView.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
    public static EyePopWindow mEyePopWindow;
    /**
     * A false isShow removes the overlay if present. A true isShow always rebuilds it, so repeated
     * calls replace the overlay rather than stacking overlays.
     */
    public static void showEyeProtectView(Activity activity, boolean isShow) {
        try {
            if (!isShow) {
                LogUtil.e(TAG, "!isShow");
                if (mEyePopView != null) {
                    LogUtil.e(TAG, "mEyePopView != null");
                    mEyePopView.dismiss();
                    mEyePopView = null;
                }
                return;
            }

            // Removes a visible overlay before the new one is created, so at most one is on
            // screen.
            if (mEyePopView != null && mEyePopView.isShowing()) {
                LogUtil.e(TAG, "mEyePopView != null && mEyePopView.isShowing()");
                mEyePopView.dismiss();
                mEyePopView = null;
            }

            // The status and navigation bar heights are added so the overlay covers the whole
            // display. For example, screenHeight 1920 with bars of 72 and 144 gives a 2136 px
            // span.
            int status_height = StatusBarUtil.getStatusBarHeight(activity);
            int heightNav = ScreenUtils.getHeightOfNavigationBar(activity);
            View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);

            LayoutInflater inflater = activity.getLayoutInflater();
            final View layoutView = inflater.inflate(R.layout.my_eye_protect_dialog, null);
            // The player activity gets the extended span as width, with screenWidth as height.
            // Other activities get it as height.
            if (activity instanceof PlayVodActivity) {
                mEyePopView = new PopupWindow(layoutView, AppConst.screenHeight + status_height + heightNav, AppConst.screenWidth, true);
            }else {
                mEyePopView = new PopupWindow(layoutView, AppConst.screenWidth, AppConst.screenHeight + status_height + heightNav, true);
            }
            // 设置背景
            mEyePopView.setBackgroundDrawable(null);
            // 更新popupwindow
            mEyePopView.update();
            // 设置软键盘的模式
            mEyePopView.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mEyePopView.setFocusable(false);
            // A non-touchable overlay passes every touch through to the activity below, so it
            // tints the screen without blocking input.
            mEyePopView.setTouchable(false);
            // NO_GRAVITY measures offsets from the top-left corner. The negative y offset lifts
            // the overlay over the status bar.
            mEyePopView.showAtLocation(parent, Gravity.NO_GRAVITY, 0, -status_height);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
    }
}
