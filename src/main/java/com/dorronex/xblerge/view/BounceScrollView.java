/*
 * Adds an overscroll stretch to ScrollView by translating its first child while scrolling is
 * pinned at an end, then animating it back.
 */
package com.dorronex.xblerge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView whose content follows a pull past either end at half the finger's distance and
 * springs back on release.
 */
public class BounceScrollView extends ScrollView {
    private float lastY;

    public BounceScrollView(Context context) {
        super(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY moves with every event, so deltaY is the step since the last move, not
                // since touch down.
                float deltaY = ev.getY() - lastY;
                lastY = ev.getY();
                boolean atTop = !canScrollVertically(-1);
                boolean atBottom = !canScrollVertically(1);
                // Also matches while the content is already displaced, so pushing back toward the
                // edge shrinks the stretch instead of scrolling.
                if ((atTop && (deltaY > 0 || content.getTranslationY() > 0))
                        || (atBottom && (deltaY < 0 || content.getTranslationY() < 0))) {
                    content.setTranslationY(content.getTranslationY() + deltaY / 2);
                    // Consuming the event keeps ScrollView from scrolling during the stretch.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content.getTranslationY() != 0) {
                    content.animate().translationY(0).setDuration(300).start();
                }
                break;
        }
        // Every other move reaches ScrollView for normal scrolling.
        return super.onTouchEvent(ev);
    }
}
