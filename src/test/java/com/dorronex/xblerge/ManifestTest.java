/*
 * Checks the merged manifest through Robolectric's package manager. The launcher intent must
 * resolve to exactly one activity in the app's own package, the splash screen, and the application
 * object must be BaseApplication. Each WeChat entry name built from the runtime package must point
 * at the entry class through its target activity.
 */
package com.dorronex.xblerge;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.rallaren.erge.wxapi.WXEntryActivity;
import com.rallaren.erge.wxapi.WXPayEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void launcherResolvesToSplashActivityAndAppNameLoads() {
        // setPackage limits the query to this app, so launcher activities of other packages known
        // to the host do not count toward the single match.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        assertEquals("com.dorronex.xblerge.activity.SplashActivity", found.get(0).activityInfo.name);
        assertEquals(BaseApplication.class, RuntimeEnvironment.getApplication().getClass());
    }

    /** WeChat answers a login or a payment at <the app's package>.wxapi.WXEntryActivity / .WXPayEntryActivity. */
    @Test
    public void weChatAnswersReachTheEntryScreens() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        for (Class<?> entry : new Class<?>[] {WXEntryActivity.class, WXPayEntryActivity.class}) {
            // The component name is built from the runtime package name, not from the entry
            // class's own package, so "WXEntryActivity" becomes "<app
            // package>.wxapi.WXEntryActivity".
            Intent answer = new Intent().setComponent(new ComponentName(app, app + ".wxapi." + entry.getSimpleName()));
            ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(answer, 0);
            // A targetActivity naming a class in another package shows that the declared component
            // is an activity-alias that forwards to that class.
            assertEquals(entry.getName(), found.activityInfo.targetActivity);
        }
    }
}
