/*
 * Contract for a tab indicator bar: implementations state their placement, size themselves from
 * the tab's dimensions, follow page scroll callbacks and supply the View to draw.
 */
package com.dorronex.xblerge.view.pageIndicator;

import android.view.View;

public interface ScrollBar {
    enum Gravity {
        TOP,
        TOP_FLOAT,
        BOTTOM,
        BOTTOM_FLOAT,
        CENTENT,
        CENTENT_BACKGROUND
    }

    Gravity getGravity();

    /**
     * These methods take the tab's height or width and return the bar's own size in that
     * dimension.
     */
    int getHeight(int tabHeight);
    int getWidth(int tabWidth);

    /**
     *
     * @param position 当前位置
     * @param offset positionOffset
     * @param offsetPixels positionOffsetPixels
     */
    void onPageScrolled(int position, float offset, int offsetPixels);

    View getSlideView();

}
