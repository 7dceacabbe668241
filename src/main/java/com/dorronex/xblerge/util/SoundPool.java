/*
 * Plays sounds through two static MediaPlayer slots: a foreground player driven by play() and a
 * background player driven by playBackgroudWeb(). play() routes on the string. An "https:" prefix
 * goes through Settings.hostUrl. A name containing ".mp3" and not starting with
 * AppConst.sdcardRoot is opened from the application's assets. Anything else is treated as a file
 * path. Every start releases the earlier player in the same slot first, and completion listeners
 * release and clear their slot. pauseAssetsMusic() saves positions for resumeAssetsMusic() to seek
 * back to.
 */
package com.dorronex.xblerge.util;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.BaseApplication;

import java.io.IOException;

/***
 * 声音播放工具
 * 
 */
public class SoundPool {

	private static MediaPlayer mPlayer;
	private static BaseApplication mBaseApplication = BaseApplication.instance;
	/**
	 * Saved pause position in milliseconds. -1 means nothing is saved, and it is reset whenever
	 * the foreground player is released.
	 */
	private static int currentPosition = -1;
	private static MediaPlayer mBackgroudPlayer;
	private static int backgroundPosition = -1;

	public static void play(String file) {
		play(file, false, 0);
	}

	public static void play(String file, boolean isLoop, int time) {
		// Null or empty input returns before the current player is touched, so any sound already
		// playing continues.
		if (file == null || file.length() < 1) {
			return;
		}
		// Example: "https:..." goes to playSDWeb. "click.mp3" goes to the assets. A path starting
		// with AppConst.sdcardRoot goes to playSDcard even when it ends in ".mp3".
		if (file.startsWith("https:")) {
			playSDWeb(file, isLoop);
		} else if (!file.startsWith(AppConst.sdcardRoot)
				&& file.indexOf(".mp3") >= 0) {
			playAssetsMusic(file);
		} else {
			playSDcard(file, isLoop);
		}
	}

	/***
	 * 播放网络上的声音
	 * 
	 * @param soundFilename
	 */
	private static void playSDWeb(String soundFilename, boolean isLoop) {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
			currentPosition = -1;
		}
		mPlayer = new MediaPlayer();
		try {
			// The string is rewritten by Settings.hostUrl, unlike the background path, which uses
			// its URL as given. prepare() is synchronous and blocks until the stream is ready.
			mPlayer.setDataSource(Settings.hostUrl(soundFilename));
			mPlayer.setLooping(isLoop);
			mPlayer.prepare();
			mPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Once playback ends, the slot is released and nulled, so a later resume finds no player.
		// A looping player does not report completion.
		mPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mPlayer != null) {
					mPlayer.stop();
					mPlayer.release();
					mPlayer = null;
					currentPosition = -1;
				}
			}
		});
	}

	public static void playBackgroudWeb(String soundFilename, boolean isLoop) {
		if (mBackgroudPlayer != null) {
			mBackgroudPlayer.stop();
			mBackgroudPlayer.release();
			mBackgroudPlayer = null;
		}
		// Reset even when no earlier player existed, so a stale saved position is never applied to
		// the new stream.
		backgroundPosition = -1;
		mBackgroudPlayer = new MediaPlayer();
		try {
			mBackgroudPlayer.setDataSource(soundFilename);
			mBackgroudPlayer.setLooping(isLoop);
			mBackgroudPlayer.prepare();
			mBackgroudPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mBackgroudPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mBackgroudPlayer != null) {
					mBackgroudPlayer.stop();
					mBackgroudPlayer.release();
					mBackgroudPlayer = null;
					backgroundPosition = -1;
				}
			}
		});
	}

	/***
	 * 播放sdkcard中的声音
	 * 
	 * @param soundFilename
	 */
	private static void playSDcard(String soundFilename) {
		playSDcard(soundFilename, false);
	}

	/***
	 * 播放sdkcard中的声音
	 * 
	 * @param soundFilename
	 */
	private static void playSDcard(String soundFilename, boolean isLoop) {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
			currentPosition = -1;
		}
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(soundFilename);
			mPlayer.setLooping(isLoop);
			mPlayer.prepare();
			mPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mPlayer != null) {
					mPlayer.stop();
					mPlayer.release();
					mPlayer = null;
					currentPosition = -1;
				}
			}
		});
	}

	/**
	 * Releases both slots and clears both saved positions, so a following resume does nothing.
	 */
	public static void stop() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
			currentPosition = -1;
		}
		if (mBackgroudPlayer != null) {
			mBackgroudPlayer.stop();
			mBackgroudPlayer.release();
			mBackgroudPlayer = null;
			backgroundPosition = -1;
		}
	}

	/***
	 * 播放音乐
	 * 
	 * @param mp3File
	 *            文件名
	 */
	private static void playAssetsMusic(String mp3File) {

		try {
			/** 释放mPlayer为空 **/
			if (mPlayer != null) {
				mPlayer.stop();
				mPlayer.release();
				mPlayer = null;
				currentPosition = -1;
			}
			// Without an application instance, the old sound has already been released and nothing
			// new plays.
			if (mBaseApplication == null)
				return;

			AssetFileDescriptor dd = mBaseApplication.getResources().getAssets()
					.openFd(mp3File);
			// Always true here, since the slot was cleared just above.
			if (mPlayer == null) {
				mPlayer = new MediaPlayer();
				// The offset and length select this asset's bytes within the descriptor. Closing
				// dd right after setDataSource is allowed because the player keeps its own
				// reference.
				mPlayer.setDataSource(dd.getFileDescriptor(),
						dd.getStartOffset(), dd.getLength());
				// 关闭AssetFileDescriptor实例
				dd.close();
				mPlayer.prepare();
				mPlayer.start();
				mPlayer.setOnCompletionListener(new OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						if (mPlayer != null) {
							mPlayer.stop();
							mPlayer.release();
							mPlayer = null;
							currentPosition = -1;
						}
					}
				});
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 暂停 **/
	public static void pauseAssetsMusic() {
		try {
			if (mPlayer != null && mPlayer.isPlaying()) {
				// The position is saved only while the player is playing, so a second pause call
				// keeps the first value.
				currentPosition = mPlayer.getCurrentPosition();
				mPlayer.pause();
			}
			if (mBackgroudPlayer != null && mBackgroudPlayer.isPlaying()) {
				backgroundPosition = mBackgroudPlayer.getCurrentPosition();
				mBackgroudPlayer.pause();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public static void resumeAssetsMusic() {
		try {
			// Example: after a pause at 3200 ms, this seeks to 3200 and starts again. The position
			// is not reset afterwards, so a second resume seeks back to 3200 again.
			if (mPlayer != null && currentPosition != -1) {
				mPlayer.seekTo(currentPosition);
				mPlayer.start();
			}
			if (mBackgroudPlayer != null && backgroundPosition != -1) {
				mBackgroudPlayer.seekTo(backgroundPosition);
				mBackgroudPlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}
