/*
 * Tells whether the installed app was built as debuggable.
 */
package com.alvenor.mllocktool.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {
    // 是否是debug版本
    public static boolean isDebugVersion(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of the application's flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
