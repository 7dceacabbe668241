/*
 * Installs itself as the process-wide default uncaught-exception handler, keeping whichever
 * handler was installed before it. When a thread dies with an uncaught throwable, it prints the
 * trace on a new looper thread and adds package version details, device model and OS release to a
 * shared JSONObject. It then adds the throwable text with its cause chain, logs the JSON and
 * appends it to a crash log file under the download path. Finally it waits three seconds, kills
 * the process and exits with status 10.
 */
package com.dorronex.xblerge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.dorronex.xblerge.util.FileUtils;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler implements UncaughtExceptionHandler {
    /**
     * Created lazily by getInstance; because the constructor itself installs the handler, every
     * CrashHandler built, through getInstance or directly, replaces the global default.
     */
    private static volatile CrashHandler instance;
    private UncaughtExceptionHandler defaultHandler;
    private Context context;
    /**
     * Accumulates entries across calls; collectAppInfo must run before collectStackTrace, because
     * the latter serialises and writes this object.
     */
    private JSONObject deviceInfo = new JSONObject();

    /**
     * The previous default is read before it is replaced; reading it afterwards would return this
     * object and lose the earlier handler.
     */
    public CrashHandler(Context ctx) {
        context = ctx;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static CrashHandler getInstance(Context ctx) {
        // Plain check-then-create with no lock, so the volatile field only guarantees visibility
        // of the stored reference.
        if (instance == null) {
            instance = new CrashHandler(ctx);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // handleException returns true on every path, including a null throwable, so this
        // condition is false and control always reaches the else branch.
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            try {
                // Delays the kill for three seconds, giving the thread started in handleException
                // time to run before the process ends.
                Thread.sleep(3000);
            } catch (InterruptedException e1) {
                StatisticsUtil.recordException(BaseApplication.instance, e1);        }
            // killProcess ends this process; System.exit(10) follows in case execution continues
            // past it.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    private boolean handleException(final Throwable throwable) {
        if (throwable == null) {
            return true;
        }
        // The thread prepares a Looper and then loops, so it stays alive until the process is
        // killed; anything thrown there is sent to StatisticsUtil.
        new Thread() {
            @Override
            public void run() {
                try {
                    Looper.prepare();
                    throwable.printStackTrace();
                    Looper.loop();
                }catch (Throwable e){
                    StatisticsUtil.recordException(BaseApplication.instance, e);
                }
            }
        }.start();
        // Runs on the crashing thread, synchronously, before uncaughtException starts its
        // three-second wait.
        collectAppInfo(context);
        collectStackTrace(throwable);
        return true;
    }

    public void collectAppInfo(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                String versionName = packageInfo.versionName == null ? "not set" : packageInfo.versionName;
                String versionCode = packageInfo.versionCode + "";
                try {
                    deviceInfo.put("", versionName);
                    deviceInfo.put("", versionCode);
                    deviceInfo.put("", Build.MODEL);
                    deviceInfo.put("", Build.VERSION.RELEASE);
                } catch (JSONException e) {
                    StatisticsUtil.recordException(BaseApplication.instance, e);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            StatisticsUtil.recordException(BaseApplication.instance, e);
        }
    }

    private void collectStackTrace(Throwable paramThrowable) {
        StringWriter mStringWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
        paramThrowable.printStackTrace(mPrintWriter);
        // printStackTrace already includes the cause chain; each cause is then printed again as
        // its own trace, so causes appear more than once in the text.
        for (Throwable cause = paramThrowable.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(mPrintWriter);
        }
        String result = mStringWriter.toString();
        mPrintWriter.close();
        try {
            deviceInfo.put("", result);
        } catch (JSONException e) {
            StatisticsUtil.recordException(BaseApplication.instance, e);
        }
        try {
            writeCrashLog(deviceInfo.toString());
        } catch (Exception e) {
            StatisticsUtil.recordException(BaseApplication.instance, e);
        }
    }

    private void writeCrashLog(String log) {
        try {
            Log.e("crash-log", "crash-log my " + log);
            // Each entry is prefixed with a newline and appended, so the file grows by one JSON
            // line per crash; failures are only logged.
            FileUtils.appendTxt(Utils.getDownloadPath() + "crash/log.txt", "\n" + log);
        } catch (Exception e) {
            LogUtil.e("CrashHandler", e.getMessage());
        }
    }
}
