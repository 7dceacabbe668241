/*
 * Starts playback screens and shows network dialogs. PlayCondition checks the list and index, and
 * startPlayCenter then picks the player activity from the first entry's item type. For video types
 * it hands the list over through the activity's static setPlayList and passes the index and set id
 * as extras. The two signal methods only show PopwinUtil dialogs whose callbacks do nothing.
 */
package com.dorronex.xblerge.util;

import android.app.Activity;
import android.content.Intent;

import com.dorronex.xblerge.activity.PlayMusicActivity;
import com.dorronex.xblerge.activity.PlayVodActivity;
import com.dorronex.xblerge.activity.PlayVodMgTVActivity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;

import java.util.ArrayList;

public class PlayHelper {
    public static String TAG = "PlayHelper";

    /**
     * 条件判断
     */
    public static void PlayCondition(Activity activity , ArrayList<XhmqSongEntity> playlist, int index){
        // A null list, or an index at or past the end, stops here; with 3 entries, index 3 returns
        // without starting anything.
        if (playlist == null){
            return;
        }
        if (playlist.size() <= index){
            return;
        }

        startPlayCenter(activity,playlist,index);
    }


    //启动播放 (vod)
    private static void startPlayCenter(final Activity activity,ArrayList<XhmqSongEntity> playlist, int index) {
        if (playlist == null || playlist.size() < 1) {
            return;
        }
        Intent intent = null;
        // The player is chosen from entry 0 rather than from the entry at index, so every entry is
        // played by the screen chosen for entry 0.
        XhmqSongEntity entity = playlist.get(0);
        // Types 0, 1 and 3 open PlayVodActivity, type 2 opens PlayVodMgTVActivity and type 4 (audio)
        // PlayMusicActivity. Any other type leaves intent null, so no activity starts.
        if (entity.getItem_type() == 0|| entity.getItem_type() == 1) {
            intent =  new Intent(activity, PlayVodActivity.class);
            intent.putExtra("getPlayIndex",index);
            intent.putExtra("setid",entity.getParid());
            // The list is shared through a static setter before the activity starts, while only
            // the index and set id travel in the intent.
            PlayVodActivity.setPlayList(playlist);
        } else if (entity.getItem_type() == 2){
            intent = new Intent(activity, PlayVodMgTVActivity.class);
            intent.putExtra("getPlayIndex",index);
            intent.putExtra("setid",entity.getParid());
            PlayVodMgTVActivity.setPlayList(playlist);
        } else  if (entity.getItem_type() == 3){
            intent = new Intent(activity, PlayVodActivity.class);
            intent.putExtra("getPlayIndex",index);
            intent.putExtra("setid",entity.getParid());
            PlayVodActivity.setPlayList(playlist);
        } else if (entity.getItem_type() == 4) {
            intent = new Intent(activity, PlayMusicActivity.class);
            // The music screen gets the set id as an int, so parid must parse as a number or
            // parseInt throws.
            intent.putExtra("play_set_id",Integer.parseInt(entity.getParid()));
            intent.putExtra("play_set_image",entity.getImg());
            intent.putExtra("play_position",index);
        }
        if (activity != null && intent != null)
        {
            activity.startActivity(intent);
        }

    }








    //弹窗！
    //切换通知
    public static void onMobileSignal(Activity activity) {

        // Shows dialog kind 4 when Utils.isOnlyWifi is false and kind 7 otherwise; both callbacks
        // are empty, so the dialog only informs.
        if(!Utils.isOnlyWifi()){
            PopwinUtil.showDialog(activity, 4, true, new Runnable() {
                @Override
                public void run() {
                }
            }, new Runnable() {
                @Override
                public void run() {
                }
            });
        }else {
            PopwinUtil.showDialog(activity, 7, true, null, new Runnable() {
                @Override
                public void run() {
                }
            });
        }

    }

    //网络异常提示
    public static void onNonetworkSignal(Activity activity) {
        // Dialog kind 2, with no first callback and an empty second one.
        PopwinUtil.showDialog(activity, 2, true, null, new Runnable() {
            @Override
            public void run() {

            }
        });
    }


}
