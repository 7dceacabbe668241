/*
 * Draws a vertical list of strings around the selected row and turns it with the finger. Moves add
 * to offset, and turn converts each half row of offset into a step of selected, leaving a
 * remainder under half a row; release drops the remainder so the wheel rests on selected. With
 * cyclic the indices wrap; without it turning stops at the first or last item. Row height is a
 * fifth of the view height, measured by default as twice the text size per row.
 */
package com.dorronex.xblerge.view.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: five rows show, the middle one is the selection. A drag turns the wheel one row
 * per row height and lets go on a whole row. Without cyclic the wheel stops at either end.
 */
public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Must be non-empty before getCurrentItemValue is called, or items.get fails.
     */
    private List<String> items = new ArrayList<>();
    private boolean cyclic = true;
    private int selected;
    private float textSize;
    private float offset;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setArrayList(List<String> items) {
        // The caller's list itself is held, so later edits to it show on the next draw.
        this.items = items;
        selected = 0;
        invalidate();
    }

    public void setCurrentItem(int position) {
        if (position >= 0 && position < items.size()) {
            selected = position;
            offset = 0;
            invalidate();
        }
    }

    public void setTextSize(float size) {
        textSize = size;
        requestLayout();
        invalidate();
    }

    public String getCurrentItemValue() {
        return items.get(selected);
    }

    private float itemHeight() {
        // Before layout the height is 0, so twice the text size is used as the row height.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : textSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (textSize * 2 * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setTextSize(textSize);
        // Draws one extra row beyond each edge, i from -3 to 3, so a row sliding in while the
        // wheel turns is already painted.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = selected + i;
            if (cyclic) {
                // Double modulo keeps a negative index in range: selected 0, i -2, size 10 gives
                // 8.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            float y = centerY + i * itemHeight + offset;
            // Subtracting the mean of descent and ascent centres the text vertically on y.
            canvas.drawText(items.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops parents such as scroll views from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                turn();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void turn() {
        int size = items.size();
        if (size == 0) {
            offset = 0;
            return;
        }
        float itemHeight = itemHeight();
        // Dragging down moves to earlier items: with row height 40 and offset 50, selected goes
        // back one and offset becomes 10.
        while (offset > itemHeight / 2) {
            if (!cyclic && selected == 0) {
                // At the first item without cyclic the offset is dropped, so the wheel does not
                // move past the end.
                offset = 0;
                return;
            }
            selected = (selected - 1 + size) % size;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2) {
            if (!cyclic && selected == size - 1) {
                offset = 0;
                return;
            }
            selected = (selected + 1) % size;
            offset += itemHeight;
        }
    }
}
