/*
 * Opens the playback screen when a notification is clicked, copying the set id, set image and
 * position from the click broadcast's extras into a fresh bundle for the activity.
 */
package com.dorronex.xblerge.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorronex.xblerge.activity.PlayMusicActivity;
import com.dorronex.xblerge.util.LogUtil;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            LogUtil.e("NotificationClickReceiver", intent.getAction());
            // The new-task flag is required because the activity is started from a receiver's
            // context rather than an activity.
            Intent i = new Intent(context, PlayMusicActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle mBundle = intent.getExtras();
            Bundle b1 = new Bundle();
            if(mBundle != null){
                LogUtil.e("PlayMusicActivity", "the receiver current set id is : " + mBundle.getInt("play_set_id"));
                LogUtil.e("PlayMusicActivity", "the receiver current image is : " + mBundle.getString("play_set_image"));
                LogUtil.e("PlayMusicActivity", "the receiver current position is : " + mBundle.getInt("play_position"));
                // Only these three keys are carried over, and getInt returns 0 for an absent key,
                // so a missing id or position arrives as 0.
                b1.putInt("play_set_id", mBundle.getInt("play_set_id"));
                b1.putString("play_set_image", mBundle.getString("play_set_image"));
                b1.putInt("play_position", mBundle.getInt("play_position"));
                i.putExtras(b1);
            }else{
                LogUtil.e("PlayMusicActivity", "the bundle is null");
            }
            context.startActivity(i);
        } catch (Exception e){}
    }

}
