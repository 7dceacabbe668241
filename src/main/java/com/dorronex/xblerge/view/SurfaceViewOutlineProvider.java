package com.dorronex.xblerge.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * A rounded-rectangle outline over the whole view, for clipping the video surface's corners.
 */
public class SurfaceViewOutlineProvider extends ViewOutlineProvider {
    private float radius;

    public SurfaceViewOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
