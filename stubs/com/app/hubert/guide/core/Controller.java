// Stand-in for NewbieGuide's Controller (not served): shows each guide page's layout over a dimmed
// screen with its highlight views left clear, at most showCounts times per label (counted in SharedPreferences);
// a tap goes to the next page and after the last one removes the guide.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private final Builder builder;
    private FrameLayout overlay;
    private int pageIndex;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        SharedPreferences prefs = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        int shown = prefs.getInt(builder.label, 0);
        // With no pages, this stub returns quietly and counts nothing, whereas the library throws
        // an IllegalStateException; the library also posts its showing to the parent view, while
        // this stub shows the page and counts it at once.
        if (shown >= builder.showCounts || builder.pages.isEmpty()) {
            return;
        }
        prefs.edit().putInt(builder.label, shown + 1).apply();
        showPage(0);
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
    }

    private void showPage(int index) {
        final ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        if (overlay != null) {
            decor.removeView(overlay);
        }
        pageIndex = index;
        final GuidePage page = builder.pages.get(index);
        overlay = new FrameLayout(builder.activity) {
            private final Paint paint = new Paint();
            private final int[] location = new int[2];
            private final int[] own = new int[2];

            @Override
            protected void dispatchDraw(Canvas canvas) {
                Path path = new Path();
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
                getLocationInWindow(own);
                for (View view : page.highLights) {
                    view.getLocationInWindow(location);
                    float left = location[0] - own[0];
                    float top = location[1] - own[1];
                    path.addRect(left, top, left + view.getWidth(), top + view.getHeight(), Path.Direction.CW);
                }
                paint.setColor(0xb2000000);
                canvas.drawPath(path, paint);
                super.dispatchDraw(canvas);
            }
        };
        if (page.layoutRes != 0) {
            LayoutInflater.from(builder.activity).inflate(page.layoutRes, overlay, true);
        }
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageIndex + 1 < builder.pages.size()) {
                    showPage(pageIndex + 1);
                } else {
                    remove();
                }
            }
        });
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void remove() {
        if (overlay == null) {
            return;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        if (builder.listener != null) {
            builder.listener.onRemoved(this);
        }
    }
}
