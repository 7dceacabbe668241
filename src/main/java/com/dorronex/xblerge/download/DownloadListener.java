package com.dorronex.xblerge.download;

import com.dorronex.xblerge.download.db.model.DownloadInfo;

/**
 * Progress of one download task, called on the thread that created the task.
 */
public interface DownloadListener {

    void onStart(DownloadInfo downloadInfo);

    void onProgress(DownloadInfo downloadInfo, boolean resumable);

    void onStop(DownloadInfo downloadInfo, boolean resumable);

    void onError(DownloadInfo downloadInfo);

    void onSuccess(DownloadInfo downloadInfo);
}
