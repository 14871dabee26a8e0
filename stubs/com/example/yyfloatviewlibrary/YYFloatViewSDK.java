package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's floating-window library: builds overlay windows and keeps them by tag;
 * a new window replaces the one with its tag.
 */
public class YYFloatViewSDK {
    private static final YYFloatViewSDK ourInstance = new YYFloatViewSDK();
    private final Map<String, YYFloatView> mFloatViews = new HashMap<>();

    public static YYFloatViewSDK getInstance() {
        return ourInstance;
    }

    private YYFloatViewSDK() {
    }

    public Builder getBulider(Context context) {
        return new Builder(context);
    }

    public void destroy(String tag) {
        YYFloatView floatView = mFloatViews.remove(tag);
        if (floatView != null) {
            floatView.remove();
        }
    }

    public class Builder {
        private final Context mContext;
        private String mTag;
        private int mStartX, mStartY;
        private YYFloatView.FloatType mFloatType = YYFloatView.FloatType.Move;
        private View mView;
        private long mShowDuration = -1;
        private YYFloatView.OnMoveListener mOnMoveListener;
        private YYFloatView.OnViewClickListener mOnViewClickListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setStartX(int x) {
            mStartX = x;
            return this;
        }

        public Builder setStartY(int y) {
            mStartY = y;
            return this;
        }

        public Builder setFloatType(YYFloatView.FloatType floatType) {
            mFloatType = floatType;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        // 显示时长(毫秒)，-1为一直显示
        public Builder setShowDuration(long showDuration) {
            mShowDuration = showDuration;
            return this;
        }

        public Builder setOnMoveListener(YYFloatView.OnMoveListener listener) {
            mOnMoveListener = listener;
            return this;
        }

        public Builder setOnViewClickListener(YYFloatView.OnViewClickListener listener) {
            mOnViewClickListener = listener;
            return this;
        }

        public void build() {
            destroy(mTag);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.format = PixelFormat.TRANSLUCENT;
            params.gravity = Gravity.START | Gravity.TOP;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.x = mStartX;
            params.y = mStartY;
            final YYFloatView floatView = new YYFloatView(mContext, params, mTag, mFloatType, mView,
                    mOnMoveListener, mOnViewClickListener);
            final String tag = mTag;
            mFloatViews.put(tag, floatView);
            if (mShowDuration > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mFloatViews.get(tag) == floatView) {
                            destroy(tag);
                        }
                    }
                }, mShowDuration);
            }
        }
    }
}
