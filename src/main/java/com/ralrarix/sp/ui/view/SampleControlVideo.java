package com.ralrarix.sp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's player view: the standard player plus a speed button that steps through
 * 1.0X, 1.25X, 1.5X and 2.0X.
 */
public class SampleControlVideo extends StandardGSYVideoPlayer {
    private static final float[] SPEEDS = {1f, 1.25f, 1.5f, 2f};
    private TextView mSpeedButton;

    public SampleControlVideo(Context context) {
        this(context, null);
    }

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpeedButton = addButton(getSpeed() + "X", Gravity.TOP | Gravity.END);
        mSpeedButton.setOnClickListener(v -> {
            int next = 0;
            for (int i = 0; i < SPEEDS.length; i++) {
                if (SPEEDS[i] == getSpeed()) {
                    next = (i + 1) % SPEEDS.length;
                }
            }
            setSpeed(SPEEDS[next], true);
        });
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        super.setSpeed(speed, soundTouch);
        mSpeedButton.setText(speed + "X");
    }

    /**
     * Applies the kept speed again, as after leaving full screen, where it may have changed.
     */
    public void setSpeed() {
        setSpeed(getSpeed(), true);
    }
}
