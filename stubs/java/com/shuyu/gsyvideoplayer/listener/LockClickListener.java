/*
 * Stand-in for GSYVideoPlayer's lock listener, which is not served. The stand-in player shows no
 * lock button, so it is only kept.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
