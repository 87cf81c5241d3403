// Stand-in for com.bigkoo:pickerview (not served): one wheel of a picker, built from plain views.
// It shows the item before, the current item and the item after; a drag up/down or a tap on the
// item before/after moves the selection.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.WheelAdapter;

/**
 * Unlike the library's WheelView, which draws many items on a canvas and scrolls with fling, this
 * stub shows three TextViews and moves by whole rows.
 */
public class WheelView extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final TextView[] rows = new TextView[3];
    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private String label = "";
    private OnItemSelectedListener onItemSelectedListener;
    private float downY;
    private float lastY;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < rows.length; i++) {
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, padding, 0, padding);
            row.setSingleLine(true);
            row.setTextColor(i == 1 ? 0xFF2A2A2A : 0xFFAFAFAF);
            rows[i] = row;
            addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setTextSize(18);
        refresh();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        int count = count();
        this.currentItem = count == 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
        refresh();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        refresh();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        refresh();
    }

    public void setTextSize(float size) {
        for (TextView row : rows) {
            row.setTextSize(size);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rowHeight = Math.max(1, rows[1].getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each row height dragged is one step, with no fling: 130 px up at 50 px rows
                // gives 2 steps, and the 30 px left carries over.
                int steps = (int) ((lastY - event.getY()) / rowHeight);
                if (steps != 0) {
                    lastY -= steps * rowHeight;
                    move(steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < rowHeight / 2) {
                    if (event.getY() < rows[1].getTop()) {
                        move(-1);
                    } else if (event.getY() > rows[1].getBottom()) {
                        move(1);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(int steps) {
        int count = count();
        if (count == 0) {
            return;
        }
        int target = currentItem + steps;
        if (cyclic) {
            target = ((target % count) + count) % count;
        } else {
            target = Math.max(0, Math.min(target, count - 1));
        }
        if (target != currentItem) {
            currentItem = target;
            refresh();
            if (onItemSelectedListener != null) {
                // Fires on each step of a drag, not once after the wheel settles as in the
                // library.
                onItemSelectedListener.onItemSelected(currentItem);
            }
        }
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void refresh() {
        for (int i = 0; i < rows.length; i++) {
            rows[i].setText(text(currentItem + i - 1));
        }
    }

    private String text(int index) {
        int count = count();
        if (count == 0) {
            return "";
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return "";
        }
        return adapter.getItem(index) + label;
    }
}
