/*
 * Holds one download record in memory, mirroring every column of download_info except its id key.
 * It offers getters, setters and a toString for logging.
 */
package com.dorronex.xblerge.download.db.model;

/**
 *  下载信息
 * 
 */
public class DownloadInfo {

	private String userId;
	private String taskId;
	private String url;
	private String filePath;
	private String fileName;
	/**
	 * This is a long here, while the download_info column of the same name is VARCHAR. The value
	 * has to be turned into text and parsed back whenever it passes through the table.
	 */
	private long fileSize;
	/**
	 * The same long-versus-VARCHAR split applies to the downLoadSize column.
	 */
	private long downloadSize;
	private int downloadState;
	private String imageUrl;
	/**
	 * This matches the integer setId column and is the only non-text field besides downloadState.
	 */
	private int setId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userID) {
		this.userId = userID;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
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

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getDownloadSize() {
		return downloadSize;
	}

	public void setDownloadSize(long downloadSize) {
		this.downloadSize = downloadSize;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getSetId() {
		return setId;
	}

	public void setSetId(int setId) {
		this.setId = setId;
	}

	@Override
	public String toString() {
		// Prints all ten fields. The keys userID and taskID use the table's column spelling rather
		// than the field names, and imageUrl comes right after url rather than in declaration
		// order.
		return "SQLDownLoadInfo{" + "userID='" + userId + '\'' + ", taskID='" + taskId + '\'' + ", url='" + url + '\'' + ", imageUrl='" + imageUrl + '\''
				+ ", filePath='" + filePath + '\'' + ", fileName='" + fileName + '\'' + ", fileSize=" + fileSize + ", downloadSize=" + downloadSize
				+ ", downloadState=" + downloadState + ", setId=" + setId + '}';
	}
}
