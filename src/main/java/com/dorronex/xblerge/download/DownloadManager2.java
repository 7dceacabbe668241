/*
 * Keeps the in-memory list of download tasks for the current user and sits between callers and
 * DownloadTask. On construction it reads the user id from shared preferences, builds a five-thread
 * pool shared by all tasks, and turns the database rows returned for that user into paused tasks.
 * Callers add, start, pause, remove and query tasks by task id. A shared success callback posts an
 * EventBus message and drops a finished task from the list. After that, the download exists only
 * as a database row and a file, which canDownload checks by file existence.
 */
package com.dorronex.xblerge.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorronex.xblerge.bean.DownloadBean;
import com.dorronex.xblerge.download.db.DownloadDbHelper;
import com.dorronex.xblerge.download.db.DownloadDirectory;
import com.dorronex.xblerge.download.db.model.DownloadInfo;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadManager2 {
	
	/**
	 * Tasks tracked by this manager; every lookup scans it linearly by task id.
	 */
	private ArrayList<DownloadTask> tasks = new ArrayList<>();
	private ArrayList<DownloadTask> tempTasks = new ArrayList<>();
	private ThreadPoolExecutor executor;
	private Context context;
	private DownloadListener listener;
	private boolean resumable;// 是否开启断点续传
	/**
	 * Used as both core and maximum pool size, so at most five workers run at once and further
	 * ones wait in the 2000-slot queue.
	 */
	private final int maxConcurrent = 5;// 最大同时下载数
	private DownloadTask.SuccessListener successListener = null;// 成功回调
	/**
	 * Owner id written into every new row and used to choose which rows are loaded and listed.
	 */
	private String userId = "music";
	private SharedPreferences prefs;
	private static String currentType;

	public static void setCurrentType(String type) {
		currentType = type;
	}

	public DownloadManager2(Context context) {
		this.context = context;
		this.resumable = true;
		init(context);
	}

	private void init(Context context) {
		// Idle threads, core ones included because of the next call, end after 30 seconds, so an
		// idle manager holds no threads. A full queue makes execute throw
		// RejectedExecutionException.
		executor = new ThreadPoolExecutor(maxConcurrent, maxConcurrent, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(2000));
		executor.allowCoreThreadTimeOut(true);
		// Called from notifyFinish. It removes only the first task with the id and returns right
		// after the removal, so the index loop never runs past the shortened list.
		successListener = new DownloadTask.SuccessListener() {
			@Override
			public void onSuccess(String taskId) {
				// 移除下载完成的任务
				int i = 0;
				int len = tasks.size();
				DownloadTask task;
				EventBus.getDefault().post(new EventMsg("download_success", taskId));
				while (i < len) {
					task = tasks.get(i);
					if (task.getTaskId().equals(taskId)) {
						tasks.remove(task);
						return;
					}
					i++;
				}
			}
		};

		// Only the UserID entry is read from this preferences file; a missing entry gives "music".
		prefs = this.context.getSharedPreferences("XhmqUserInfo", Context.MODE_PRIVATE);
		userId = prefs.getString("UserID", "music");
		// 加载本地保存的任务
		loadTasks(this.context, userId);
	}

	private void loadTasks(Context context, String userId) {
		// Pauses the existing tasks before the list is replaced, so no worker keeps running for a
		// task the manager no longer tracks.
		this.pauseAll();
		tasks = new ArrayList<>();
		DownloadDbHelper dbHelper = new DownloadDbHelper(context);
		List<DownloadInfo> list;
		// A null user id loads every row; otherwise only that user's rows are loaded.
		if (userId == null) {
			list = dbHelper.getAllTasks();
		} else {
			list = dbHelper.getTasks(userId);
		}

		if (list.size() > 0) {
			DownloadInfo item;
			DownloadTask task;
			int len = list.size();
			for (int i = 0; i < len; i++) {
				item = list.get(i);
				// save is false because these rows came from the database, so nothing is written
				// back on load.
				task = new DownloadTask(context, item, executor, userId, resumable, false);
				task.setFinishListener(successListener);
				task.addListener("public", listener);
				tasks.add(task);
			}
		}
	}

	/**
	 * Reads rows from the database rather than from the task list. getAllTasks is used when the
	 * user id is null.
	 */
	public List<DownloadInfo> listDownloads() {
		tempTasks.clear();
		DownloadDbHelper helper = new DownloadDbHelper(context);
		return userId == null ? helper.getAllTasks() : helper.getUserTasks(userId);
	}

	public int addDownload(String taskId, String url, String fileName, String imageUrl, int setId) {
		// Passes a null path, so the file goes to the default location built from the base
		// directory, the folder name and the file name.
		return addDownloadWithPath(taskId, url, fileName, imageUrl, null, setId);
	}

	/**
	 * @return 1成功，0正在下载，-1已下载
	 */
	public int addDownloadWithPath(String taskId, String url, String fileName, String imageUrl, String filePath, int setId) {

		// A missing id falls back to the file name, which then serves as the key for duplicate
		// checks and paths.
		if (taskId == null) {
			taskId = fileName;
		}

		// 0 means a task with this id is tracked and -1 means the target file already exists.
		// Either way the result is returned and no task is created.
		final int canDown = canDownload(taskId, fileName, filePath);
		if (canDown != 1) {
			return canDown;
		}

		DownloadInfo item = new DownloadInfo();
		item.setUserId(userId);
		item.setDownloadSize(0);
		item.setFileSize(0);
		item.setTaskId(taskId);
		item.setUrl(url);
		item.setFileName(fileName);
		item.setImageUrl(imageUrl);
		item.setSetId(setId);
		// The default path is the base dir + "/(" + folder name of the id + ")" + file name, for
		// example base/(folder)song.mp4. canDownload and removeDownload rebuild the same string,
		// so all three must stay in step.
		if (filePath == null) {
			item.setFilePath(DownloadDirectory.getBaseDir() + "/(" + DownloadDirectory.getFolderName(taskId) + ")" + fileName);
		} else {
			item.setFilePath(filePath);
		}

		// save is true, so the constructor writes the new row before the worker is submitted.
		DownloadTask task = new DownloadTask(context, item, executor, userId, resumable, true);
		task.setFinishListener(successListener);
		if (resumable) {
			task.setResumable(true);
		} else {
			task.setResumable(false);
		}

		task.start();
		task.addListener("public", listener);
		tasks.add(task);

		return 1;
	}

	/**
	 * Records a file that the video SDK's downloader saved at filePath as this user's finished
	 * download of the song, so that the download list shows it.
	 */
	public void addFinished(XhmqSongEntity song, String filePath) {
		// Builds a row marked with download state 1 and the file's current length; File.length
		// gives 0 if the file is absent. No task is created, so the row is visible only through
		// the database.
		DownloadInfo item = new DownloadInfo();
		item.setUserId(userId);
		// Uses the same key that lookups by song compute, so they find this row.
		item.setTaskId(DownloadUtils.getKeyFromSong(song));
		item.setUrl(song.getUrl());
		item.setFileName(song.getTitle());
		item.setImageUrl(song.getImg());
		// A null or empty parent id becomes 0; non-numeric text throws NumberFormatException.
		item.setSetId(DownloadUtils.parseIntOrZero(song.getParid()));
		item.setFilePath(filePath);
		item.setFileSize(new File(filePath).length());
		item.setDownloadState(1);
		new DownloadDbHelper(context).saveTask(item);
	}

	/**
	 * @return 0正在下载，-1已下载，1可以下载
	 */
	public int canDownload(String taskId, String fileName, String filePath) {
		// Tracked ids are checked first, so a match returns 0 even if the file exists. Only after
		// that is the file checked, at filePath or at the default path: 'exists' gives -1,
		// 'absent' gives 1.
		int i = 0;
		int len = tasks.size();
		DownloadTask task;
		while (i < len) {
			task = tasks.get(i);
			if (task.getTaskId().equals(taskId)) {
				// 正在下载
				return 0;
			}
			i++;
		}
		// 没下载
		if (filePath == null) {
			File file = new File(DownloadDirectory.getBaseDir() + "/(" + DownloadDirectory.getFolderName(taskId) + ")" + fileName);
			if (file.exists()) {
				return -1;
			}
		} else {
			File file = new File(filePath);
			if (file.exists()) {
				return -1;
			}
		}
		return 1;
	}

	/**
	 * A tracked task is cancelled, which deletes its row for this user and its temp file, and is
	 * then dropped from the list. Otherwise the row is deleted by id alone, and the file at the
	 * default path is removed.
	 */
	public void removeDownload(DownloadBean bean) {
		final String taskId = DownloadUtils.getKeyFromBean(bean);
		int i = 0;
		int len = tasks.size();
		DownloadTask task;
		boolean taskFound = false;
		while (i < len) {
			task = tasks.get(i);
			if (task.getTaskId().equals(taskId)) {
				task.cancel();
				// The break matters here, because len is stale once the list shrinks.
				tasks.remove(task);
				taskFound = true;
				break;
			}
			i++;
		}

		if (!taskFound) {
			DownloadDbHelper dbHelper = new DownloadDbHelper(context);
			dbHelper.deleteTask(taskId);

			// Only the file at the default path built from the bean's title is checked and
			// deleted.
			final File file = new File(DownloadDirectory.getBaseDir() + "/(" + DownloadDirectory.getFolderName(taskId) + ")" + bean.getTitle());
			if (file.exists()) {
				file.delete();
			}
		}

	}

	/**
	 * Makes one snapshot per tracked task, in list order. getItem first copies the task's live
	 * byte count into its row.
	 */
	public ArrayList<com.dorronex.xblerge.download.DownloadInfo> getDownloadInfos() {
		com.dorronex.xblerge.download.DownloadInfo downItem;
		ArrayList<com.dorronex.xblerge.download.DownloadInfo> list = new ArrayList<>();
		int i = 0;
		int len = tasks.size();
		DownloadTask task;
		DownloadInfo item;
		long fileSize;
		while (i < len) {
			task = tasks.get(i);
			item = task.getItem();
			downItem = new com.dorronex.xblerge.download.DownloadInfo();
			downItem.setTitle(item.getFileName());
			downItem.setUrl(item.getImageUrl());
			downItem.setFilePath(item.getUrl());
			downItem.setFinished(task.isDownloading());
			downItem.setTaskId(item.getTaskId());
			fileSize = item.getFileSize();
			// A stored size of 0 means the length was not saved yet, so the task's in-memory total
			// is used. That total may also be 0, which gives a progress of 0.
			if (fileSize == 0) {
				fileSize = task.getTotalSize();
			}
			downItem.setTotalSize(fileSize);
			downItem.setDownloadedSize(item.getDownloadSize());
			list.add(downItem);
			i++;
		}
		return list;
	}
	
	/**
	 * Only the first task with this id is started, and an unknown id is ignored. start does
	 * nothing when a worker already exists.
	 */
	public void startDownload(String taskId) {
		int i = 0;
		int len = tasks.size();
		while (i < len) {
			DownloadTask task = tasks.get(i);
			if (task.getTaskId().equals(taskId)) {
				task.start();
				break;
			}
			i++;
		}
	}

	/**
	 * Pausing keeps the task in the list, so startDownload can resume it later.
	 */
	public void pauseDownload(String taskId) {
		int i = 0;
		int len = tasks.size();
		while (i < len) {
			DownloadTask task = tasks.get(i);
			if (task.getTaskId().equals(taskId)) {
				task.pause();
				break;
			}
			i++;
		}
	}
	
	public void pauseAll() {
		int i = 0;
		int len = tasks.size();
		while (i < len) {
			tasks.get(i).pause();
			i++;
		}
	}

	/**
	 * Stored under the "private" tag, so each task holds at most one such listener and a new one
	 * replaces the old. Passing null removes it.
	 */
	public void setListener(String taskId, DownloadListener listener) {
		int i = 0;
		int len = tasks.size();
		while (i < len) {
			DownloadTask task = tasks.get(i);
			if (task.getTaskId().equals(taskId)) {
				task.addListener("private", listener);
				break;
			}
			i++;
		}
	}
	
	public void removeListener(String taskId) {
		DownloadTask task = findTask(taskId);
		if (task != null) {
			task.removeListener("private");
		}
	}

	public boolean isDownloading(String taskId) {
		DownloadTask task = findTask(taskId);
		if (task != null) {
			return task.isDownloading();
		}
		return false;
	}

	/**
	 * A null id is allowed here and simply matches nothing.
	 */
	private DownloadTask findTask(String taskId) {
		int i = 0;
		int len = tasks.size();
		DownloadTask task;
		while (i < len) {
			task = tasks.get(i);
			if (taskId != null && taskId.equals(task.getTaskId())) {
				return task;
			}
			i++;
		}
		return null;
	}

	/**
	 * Returns null when no task tracks the id; DownloadUtils uses this to tell tracked tasks apart
	 * from rows that exist only in the database. The total is the row's stored size, which stays 0
	 * until the length is known.
	 */
	public com.dorronex.xblerge.download.DownloadInfo getDownloadInfo(String taskId) {
		DownloadTask task = findTask(taskId);
		if (task == null) {
			return null;
		}

		DownloadInfo info = task.getItem();
		if (info == null) {
			return null;
		}
		com.dorronex.xblerge.download.DownloadInfo downInfo = new com.dorronex.xblerge.download.DownloadInfo();
		downInfo.setTitle(info.getFileName());
		downInfo.setFinished(task.isDownloading());
		downInfo.setTaskId(info.getTaskId());
		downInfo.setDownloadedSize(info.getDownloadSize());
		downInfo.setTotalSize(info.getFileSize());
		return downInfo;
	}

}
