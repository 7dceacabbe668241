package com.dorronex.xblerge.util;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.baidu.mobstat.StatService;

/***
 * 统计类
 * 
 * @description_en Statistics class
 */
public class StatisticsUtil {
	private static final String TAG = "StatisticsUtil";
	private static final Map<String, String> sEventLabels = Collections
			.synchronizedMap(new HashMap<String, String>());

	/***
	 * 统计点击信息
	 * 
	 * @description_en Statistics click information
	 * @param nameTag
	 *            点击event的名称
	 * @description_en name of the click event
	 * @param desc
	 *            用户自定义的点击事件描述
	 * @description_en Description of the event
	 */
	private static void onClickStatistics(Context context, String nameTag,
			String desc) {
		// Each click is recorded as one occurrence of the named event.
		StatService.onEvent(context, nameTag, desc, 1);
	}

	/**
	 * 用于捕获异常的接口
	 * 
	 * @description_enum Error reporting interface
	 * @param context
	 *            context
	 * @description_en context
	 * @param e
	 *            需要报告的错误
	 * @description_en Error message
	 */
	public static void recordException(Context context, Throwable e) {
		// Exceptions are only logged, and only in debug builds with a non-null context. Nothing is
		// sent to StatService.
		if (LogUtil.DEBUG && null != context)
			LogUtil.e(TAG, e.getMessage());
	}

	/**
	 * 统计Fragment的页面起始信息
	 * 
	 * @description_en Statistics fragment view record
	 */
	public static void onPageStart(Context context, String pageName) {
		// Each start should be paired with onPageEnd using the same pageName.
		StatService.onPageStart(context, pageName);
	}

	public static void onPageEnd(Context context, String pageName) {
		StatService.onPageEnd(context, pageName);
	}

	/**
	 * 统计Activity的页面起始信息
	 * 
	 * @description_en Statistics activity view record
	 */
	public static void onResume(Activity activity) {
		// Call this from each Activity's onResume, paired with onPause.
		StatService.onResume(activity);
	}

	public static void onPause(Activity activity) {
		StatService.onPause(activity);
	}

	/**
	 * 开始记录事件发生时间
	 * 
	 * @description_en Start recording the moment an event occurs
	 */
	public static void onEventStart(Context context, String eventId, String label) {
		sEventLabels.put(eventId, label);
		StatService.onEventStart(context, eventId, label);
	}

	public static void onEventEnd(Context context, String eventId) {
		StatService.onEventEnd(context, eventId, sEventLabels.remove(eventId));
	}

	/**
	 * 简单的计算事件
	 * 
	 * @description_en Simple event calculations
	 */
	public static void onEventDuration(Context context, String eventId,
			String label, long duration) {
		StatService.onEventDuration(context, eventId, label, duration);
	}

	public static void clickStatistics(Context context, String event,
			String value) {
		onClickStatistics(context, event, value);
	}

	public static void clickStatisticsWithPosition(Context context, String nameTag,
			int position, String desc) {
		// nameTag is a format pattern. For example, "item_%d" with position 3 gives "item_3", and
		// a tag without a specifier is used unchanged.
		onClickStatistics(context, String.format(nameTag, position), desc);
	}
}
