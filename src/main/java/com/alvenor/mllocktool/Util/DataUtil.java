/*
 * All four settings share one private preferences file. Getters fall back to fixed defaults when a
 * key was never written. Setters save with apply(), which updates the in-memory copy at once and
 * writes the file in the background.
 */
package com.alvenor.mllocktool.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in SharedPreferences: the countdown window's position, the first-launch flag, the
 * floating lock button and the vibration on locking.
 */
public class DataUtil {
    private static final String NAME = "DataUtil";
    private static final String FIRST = "first";
    private static final String FLOAT_LOCK = "floatLock";
    private static final String LOCK_VIBRARY = "lockVibrary";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    // 悬浮窗位置，key为"X"或"Y"
    public static int getlocation(Context context, String key) {
        // A position that was never saved reads as 0.
        return sp(context).getInt(key, 0);
    }

    public static void setlocation(Context context, int value, String key) {
        // Any key is accepted, and it shares the file with the keys above, so a caller key equal
        // to one of them would overwrite that setting.
        sp(context).edit().putInt(key, value).apply();
    }

    // 是否第一次打开，默认true
    public static boolean getFisrtData(Context context) {
        return sp(context).getBoolean(FIRST, true);
    }

    /**
     * AppTestBase.start waits until this flag reads false, taking that as the first-launch data
     * being ready.
     */
    public static void setFisrtData(Context context, boolean first) {
        sp(context).edit().putBoolean(FIRST, first).apply();
    }

    public static boolean getFloatLock(Context context) {
        // The floating button stays off until the user enables it.
        return sp(context).getBoolean(FLOAT_LOCK, false);
    }

    public static void setFloatLock(Context context, boolean floatLock) {
        sp(context).edit().putBoolean(FLOAT_LOCK, floatLock).apply();
    }

    // 锁屏时振动
    public static boolean getLockVibrary(Context context) {
        return sp(context).getBoolean(LOCK_VIBRARY, false);
    }

    public static void setLockVibrary(Context context, boolean vibrary) {
        sp(context).edit().putBoolean(LOCK_VIBRARY, vibrary).apply();
    }
}
