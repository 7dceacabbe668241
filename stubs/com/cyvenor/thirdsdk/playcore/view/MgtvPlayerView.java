// Stand-in for the Mgtv player SDK's MgtvPlayerView (closed vendor SDK, not served): a SurfaceView that shows the frames of an android.media.MediaPlayer.
package com.cyvenor.thirdsdk.playcore.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MgtvPlayerView extends FrameLayout implements SurfaceHolder.Callback {

    private final MediaPlayer videoPlayer = new MediaPlayer();
    private final SurfaceView surfaceView;

    public MgtvPlayerView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void configPlayer() {
    }

    public void addLogoView(ImageView logo) {
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public MediaPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public void release() {
        surfaceView.getHolder().removeCallback(this);
        videoPlayer.release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        videoPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        videoPlayer.setDisplay(null);
    }
}
