/*
 * Runs one HTTP download on a shared thread pool and reports its progress to listeners. start
 * submits a DownloadThread worker that writes into a temp file under the temp directory. When that
 * file still exists, the worker resumes from the saved byte count with a Range request, and it
 * tries up to three times. When the byte count matches the length, the temp file is renamed to the
 * row's final path and the row is saved as done. The worker sends message codes to a Handler,
 * which calls the tagged listeners and, on finish, the manager's success callback.
 */
package com.dorronex.xblerge.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dorronex.xblerge.download.db.DownloadDbHelper;
import com.dorronex.xblerge.download.db.DownloadDirectory;
import com.dorronex.xblerge.download.db.model.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 下载任务类
 *
 */
public class DownloadTask {

	private SuccessListener finishListener;
	private ThreadPoolExecutor executor;
	private DownloadDbHelper dbHelper;
	private DownloadInfo item;// 数据库数据
	private DownloadThread downloadThread;
	private HashMap<String, DownloadListener> listeners;// 进度监听
	/**
	 * Message codes sent to the handler; each one maps to a single notify method.
	 */
	private int msgStart = 0;
	private int msgStop = 1;
	private int msgProgress = 2;
	private int msgError = 3;
	private int msgFinish = 4;
	/**
	 * The partial file in this directory is named "(" + folder name + ")" + file name. cancel,
	 * moveToFinal and the worker all rebuild that same string.
	 */
	private final String downloadDir = DownloadDirectory.getTempDir();// 零时存放目录
	private boolean resumable = false;// 是否断点续传
	/**
	 * In-memory copies of the row's sizes. The worker updates them, and saveProgress writes
	 * downloadedSize back to the row.
	 */
	private long totalSize = 0;// 文件总大小
	private long downloadedSize = 0;// 已下载文件大小
	private int retryCount = 0;// 已经重试的次数
	private int maxRetries = 3;// 最大重试次数
	/**
	 * Set to true by start and cleared when the worker finishes, fails for good or is stopped.
	 */
	private boolean downloading = false;
	private String userId;

	public interface SuccessListener {
		void onSuccess(String taskId);
	}

	/**
	 * The counts are seeded from the row, so a reloaded task continues from the saved progress.
	 */
	public DownloadTask(Context context, DownloadInfo item, ThreadPoolExecutor executor, String userId, boolean resumable, boolean save) {
		this.resumable = resumable;
		this.executor = executor;
		this.userId = userId;
		this.totalSize = item.getFileSize();
		this.downloadedSize = item.getDownloadSize();
		dbHelper = new DownloadDbHelper(context);
		listeners = new HashMap<>();
		this.item = item;
		// 保存下载信息
		if (save) {
			// saveProgress writes nothing when resumable is false, so with save true the row is
			// stored only for resumable tasks.
			saveProgress();
		}
	}

	public String getTaskId() {
		return item.getTaskId();
	}

	/**
	 * A task with a live worker ignores start. The start message is queued before the worker is
	 * submitted.
	 */
	public void start() {
		if (downloadThread == null) {
			retryCount = 0;
			this.downloading = true;
			handler.sendEmptyMessage(msgStart);
			downloadThread = this.new DownloadThread();
			executor.execute(downloadThread);
		}
	}

	/**
	 * stopDownload only clears a flag, so a running worker exits after its current read.
	 * executor.remove drops the worker only while it is still queued and not yet running.
	 */
	public void pause() {
		if (downloadThread != null) {
			this.downloading = false;
			downloadThread.stopDownload();

			executor.remove(downloadThread);
			downloadThread = null;
		}
	}

	/**
	 * The row for this user and the temp file are deleted whether or not a worker exists; the file
	 * at the row's final path is left alone.
	 */
	public void cancel() {
		if (downloadThread != null) {
			this.downloading = false;
			downloadThread.stopDownload();
			downloadThread = null;
		}
		dbHelper.deleteTaskForUser(userId, item.getTaskId());
		File file = new File(downloadDir + "/(" + DownloadDirectory.getFolderName(item.getTaskId()) + ")" + item.getFileName());
		if (file.exists()) {
			file.delete();
		}
	}

	public boolean isDownloading() {
		return this.downloading;
	}

	/**
	 * Listeners are keyed by tag, so the "public" and "private" slots each hold one listener. A
	 * null listener clears its slot.
	 */
	public void addListener(String tag, DownloadListener listener) {
		if (listener == null) {
			removeListener(tag);
		} else {
			listeners.put(tag, listener);
		}
	}

	public void removeListener(String tag) {
		if (listeners.containsKey(tag)) {
			listeners.remove(tag);
		}
	}

	public void setFinishListener(SuccessListener listener) {
		this.finishListener = listener;
	}

	/**
	 * The live byte count is copied into the row before it is returned, so every notification and
	 * snapshot sees current progress.
	 */
	public DownloadInfo getItem() {
		item.setDownloadSize(downloadedSize);
		return item;
	}

