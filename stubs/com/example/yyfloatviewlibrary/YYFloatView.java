package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker's floating-window library: one overlay window around the given view. A
 * Move window follows a drag and reports where it was dropped; a touch that does not drag is a tap.
 */
public class YYFloatView extends FrameLayout {
    public enum FloatType {
        Move, Stop
    }

    public interface OnMoveListener {
        void onMove(int x, int y);
    }

    public interface OnViewClickListener {
        void onClick(String tag, View floatView);
    }

    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private final String mTag;
    private final FloatType mFloatType;
    private final OnMoveListener mOnMoveListener;
    private final OnViewClickListener mOnViewClickListener;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private int mStartX, mStartY;
    private boolean mDragging;

    YYFloatView(Context context, WindowManager.LayoutParams params, String tag, FloatType floatType, View view,
                OnMoveListener onMoveListener, OnViewClickListener onViewClickListener) {
        super(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mParams = params;
        mTag = tag;
        mFloatType = floatType;
        mOnMoveListener = onMoveListener;
        mOnViewClickListener = onViewClickListener;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(view);
        mWindowManager.addView(this, mParams);
    }

    void remove() {
        mWindowManager.removeView(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getRawX();
            mDownY = event.getRawY();
            mStartX = mParams.x;
            mStartY = mParams.y;
            mDragging = false;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isDrag(MotionEvent event) {
        return mFloatType == FloatType.Move && (mDragging || Math.abs(event.getRawX() - mDownX) > mTouchSlop
                || Math.abs(event.getRawY() - mDownY) > mTouchSlop);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE && isDrag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isDrag(event)) {
                    mDragging = true;
                    mParams.x = mStartX + (int) (event.getRawX() - mDownX);
                    mParams.y = mStartY + (int) (event.getRawY() - mDownY);
                    mWindowManager.updateViewLayout(this, mParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    if (mOnMoveListener != null) mOnMoveListener.onMove(mParams.x, mParams.y);
                } else if (mOnViewClickListener != null) {
                    mOnViewClickListener.onClick(mTag, this);
                }
                break;
        }
        return true;
    }
}
