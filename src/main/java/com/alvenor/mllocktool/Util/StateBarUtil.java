/*
 * Makes the status bar see-through and pads a view down by the bar's height so its content does
 * not sit under the bar.
 */
package com.alvenor.mllocktool.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class StateBarUtil {
    // 透明状态栏
    public static void immersive(Activity activity) {
        // From Lollipop the window draws the bar background itself and paints it transparent;
        // older versions only have the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    // 顶部留出状态栏的高度
    public static void setPadding(Context context, View view) {
        // Looks up the platform's status_bar_height dimension by name; if it is missing, the id is
        // 0 and the top padding becomes 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        // Only the top padding is replaced; left, right and bottom keep their values.
        view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
