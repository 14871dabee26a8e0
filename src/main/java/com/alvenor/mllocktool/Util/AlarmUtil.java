/*
 * Scheduling works from the clock rows in ClockBeanSqlUtil. startTimerAlarm scans them, picks the
 * earliest upcoming moment and hands it to AlarmManager through one shared PendingIntent, so each
 * new schedule replaces the previous one. With nothing to schedule it cancels instead. The
 * receiver reschedules after posting the lock event, which keeps the chain going from day to day.
 */
package com.alvenor.mllocktool.Util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alvenor.mllocktool.AD.MyApp;
import com.alvenor.mllocktool.AD.StartLockBean;
import com.alvenor.mllocktool.Bean.ClockBean;
import com.alvenor.mllocktool.Bean.ClockBeanSqlUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

/**
 * Keeps one alarm set for the next enabled clock time ("HH:mm:ss", today or tomorrow). When it
 * fires, TimerReceiver locks the screen as the lock button does and sets the next one.
 */
public class AlarmUtil {

    public static void startTimerAlarm() {
        // -1 marks that no clock has been found yet; real trigger times are positive.
        long next = -1;
        long now = System.currentTimeMillis();
        for (ClockBean bean : ClockBeanSqlUtil.getInstance().searchAll()) {
            // A null time becomes an empty array and is skipped below along with malformed ones.
            String[] parts = bean.getTime() == null ? new String[0] : bean.getTime().split(":");
            if (!bean.getEnable() || parts.length != 3) {
                continue;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            // A part that is not a number makes Integer.parseInt throw NumberFormatException out
            // of this method.
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
            calendar.set(Calendar.SECOND, Integer.parseInt(parts[2]));
            calendar.set(Calendar.MILLISECOND, 0);
            // Example: at 20:30, "18:00:00" gives today 18:00, which is not after now, so it moves
            // to tomorrow 18:00, while "23:00:00" stays today; the loop keeps today 23:00. A time
            // equal to now also moves to tomorrow.
            if (calendar.getTimeInMillis() <= now) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            if (next < 0 || calendar.getTimeInMillis() < next) {
                next = calendar.getTimeInMillis();
            }
        }
        if (next < 0) {
            cancelTimer();
            return;
        }
        AlarmManager alarmManager = (AlarmManager) MyApp.getContext().getSystemService(Context.ALARM_SERVICE);
        // From Android M, setExactAndAllowWhileIdle lets the alarm fire during Doze; older
        // versions use setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, getPendingIntent());
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, next, getPendingIntent());
        }
    }

    public static void cancelTimer() {
        AlarmManager alarmManager = (AlarmManager) MyApp.getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getPendingIntent());
    }

    /**
     * The same request code 0 and the same target intent give the same PendingIntent each time, so
     * a new set replaces the old alarm and cancel matches it.
     */
    private static PendingIntent getPendingIntent() {
        Intent intent = new Intent(MyApp.getContext(), TimerReceiver.class);
        return PendingIntent.getBroadcast(MyApp.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static class TimerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            EventBus.getDefault().post(new StartLockBean(true));
            // Scheduling again here moves the chain on to the next enabled time.
            startTimerAlarm();
        }
    }
}
