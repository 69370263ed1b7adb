/*
 * Shows a list of advertisement entries as ViewPager pages, one ImageView per page created by
 * CycleAdapter, with image loading and clicks handed to the caller's listener. setImageResources
 * copies the entries, installs a fresh adapter and restarts the cycle Runnable, which advances one
 * page every CYCLE_DELAY ms and reposts itself on the view's Handler. Detaching from the window
 * removes the pending cycle, and attaching again restarts it when entries exist, so the repost
 * loop stops while the view is off the window.
 */
package com.solranex.logisticsbusinesslisting.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solranex.logisticsbusinesslisting.beans.GetApp_Index;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播广告：每页一张图片（由 ImageCycleViewListener.displayImage 加载），
 * 点击图片回调 onImageClick，每 3 秒自动翻到下一张。
 */
public class ImageCycleView extends FrameLayout {

    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);

        void displayImage(String imageURL, ImageView imageView);
    }

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long CYCLE_DELAY = 3000;
    private final ViewPager viewPager;
    private final Handler handler = new Handler();
    private final List<GetApp_Index.TurnadvertisementListBean> infos = new ArrayList<>();
    private ImageCycleViewListener listener;

    /**
     * With 3 entries on page 2, (2 + 1) % 3 = 0 wraps back to the first page. With 0 or 1 entry
     * the page is left alone, but the Runnable still reposts itself.
     */
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (infos.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % infos.size());
            }
            handler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageResources(List<GetApp_Index.TurnadvertisementListBean> list, ImageCycleViewListener listener) {
        this.listener = listener;
        infos.clear();
        // The caller's list is copied, so later changes to it do not reach the pager.
        infos.addAll(list);
        // A new adapter makes the pager rebuild its pages from the replaced entries.
        viewPager.setAdapter(new CycleAdapter());
        // Removing before posting keeps at most one cycle pending, so calling this again does not
        // make the paging faster.
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, CYCLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(cycle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarted only when there are entries; with none, the loop stays stopped until
        // setImageResources.
        if (!infos.isEmpty()) {
            handler.removeCallbacks(cycle);
            handler.postDelayed(cycle, CYCLE_DELAY);
        }
    }

    private class CycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the view itself, so identity comparison
            // matches a page to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Every page gets a new ImageView. The captured position is the index into infos that
            // the click reports. Without a listener the page stays blank and clicks do nothing.
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(position, v);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.displayImage(infos.get(position).getNvc_image(), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page's view is its key, so it is removed directly.
            container.removeView((View) object);
        }
    }
}
