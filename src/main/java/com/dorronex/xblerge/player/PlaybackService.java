/*
 * Android service that fronts the MusicPlayer singleton: bound clients reach it through
 * PlaybackBinder, and each PlaybackControl call is passed straight on to the player. The service
 * also registers itself as a PlaybackListener, so song changes, song ends and play or pause
 * changes redraw a custom notification with a small and a big layout. Notification buttons send
 * action intents back to onStartCommand, which toggles, skips or closes, and opens the lock-screen
 * activity when the screen goes off during playback. Album art comes from the bitmap cached on the
 * play list; when none is cached it is downloaded in the background, and the notification is
 * redrawn only if that song is still current.
 */
package com.dorronex.xblerge.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.LockScreenActivity;
import com.dorronex.xblerge.model.PlayList;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.receiver.LockScreenReceiver;
import com.dorronex.xblerge.receiver.NotificationClickReceiver;
import com.dorronex.xblerge.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PlaybackService extends Service implements PlaybackControl, PlaybackControl.PlaybackListener {

    /**
     * The shared singleton, so releasing it in onDestroy affects every other user of
     * MusicPlayer.getInstance.
     */
    private MusicPlayer player;
    /**
     * Both layouts are built once and reused; buttons are bound at creation, while text and images
     * are refreshed on every redraw.
     */
    private RemoteViews smallRemoteViews;
    private RemoteViews bigRemoteViews;
    private NotificationManager notificationManager;
    private final LockScreenReceiver lockScreenReceiver = new LockScreenReceiver();
    /**
     * Used both for the builder and for the channel created on Android O and later.
     */
    String channelId = "com.dorronex.xblerge";
    String channelName = "小猴萌奇儿歌";

    // binder
    private final Binder binder = new PlaybackBinder();
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.i("PlaybackService", "method onBind run");
        return this.binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.i("PlaybackService", "method onUnbind run");
        // Keeps the default result, false, so Android does not call onRebind when clients bind
        // again.
        return super.onUnbind(intent);
    }

    /**
     * 服务被绑定后的binder
     */
    public class PlaybackBinder extends Binder {
        public PlaybackService getService () {
            return PlaybackService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        player = MusicPlayer.getInstance();
        // This is what makes player events reach the notification callbacks below.
        player.addListener(this);

        // Screen off and on reach only a receiver registered at run time: LockScreenReceiver hands them back here.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Unregistered in onDestroy; a receiver left registered after the service ends would leak.
        registerReceiver(lockScreenReceiver, filter);
    }

    @Override
    public boolean stopService(Intent name) {
        // Runs only when stopService is called on this service's own context; it drops foreground
        // state and the player listener before asking the system to stop the named service.
        stopForeground(true);
        removeListener(this);
        return super.stopService(name);
    }

    /**
     * Delivers an action to onStartCommand, starting the service first if it is not running.
     */
    public static void startWithAction (Context context, String action) {
        Intent i = new Intent(context, PlaybackService.class);
        i.setAction(action);
        context.startService(i);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();

            // The play side goes through playCurrent, which prepares a new media source for the
            // current song.
            if ("com.dorronex.xblerge.music.ACTION.PLAY_TOGGLE".equals(action) ) { // 暂停/播放
                if (isPlaying()) {
                    pause();
                } else {
                    playCurrent();
                }
            } else if ("com.dorronex.xblerge.music.ACTION.PLAY_NEXT".equals(action)) {  // 下一首
                playNext();
            } else if ("com.dorronex.xblerge.music.ACTION.PLAY_LAST".equals(action)) {  // 上一首
                playLast();
            } else if ("com.dorronex.xblerge.music.ACTION.STOP_SERVICE".equals(action)) {  // 关闭
                // Close pauses, clears all notifications and detaches this listener, so player
                // events no longer redraw the notification; the service itself keeps running.
                if (isPlaying()) pause();
                if (notificationManager != null) notificationManager.cancelAll();
                removeListener(this);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action) && isPlaying()) {  // 锁屏播放
                startActivity(new Intent(this, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }

        // A sticky service is restarted after being killed with a null intent, which the null
        // check above handles.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before the player is released.
        unregisterReceiver(lockScreenReceiver);
        releasePlayer();
        super.onDestroy();
    }


    @Override
    public PlayList getPlayList() {
        return player.getPlayList();
    }

    @Override
    public boolean playCurrent() {
        return player.playCurrent();
    }

    @Override
    public boolean playListAt(PlayList playList, int index) {

        return player.playListAt(playList, index);
    }

    @Override
    public int getPlayingIndex() {
        return player.getPlayingIndex();
    }

    @Override
    public boolean playLast() {
        return player.playLast();
    }

    @Override
    public boolean playNext() {
        return player.playNext();
    }

    @Override
    public boolean playIndex(int index) {
        return player.playIndex(index);
    }

    @Override
    public boolean pause() {
        return player.pause();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    public Bitmap getAlbumBitmap () {
        return player.getAlbumBitmap();
    }

    public void setAlbumBitmap (Bitmap bitmap) {
        player.setAlbumBitmap(bitmap);
    }


    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public XhmqSongEntity getCurrentSong() {
        return player.getCurrentSong();
    }

    @Override
    public boolean seekTo(int current) {
        return player.seekTo(current);
    }

    @Override
    public void setPlayMode(PlayMode mode) {
        player.setPlayMode(mode);
    }

    @Override
    public void addListener(PlaybackListener listener) {
        player.addListener(listener);
    }

    @Override
    public void removeListener(PlaybackListener listener) {
        player.removeListener(listener);
    }

    public void releasePlayer () {
        player.release();
        super.onDestroy();
    }

    /**
     * 播放器状态变化回调
     */

    @Override
    public void setupStatusBar() {
        // 不支持
    }

    @Override
    public void onSongSelected(XhmqSongEntity currentSong) {
        // 不作处理
    }

    @Override
    public void onSongPrepared(@Nullable XhmqSongEntity currentSong) {
        // This and the other redraw callbacks pass the cached album bitmap, which may be null;
        // updateRemoteViews then starts a download.
        Bitmap bitmap = getAlbumBitmap();
        showNotification(bitmap);
    }

    @Override
    public void onBuffering(int percent) {
        // 不作处理
    }

    @Override
    public void onSongChanged(@Nullable XhmqSongEntity currentSong) {
        Bitmap bitmap = getAlbumBitmap();
        showNotification(bitmap);
    }

    @Override
    public void onSongEnded(@Nullable XhmqSongEntity currentSong) {
        Bitmap bitmap = getAlbumBitmap();
        showNotification(bitmap);
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        Bitmap bitmap = getAlbumBitmap();

        showNotification(bitmap);
    }

    private void showNotification (Bitmap bitmap) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (notificationManager == null) {
            return;
        }

        Intent intent = new Intent(this, NotificationClickReceiver.class);
        // With no current song, no notification is posted at all.
        if(player.getCurrentSong() == null){
            return;
        }
        Bundle bundle = new Bundle();
        // What NotificationClickReceiver hands on to PlayMusicActivity: the playing song's set and index.
        bundle.putInt("play_set_id", Integer.parseInt(player.getCurrentSong().getParid()));
        bundle.putString("play_set_image", player.getCurrentSong().getImg());
        bundle.putInt("play_position", player.getPlayingIndex());
        intent.putExtras(bundle);
        // A fresh request code per call makes Android create a new PendingIntent, so the current
        // extras are sent instead of those of an earlier one with the same intent.
        PendingIntent resultPendingIntent = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), intent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,channelId)
                .setSmallIcon(R.drawable.ic_notification_icon)     //小图标
                .setWhen(System.currentTimeMillis())
                .setContentIntent(resultPendingIntent)
                .setCustomContentView(buildSmallRemoteViews(bitmap))    //缩进项
                .setCustomBigContentView(buildBigRemoteViews(bitmap))  //展开项
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                .setVibrate(new long[]{0}) // 静音通知删除震动
                .setSound(null);

        // Creating a channel whose id already exists keeps that channel's user-visible settings,
        // so this runs harmlessly on every redraw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
            builder.setChannelId(channelId);
        }

        Notification notification = builder.build();
        // The fixed id 0 makes each call replace the previous notification.
        notificationManager.notify(0, notification);
    }

    /**
     * 构建缩进状态下的通知栏
     * @param bitmap 专辑图片
     * @return  RemoteViews
     */
    private RemoteViews buildSmallRemoteViews (Bitmap bitmap) {
        // Layout creation and button binding happen only the first time; later calls just refresh
        // the data.
        if (smallRemoteViews == null) {
            smallRemoteViews = new RemoteViews(getPackageName(), R.layout.remote_view_music_player_small);
            bindButtons(smallRemoteViews);
        }

        updateRemoteViews(smallRemoteViews, bitmap);
        return smallRemoteViews;
    }

    /**
     * 构建展开状态下的通知栏
     * @param bitmap 专辑图片
     * @return RemoteViews
     */
    private RemoteViews buildBigRemoteViews (Bitmap bitmap) {
        if (bigRemoteViews == null) {
            bigRemoteViews = new RemoteViews(getPackageName(), R.layout.remote_view_music_player);
            bindButtons(bigRemoteViews);
        }

        updateRemoteViews(bigRemoteViews, bitmap);
        return bigRemoteViews;
    }

    /**
     * 绑定按钮
     * @param remoteViews   远程视图
     */
    private void bindButtons (RemoteViews remoteViews) {
        // 设置图标
        remoteViews.setImageViewResource(R.id.image_view_close, R.drawable.ic_notification_close);
        remoteViews.setImageViewResource(R.id.image_view_play_last, R.drawable.btn_prev);
        remoteViews.setImageViewResource(R.id.image_view_play_next, R.drawable.btn_next);

        // 设置点击事件
        remoteViews.setOnClickPendingIntent(R.id.button_close, buildActionIntent("com.dorronex.xblerge.music.ACTION.STOP_SERVICE"));
        remoteViews.setOnClickPendingIntent(R.id.button_play_last, buildActionIntent("com.dorronex.xblerge.music.ACTION.PLAY_LAST"));
        remoteViews.setOnClickPendingIntent(R.id.button_play_next, buildActionIntent("com.dorronex.xblerge.music.ACTION.PLAY_NEXT"));
        // Each button targets this service with its own action; since the actions differ, the
        // request code 0 still gives four distinct PendingIntents.
        remoteViews.setOnClickPendingIntent(R.id.button_play_toggle, buildActionIntent("com.dorronex.xblerge.music.ACTION.PLAY_TOGGLE"));
    }

    /**
     * 刷新Remote View 视图的数据
     * @param remoteViews   远程视图
     * @param bitmap    专辑图片
     */
    private void updateRemoteViews (RemoteViews remoteViews, Bitmap bitmap) {
        XhmqSongEntity song = player.getCurrentSong();

        // Without a current song the views are left unchanged.
        if (song == null) {
            PendingIntent pendingIntent = buildActionIntent("com.dorronex.xblerge.music.ACTION.STOP_SERVICE");
            return;
        }

        // 设置标题
        remoteViews.setTextViewText(R.id.text_view_name, song.getTitle());
        // 设置控制按钮
        remoteViews.setImageViewResource(R.id.image_view_play_toggle, isPlaying() ? R.drawable.btn_music_stop : R.drawable.btn_music_play);

        // 设置专辑图片
        if (bitmap == null) {
            // With no cached bitmap, a download starts and the app icon shows in the meantime; a
            // successful download redraws the notification with the real art.
            if (song.getImg() != null && !"".equals(song.getImg())) {
                loadAlbumArt(song.getImg());
            }

            remoteViews.setImageViewResource(R.id.image_view_album, R.mipmap.app_icon);
        } else {
            remoteViews.setImageViewBitmap(R.id.image_view_album, bitmap);
        }
    }

    /**
     * 远程视图的控制按钮的点击事件
     * @param action    行为
     * @return  pending intent
     */
    private PendingIntent buildActionIntent (String action) {
        Intent intent = new Intent(this, PlaybackService.class).setAction(action);

        return PendingIntent.getService(this, 0, intent, 0);
    }


    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, where the views
     * and the player are touched.
     */
    public void loadAlbumArt (final String url) {
        new AsyncTask<String, Integer, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... strings) {
                URL imageUrl;
                Bitmap bitmap = null;

                try {
                    imageUrl = new URL(strings[0]);
                    HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                    conn.setConnectTimeout(6000);   //设置超时
                    conn.setDoInput(true);
                    conn.setUseCaches(false);   //不缓存
                    conn.connect();
                    // Only a 200 response is decoded; any other code, an undecodable body or an
                    // exception leaves the result null, which onPostExecute ignores.
                    if (conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            is.close();
                        }
                    }
                    conn.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);

                XhmqSongEntity song = getCurrentSong();
                // Comparing the URL with the current song's image keeps a late download for an
                // earlier song from replacing the art.
                if (bitmap != null && song != null && url.equals(song.getImg())) {
                    // Cached on the play list so later redraws use it without downloading again.
                    setAlbumBitmap(bitmap);
                    showNotification(bitmap);
                }
            }
        }.execute(url);
    }
}
