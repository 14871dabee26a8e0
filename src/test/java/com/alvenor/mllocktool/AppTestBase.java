/*
 * Base for the Robolectric tests. start() launches MainActivity and waits for the app's
 * first-launch data. The helpers read and drive what the app shows: visible texts, view searches,
 * the time picker, admin and keyguard state, started intents and overlay windows. Subclasses keep
 * the activity in controller, and the @After method tears down the activity, the overlays, the
 * screen receiver and MyApp's EventBus registration.
 */
package com.alvenor.mllocktool;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alvenor.mllocktool.AD.AdminReceiver;
import com.alvenor.mllocktool.AD.EvenSDK;
import com.alvenor.mllocktool.AD.MyApp;
import com.alvenor.mllocktool.AD.PowerColorDialogViewSDK;
import com.alvenor.mllocktool.Activity.MainActivity;
import com.alvenor.mllocktool.Util.DataUtil;
import com.alvenor.mllocktool.Util.FloatButtomUtils;
import com.example.yyfloatviewlibrary.YYFloatView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does and undoes, after each test, what Robolectric's shared static
 * state would carry into the next one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start() and replaced by tests that build a fresh MainActivity; stopApp tears down
     * whichever activity it holds last.
     */
    protected ActivityController<MainActivity> controller;

    /** Starts MainActivity from the launcher and waits for the first-launch data. */
    protected MainActivity start() throws InterruptedException {
        // setup() runs create, start and resume, and makes the window visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Polls at most 500 × 10 ms, about 5 s, for getFisrtData to turn false; if it never does,
        // the loop just ends and the test goes on with what is there. When the flag is already
        // false, it does not wait at all.
        for (int i = 0; i < 500 && DataUtil.getFisrtData(app); i++) {
            Thread.sleep(10);
        }
        // Runs the main-looper work posted in the meantime, so the lists show the stored data.
        idle();
        return controller.get();
    }

    @After
    public void stopApp() {
        // Null when the test never called start().
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        FloatButtomUtils.getInstance().hide();
        // Removes the floating window kept under tag "dao"; the lock button's own tag is cleared
        // by hide() above.
        YYFloatViewSDK.getInstance().destroy("dao");
        PowerColorDialogViewSDK.getInstance().hide();
        // Does nothing when no listener was set, because onDestory only unregisters while it holds
        // a context.
        EvenSDK.getInstance().onDestory();
        EventBus.getDefault().unregister(MyApp.getInstance());
    }

    protected static void idle() {
        // Runs the main-looper tasks that are due now; delayed ones wait until the looper's clock
        // reaches them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so hidden rows add
        // nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first, with each parent before its children in child order; a row holding
        // "18:00:00" and an empty TextView yields "18:00:00", "".
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root counts when it matches; results come in tree order.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Sets the open time picker's wheels and taps OK. */
    protected static void pickTime(int... values) {
        // Takes the latest dialog shown, so the picker must already be open.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        List<NumberPicker> pickers = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        // Values go to the pickers in tree order, so pickTime(7, 5, 0) sets hour 7, minute 5 and
        // second 0; pickers past the given values keep theirs.
        for (int i = 0; i < values.length; i++) {
            pickers.get(i).setValue(values[i]);
        }
        // Taps OK and then idles, so the store and the list have updated before the caller checks
        // them.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected void setAdmin(boolean active) {
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(app, AdminReceiver.class);
        if (active) {
            // Activation goes through the shadow, since no real prompt runs here; deactivation
            // uses the platform call.
            shadowOf(dpm).setActiveAdmin(admin);
        } else {
            dpm.removeActiveAdmin(admin);
        }
    }

    protected boolean isAdmin() {
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return dpm.isAdminActive(new ComponentName(app, AdminReceiver.class));
    }

    protected boolean isLocked() {
        // Tests take a locked keyguard as proof that a lock request went through.
        return ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    protected Intent nextStarted() {
        // Takes the oldest recorded intent off Robolectric's queue, so each call returns the next
        // one, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The app's floating window (countdown or lock button), or null. */
    protected YYFloatView floatWindow() {
        for (View view : overlays()) {
            if (view instanceof YYFloatView) {
                return (YYFloatView) view;
            }
        }
        return null;
    }

    protected static void touch(View view, int action, int x, int y) {
        // Down and event times are 0; only the action and the x, y position matter to these tests.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** The app's overlay windows. */
    protected List<View> overlays() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's window-manager shadow records each view added to it, and overlay windows
        // are among them.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }
}
