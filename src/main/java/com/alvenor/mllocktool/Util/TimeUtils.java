package com.alvenor.mllocktool.Util;

public class TimeUtils {
    private static long lastID;

    /**
     * A unique id from the current time in milliseconds; calls within one millisecond take the
     * next free number, since the TIME column that holds it is unique.
     */
    public static synchronized String createID() {
        lastID = Math.max(System.currentTimeMillis(), lastID + 1);
        return String.valueOf(lastID);
    }
}
