/*
 * Downloads one ad resource file over HTTP on its own thread, resuming from the byte count stored
 * in the AdResource and writing at that offset in a RandomAccessFile. run checks its inputs, the
 * network and prior completion. It then picks a default path, creates a missing file and checks
 * free space before requesting the remaining bytes with a Range header and following 301/302
 * redirects. While streaming it saves progress through the offline resource DAO about every five
 * seconds, and again in the finally block. Results go to DownloadCallback: onInvalid for problems
 * found before the request, onFailed for HTTP or stream problems, and onAlreadyCompleted when the
 * file is whole.
 */
package com.teltenix.download;

import android.content.Context;
import android.text.TextUtils;

import com.teltenix.db.dao3.AdDaoManager;
import com.teltenix.db.dao3.AdResource;
import com.teltenix.db.dao3.MgmiOfflineAdResourceDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import mgadplus.com.mgutil.NetworkUtil;
import mgadplus.com.mgutil.SourceKitLogger;
import mgadplus.com.mgutil.StorageUtil;
import mgadplus.com.mgutil.StringUtil;

public class AdResourceDownloader extends Thread {

	public final static String TAG = "b";

	private Context context;
	/**
	 * Checked before every read. When true, the copy loop ends and run reports onFailed with
	 * "stopped, break".
	 */
	private boolean stopped;
	private AdResource resource;
	private DownloadCallback callback;

	/**
	 * Its methods are called from run, so they run on the downloader thread when it is started
	 * with start().
	 */
	public interface DownloadCallback {

		public void onAlreadyCompleted(AdResource resource);

		public void onInvalid(AdResource resource, String invalidDesc);

		public void onFailed(AdResource resource, int responseCode, Exception exception, String exceptionDesc);

	}

	public AdResourceDownloader(Context context, AdResource resource, DownloadCallback callback) {
		this.context = context;
		this.resource = resource;
		this.callback = callback;
		this.stopped = false;
	}

