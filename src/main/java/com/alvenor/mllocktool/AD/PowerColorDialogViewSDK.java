/*
 * Covers the screen with opaque black overlay windows and removes them again. showView clears any
 * existing covers, then adds full-screen black FrameLayouts through the given context's window
 * manager: three on Android 12 and later, one on earlier versions. The window flags stop the
 * covers from taking focus or touches, so input reaches the windows beneath. MyApp calls hide on
 * screen, unlock, home and recent-apps events, and hide removes every cover and resets the shared
 * fields.
 */
package com.alvenor.mllocktool.AD;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PowerColorDialogViewSDK {
    private static final PowerColorDialogViewSDK ourInstance = new PowerColorDialogViewSDK();
   /**
    * Used both to add the covers and as the flag hide checks; it is null before the first show and
    * after each hide.
    */
   private WindowManager windowManager;
    private Context mContext;
    // 单例
    public static PowerColorDialogViewSDK getInstance() {
        return ourInstance;
    }
    private PowerColorDialogViewSDK() {}
    /**
     * Holds the covers currently added to the window manager.
     */
    private List<FrameLayout> coverLayoutList = new ArrayList<>();

    public void showView(Context context) {
        // hide() clears the list and sets it and windowManager to null, so a new list is created
        // here before showCovers adds to it.
        hide();
        coverLayoutList = new ArrayList<>();
        // Android 12 (API 31) and later get three stacked covers; older versions get one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            showCovers(context, 3);
        } else {
            showCovers(context, 1);
        }
    }

    public void showCovers(Context context, int count) {
        try {
            mContext=context;
            // hide removes the covers through this same WindowManager instance.
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            //设置相关属性
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 大于等于26 android8.0
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;//系统窗口类型
            }
            // NOT_FOCUSABLE and NOT_TOUCHABLE let key and touch input pass to the windows below.
            // LAYOUT_IN_SCREEN and LAYOUT_NO_LIMITS let the cover extend over the system bar area.
            int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |//不拦截按钮事件
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |//全屏显示
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            layoutParams.flags = flags;
            layoutParams.format = PixelFormat.TRANSLUCENT;//设置透明度
            layoutParams.gravity = Gravity.START | Gravity.TOP;//左边顶部为起点
            //显示窗口的大小
            Point outSize = new Point();
            // Below API 17 getRealSize is not called, so outSize stays 0×0 and the covers get zero
            // width and height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                windowManager.getDefaultDisplay().getRealSize(outSize);
            }
            layoutParams.width = outSize.x;//获取窗口实际宽度
            layoutParams.height = outSize.y;//获取窗口实际高度
            // Each cover enters the list before addView. If addView throws, that cover is still
            // listed (hide then tries to remove it), and the remaining covers are not added.
            for (int i = 0; i < count; i++) {
                FrameLayout frameLayout = new FrameLayout(context);
                coverLayoutList.add(frameLayout);
                frameLayout.setAlpha(1.0f);
                frameLayout.setBackgroundColor(Color.BLACK);
                windowManager.addView(frameLayout, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        // Does nothing if no cover has been shown since the last hide.
        if (windowManager != null) {
            try {
                if (coverLayoutList != null && coverLayoutList.size() > 0) {
                    for (View view : coverLayoutList) {
                        try {
                            // Removes each view synchronously; the per-view catch lets the rest be
                            // removed even if one fails.
                            windowManager.removeViewImmediate(view);
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Always runs, so after hide both fields are null and the next showView starts
                // from a new list.
                coverLayoutList.clear();
                windowManager = null;
                coverLayoutList = null;
            }
        }
    }
}
