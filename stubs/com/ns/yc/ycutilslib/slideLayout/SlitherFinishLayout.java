// Stand-in for YCUtils' SlitherFinishLayout (cn.yc:YCUtilsLib, not served): the content follows a rightward drag on the
// touch view; released beyond half the width it reports the slide to finish through a (onSlitherFinish = a()),
// otherwise it springs back.
package com.ns.yc.ycutilslib.slideLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class SlitherFinishLayout extends RelativeLayout implements View.OnTouchListener {
    private a listener;
    private float downX;

    public SlitherFinishLayout(Context context) {
        super(context);
    }

    public SlitherFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlitherFinishLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface a {
        void a();
    }

    public void setOnSlitherFinishListener(a listener) {
        this.listener = listener;
    }

    public void setTouchView(View touchView) {
        touchView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float dx = Math.max(0, event.getRawX() - downX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollTo((int) -dx, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 2f) {
                    scrollTo(-getWidth(), 0);
                    if (listener != null) {
                        listener.a();
                    }
                } else {
                    scrollTo(0, 0);
                }
                break;
        }
        return true;
    }
}
