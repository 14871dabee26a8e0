/*
 * Reads the device id and never returns null.
 */
package com.alvenor.mllocktool.Util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtil {
    // 设备号，系统不允许时返回空字符串
    public static String getIMEI(Context context) {
        // Any failure yields "" as well, such as a SecurityException when the phone-state
        // permission is missing.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
