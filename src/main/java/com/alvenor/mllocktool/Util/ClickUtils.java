/*
 * Gives a short vibration as feedback.
 */
package com.alvenor.mllocktool.Util;

import android.content.Context;
import android.os.Vibrator;

public class ClickUtils {
    // 只振动，不发声
    public static void onlyVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // With no vibrator service or no vibrator hardware, nothing happens; otherwise it vibrates
        // for 100 ms.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(100);
        }
    }
}
