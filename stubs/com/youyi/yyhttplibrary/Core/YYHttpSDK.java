package com.youyi.yyhttplibrary.Core;

import android.content.Context;

/**
 * Stand-in for the maker's HTTP library: init keeps the context, app version and device id that
 * its requests would carry; the app makes no request through it.
 */
public class YYHttpSDK {
    private static final YYHttpSDK ourInstance = new YYHttpSDK();
    private Context mContext;
    private String mVersion;
    private String mDeviceID;

    public static YYHttpSDK getInstance() {
        return ourInstance;
    }

    private YYHttpSDK() {
    }

    public void init(Context context, String version, String deviceID) {
        mContext = context;
        mVersion = version;
        mDeviceID = deviceID;
    }
}
