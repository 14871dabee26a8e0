package com.alvenor.mllocktool.AD;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device-admin component (force-lock policy, res/xml/device_admin.xml) that PowerAdmin locks
 * through.
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
