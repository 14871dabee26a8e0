package com.alvenor.mllocktool.AD;

import android.content.Context;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad, answers so, and the
 * caller's flow goes on.
 */
public class ADSDK {
    // 是否跳过广告直接进入功能
    public static boolean mIsGDT = false;
    // 版本号，交给网络请求库
    public static String nowCheckVersion = "1.0";

    private static final ADSDK ourInstance = new ADSDK();
    private Context mContext;

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public void init(Context context) {
        mContext = context;
    }

    public void showAD(Context context, boolean isVideo, OnADFinishListener listener) {
        listener.result(false);
    }

    public interface OnADFinishListener {
        void result(boolean show);
    }
}
