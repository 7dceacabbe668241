/*
 * Shows a full-width, bottom-anchored dialog with two LoopView wheels. Builder.create inflates the
 * layout, fills the hour wheel with "00" to "23", fills the minute wheel with a label followed by
 * "10" to "60", and hides the hour caption. The finished wheels go into a Params object shared by
 * Builder and dialog. Finish dismisses the dialog and passes {hour, minutes} to the listener,
 * which must be set on the Builder before Finish is tapped. setCurrDateValues works only on a
 * dialog returned by create, since only create fills params.
 */
package com.dorronex.xblerge.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.timepicker.LoopView;

import java.util.Arrays;
import java.util.List;

public class TimeUsePickerDialog extends Dialog {
	private Params params;

	public static interface OnTimeSelectedListener {
		public void onTimeSelected(int[] timeSelect);
	}

	private static final class Params {
		private LoopView loopHour;
		private LoopView loopMin;
		private boolean shadow = true;
		private boolean canCancel = true;
		private OnTimeSelectedListener callback;
	}

	public TimeUsePickerDialog(Context context, int theme) {
		super(context, theme);
	}

	private void setParams(Params params) {
		this.params = params;
	}

	/**
	 * Set up the current effective date value ,no checked at parameters
	 * 
	 * 
	 * @param hour
	 *            item index of the hour, in the range of 0 - 23
	 *            @param min minutes, a multiple of 10 in the range of 0 - 60
	 */
	public final void setCurrDateValues(int hour, int min) {
		// Passing 30 as min selects index 3, which holds "30".
		params.loopHour.setCurrentItem(hour);
		params.loopMin.setCurrentItem(Builder.pos(min));
		setParams(params);
	}

	public static class Builder {
		private final Context context;
		private final Params params;

		public Builder(Context context) {
			this.context = context;
			this.params = new Params();
		}

		/**
		 * 获取当前选择的时间数值
		 */
		private final int[] getCurrDateValues() {
			int[] values = new int[2];
			// Hour labels are zero-padded, so "07" parses as 7.
			values[0] = Integer.parseInt(params.loopHour.getCurrentItemValue());
			// The first minute entry is a text label and maps to 0 minutes.
			if (params.loopMin.getCurrentItemValue().equals("不限制")) {
				values[1] = 0;
			} else {
				values[1] = Integer.parseInt(params.loopMin.getCurrentItemValue());
			}
			return values;
		}

		public TimeUsePickerDialog create() {
			final TimeUsePickerDialog dialog = new TimeUsePickerDialog(context, R.style.Theme_Light_NoTitle_Dialog);
			LayoutInflater inflater = LayoutInflater.from(context);
			View contentView = inflater.inflate(R.layout.layout_picker_use_time, null);
			
			LoopView loopHour = (LoopView) contentView.findViewById(R.id.loop_hour);
			loopHour.setCyclic(false);
			// Index equals hour ("00" to "23"), so index 12 selects "12".
			loopHour.setArrayList(buildHourList(0, 24));
			loopHour.setCurrentItem(12);

			LoopView loopMin = (LoopView) contentView.findViewById(R.id.loop_min);
			loopMin.setCyclic(false);
			// Seven entries: the label, then "10" to "60"; index i holds i*10 minutes, which
			// matches pos.
			loopMin.setArrayList(buildMinuteList(0, 7));
			loopMin.setCurrentItem(0);
			loopMin.setTextSize(Utils.dip2px(context, 5));

			// set TextView
			final TextView cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
			cancel.setTypeface(Utils.getTypeface(context));
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			final TextView title = (TextView) contentView.findViewById(R.id.tv_title);
			title.setText("每次观看时长选择(分钟)");
			final TextView finish = (TextView) contentView.findViewById(R.id.tx_finish);
			finish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The values are read from the wheels at tap time; callback must already be
					// set.
					params.callback.onTimeSelected(getCurrDateValues());
				}
			});
			
			final TextView hour = (TextView) contentView.findViewById(R.id.tv_hour);
			hour.setVisibility(View.GONE);
			final TextView min = (TextView) contentView.findViewById(R.id.tv_min);
			View view1 = (View) contentView.findViewById(R.id.view_line1);
			FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) view1.getLayoutParams();
			// If Utils.px() returned 2, a would be 28, and each divider line would get a margin of
			// 14.
			int a = (int) (10f + Utils.px()*9);
			params1.bottomMargin = a/2;
			View view2 = (View) contentView.findViewById(R.id.view_line2);
			FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view2.getLayoutParams();
			params2.topMargin = a/2;

			// A typeface failure is recorded through StatisticsUtil instead of aborting create.
			try {
				cancel.setTypeface(Utils.getTypeface(context));
				finish.setTypeface(Utils.getTypeface(context));
				title.setTypeface(Utils.getTypeface(context));
				hour.setTypeface(Utils.getTypeface(context));
				min.setTypeface(Utils.getTypeface(context));
			} catch (Exception e) {
				StatisticsUtil.recordException(context, e);
			}
			// full-width window anchored at the bottom
			Window window = dialog.getWindow();
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams attributes = window.getAttributes();
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
			attributes.width = -1;
			attributes.height = -2;
			window.setAttributes(attributes);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.Animation_Bottom_Rising);
			dialog.setContentView(contentView);
			// Nothing in Builder changes canCancel, so back and outside touches both cancel.
			dialog.setCanceledOnTouchOutside(params.canCancel);
			dialog.setCancelable(params.canCancel);
			// Stored after setup so that both getCurrDateValues and setCurrDateValues reach the
			// wheels through the same Params.
			params.loopHour = loopHour;
			params.loopMin = loopMin;
			dialog.setParams(params);

			return dialog;
		}

		public Builder setOnTimeSelectedListener(OnTimeSelectedListener listener) {
			params.callback = listener;
			return this;
		}

		private static List<String> buildHourList(int min, int count) {
			String[] res = new String[count];
			for (int i = min; i < min + count; i++) {
				res[i - min] = (i < 10 ? "0" : "") + i;
			}
			return Arrays.asList(res);
		}

		private static List<String> buildMinuteList(int min, int max) {
			// The array holds max entries and indexes them as i - min, so this is correct only
			// with min 0.
			String[] res = new String[max];
			String minStr = "";
			for (int i = min; i < max; i++) {
				if (i == 0) {
					minStr = "不限制";
				} else {
					minStr = (i * 10) + "";
				}
				res[i - min] = minStr;
			}
			return Arrays.asList(res);
		}

		public static int pos(int minute) {
			// Truncates: 45 becomes index 4, which is "40".
			return minute / 10;
		}
	}

}
