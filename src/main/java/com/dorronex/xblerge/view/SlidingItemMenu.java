/*
 * Turns each list row into a horizontal swipe whose wrapper holds the content at child 0 and a
 * menu at child 1, sizing the content to a screen-derived width and the menu to a shared width so
 * that scrolling right reveals the menu. All rows share static state: mLastItem is the row with an
 * open menu, mCurrentItem is the last row to see an intercept, and isDispatch marks a slide in
 * progress. Touching another row while one is open closes the open one and takes that gesture. On
 * release, the row snaps open or closed. setMenuWidth must run before the first measure, or the
 * menu is sized to zero.
 */
package com.dorronex.xblerge.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.util.Utils;

public class SlidingItemMenu extends HorizontalScrollView {

	private static int mScreenWidth;
	private static int mMenuWidth;
	private static int mHalfMenuWidth;

	private boolean once;
	private static SlidingItemMenu mLastItem;
	private static SlidingItemMenu mCurrentItem;
	public static boolean isDispatch;
	private static boolean isSlideFunction = true;

	@SuppressLint("NewApi")
	public SlidingItemMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public static void setMenuWidth(int width) {
		// Only a call made while the width is still 0 takes effect, and later calls are ignored.
		if (mMenuWidth == 0) {
			mMenuWidth = width;
		}
	}

	public SlidingItemMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingItemMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Computed once and shared by every row: the screen width minus 19 times the minimum
		// density.
		if (mScreenWidth == 0) {
			mScreenWidth = AppConst.screenWidth - (int)(19 * Utils.getMinDensity());
		}

		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,R.styleable.SlidingItemMenu, defStyle, 0);
		int n = typedArray.getIndexCount();
		for (int i = 0; i < n; i++){
			typedArray.getIndex(i);
		}
		typedArray.recycle();
	}

	public SlidingItemMenu(Context context) {
		this(context, null, 0);
	}

	/**
	 * 当子元素加载完毕会调用，获取子元素的宽度、高度要放在这里，然后动态设置layoutParams宽高
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// once is set by the first changed layout, so sizing runs only until then; the widths go
		// into the children's layout params before super.onMeasure, so this measure already uses
		// them.
		if (!once) {
			LinearLayout wrapper = (LinearLayout) getChildAt(0);
			ViewGroup mMenu = (ViewGroup) wrapper.getChildAt(1);
			ViewGroup mContent = (ViewGroup) wrapper.getChildAt(0);

			// If the menu width is still 0 here, the half stays 0 and is recomputed on a later
			// measure.
			if (mHalfMenuWidth == 0) {
				mHalfMenuWidth = mMenuWidth / 2;
			}
			mMenu.getLayoutParams().width = mMenuWidth;
			mContent.getLayoutParams().width = mScreenWidth;

		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 通过设置偏移量，将menu隐藏
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// Each layout change scrolls back to 0, which hides the menu.
			this.scrollTo(0, 0);
			once = true;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			if (getScrollX() == 0 && isSlideFunction) {
				// If another gesture already holds the flag, this closed row refuses the down, so
				// two slides can't start at once.
				if (isDispatch) {
					return false;
				}
				isDispatch = true;
			}
		} else {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				// An open row keeps the flag until openMenu, closeMenu or onTouchEvent clears it.
				if (getScrollX() == 0) {
					isDispatch = false;
				}
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// closeMenu does not clear mLastItem; that happens only when the scroll reaches 0. Until
		// then, this row's onTouchEvent returns false.
		if (mLastItem != null && mLastItem != this) {
			try {
				mLastItem.closeMenu();
			} catch (Exception e) {

			}

			mCurrentItem = this;
			return true;

		} else {
			mCurrentItem = this;
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops the static references to a detached row.
		if (mCurrentItem == this) {
			mCurrentItem = null;
		}
		if (mLastItem == this) {
			mLastItem = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isSlideFunction) {
			return false;
		}

		if (mLastItem != null && mLastItem != this) {
			return false;
		}

		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
			isDispatch = false;
			int scrollX = getScrollX();
			// With a menu width of 200, the half is 100: a release at 120 opens the menu and a
			// release at 80 closes it.
			if (scrollX >= mHalfMenuWidth) {
				openMenu();
			} else {
				closeMenu();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	public void openMenu() {
		isDispatch = false;
		mLastItem = this;
		smoothScrollTo(mMenuWidth, 0);
	}

	public void closeMenu() {
		isDispatch = false;
		smoothScrollTo(0, 0);
	}

	public void toggle() {
		// Counts a row within 20px of fully open as open: with a width of 200, a scroll of 185
		// gives 205 ≥ 200, so the menu closes.
		if (getScrollX() + 20 >= mMenuWidth) {
			closeMenu();
		} else {
			openMenu();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only a return to 0 with a non-zero menu width clears the open row.
		if (l != mMenuWidth && l == 0) {
			mLastItem = null;
		}
	}

	/**
	 * Re-enables sliding and closes any open row.
	 */
	public static void initPosition() {
		isDispatch = false;
		isSlideFunction = true;
		if (mLastItem != null) {
			mLastItem.closeMenu();
			mLastItem = null;
		}
	}

	public static void dragPosition() {
		isDispatch = false;
		// Keeps the open menu only when it belongs to the row being touched.
		if ((mLastItem != null) && (mLastItem != mCurrentItem)) {
			mLastItem.closeMenu();
			mLastItem = null;
		}
	}

	public static void disableSlideFunction() {
		isSlideFunction = false;
		if (mLastItem != null) {
			mLastItem.closeMenu();
			mLastItem = null;
		}
	}

}
