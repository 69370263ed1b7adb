/*
 * A vertical picker painted entirely in onDraw: adapter views are kept in a small slot list, sized
 * to one row and drawn around a highlighted center band, shifted by the drag offset. Drags from
 * the GestureDetector call scrollBy directly. Flings run the Scroller, and computeScroll feeds its
 * increments to the same scrollBy, which turns any offset beyond half a row into item changes.
 * Every change of currentItem goes through change(), which notifies the listeners. The offset
 * snaps back to zero when a gesture ends without a fling or when the fling finishes.
 */
package com.solranex.logisticsbusinesslisting.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.R;
import com.solranex.logisticsbusinesslisting.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：显示 visibleItems 行，中间一行是当前项；上下拖动或快速滑动换项。
 * 当前项改变时（包括 setCurrentItem）通知 OnWheelChangedListener。
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    /** 拖动的距离（像素），正数表示向下一项移动 */
    private float offset;
    /**
     * Scroller Y already applied. computeScroll passes only the increment since this value, and
     * onFling resets it to 0 because every fling starts from 0.
     */
    private int lastFlingY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /**
     * Recycled item views, indexed by slot (row relative to center plus half). Each is handed back
     * to the adapter as its convertView and cleared on an adapter change, so one adapter's views
     * never go to another.
     */
    private final List<View> itemViews = new ArrayList<>();
    private final Paint centerPaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestures;
    /**
     * Data changes only trigger a redraw; currentItem and offset are left as they are.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }

        @Override
        public void onInvalidated() {
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setColor(getResources().getColor(R.color.cutline));
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touch-down stops a running fling, so a finger on the wheel halts it.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous minus the current position, so dragging up gives a
                // positive distance and moves toward later items.
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastFlingY = 0;
                // Negating the velocity keeps a drag's direction: an upward fling (negative
                // velocityY) scrolls forward. The wide bounds leave stopping to the scroller's
                // friction or to scrollBy's clamp at the first or last item.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -1000000, 1000000);
                invalidate();
                return true;
            }
        });
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // Re-layout is requested because onMeasure's preferred height is a row count times the row
        // height.
        requestLayout();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(observer);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(observer);
        }
        itemViews.clear();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 没有数据或下标越界时不变；下标改变时通知监听
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= itemsCount()) {
            return;
        }
        // A fling that is still running would keep moving away from index, so it is stopped and
        // any partial drag is cleared before switching.
        scroller.forceFinished(true);
        offset = 0;
        change(index);
        invalidate();
    }

    private void change(int index) {
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterating over a copy lets a listener add listeners during its callback without
            // breaking the loop.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int itemHeight() {
        // Row height is the view height split into visibleItems rows, e.g. 400 px / 5 = 80. Before
        // layout the height is 0, so it falls back to 40 dp, the row height onMeasure asks for.
        int h = getHeight() / Math.max(visibleItems, 1);
        return h > 0 ? h : (int) (40 * getResources().getDisplayMetrics().density);
    }

    /**
     * 移动 distance 像素；越过半行就换到相邻项，首尾不再越过
     */
    private void scrollBy(float distance) {
        int h = itemHeight();
        offset += distance;
        // With h = 80 and offset 30, a 100 px move gives 130 > 40, so offset becomes 50 with the
        // next item current, then -30 with the one after: two items crossed.
        while (offset > h / 2f && currentItem < itemsCount() - 1) {
            offset -= h;
            change(currentItem + 1);
        }
        while (offset < -h / 2f && currentItem > 0) {
            offset += h;
            change(currentItem - 1);
        }
        // Only reachable at the first or last item, where the loops stop. The offset is capped at
        // half a row (e.g. 60 becomes 40) and a fling ends there.
        if (Math.abs(offset) > h / 2f) {
            offset = Math.signum(offset) * h / 2f;
            scroller.forceFinished(true);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        gestures.onTouchEvent(event);
        int action = event.getAction();
        // A fling started by onFling during this up event leaves the scroller running, so the
        // offset is kept and computeScroll zeroes it at the end. Otherwise the wheel snaps to the
        // current item at once.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            offset = 0;
            invalidate();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastFlingY);
            lastFlingY = y;
            // The last step of a fling settles the wheel exactly on the current item.
            if (scroller.isFinished()) {
                offset = 0;
            }
            // Keeps the fling animating: each redraw calls computeScroll again until the scroller
            // finishes.
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // E.g. density 2 with 5 rows asks for 80 × 5 = 400 px, then resolved against the parent's
        // spec.
        int height = (int) (40 * getResources().getDisplayMetrics().density) * visibleItems;
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int h = itemHeight();
        int width = getWidth();
        int centerTop = (getHeight() - h) / 2;
        canvas.drawRect(0, centerTop, width, centerTop + h, centerPaint);
        // One extra row on each side, e.g. 5 rows give half = 3 and rows -3 to 3, so rows sliding
        // in under a nonzero offset are drawn too.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            int slot = i + half;
            while (itemViews.size() <= slot) {
                itemViews.add(null);
            }
            // The slot's previous view is offered for reuse and whatever the adapter returns
            // replaces it.
            View item = viewAdapter.getItem(index, itemViews.get(slot), null);
            itemViews.set(slot, item);
            if (item instanceof TextView) {
                ((TextView) item).setTextColor(getResources().getColor(i == 0 ? R.color.colorSelect : R.color.colorNoSelect));
            }
            // Each row is measured and laid out at exactly the wheel width by one row height
            // before drawing, since it is never attached to a parent.
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, h);
            canvas.save();
            // Row i sits i rows below the center band's top and moves up by offset.
            canvas.translate(0, centerTop + i * h - offset);
            item.draw(canvas);
            canvas.restore();
        }
    }
}
