/*
 * Robolectric tests of the screens outside the countdown tab. They cover removing the lock
 * permission in settings and how the other tabs then show their tip. They check the black covers
 * put up by PowerColorDialogViewSDK and the broadcasts that remove them, and the help web page
 * with its loading dialog. They also test the debug screens opened by a long press on the
 * navigation, and the torch switching in FlashUtils.
 */
package com.alvenor.mllocktool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvenor.mllocktool.AD.PowerColorDialogViewSDK;
import com.alvenor.mllocktool.Activity.MainActivity;
import com.alvenor.mllocktool.Activity.WebViewActivity;
import com.alvenor.mllocktool.Activity.mllocksystoolappYYUserActivity001;
import com.alvenor.mllocktool.Activity.mllocksystoolappYYUserActivity002;
import com.alvenor.mllocktool.Activity.mulinlockMenuActivity001;
import com.alvenor.mllocktool.AsSDK.FlashUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

public class OtherScreensTest extends AppTestBase {

    @Test
    public void removePermissionInSettingsShowsTipsAgain() throws Exception {
        // With admin set, the settings tab offers the remove-permission text, and a click on it
        // takes admin away.
        MainActivity activity = start();
        setAdmin(true);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.id_menu_setting);
        idle();
        TextView remove = activity.findViewById(R.id.id_remove_power);
        assertEquals("移除锁屏权限", remove.getText().toString());
        remove.performClick();
        assertFalse(isAdmin());
        // After removal, both the dao tab and the app tab show the tip layout again.
        for (int tab : new int[]{R.id.id_menu_dao, R.id.id_menu_app}) {
            navigation.setSelectedItemId(tab);
            idle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.id_tip_layout).getVisibility());
        }
    }

    /**
     * Compares classes exactly, so subclasses of FrameLayout, such as the floating countdown
     * window, are not counted as covers.
     */
    private int covers() {
        int count = 0;
        for (View view : overlays()) {
            count += view.getClass() == android.widget.FrameLayout.class ? 1 : 0;
        }
        return count;
    }

    /**
     * Shows the covers again before each broadcast and checks that there are three. The result
     * then counts only what the broadcast left, after idle() lets the receivers run.
     */
    private int coversAfter(Intent broadcast) {
        PowerColorDialogViewSDK.getInstance().showView(app);
        assertEquals(3, covers());
        app.sendBroadcast(broadcast);
        idle();
        return covers();
    }

    @Test
    public void blackCoverGoesOnScreenEventsAndHomeKeys() {
        // Screen off, screen on and user present each remove all three covers.
        assertEquals(0, coversAfter(new Intent(Intent.ACTION_SCREEN_OFF)));
        assertEquals(0, coversAfter(new Intent(Intent.ACTION_SCREEN_ON)));
        assertEquals(0, coversAfter(new Intent(Intent.ACTION_USER_PRESENT)));
        // new Intent(dialogs) copies the action, so each reason extra goes on a fresh intent.
        // Reasons homekey and recentapps remove the covers, but assist leaves all three.
        Intent dialogs = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        assertEquals(0, coversAfter(new Intent(dialogs).putExtra("reason", "homekey")));
        assertEquals(0, coversAfter(new Intent(dialogs).putExtra("reason", "recentapps")));
        assertEquals(3, coversAfter(new Intent(dialogs).putExtra("reason", "assist")));
    }

    @Test
    public void webPageLoadsAndHidesLoadingDialog() {
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("title", "帮助").putExtra("url", "http://localhost/help.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertTrue(texts(activity.findViewById(R.id.id_title_bar)).contains("帮助"));
        WebView webView = activity.findViewById(R.id.webView);
        // The shadow records the loaded URL, which shows that the activity loads its url extra.
        assertEquals("http://localhost/help.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Robolectric's WebView loads nothing, so onPageFinished is called by hand to hide the
        // loading dialog.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://localhost/help.html");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longPressInDebugBuildOpensDebugScreens() throws Exception {
        MainActivity activity = start();
        // A long press on the navigation starts two debug activities.
        activity.findViewById(R.id.navigation).performLongClick();
        // the latest started comes first: the menu screen above the list
        Intent menu = nextStarted();
        assertEquals(mulinlockMenuActivity001.class.getName(), menu.getComponent().getClassName());
        Intent list = nextStarted();
        assertEquals(mllocksystoolappYYUserActivity001.class.getName(), list.getComponent().getClassName());

        mllocksystoolappYYUserActivity001 user = Robolectric.buildActivity(mllocksystoolappYYUserActivity001.class, list).setup().get();
        ListView listView = user.findViewById(R.id.id_listview);
        // The list has 100 rows, and row index 99 is labelled 第100个, so the labels count from 1.
        // Each row also carries an image.
        assertEquals(100, listView.getAdapter().getCount());
        View last = listView.getAdapter().getView(99, null, listView);
        assertEquals("第100个", ((TextView) last.findViewById(R.id.tv_name)).getText().toString());
        assertNotNull(((ImageView) last.findViewById(R.id.id_img)).getDrawable());
        // The setting button opens the second user screen, and back finishes the list screen.
        user.findViewById(R.id.id_setting).performClick();
        Intent setting = nextStarted();
        assertEquals(mllocksystoolappYYUserActivity002.class.getName(), setting.getComponent().getClassName());
        user.findViewById(R.id.id_back).performClick();
        assertTrue(user.isFinishing());

        mulinlockMenuActivity001 menuActivity = Robolectric.buildActivity(mulinlockMenuActivity001.class, menu).setup().get();
        assertEquals("菜单", ((TextView) menuActivity.findViewById(R.id.id_title)).getText().toString());
        menuActivity.findViewById(R.id.id_back).performClick();
        assertTrue(menuActivity.isFinishing());
    }

    @Test
    public void flashTurnsTorchOnAndOff() throws Exception {
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera "0" so the torch calls have a camera to act on.
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        FlashUtils flash = new FlashUtils(app);
        flash.open();
        assertTrue(flash.getState());
        assertTrue(shadowOf(manager).getTorchMode("0"));
        // converse flips the torch state each time: on to off, then back on. close switches it
        // off.
        flash.converse();
        assertFalse(flash.getState());
        assertFalse(shadowOf(manager).getTorchMode("0"));
        flash.converse();
        assertTrue(shadowOf(manager).getTorchMode("0"));
        flash.close();
        assertFalse(shadowOf(manager).getTorchMode("0"));
    }
}
