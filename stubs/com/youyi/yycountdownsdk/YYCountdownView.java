package com.youyi.yycountdownsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Stand-in for the maker's countdown library: shows the time left as HH:mm:ss, ticks once a second
 * and calls onFinish at zero.
 */
public class YYCountdownView extends TextView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mTimeLeft;
    private OnCountdownListener mListener;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mTimeLeft = Math.max(0, mTimeLeft - 1000);
            setText(prettyTime(mTimeLeft));
            if (mTimeLeft == 0) {
                if (mListener != null) mListener.onFinish();
            } else {
                if (mListener != null) mListener.onTick(prettyTime(mTimeLeft), mTimeLeft);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public YYCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountdownTime(long millis) {
        mTimeLeft = millis;
        setText(prettyTime(millis));
    }

    public void startCountdown() {
        mHandler.removeCallbacks(mTick);
        if (mListener != null) mListener.onStart();
        mHandler.postDelayed(mTick, 1000);
    }

    public void setOnCountdownListener(OnCountdownListener listener) {
        mListener = listener;
    }

    private static String prettyTime(long millis) {
        long seconds = (millis + 999) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public interface OnCountdownListener {
        void onStart();

        void onTick(String prettyTime, long time);

        void onFinish();

        void onReset();

        void onStop();
    }
}
