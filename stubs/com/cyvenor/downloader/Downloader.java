// Stand-in for the Mgtv SDK's Downloader (closed vendor SDK, not served): fetches a task's URL into its file with OkHttp on a
// small thread pool and reports progress, finish (no checksum is known, so the MD5 check finishes with it) and errors.
package com.cyvenor.downloader;

import android.content.Context;

import com.cyvenor.downloader.listener.DownloadListener;
import com.cyvenor.downloader.net.entity.DownloadItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Downloader {

    private static final Downloader instance = new Downloader();

    private final OkHttpClient client = new OkHttpClient();
    private final AtomicInteger nextTaskId = new AtomicInteger(1);
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public static Downloader getInstance() {
        return instance;
    }

    public void init(Context context, int threadCount) {
        executor = Executors.newFixedThreadPool(threadCount);
    }

    public void release() {
        executor.shutdownNow();
    }

    public int addTask(final DownloadItem item, int priority, String extra, final DownloadListener listener) {
        final int taskId = nextTaskId.getAndIncrement();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(taskId, item, listener);
            }
        });
        return taskId;
    }

    private void download(int taskId, DownloadItem item, DownloadListener listener) {
        File target = new File(item.filePath);
        File part = new File(item.filePath + ".part");
        try {
            Response response = client.newCall(new Request.Builder().url(item.url).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    listener.onDownloadError(taskId, item, response.code());
                    return;
                }
                long length = response.body().contentLength();
                item.totalSize = length >= 0 ? length : null;
                item.completedSize = 0;
                target.getParentFile().mkdirs();
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    long lastReport = 0;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        item.completedSize += count;
                        if (System.currentTimeMillis() - lastReport >= 500) {
                            lastReport = System.currentTimeMillis();
                            listener.onDownloadProgress(taskId, item, String.valueOf(item.completedSize));
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                response.close();
            }
            if (!part.renameTo(target)) {
                listener.onDownloadError(taskId, item, -1);
                return;
            }
            listener.onDownloadProgress(taskId, item, String.valueOf(item.completedSize));
            listener.onDownloadFinish(taskId, item);
            listener.onDownloadMD5CheckFinish(taskId, item);
        } catch (Exception e) {
            part.delete();
            listener.onDownloadError(taskId, item, -1);
        }
    }
}
