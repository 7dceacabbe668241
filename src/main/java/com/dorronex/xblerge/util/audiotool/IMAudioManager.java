package com.dorronex.xblerge.util.audiotool;

import android.content.Context;
import android.media.AudioManager;

/**
 * One shared holder of the system AudioManager. init takes the music audio focus for the
 * player screen, so other apps' sound pauses while a video plays.
 */
public class IMAudioManager {
    private static IMAudioManager instance;
    private AudioManager audioManager;

    public static synchronized IMAudioManager instance() {
        if (instance == null) {
            instance = new IMAudioManager();
        }
        return instance;
    }

    public void init(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }
}
