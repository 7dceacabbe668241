/*
 * Measures normally, then sets its layout width to its measured height, so later layouts square it
 * by height.
 */
package com.dorronex.xblerge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopicsImageView extends ImageView {

	public TopicsImageView(Context context) {
		super(context);
	}

	public TopicsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopicsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The new width affects the next layout pass, not the size measured now.
		getLayoutParams().width = getMeasuredHeight();
	}

}
