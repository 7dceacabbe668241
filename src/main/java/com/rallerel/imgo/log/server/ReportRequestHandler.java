/*
 * Queues log-report uploads and retries the ones that fail, answering every incoming request with
 * the same fixed "OK" response. A report command builds a ReportRunnable on a fresh HandlerThread:
 * it attaches the compressed log file, posts it as multipart with sendRequest, retries once, and
 * on failure serialises the parameters into a ".report" file under the log root's report
 * directory. A retry command, throttled by the shared timeStamp, runs startCheck on a pool thread,
 * which reads each cached file, deletes it and re-sends it. A failed re-send is cached again with
 * a higher retry count until the limit is passed.
 */
package com.rallerel.imgo.log.server;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.LogConsts;
import com.rallerel.imgo.log.entity.ProtocolStruct;
import com.rallerel.imgo.log.entity.ReportParamsData;
import com.rallerel.imgo.log.entity.RequestEntity;
import com.rallerel.imgo.log.entity.ResponseEntity;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.Utility;
import com.cyvenor.task.http.MultiParts;
import com.cyvenor.task.http.d;
import com.dorronex.xblerge.util.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 缓存需要提交的反馈信息数据，重试部分离线反馈信息。
 */
public class ReportRequestHandler implements RequestHandler {
	private static final String TAG = "ReportRequestHandler";
	
	private static final String REPORT_URL = Settings.hostUrl("https://support.api.example/mobile/report");

	private static final String REPORT_REQUEST_SUFFIX = ".report";

	/**
	 * Lazily created by getInstance through a double check on null around a lock on the class, so
	 * each call returns the same handler.
	 */
	private static ReportRequestHandler mInstance;

	/**
	 * Time of the last retry sweep in milliseconds; it starts at 0, so the first interval check
	 * always passes.
	 */
	private long timeStamp;

	private ReportRequestHandler() {

	}

	public static ReportRequestHandler getInstance() {
		if (mInstance == null) {
			synchronized (ReportRequestHandler.class) {
				if (mInstance == null) {
					mInstance = new ReportRequestHandler();
				}
			}
		}
		return mInstance;
	}

	@Override
	public ResponseEntity handleRequest(RequestEntity request) {

		try {
			if (request != null && request.protocolStruct != null) {

				LogUtil.d(TAG, "handleRequest start, request cmd = " + request.protocolStruct.cmd);

				// Only cmd 13 (retry sweep) and cmd 10 (new report) act; any other cmd, a null
				// request or any thrown error still falls through to the fixed reply below.
				if (request.protocolStruct.cmd == 13) {
					checkFailedRequestQueue();
				} else if (request.protocolStruct.cmd == 10) {
					ReportParamsData reportParamsData = ReportParamsData.unmarshall(request.data);
					report(reportParamsData);
				}
			}
		} catch(Throwable e) {
			e.printStackTrace();
		}
		
		byte[] data = "OK".getBytes();
		ProtocolStruct protoStruct = new ProtocolStruct((byte) 20, data.length);
		ResponseEntity response = new ResponseEntity(protoStruct, data);

		return response;
	}

	private class ReportRunnable implements Runnable {

		private final ReportParamsData mReportParamsData;

		ReportRunnable(ReportParamsData reportParamsData) {
			mReportParamsData = reportParamsData;
		}

