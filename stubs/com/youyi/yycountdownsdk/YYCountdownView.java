package com.youyi.yycountdownsdk;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Stand-in for the maker's countdown library: shows the time left as HH:mm:ss, ticks once a second
 * and calls onFinish at zero.
 */
public class YYCountdownView extends TextView {
    private long mTimeLeft;
    private CountDownTimer mTimer;
    private OnCountdownListener mListener;

    public YYCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountdownTime(long millis) {
        mTimeLeft = millis;
        setText(prettyTime(millis));
    }

    public void startCountdown() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mListener != null) mListener.onStart();
        mTimer = new CountDownTimer(mTimeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeft = millisUntilFinished;
                setText(prettyTime(millisUntilFinished));
                if (mListener != null) mListener.onTick(prettyTime(millisUntilFinished), millisUntilFinished);
            }

            @Override
            public void onFinish() {
                mTimeLeft = 0;
                setText(prettyTime(0));
                if (mListener != null) mListener.onFinish();
            }
        }.start();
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
