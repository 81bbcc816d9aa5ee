/*
 * Stand-in for GSYVideoPlayer's screenshot listener, which is not served: receives the bitmap of
 * taskShotPic, or null when there is nothing to draw.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

public interface GSYVideoShotListener {
    void getBitmap(Bitmap bitmap);
}