	@Override
	public void run() {

		boolean completed = false;

		// There is no callback to notify here, so this case only logs.
		if (context == null || callback == null) {
			SourceKitLogger.log(TAG, "no context or callback");
			return;
		}

		if (resource == null || TextUtils.isEmpty(resource.getUrl())) {
			SourceKitLogger.log(TAG, "invalid resource");
			callback.onInvalid(resource, "invalid resource");
			return;
		}

		if (!isNetworkAvailable()) {
			SourceKitLogger.log(TAG, "invalid network");
			callback.onInvalid(resource, "invalid network");
			return;
		}

		if (resource.isCompleted()) {
			SourceKitLogger.log(TAG, "already completed");
			callback.onAlreadyCompleted(resource);
			return;
		}

		// 先看空间是否够用,如果导致无法插入数据库或者下载文件，则直接返回并通知无空间
		{
			// 若路径为null，则设置默认路径，并存放起来
			if (TextUtils.isEmpty(resource.getPath())) {
				// The default path is the app files directory plus a hash of the URL with ".mp4".
				// The same URL therefore maps to the same file on each run, which lets a later run
				// resume it.
				String path = context.getFilesDir().getAbsolutePath();
				if (!path.endsWith(File.separator)) {
					path = path + File.separator + StringUtil.hash(resource.getUrl()) + ".mp4";
				}
				// The path is stored on the resource, and later calls to saveResource persist it.
				resource.setPath(path);
				SourceKitLogger.log(TAG, "first time, set path : " + path);
			}

			File sourceFile = new File(resource.getPath());

			// 如果文件不存在,则创建文件
			if (!sourceFile.exists()) {
				// 记录下创建文件之前现场
				resource.setReceived(0l);
				// 更新记录到数据库
				saveResource(resource);

				try {
					SourceKitLogger.log(TAG, "create file");
					// createNewFile returns false when the file could not be created, and this is
					// reported through onInvalid rather than as an exception.
					if (!sourceFile.createNewFile()) {
						SourceKitLogger.log(TAG, "can't create file");
						callback.onInvalid(resource, "can't create file");
						return;
					}
				} catch (IOException e) {
					SourceKitLogger.log(TAG, "create file exception -  " + e.getMessage());
					callback.onInvalid(resource, "create file exception");
					return;
				}
			}

			// 先预估下载空间是否够用
			long assumeSize = resource.getTotal();
			// needSize is the remaining bytes plus a 10 MiB margin. With total 30 MiB and received
			// 12 MiB, 28 MiB is needed, so 20 MiB free fails with "no more space". With total and
			// received both 0, only the margin is required.
			long remainSize = StorageUtil.getAvailableSize(context.getFilesDir().getAbsolutePath());

			long needSize = assumeSize - resource.getReceived() + (10 * 1024 * 1024);
			SourceKitLogger.log(TAG, "download path remain size:" + remainSize);
			SourceKitLogger.log(TAG, "download file need  size:" + needSize);
			if (remainSize < needSize) {
				SourceKitLogger.log(TAG, "no more space");
				callback.onInvalid(resource, "no more space");
				return;
			}

		}

		RandomAccessFile fos = null;

		SourceKitLogger.log(TAG, "download source file resource.getPath() = " + resource.getPath());

		try {
			SourceKitLogger.log(TAG, "open random access file");
			// Mode "rw" keeps existing bytes, so the later seek to received resumes writing after
			// them.
			fos = new RandomAccessFile(new File(resource.getPath()), "rw");
		} catch (FileNotFoundException e) {
			SourceKitLogger.log(TAG, "open random access file exception - " + e.getMessage());
			callback.onInvalid(resource, "open file exception");
			return;
		}
		
		long beginTime = System.currentTimeMillis();
		
		// beginByte and endByte treat a null received as 0 and are used only for the speed figure.
		long beginByte = resource.getReceived() == null ? 0 : resource.getReceived();

		InputStream is = null;
		HttpURLConnection conn = null;
		int responseCode = 0;
		String exceptionDesc = null;
		IOException exception = null;
		long total = 0;

		try {
			SourceKitLogger.log(TAG, "init connection to : " + resource.getUrl());
			// The Range header asks only for bytes from received onward, and the request is sent
			// when getResponseCode runs.
			conn = openConnection2(resource.getUrl(), resource.getReceived());

			responseCode = conn.getResponseCode();

			SourceKitLogger.log(TAG, "response code : " + responseCode);

			// Only the redirect branch repeats. The 200/206 branch breaks after streaming and
			// every other code returns, so redirect chains of any length are followed, each with
			// the same Range.
			while (true) {

				if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {

					// Without a Location header the redirect cannot be followed, so onFailed
					// reports the redirect code.
					String invalidURL = conn.getHeaderField("Location");

					if (invalidURL != null) {
						SourceKitLogger.log(TAG, "redirect connection to : " + invalidURL);
						conn.disconnect();
						conn = openConnection2(invalidURL, resource.getReceived());
						responseCode = conn.getResponseCode();
						SourceKitLogger.log(TAG, "redirect response code : " + responseCode);
					} else {
						SourceKitLogger.log(TAG, "redirect but invalid url");
						callback.onFailed(resource, responseCode, null, "redirect but invalid url");
						return;
					}

				} else if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {

					SourceKitLogger.log(TAG, "try get content-length");

					// HttpURLConnection puts the status line at index 0, so header keys start at
					// 1. The key match ignores case, and without a match total stays 0.
					int index = 1;

					while (true) {

						String key = conn.getHeaderFieldKey(index);
						if (key != null && key.equalsIgnoreCase("Content-Length")) {
							total = Long.parseLong(conn.getHeaderField(key));
							break;
						}
						// 没有更多响应头了
						if (key == null && conn.getHeaderField(index) == null) {
							break;
						}
						index++;
					}

					SourceKitLogger.log(TAG, "content-length : " + total);

					// A stored total under 10 KiB counts as a first download. The server length
					// must then be at least 10 KiB; it becomes the total and received restarts at
					// 0.
					if (resource.getTotal() < 10 * 1024) {

						if (total < 10 * 1024) {
							SourceKitLogger.log(TAG, "invalid content length");
							callback.onFailed(resource, responseCode, null, "invalid content length");
							return;
						}

						// 初次下载 记录下总长度 0 进度
						SourceKitLogger.log(TAG, "first time, total : " + total);
						resource.setTotal(total);
						resource.setReceived(0l);

					} else if (resource.getTotal() != total + resource.getReceived()) {
						SourceKitLogger.log(TAG, "content length don't match total file size");
						callback.onFailed(resource, responseCode, null, "content length don't match total file size");
						return;
					} else {
						// total is switched from the response length to the full file size because
						// received counts from the start of the file.
						total = resource.getTotal();
					}

					// Saving before streaming keeps the total and received reset in the database
					// even if the stream fails at once.
					saveResource(resource);

					long received = resource.getReceived();

					byte[] buffer = new byte[1024 * 4];

					// 文件断点写入器重置到断点
					fos.seek(received);
					// 获取服务器响应字节流
					is = conn.getInputStream();
					// 当前时间
					long currentTime = System.currentTimeMillis();

					// The loop stops on the stop flag, network loss, reaching total or end of
					// stream, and only the last two can set completed.
					while (true) {

						if (stopped) {
							exceptionDesc = "stopped, break";
							break;
						}

						if (!isNetworkAvailable()) {
							exceptionDesc = "not in valid network, break";
							break;
						}

						if (received >= total) {
							exceptionDesc = "already completed, break";
							completed = true;
							break;
						}

						int count = is.read(buffer);

						if (-1 != count) {
							fos.write(buffer, 0, count);
							received += count;
							// received is clamped so it never exceeds total. With total 10000,
							// received 8192 and a read of 4096, it becomes 10000, and the next
							// pass ends as completed.
							if (received > total) {
								received = total;
							}
							// Progress reaches the database only through the 5-second flush below
							// and the finally block.
							resource.setReceived(received);

						} else {
							// End of stream counts as completed only once received has reached total.
							exceptionDesc = "no more input stream, break";
							completed = received >= total;
							break;
						}

						// 大于5秒就记录下一次现场
						if (System.currentTimeMillis() - currentTime >= 5000) {

							saveResource(resource);
							currentTime = System.currentTimeMillis();

							SourceKitLogger.log(TAG, "flushing - received : " + received + ", total : " + total);

						}

					}
					// Leaves the outer redirect loop once streaming has ended.
					break;

				} else {
					SourceKitLogger.log(TAG, "failed, http code: " + responseCode);
					// Status 1 is set before onFailed, and the finally block saves it.
					resource.setStatus(1l);
					callback.onFailed(resource, responseCode, null, "failed, http code: " + responseCode);
					return;
				}

			}

		} catch (IOException e) {

			// Any IOException from connecting, reading or writing lands here. The last received
			// value is kept, so a later run resumes from it.
			completed = false;
			exceptionDesc = "IOException during loading - " + e.getMessage();
			exception = e;

		} finally {

			// Runs on every exit from the try, including the early returns in its branches, so the
			// last received, total and status are saved.
			saveResource(resource);

			try {

				if (is != null)
					is.close();
				if (conn != null)
					conn.disconnect();
				// fos is non-null here because a failed open returned before this try.
				fos.close();

			} catch (IOException e) {
				SourceKitLogger.log(TAG, "IOException finally -" + e.getMessage());
			}

		}
		
		long endTime = System.currentTimeMillis();
		
		long endByte = resource.getReceived() == null ? 0 : resource.getReceived();
		
		long timeInterval = endTime - beginTime;
		// The time is clamped to 1 ms to avoid division by zero, and negative byte counts become
		// 0. The quotient is bytes per millisecond: 2,000,000 bytes in 4,000 ms gives 500.
		timeInterval = timeInterval <= 0 ? 1 : timeInterval;
		
		long byteInterval = endByte - beginByte;
		byteInterval = byteInterval < 0 ? 0 : byteInterval;
		
		long avgSpeed = byteInterval / timeInterval;

		SourceKitLogger.log(TAG, exceptionDesc);
		
		SourceKitLogger.log(TAG, "end, average speed : " + avgSpeed + " bps");

		if (completed) {
			callback.onAlreadyCompleted(resource);
		} else {
			callback.onFailed(resource, responseCode, exception, exceptionDesc);
		}
	}
	
