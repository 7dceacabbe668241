/*
 * Android service that owns the app's one DownloadManager2 and exposes it through a static
 * volatile field, so other classes reach it without binding. onCreate builds it and onDestroy
 * pauses every task and clears the field, so callers must handle null.
 */
package com.dorronex.xblerge.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 下载服务类
 */
public class DownLoadService extends Service {
	
	private static volatile DownloadManager2 downloadManager;
	
	public static DownloadManager2 getDownloadManager() {
		return downloadManager;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		downloadManager = new DownloadManager2(DownLoadService.this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		downloadManager.pauseAll();
		downloadManager = null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (downloadManager == null) {
			synchronized (DownLoadService.class) {
				if (downloadManager == null) {
					downloadManager = new DownloadManager2(DownLoadService.this);
				}
			}
		} 
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Because this override does not call super, the framework's default path into onStart is
		// skipped; START_REDELIVER_INTENT asks the system to restart a killed service with its
		// last intent.
		return Service.START_REDELIVER_INTENT;
	}
}
