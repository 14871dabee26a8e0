/*
 * Turns the system's screen-on, screen-off and user-present broadcasts into ScreenType values for
 * a single listener. One shared instance keeps the registering context and the listener.
 * setOnScreenListener drops any earlier registration before it registers the receiver for the
 * three actions, and onDestory undoes that registration. A second call replaces the first listener
 * rather than adding another.
 */
package com.alvenor.mllocktool.AD;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the screen-on, screen-off and unlock broadcasts to one listener.
 */
public class EvenSDK {
    private static final EvenSDK ourInstance = new EvenSDK();

    public static EvenSDK getInstance() {
        return ourInstance;
    }

    private EvenSDK() {
    }

    public enum ScreenType {
        SCREEN_ON, SCREEN_OFF, UNLOCKED
    }

    public interface onScreenEventListener {
        void onResult(ScreenType type);
    }

    private Context mContext;
    private onScreenEventListener mListener;
    /**
     * Actions other than the three in the filter fall through all branches and are ignored;
     * delivery happens on the main thread of the registering context.
     */
    private final BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mListener.onResult(ScreenType.SCREEN_ON);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mListener.onResult(ScreenType.SCREEN_OFF);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mListener.onResult(ScreenType.UNLOCKED);
            }
        }
    };

    public void setOnScreenListener(Context context, onScreenEventListener listener) {
        // Unregistering first keeps a repeat call from registering the same receiver twice.
        onDestory();
        mContext = context;
        mListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    public void onDestory() {
        // The null check makes a call with nothing registered do nothing, since unregisterReceiver
        // throws for a receiver that is not registered.
        if (mContext != null) {
            mContext.unregisterReceiver(mScreenReceiver);
            mContext = null;
        }
    }
}
