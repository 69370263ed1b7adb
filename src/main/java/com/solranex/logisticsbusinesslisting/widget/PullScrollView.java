/*
 * Adds a height-0 TextView header above its second child and grows it while the user pulls down
 * with the content at its top. onInterceptTouchEvent takes over a gesture only after a downward
 * move beyond the touch slop, and only when the content cannot scroll further up. onTouchEvent
 * then sizes the header to half the pull. On release it either starts a refresh held at the
 * trigger height or collapses the header. While refreshing, pulls are ignored until stopRefresh().
 */
package com.solranex.logisticsbusinesslisting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新的容器：里面放一个可滚动的控件（首页的 MyScrollView）。
 * 内容已在顶部时向下拉，顶部出现提示；拉够距离松手即调用 onRefreshListener.refresh()，
 * 数据回来后由页面调用 stopRefresh() 收起。
 */
public class PullScrollView extends LinearLayout {

    public interface onRefreshListener {
        void refresh();
    }

    private final TextView header;
    private final int touchSlop;
    /**
     * Pull height needed to refresh: 50 dp, e.g. 100 px at density 2.
     */
    private final int trigger;
    private onRefreshListener listener;
    private float downY;
    private boolean refreshing;

    public PullScrollView(Context context) {
        this(context, null);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (50 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setOnRefreshListener(onRefreshListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        // Cleared before resizing, so the collapsed header gets the pull text again.
        refreshing = false;
        setHeaderHeight(0);
    }

    private View content() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.setText(refreshing ? "正在刷新..." : height >= trigger ? "松开刷新" : "下拉刷新");
        header.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
            View content = content();
            // E.g. with a 16 px slop, a 20 px downward move with the content already at its top
            // hands the gesture to this container.
            return ev.getY() - downY > touchSlop && (content == null || !content.canScrollVertically(-1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    // Half the pull distance: a 240 px pull gives a 120 px header, past a 100 px
                    // trigger, so the text reads 松开刷新.
                    setHeaderHeight((int) Math.max(0, (ev.getY() - downY) / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && header.getLayoutParams().height >= trigger) {
                    // Set before resizing so the header shows 正在刷新...; refresh() runs once for
                    // each release that reaches the trigger.
                    refreshing = true;
                    setHeaderHeight(trigger);
                    if (listener != null) {
                        listener.refresh();
                    }
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        return true;
    }
}