	/**
	 * A missing DAO skips the save, and update exceptions are swallowed so that saving progress
	 * never ends the download.
	 */
	private void saveResource(final AdResource resource) {
		MgmiOfflineAdResourceDao adResDao = getAdResDao();
		if (adResDao != null) {
			try {
				adResDao.update(resource);
			} catch (Exception e) {
			}
		}
	}
	
	public MgmiOfflineAdResourceDao getAdResDao() {
		try {
			// Any failure getting the DAO is logged and turned into null, which saveResource
			// treats as "skip".
			return AdDaoManager.getInstance(context).getOfflineAdResourceDao();
		} catch (Exception e) {
			SourceKitLogger.log(TAG, "getAdResDao exception: " + e.getMessage());
			return null;
		}
	}

	// 判断手机网络是否可用
	private boolean isNetworkAvailable() {
		return NetworkUtil.isValidNetwork(context) ? true : false;
	}

	private HttpURLConnection openConnection2(String url, long currentByte) throws IOException {
		HttpURLConnection conn = null;
		URL realURL = new URL(url);
		// This builds the request without connecting. The 5-second timeouts surface as IOException
		// in run.
		conn = (HttpURLConnection) realURL.openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		conn.setRequestMethod("GET");
		// Identity encoding keeps the body byte count equal to Content-Length, which the total
		// check and Range offsets depend on.
		conn.setRequestProperty("Accept-Encoding", "identity");
		conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
		conn.setRequestProperty("Accept-Language", "zh-CN");
		conn.setRequestProperty("Referer", url);
		conn.setRequestProperty("Charset", "UTF-8");
		// On a first run this is "bytes=0-", and the whole file is requested. Both 200 and 206
		// answers are accepted.
		conn.setRequestProperty("Range", "bytes=" + currentByte + "-");
		return conn;
	}

}
