package com.alvenor.mllocktool.AsSDK;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * Turns the torch on and off. On API 23 and up it goes through CameraManager with camera id "0";
 * below that it keeps a legacy Camera open in torch mode. status records what this object last
 * requested, not the hardware state; a setTorchMode call that throws leaves it off.
 */
public class FlashUtils {
    private Camera mCamera = null;
    private boolean status = false;

    private CameraManager manager;
    private Context context;

    public FlashUtils(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }
        this.context = context;
    }

    public void open() {
        // Once status is true, open() does nothing, so repeated calls do not reopen the camera.
        if (status) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 传参数id默认为"0"。
            try {
                manager.setTorchMode("0", true);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            FeatureInfo[] features = pm.getSystemAvailableFeatures();
            for (FeatureInfo f : features) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) { //判断设备是否支持闪光灯
                    if (null == mCamera) {
                        mCamera = Camera.open();
                    }
                    Camera.Parameters parameters = mCamera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(parameters);
                    mCamera.startPreview();
                }
            }
        }
        // status stays false when setTorchMode threw, but is set when no flash feature was listed.
        status = true;
    }

    public void close() {
        if (!status) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                manager.setTorchMode("0", false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            // Releasing frees the camera for other apps; the field is nulled so the next open()
            // opens a fresh one.
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
        status = false;
    }

    /**
     * Chooses close() or open() from status alone.
     */
    public void converse(){
        if (status){
            close();
        }else {
            open();
        }
    }

    public boolean getState(){
        return status;
    }

}
