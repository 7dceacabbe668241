/*
 * Three playback orders read by MusicPlayer when a song ends, with LOOP as the default;
 * switchNextMode cycles SINGLE to LOOP to SHUFFLE to SINGLE and maps null to the default.
 */
package com.dorronex.xblerge.player;

// 播放模式
public enum PlayMode {
    SINGLE,     // 单曲循环
    LOOP,       // 循环播放
    SHUFFLE;    // 随机播放

    public static PlayMode getDefault () {
        return LOOP;
    }

    public static PlayMode switchNextMode (PlayMode mode) {
        if (mode == null) {
            return getDefault();
        }

        switch (mode) {
            case SINGLE: return LOOP;
            case LOOP: return SHUFFLE;
            case SHUFFLE: return SINGLE;
            default: return getDefault();
        }
    }
}
