/*
 * Callback that delivers a loaded Bitmap together with the ImageView it targets.
 */
package com.solranex.logisticsbusinesslisting.selecepic;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
    void resultImgCall(ImageView imageView, Bitmap bitmap);

}