		@Override
		public void run() {

			// The data is captured when this task is posted, so a later report() call does not
			// change what this task sends.
			if (mReportParamsData == null) {
				return;
			}

			try {

				// When the diagnostics flag equals 1, the diagnostics are written first, before
				// the compressed log file is fetched.
				if (ReportParamsManager.getInstance().netDiagoUpload == 1) {
					LogRequestHandler.getInstance().writeDiagno();
				}

				File compressedLogFile = LogRequestHandler.getInstance().getCompressedLogFile();
				// With no compressed log file there is nothing to upload, so the task ends without
				// caching anything for retry.
				if (compressedLogFile != null && compressedLogFile.exists()) {
				} else {
					LogUtil.d(TAG, "request report log zip File is null");

					return;
				}

				mReportParamsData.setFilePath(compressedLogFile.getAbsolutePath());

				Response response = sendRequest(mReportParamsData);

				// Any missing response or status outside 200–299 triggers one immediate second
				// attempt, and the first response is closed first so its connection is freed.
				if (response == null || response.code() < 200 || response.code() >= 300) {
					LogUtil.d(TAG, "request report failed and immediately retry once");
					if (response != null) {
						response.close();
					}
					response = sendRequest(mReportParamsData);
				}

				if (response == null || response.code() < 200 || response.code() >= 300) {
					LogUtil.d(TAG, "request report failed and return http code = " + (response == null ? -1 : response.code()));
					onFailed(mReportParamsData);
					if (response != null) {
						response.close();
					}
				} else {

					// A 2xx status alone is not enough: the JSON body decides, and only a
					// confirmed result removes the zip and the cached log.
					if (isSuccess(response)) {
						LogUtil.d(TAG, "request report success and delete zip file");
						deleteReportZipFile(mReportParamsData);

						// 如果上传成功, 则需要将缓存日志文件删除
						LogRequestHandler.getInstance().deleteReportLogFile();
					} else {
						onFailed(mReportParamsData);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void report(ReportParamsData reportParamsData) {
		//启动子线程上传日志
		final HandlerThread reportThread = new HandlerThread("reportThread");
		reportThread.start();
		Handler reportHandler = new Handler(reportThread.getLooper());
		reportHandler.post(new ReportRunnable(reportParamsData));
		reportHandler.post(new Runnable() {
			@Override
			public void run() {
				reportThread.quit();
			}
		});

	}

	/**
	 * Returns null for missing params or an empty path, and also when building or executing the
	 * call throws; callers treat null like a failed status.
	 */
	private Response sendRequest(ReportParamsData params) {

		if (params == null || TextUtils.isEmpty(params.getFilePath())) {
			return null;
		}

		Response response = null;

		try {

			MultiParts parts = params.getMultiParts();

			File file = new File(params.getFilePath());

			boolean exists = file.exists();
			boolean canRead = file.canRead();
			// A missing or unreadable file is skipped rather than failing, so the request is still
			// posted with only the other parts.
			if (exists && canRead) {
				String mimetype = Utility.getMimeType(file);
				parts.put("appLog", file.getName(), mimetype, file);
			}
			ImgoHttpParams httpParams = new ImgoHttpParams();
			httpParams.setMultiParts(parts);

			// Builds a per-request client from the shared one returned by d.a(), so the 300-second
			// connect and read timeouts here affect only this upload.
			OkHttpClient.Builder builder = d.a().newBuilder();
			Request.Builder requestBuilder = new Request.Builder();
			String url = REPORT_URL;
			requestBuilder.url(url);

			builder.connectTimeout(300 * 1000, TimeUnit.MILLISECONDS)
					.readTimeout(300 * 1000, TimeUnit.MILLISECONDS);
			// The multipart body reuses the boundary held by parts so the entries written by
			// writeTo match it.
			MultipartBody.Builder partsBuilder = new MultipartBody.Builder(parts.getBoundary());

			parts.writeTo(partsBuilder);

			requestBuilder.post(partsBuilder.build());

			OkHttpClient client = builder.build();
			Response execute = client.newCall(requestBuilder.build()).execute();

			response = execute;

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Reading the body string consumes the response. An err_code of 200 or any value of 400 and
	 * above gives true; for example 404 is true and 300 is false. An empty body, a missing key or
	 * invalid JSON gives false.
	 */
	private boolean isSuccess(Response response) {

		boolean isSuccess = false;
		String resultStrInfo = null;
		if (response != null) {
			try {
				resultStrInfo = response.body().string();
				LogUtil.d(TAG, "repost response = " + resultStrInfo);
				if(!TextUtils.isEmpty(resultStrInfo)) {
					JSONObject json = new JSONObject(resultStrInfo);
					int errorCode = json.getInt("err_code");

					if (errorCode == 200 || errorCode >= 400) {
						isSuccess = true;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return isSuccess;
	}

	/**
	 * Failure handling only caches the parameters; the zip file is left on disk so a later retry
	 * can upload it again.
	 */
	private void onFailed(ReportParamsData reportParamsData) {
		LogUtil.d(TAG, "ReportRequestHandler failed");

		// 将反馈信息缓存
		saveReportData(reportParamsData);
	}

	/**
	 * 获取反馈信息目录
	 */
	private String getReportRequestDirPath() {
		String logDirPath = LogConsts.LOG_ROOT_DIR;
		if (!TextUtils.isEmpty(logDirPath)) {
			logDirPath = logDirPath + "/report/";
		} else {
			logDirPath = null;
		}

		return logDirPath;
	}

	/**
	 * 创建反馈信息文件
	 */
	private File createNewReportFile() {

		String reportDirPath = getReportRequestDirPath();

		// 准备需要使用的目录
		File logsDir = null;
		if (!TextUtils.isEmpty(reportDirPath)) {
			logsDir = new File(reportDirPath);
		}

		// A plain file occupying the directory path is deleted and replaced by a directory.
		if (logsDir != null) {
			if (logsDir.exists()) {
				if (!logsDir.isDirectory()) {
					logsDir.delete();
					logsDir.mkdirs();
				}
			} else {
				logsDir.mkdirs();
			}
		}

		// 创建反馈信息文件，最多尝试5个文件名
		File reportFile = null;
		String date;
		String logPath;
		// Each name is the current time in MM-dd-HH-mm-ss- form plus a number from the random
		// value times 1000 plus i, then ".report"; for example a random value of 0.4173 on try 0
		// gives 417. After five names that already exist the method gives up and returns null.
		for (int i = 0; i < 5; i++) {
			date = new SimpleDateFormat("MM-dd-HH-mm-ss-").format(
					new Date(System.currentTimeMillis()));
			String fileName = date + String.valueOf((int)(Math.random() * 1000 + i)) + REPORT_REQUEST_SUFFIX;

			logPath = reportDirPath + "/" + fileName;
			reportFile = new File(logPath);
			if (!reportFile.exists()) {
				break;
			}
			reportFile = null;
		}

		if (reportFile == null) {
			return null;
		}

		// A failed createNewFile is only logged; saveReportData then sees a missing file and
		// writes nothing.
		try {
			reportFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return reportFile;
	}

	/***
	 * 将反馈信息进行缓存
	 */
	private void saveReportData(ReportParamsData reportParamsData) {
		if (reportParamsData == null) {
			return;
		}

		File reportRequestFile = createNewReportFile();

		if (reportRequestFile != null && reportRequestFile.exists()
				&& reportRequestFile.canWrite()) {

			FileOutputStream out = null;
			try {
				out = new FileOutputStream(reportRequestFile);

				// The whole object is written in one pass; the finally block closes the stream
				// again if the write threw.
				byte[] data = reportParamsData.toByteArray();
				out.write(data);
				out.close();

			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {

				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 检查并重试发送离线反馈信息队列
	 */
	public void checkFailedRequestQueue() {

		LogUtil.d(TAG, "checkFailedRequestQueue");
		// Sets timeStamp before the sweep runs, so calls arriving while a sweep is in progress are
		// throttled too.
		if (isOverCheckInterval()) {
			LogUtil.d(TAG, "checkFailedRequestQueue OverCheckInterval");
			timeStamp = System.currentTimeMillis();
			ThreadManager.execute(new Runnable() {

				@Override
				public void run() {
					startCheck();
				}
			});
		}
	}

	private void startCheck() {
		
		LogUtil.d(TAG, "startCheck");
		
		String baseDirPath = getReportRequestDirPath();

		if (TextUtils.isEmpty(baseDirPath)) {
			return;
		}

		File logsDir = null;

		logsDir = new File(baseDirPath);

		if (logsDir.exists() && logsDir.isDirectory()) {

			File[] listFiles = logsDir.listFiles();

			// Each cached file is deleted as soon as it parses, so a failed re-send lives on only
			// as the new file written by onFailed.
			for (int i = 0; i < listFiles.length; i++) {

				ReportParamsData data = readParamsData(listFiles[i]);

				if (data != null) {

					listFiles[i].delete();

					// Once the stored count exceeds the configured limit the report is dropped and
					// its zip deleted; otherwise the count is raised by one before sending, so the
					// saved copy carries the new count.
					if (data.getRetryTime() > LogConsts.getFeedbackRetryTimes()) {

						LogUtil.i(TAG, "over retry time, retry=" + data.getRetryTime());
						
						deleteReportZipFile(data);
					} else {

						data.setRetryTime(data.getRetryTime() + 1);

						Response response = sendRequest(data);

						if (response != null && response.code() >= 200
								&& response.code() < 300) {

							if (isSuccess(response)) {
								LogUtil.d(TAG, "retry success, delete zip file");
								deleteReportZipFile(data);
							} else {
								onFailed(data);
							}

						} else {
							LogUtil.d(TAG, "request report failed and return http code = " + (response == null ? -1 : response.code()));
							onFailed(data);
							if (response != null) {
								response.close();
							}
						}

					}

				}

			}
		}
	}

	private void deleteReportZipFile(ReportParamsData data) {

		if (data != null && !TextUtils.isEmpty(data.getFilePath())) {

			File actualFile = new File(data.getFilePath());

			if (actualFile.exists()) {
				actualFile.delete();
			}
		}
	}

	/**
	 * 读取反馈数据文件
	 * 
	 * @param requestFile
	 */
	private ReportParamsData readParamsData(File requestFile) {
		// Only readable files ending in ".report" are parsed; other files in the directory are
		// left untouched and yield null.
		if (requestFile == null || !requestFile.exists()
				|| !requestFile.canRead()
				|| !requestFile.getName().endsWith(REPORT_REQUEST_SUFFIX)) {
			return null;
		}

		FileInputStream in = null;
		ReportParamsData reportParamsData = null;
		// The buffer is sized from the file length and filled by one read call; a parse error from
		// unmarshall leaves the result null.
		byte[] data = new byte[(int) requestFile.length()];
		try {
			in = new FileInputStream(requestFile);
			in.read(data);
			reportParamsData = ReportParamsData.unmarshall(data);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return reportParamsData;
	}

	private boolean isOverCheckInterval() {

		boolean isOverTime = false;
		long useTime = System.currentTimeMillis() - timeStamp;
		// Elapsed time is truncated to whole minutes before the comparison, so with a limit of 5,
		// an elapsed 5 min 59 s gives 5 and fails; it takes 6 full minutes to pass.
		if (useTime / (60 * 1000) > LogConsts.getMinFeedbackRetryInteval()) {
			isOverTime = true;
		}

		return isOverTime;
	}
}
