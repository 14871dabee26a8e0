/*
 * Wraps DevicePolicyManager for the lock feature, with AdminReceiver as the admin component in
 * every call. lock checks whether that admin is active. If it is, it optionally vibrates and locks
 * the screen at once; if not, it shows an error and starts a path to grant the right. Methods that
 * start activities add FLAG_ACTIVITY_NEW_TASK when given the MyApp context, as Android requires
 * from a non-activity context. uninstall revokes the admin right, then opens the system uninstall
 * screen for this package.
 */
package com.alvenor.mllocktool.AD;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alvenor.mllocktool.Activity.OpenPowerIntentActivity;
import com.alvenor.mllocktool.Util.ClickUtils;
import com.alvenor.mllocktool.Util.DataUtil;
import com.alvenor.mllocktool.Util.LogUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class PowerAdmin {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final PowerAdmin ourInstance = new PowerAdmin();

    public static PowerAdmin getInstance() {
        return ourInstance;
    }

    private PowerAdmin() {
    }

    //打开锁屏权限
    public void openPower(Context context) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        //权限列表
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(context, AdminReceiver.class));
        //描述(additional explanation)
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "可以锁屏功能");
        if (context instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //移除权限
    public void removePower(Context context) {
        DevicePolicyManager dpm = (DevicePolicyManager) context
                .getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName name = new ComponentName(context, AdminReceiver.class);
        dpm.removeActiveAdmin(name);
    }

    //锁屏
    public void lock(Context context) {
        LogUtil.d("TAG", "开始锁屏");
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName who = new ComponentName(context, AdminReceiver.class);
        boolean active = dpm.isAdminActive(who);
        if (active) {
            // Vibration depends on a stored DataUtil setting and happens before the screen locks.
            if (DataUtil.getLockVibrary(MyApp.getContext())){
                ClickUtils.onlyVibrate(MyApp.getContext());
            }
            dpm.lockNow();//Lock immediately
        } else {
            ToastUtil.err("请先打开权限！");
            // 没有权限，需要打开权限才能 跳转页面（通知，方便处理）
            if (context instanceof MyApp) {
                Intent intent = new Intent(context, OpenPowerIntentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                openPower(context);
            }
        }
    }

    // 检测权限
    public boolean checkPermission(Activity activity) {
        DevicePolicyManager mDPM = (DevicePolicyManager) activity
                .getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName mDeviceAdmin = new ComponentName(activity, AdminReceiver.class);
        // Performs the same active-admin test as lock, with no side effects.
        return mDPM.isAdminActive(mDeviceAdmin);
    }

    public void uninstall(Context context) {
        try {
            ComponentName DAR = new ComponentName(context, AdminReceiver.class);
            DevicePolicyManager mDPM = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            mDPM.removeActiveAdmin(DAR);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block opens the uninstall screen even if revoking admin throws. It
            // passes MyApp.getContext() rather than the given context, so NEW_TASK is added.
            uninstallAPK(MyApp.getContext(), MyApp.getContext().getPackageName());
        }
    }
    private void uninstallAPK(Context context, String pkgName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + pkgName));
        if (context instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
