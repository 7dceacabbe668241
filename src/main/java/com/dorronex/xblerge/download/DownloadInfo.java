/*
 * Plain snapshot of one download's title, address, path, finished flag and byte counts, filled by
 * DownloadManager2 from a tracked task and read by DownloadUtils to build list beans.
 */
package com.dorronex.xblerge.download;

/**
 * 自定义下载信息类
 */
public class DownloadInfo {
	
	private String taskId;// 任务id
	private String title;// 文件名
	private String url;// 网络地址
	private String filePath;
	private boolean finished;
	private long totalSize = 0;// 文件总大小
	private long downloadedSize = 0;// 已下载文件大小
	
	public boolean isFinished() {
		return finished;
	}
	public void setFinished(boolean finished) {
		this.finished = finished;
	}
	/**
	 * Integer percentage, truncated: 150 of 400 bytes gives 15000 / 400 = 37. A total of 0 returns
	 * 0 instead of dividing by zero.
	 */
	public int getProgress() {
		if (this.totalSize == 0) {
			return 0;
		}
		return (int) (downloadedSize * 100 / totalSize);
	}
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public long getTotalSize() {
		return totalSize;
	}
	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
	public long getDownloadedSize() {
		return downloadedSize;
	}
	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}
	
}
