/*
 * Drives the clock tab of MainActivity under Robolectric: the stored clocks 18:00:00, 20:00:00 and
 * 23:00:00, and adding, editing, switching off and deleting them. Each test checks how a change
 * reaches the stored ClockBean rows and the scheduled alarm. It also covers the lock button with
 * and without device-admin rights, the permission tip, the floating lock button and its overlay
 * permission, the vibration setting and the uninstall button. stored() reads the rows back as
 * "time on|off" strings.
 */
package com.alvenor.mllocktool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.Switch;

import com.alvenor.mllocktool.AD.AdminReceiver;
import com.alvenor.mllocktool.Activity.LockSettingActivity;
import com.alvenor.mllocktool.Activity.MainActivity;
import com.alvenor.mllocktool.Activity.OpenPowerIntentActivity;
import com.alvenor.mllocktool.Bean.ClockBean;
import com.alvenor.mllocktool.Bean.ClockBeanSqlUtil;
import com.alvenor.mllocktool.Util.DataUtil;
import com.alvenor.mllocktool.Util.FloatButtomUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClockTabTest extends AppTestBase {

    private ListView list() {
        return controller.get().findViewById(R.id.id_listview);
    }

    private View row(int position) {
        // The index counts among the list's current child views, with the add row after the
        // clocks.
        return list().getChildAt(position);
    }

    private List<String> stored() {
        // initDbHelp runs before searchAll so the store is open whenever this is called.
        ClockBeanSqlUtil.getInstance().initDbHelp(app);
        List<String> times = new ArrayList<>();
        for (ClockBean bean : ClockBeanSqlUtil.getInstance().searchAll()) {
            // Each row becomes its time plus " on" or " off" in search order, for example
            // "20:00:00 off".
            times.add(bean.getTime() + (bean.getEnable() ? " on" : " off"));
        }
        return times;
    }

    private void rowMenu(int position, int item) {
        // Opens the row's popup and calls its listener directly; item 0 edits and item 1 deletes,
        // as the edit and delete tests use them.
        row(position).findViewById(R.id.id_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
        idle();
    }

    private Vibrator vibrator() {
        // The shadow of this service records the last vibration length, which getMilliseconds
        // returns.
        return (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void listShowsClocksWithSwitchesAndAddRow() throws Exception {
        start();
        // Three clocks plus the add row make four children.
        assertEquals(4, list().getChildCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(((SwitchCompat) row(i).findViewById(R.id.id_switch)).isChecked());
        }
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.bt_add).getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void emptyStoreShowsEmptyView() throws Exception {
        // With the first-launch flag already false nothing is seeded, so the store starts empty
        // and no alarm is set.
        DataUtil.setFisrtData(app, false);
        start();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.id_empty).getVisibility());
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void addClockStoresPickedTime() throws Exception {
        start();
        controller.get().findViewById(R.id.id_add).performClick();
        // Hour 7, minute 5 and second 0 are stored zero-padded as "07:05:00", enabled, after the
        // seeded rows.
        pickTime(7, 5, 0);
        assertEquals("[18:00:00 on, 20:00:00 on, 23:00:00 on, 07:05:00 on]", stored().toString());
        assertTrue(texts(list()).contains("07:05:00"));
    }

    @Test
    public void switchOffIsStored() throws Exception {
        start();
        // Row 1 is 20:00:00; only that row's flag changes.
        row(1).findViewById(R.id.id_switch).performClick();
        assertEquals("[18:00:00 on, 20:00:00 off, 23:00:00 on]", stored().toString());
    }

    @Test
    public void editClockSavesNewTime() throws Exception {
        start();
        rowMenu(0, 0);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The hour wheel opens on the row's current hour, 18.
        assertEquals(18, find(picker.getWindow().getDecorView(), NumberPicker.class).get(0).getValue());
        pickTime(6, 30, 15);
        assertEquals("[06:30:15 on, 20:00:00 on, 23:00:00 on]", stored().toString());
        assertTrue(texts(list()).contains("06:30:15"));
    }

    @Test
    public void deletingLastClockShowsEmptyViewAndCancelsAlarm() throws Exception {
        start();
        assertTrue(alarms().peekNextScheduledAlarm() != null);
        // Each delete moves the remaining rows up, so row 0 holds the next clock every time.
        for (int i = 0; i < 3; i++) {
            rowMenu(0, 1);
        }
        assertEquals("[]", stored().toString());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.id_empty).getVisibility());
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void alarmLocksAtNextEnabledClockAndSetsTheOneAfter() throws Exception {
        start();
        setAdmin(true);
        for (int i = 0; i < 3; i++) {
            row(i).findViewById(R.id.id_switch).performClick();
        }
        // With all three disabled, startTimerAlarm finds nothing and cancels.
        assertNull(alarms().peekNextScheduledAlarm());

        // Two seconds ahead with milliseconds cleared, because the picker holds whole seconds; the
        // expected trigger then equals what AlarmUtil computes.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.SECOND, 2);
        at.set(Calendar.MILLISECOND, 0);
        controller.get().findViewById(R.id.id_add).performClick();
        pickTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());

        // Waiting 100 ms past the trigger makes that time count as past when the receiver
        // reschedules, so the next alarm falls on the same time tomorrow; Math.max keeps the sleep
        // from going negative.
        Thread.sleep(Math.max(0, at.getTimeInMillis() - System.currentTimeMillis() + 100));
        // fireAlarm sends the PendingIntent to TimerReceiver, which posts StartLockBean and
        // reschedules.
        alarms().fireAlarm(alarm);
        idle();
        assertTrue(isLocked());
        at.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(at.getTimeInMillis(), alarms().peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void lockNowWithoutAdminToastsAndOpensPrompt() throws Exception {
        start();
        controller.get().findViewById(R.id.bt_lock).performClick();
        idle();
        assertFalse(isLocked());
        assertEquals("请先打开权限！", ShadowToast.getTextOfLatestToast());
        Intent open = nextStarted();
        assertEquals(OpenPowerIntentActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric only records started intents, so the prompt activity is built by hand from
        // the recorded one to see what it starts next.
        Robolectric.buildActivity(OpenPowerIntentActivity.class, open).setup();
        Intent prompt = nextStarted();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, prompt.getAction());
        assertEquals(new ComponentName(app, AdminReceiver.class),
                prompt.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
    }

    @Test
    public void lockNowWithAdminLocks() throws Exception {
        start();
        setAdmin(true);
        controller.get().findViewById(R.id.bt_lock).performClick();
        idle();
        assertTrue(isLocked());
        // Vibration is off by default, so locking does not vibrate.
        assertEquals(0, shadowOf(vibrator()).getMilliseconds());
    }

    @Test
    public void tipShowsWithoutAdminAndOpensPrompt() throws Exception {
        start();
        View tip = controller.get().findViewById(R.id.id_tip_layout);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, nextStarted().getAction());
        setAdmin(true);
        // Pause and resume make the activity check admin state again, which hides the tip.
        controller.pause().resume();
        assertEquals(View.GONE, tip.getVisibility());
    }

    private Switch floatSwitch() {
        return find(controller.get().findViewById(R.id.id_float_layout), Switch.class).get(0);
    }

    @Test
    public void floatSwitchWithoutOverlayPermissionGoesBackOff() throws Exception {
        // Robolectric reports no overlay permission by default, so the switch goes back off, the
        // flag stays false and the overlay-permission settings open.
        start();
        floatSwitch().performClick();
        assertFalse(floatSwitch().isChecked());
        assertFalse(DataUtil.getFloatLock(app));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        assertNull(floatWindow());
    }

    @Test
    public void floatButtonShowsAndItsTapLocks() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        start();
        setAdmin(true);
        floatSwitch().performClick();
        idle();
        assertTrue(DataUtil.getFloatLock(app));
        // A down then an up at (5, 5) with no move counts as a tap on the floating window, which
        // locks.
        touch(floatWindow(), MotionEvent.ACTION_DOWN, 5, 5);
        touch(floatWindow(), MotionEvent.ACTION_UP, 5, 5);
        idle();
        assertTrue(isLocked());

        // Removing the overlay and building a new MainActivity checks that the stored flag alone
        // brings the button back.
        FloatButtomUtils.getInstance().hide();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertTrue(floatWindow() != null);
        floatSwitch().performClick();
        assertFalse(DataUtil.getFloatLock(app));
        assertNull(floatWindow());
    }

    @Test
    public void lockSettingVibratesOnLock() throws Exception {
        start();
        setAdmin(true);
        ViewGroup titleBar = controller.get().findViewById(R.id.id_title_bar);
        // Child 2 of the main title bar opens LockSettingActivity.
        titleBar.getChildAt(2).performClick();
        Intent intent = nextStarted();
        assertEquals(LockSettingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LockSettingActivity> setting = Robolectric.buildActivity(LockSettingActivity.class, intent).setup();
        find(setting.get().findViewById(R.id.id_vibrary), Switch.class).get(0).performClick();
        assertTrue(DataUtil.getLockVibrary(app));

        controller.get().findViewById(R.id.bt_lock).performClick();
        idle();
        assertTrue(isLocked());
        // 100 ms is the same duration ClickUtils.onlyVibrate uses.
        assertEquals(100, shadowOf(vibrator()).getMilliseconds());
        ViewGroup settingBar = setting.get().findViewById(R.id.id_title_bar);
        // Child 0 of the setting screen's title bar is its back item, which finishes the screen.
        settingBar.getChildAt(0).performClick();
        assertTrue(setting.get().isFinishing());
    }

    @Test
    public void uninstallRemovesAdminAndOpensUninstallPrompt() throws Exception {
        start();
        setAdmin(true);
        controller.get().findViewById(R.id.id_uninstall).performClick();
        // Admin rights are gone before the delete prompt, since Android does not uninstall an app
        // that is an active device admin.
        assertFalse(isAdmin());
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:com.alvenor.mllocktool", intent.getDataString());
    }
}