	/**
	 * Deletes any file already at the final path, creates the parent directory and then renames
	 * the temp file. The path must contain a "/", or substring throws. renameTo returns false on
	 * failure, for example across file systems.
	 */
	public boolean moveToFinal() {
		File dest = new File(item.getFilePath());
		if (dest.exists()) {
			dest.delete();
		}
		File src = new File(downloadDir + "/(" + DownloadDirectory.getFolderName(item.getTaskId()) + ")" + item.getFileName());
		String fileDir = item.getFilePath();
		fileDir = fileDir.substring(0, fileDir.lastIndexOf("/"));
		File dir = new File(fileDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return src.renameTo(dest);
	}

	public long getTotalSize() {
		return this.totalSize;
	}

	public void setResumable(boolean resumable) {
		this.resumable = resumable;
	}

	/**
	 * Returns true if the directory exists or was created. allocateFile ignores the result, so a
	 * missing directory shows up as an exception when the file is opened.
	 */
	private boolean createDownloadDir() {
		boolean result = false;
		try {
			File file = new File(downloadDir);
			if (file.exists() || file.mkdirs()) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Only resumable tasks persist their byte count to the row.
	 */
	private void saveProgress() {
		if (resumable) {
			item.setDownloadSize(downloadedSize);
			dbHelper.saveTask(item);
		}
	}

	private void notifyStart() {
		if (!listeners.isEmpty()) {
			// Each notify method fetches the row through getItem for every listener. They run on
			// the handler's thread.
			for (DownloadListener listener : listeners.values()) {
				listener.onStart(getItem());
			}
		}
	}

	private void notifyProgress() {
		if (!listeners.isEmpty()) {
			for (DownloadListener listener : listeners.values()) {
				listener.onProgress(getItem(), resumable);
			}
		}
	}

	private void notifyStop() {
		// A non-resumable stop drops progress, so the next start begins at 0; once a new worker
		// exists, the stopped worker has already done so.
		if (!resumable && downloadThread == null) {
			downloadedSize = 0;
		}
		if (!listeners.isEmpty()) {
			for (DownloadListener listener : listeners.values()) {
				listener.onStop(getItem(), resumable);
			}
		}
	}

	private void notifyError() {
		if (!listeners.isEmpty()) {
			for (DownloadListener listener : listeners.values()) {
				listener.onError(getItem());
			}
		}
	}

	/**
	 * Listeners are told of success before the manager's callback removes this task from its list.
	 */
	private void notifyFinish() {
		if (!listeners.isEmpty()) {
			for (DownloadListener listener : listeners.values()) {
				listener.onSuccess(getItem());
			}
		}
		if (finishListener != null) {
			finishListener.onSuccess(item.getTaskId());
		}
	}

	/**
	 * Worker for a single start call, run by the pool as a Runnable. stopDownload clears running,
	 * which ends both the read loop and the retry loop.
	 */
	class DownloadThread extends Thread {

		private URL url;
		private RandomAccessFile file;
		private HttpURLConnection connection;
		private InputStream inputStream;
		/**
		 * Last percentage reported, so at most one progress message is sent per percentage point
		 * rather than one per 4 KB read.
		 */
		private int lastPercent = -1;
		private boolean running;

		public DownloadThread() {
			running = true;
		}

		@Override
		public void run() {
			// Workers of one task run one at a time, so a stopped worker still inside a read
			// finishes before the next one touches the file and the counts.
			synchronized (DownloadTask.this) {
			retryCount = 0;
			// Each pass is one attempt. A success or a final outcome sets retryCount to maxRetries
			// to leave the loop.
			while (running && retryCount < maxRetries) {
				try {
					// The network is skipped when the saved count already equals a positive
					// length.
					if (downloadedSize != totalSize || totalSize <= 0) {// 如果没下载完或首次下载
						url = new URL(item.getUrl());
						connection = (HttpURLConnection) url.openConnection();
						connection.setConnectTimeout(5000);
						connection.setReadTimeout(10000);

						// No stored length means a fresh start. allocateFile opens the temp file
						// at offset 0 and takes the length from the response.
						if (totalSize < 1) {
							allocateFile();
						} else {
							// 判断文件是否存在，可能会被删除，删除后重头下载
							if (new File(downloadDir + "/(" + DownloadDirectory.getFolderName(item.getTaskId()) + ")" + item.getFileName()).exists()) {
								file = new RandomAccessFile(downloadDir + "/(" + DownloadDirectory.getFolderName(item.getTaskId()) + ")" + item.getFileName(), "rwd");
								// Writing resumes at the saved count and the server is asked for
								// the rest; 1048576 saved bytes give "bytes=1048576-".
								file.seek(downloadedSize);
								connection.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
							} else {
								// The temp file is gone, so the counts are reset and saved and the
								// download starts over from zero.
								totalSize = 0;
								downloadedSize = 0;
								saveProgress();
								allocateFile();
							}
						}

						inputStream = connection.getInputStream();
						// Reads 4 KB at a time. running is checked only after a read returns, so a
						// stop waits for the current read, which times out after 10 seconds.
						byte[] buffer = new byte[4096];
						int readSize = 0;

						while ((readSize = inputStream.read(buffer)) != -1 && running) {
							file.write(buffer, 0, readSize);
							downloadedSize = downloadedSize + readSize;
							// 300 of 1200 bytes gives 25; with an unknown length the value stays
							// 0.
							int percent = totalSize > 0 ? (int) (downloadedSize * 100 / totalSize) : 0;
							if (this.lastPercent < percent) {
								this.lastPercent = percent;
								handler.sendEmptyMessage(msgProgress);
							}
						}

						// Without a length (-1), the whole stream is the file.
						if (totalSize <= 0 && running) {
							totalSize = downloadedSize;
							item.setFileSize(totalSize);
						}
						// Counts as complete only when the byte count equals the length. Otherwise
						// a running worker treats the early end as a failure.
						if (downloadedSize == totalSize) {// 下载完成，且文件大小等于网络返回的文件大小
							if (moveToFinal()) {// 移动文件到目标路径
								handler.sendEmptyMessage(msgFinish);
								// The row is marked 1 and saved only after a successful move.
								item.setDownloadState(1);
								dbHelper.saveTask(item);
							} else {
								// A failed rename deletes the temp file and zeroes the count, so
								// the next start downloads from scratch.
								new File(downloadDir + "/(" + DownloadDirectory.getFolderName(item.getTaskId()) + ")" + item.getFileName()).delete();
								downloadedSize = 0;
								handler.sendEmptyMessage(msgError);
							}
							// Clearing downloadThread lets a later start create a new worker for
							// this task.
							downloadThread = null;
							downloading = false;
						} else if (running) {
							throw new IOException("Stream ended before the full length");
						}

					} else {// 下载完成
						// The file is already complete, so a 100 percent progress message is sent
						// without touching the network.
						downloading = false;
						Message msg = new Message();
						msg.what = msgProgress;
						msg.arg1 = 100;
						handler.sendMessage(msg);
						downloadThread = null;
					}
					retryCount = maxRetries;
				} catch (Exception e) {
					// After a stop, an exception just ends the loop; only a running worker counts
					// it as a failure.
					if (running) {
						// Resumable tasks keep their bytes and reconnect from downloadedSize.
						// After the third failure, progress is saved if a length is known, and an
						// error is reported.
						if (resumable) {// 支持断点续传
							retryCount++;
							if (retryCount >= maxRetries) {
								if (totalSize > 0) {// 如果已经下载了部分或全部数据,则保存进度
									saveProgress();
								}
								executor.remove(downloadThread);
								downloadThread = null;
								downloading = false;
								handler.sendEmptyMessage(msgError);
							}
						} else {// 不支持断点续传
							// A non-resumable task fails at once and loses its progress.
							downloadedSize = 0;
							retryCount = maxRetries;
							downloading = false;
							downloadThread = null;
							handler.sendEmptyMessage(msgError);
						}
					} else {
						retryCount = maxRetries;
					}
					e.printStackTrace();
				} finally {
					// Each resource is closed in its own try block, so one failure does not skip
					// the others.
					try {
						if (connection != null) {
							connection.disconnect();
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					try {
						if (inputStream != null) {
							inputStream.close();
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						if (file != null) {
							file.close();
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
			// A stopped non-resumable worker drops its progress before the next one runs.
			if (!running && !resumable) {
				downloadedSize = 0;
			}
			}
		}

		/**
		 * Called from pause and cancel on the caller's thread. Progress is saved only once a
		 * length is known, and then the stop notification is queued.
		 */
		public void stopDownload() {
			running = false;
			retryCount = maxRetries;
			if (totalSize > 0) {
				saveProgress();
			}
			handler.sendEmptyMessage(msgStop);
		}

		/**
		 * 获取下载内容长度、创建下载的文件，并保存下载信息
		 */
		private void allocateFile() throws Exception {
			// getContentLength returns -1 when the length is unknown or above Integer.MAX_VALUE;
			// then the file grows as it is written, from the start.
			long totalSize = connection.getContentLength();
			// The return value is ignored; a missing directory makes the RandomAccessFile
			// constructor throw instead.
			createDownloadDir();
			file = new RandomAccessFile(downloadDir + "/(" + DownloadDirectory.getFolderName(item.getTaskId()) + ")" + item.getFileName(), "rwd");
			// The fresh file is written from its start, so the count restarts at 0.
			downloadedSize = 0;
			// Only a known length pre-sizes the file and is stored in both the row and the task.
			// The local variable shadows the task field, which is why the assignment is qualified.
			if (totalSize > 0) {
				file.setLength(totalSize);
				item.setFileSize(totalSize);
				DownloadTask.this.totalSize = totalSize;
				// 保存进度
				if (running) {
					saveProgress();
				}
			}
		}

	}

	/**
	 * The no-argument constructor binds to the looper of the thread that constructs the task and
	 * throws if that thread has none. Worker messages are delivered on that thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == msgStart) {
				notifyStart();
			} else if (msg.what == msgStop) {
				notifyStop();
			} else if (msg.what == msgProgress) {
				notifyProgress();
			} else if (msg.what == msgError) {
				notifyError();
			} else if (msg.what == msgFinish) {
				notifyFinish();
			}
		};
	};
}
