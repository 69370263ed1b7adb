// Stands in for xUtils 2's BitmapUtils: hands the image on to Universal Image Loader (the app shows into ImageViews).
package com.lidroid.xutils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {
    private boolean diskCache;

    public BitmapUtils(Context context) {
    }

    public void configDiskCacheEnabled(boolean enabled) {
        diskCache = enabled;
    }

    public <T extends View> void display(T view, String uri, BitmapDisplayConfig config) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(config.getLoadingDrawable())
                .showImageForEmptyUri(config.getLoadFailedDrawable())
                .showImageOnFail(config.getLoadFailedDrawable())
                .cacheInMemory(true)
                .cacheOnDisk(diskCache)
                .build();
        // A view that is not an ImageView throws ClassCastException here, where xUtils sets the
        // bitmap as its background.
        ImageLoader.getInstance().displayImage(uri, (ImageView) view, options);
    }
}
