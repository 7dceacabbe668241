/*
 * Converts between song entities, list beans and download records, and reads live task state
 * through the service's manager. A bean for a song or a stored row gets its state code and
 * progress from the tracked task when one exists, or from a file-existence check when not.
 * getAllDownloads merges snapshots of tracked tasks with database rows and sorts the result. When
 * the service has no manager, plain beans and empty lists are returned.
 */
package com.dorronex.xblerge.download;

import com.dorronex.xblerge.bean.DownloadBean;
import com.dorronex.xblerge.download.db.model.DownloadInfo;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 下载工具类
 *
 */
public class DownloadUtils {
	
	/**
	 * String params
	 */
	public static String getKeyFromSong(XhmqSongEntity data) {
		return buildKey(data.getParid(), data.getId());
	}
	public static String getKeyFromBean(DownloadBean bean) {
		return buildKey("", bean.getSrcId());
	}
	/**
	 * The task key is String.valueOf(id), so a null id becomes the text "null".
	 */
	private static String buildKey(String parid, String id) {
		return String.valueOf(id);
	}
	
	/**
	 * Null or empty gives 0. Anything else goes through Integer.valueOf, so non-numeric text
	 * throws NumberFormatException.
	 */
	public static int parseIntOrZero(String string) {
		if (string == null || "".equals(string)) {
			return 0;
		}
		return Integer.valueOf(string);
	}
	
	public static List<DownloadBean> toDownloadBeans(List<XhmqSongEntity> list) {
		List<DownloadBean> beans = new ArrayList<>();
		// Null or empty input yields a new empty list, never null.
		if (list == null || list.size() == 0) {
			return beans;
		}
		for (XhmqSongEntity item : list) {
			DownloadBean bean = toDownloadBean(item);
			if (bean != null) {
				beans.add(bean);
			}
		}
		return beans;
	}
	
	/**
	 * Local <--> Web
	 */
	private static DownloadBean toDownloadBean(XhmqSongEntity item) {
		DownloadBean bean = new DownloadBean(item);
		
		DownloadManager2 downloadManager = DownLoadService.getDownloadManager();
		if (downloadManager == null) {
			return bean;
		}
		
		com.dorronex.xblerge.download.DownloadInfo downloadInfo = downloadManager.getDownloadInfo(getKeyFromSong(item));
		if (downloadInfo != null) {
			// An active task gets state 3 and its fraction of bytes: 512 of 2048 gives 0.25. A
			// tracked but inactive task gets state 2.
			if (downloadManager.isDownloading(downloadInfo.getTaskId())) {
				bean.setState(3);
				// A total of 0 (size not yet known) gives a progress of 0.
				bean.setProgress(downloadInfo.getTotalSize() > 0 ? (float) (1.0 * downloadInfo.getDownloadedSize() / downloadInfo.getTotalSize()) : 0f);
			} else {
				bean.setState(2);
			}
		}else {
			downloadManager.canDownload(getKeyFromSong(item), bean.getTitle(), null);
		}
		
		return bean;
	}
	
	public static List<DownloadBean> getAllDownloads() {
		List<DownloadBean> list = new ArrayList<>();
		
		DownloadManager2 downloadManager = DownLoadService.getDownloadManager();
		if (downloadManager == null) {
			return list;
		}
		
		// Tracked tasks come first; each snapshot becomes a bean with state 1 when its finished
		// flag is set, and 2 otherwise.
		List<com.dorronex.xblerge.download.DownloadInfo> total = downloadManager.getDownloadInfos();
		int downloadingSize = total.size();
		com.dorronex.xblerge.download.DownloadInfo downloadInfo;
		DownloadBean bean;
		for (int i = 0; i < downloadingSize; i++) {
			downloadInfo = total.get(i);
			bean = new DownloadBean(downloadInfo);
			if (downloadInfo.isFinished()) {
				bean.setState(1);
			} else {
				bean.setState(2);
			}
			list.add(bean);
		}
		
		// These rows come straight from the database, so they can include files that no task
		// tracks.
		List<DownloadInfo> finishList = downloadManager.listDownloads();
		int finishSize = finishList.size();
		DownloadInfo info;
		for (int i = 0; i < finishSize; i++) {
			info = finishList.get(i);
			bean = itemToDownloadBean(info);
			// 过滤掉状态未知的岐义数据
			if (bean.getState() != 5) {
				list.add(bean);
			}
		}
		
		// DownloadBean's own compareTo decides the final order.
		Collections.sort(list);
		
		return list;
	}
	
	
	/**
	 * Others
	 */
	public static List<XhmqSongEntity> toSongEntities(List<DownloadBean> beans) {
		List<XhmqSongEntity> songs = new ArrayList<>();
		if (beans == null || beans.size() == 0) {
			return songs;
		}
		for (int i=0; i<beans.size(); i++) {
			// A null bean still yields an empty entity rather than being skipped.
			songs.add(toSongEntity(beans.get(i)));
		}
		return songs;
	}
	
	/**
	 * LocalDB <--> Cache
	 */
	private static DownloadBean itemToDownloadBean(DownloadInfo item) {
		DownloadBean bean = new DownloadBean(item);
		
		DownloadManager2 downloadManager = DownLoadService.getDownloadManager();
		if (downloadManager == null) {
			return bean;
		}
		
		// A tracked task only sets progress here; the bean keeps the state its constructor gave
		// it.
		com.dorronex.xblerge.download.DownloadInfo info = downloadManager.getDownloadInfo(item.getTaskId());
		if (info != null) {
			// A total of 0 (size not yet known) gives a progress of 0 here as well.
			bean.setProgress(info.getTotalSize() > 0 ? (float) (1.0 * info.getDownloadedSize() / info.getTotalSize()) : 0f);
		} else {
			// Here 4 means the file exists at the row's path; any other result gives 5.
			int downloadResult = downloadManager.canDownload(item.getTaskId(), bean.getTitle(), item.getFilePath());
			if (downloadResult == -1) {
				bean.setState(4);
			} else {
				bean.setState(5);
			}
		}
		return bean;
	}
	
	/**
	 * A null bean gives an entity with no fields set. Otherwise a null parid becomes "0", and hits
	 * "0" and download "1" are fixed values.
	 */
	private static XhmqSongEntity toSongEntity(DownloadBean bean) {
		XhmqSongEntity song = new XhmqSongEntity();
		if (bean == null) {
			return song;
		}
		song.setId(bean.getSrcId() + "");
		song.setParid(bean.getParid() == null ? "0" : bean.getParid());
		song.setCharge("" + bean.getPay());
		song.setHits("0");
		song.setUrl(bean.getVideoUrl());
		song.setDownload("1");
		song.setTitle(bean.getTitle());
		song.setImg(bean.getImage());
		return song;
	}
	
	/**
	 * Copies the tracked task's stored size into the bean. Nothing changes when the manager or
	 * task is missing, and the size is 0 while the length is unknown.
	 */
	public static void updateFileSize(DownloadBean data) {
		if (data == null) {
			return;
		}
		
		String key = DownloadUtils.getKeyFromBean(data);
		DownloadManager2 downloadManager = DownLoadService.getDownloadManager();
		if (downloadManager == null) {
			return;
		}
		
		com.dorronex.xblerge.download.DownloadInfo downloadInfo = downloadManager.getDownloadInfo(key);
		if (downloadInfo == null) {
			return;
		}
		
		data.setFileSize(downloadInfo.getTotalSize());
	}

}
