// Stand-in for the Mgtv SDK's DownloadListener (closed vendor SDK, not served): Downloader calls it on its worker thread.
package com.cyvenor.downloader.listener;

import com.cyvenor.downloader.net.entity.DownloadItem;

public interface DownloadListener {
    void onDownloadProgress(int taskId, DownloadItem downloadItem, String headers);

    void onDownloadError(int taskId, DownloadItem downloadItem, int errorCode);

    void onDownloadFinish(int taskId, DownloadItem downloadItem);

    void onRemove(int taskId, DownloadItem downloadItem);

    void onDownloadSlow(int taskId, DownloadItem downloadItem, String headers);

    void onDownloadResume(int taskId, DownloadItem downloadItem, String headers);

    void onDownloadMD5CheckFinish(int taskId, DownloadItem downloadItem);
}
