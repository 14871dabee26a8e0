/*
 * Robolectric tests of the countdown tab in MainActivity. They reach the tab through the bottom
 * navigation and drive grid cells, cell menus and picker dialogs, then check the grid texts, the
 * stored TimeBean rows and the floating countdown window. idleFor moves the main looper clock so
 * ticks, locking and delayed hiding can be checked at once. Every test but the first expects three
 * stored countdowns, 0:0:50, 0:1:10 and 0:5:0, as the stored() lists show, followed by the add
 * cell.
 */
package com.alvenor.mllocktool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alvenor.mllocktool.Activity.MainActivity;
import com.alvenor.mllocktool.Bean.TimeBean;
import com.alvenor.mllocktool.Bean.TimeBeanSqlUtil;
import com.alvenor.mllocktool.Util.DataUtil;
import com.example.yyfloatviewlibrary.YYFloatView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class CountdownTabTest extends AppTestBase {

    /**
     * Returns the grid only after the app menu item is selected and the main looper has run, so
     * the tab's cells are in place when tests click them.
     */
    private GridView openTab() throws Exception {
        MainActivity activity = start();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_app);
        idle();
        return activity.findViewById(R.id.id_gridview);
    }

    /**
     * A cell click opens an AlertDialog list, and item picks a row from it: these tests use 0 to
     * start the countdown in the floating window, 1 to edit it and 2 to delete it.
     */
    private void cellMenu(GridView grid, int position, int item) {
        grid.getChildAt(position).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    /**
     * Reads the database again each time, so it shows what was saved rather than what the grid
     * shows. Parts are joined without padding, so a bean of 0 h, 1 min, 10 s gives "0:1:10".
     */
    private List<String> stored() {
        TimeBeanSqlUtil.getInstance().initDbHelp(app);
        List<String> times = new ArrayList<>();
        for (TimeBean bean : TimeBeanSqlUtil.getInstance().searchAll()) {
            times.add(bean.getHour() + ":" + bean.getMin() + ":" + bean.getSecond());
        }
        return times;
    }

    /**
     * Fails with a NullPointerException when no window is shown, since floatWindow() then gives
     * null, so call it only after a start.
     */
    private String countdown() {
        return ((TextView) floatWindow().findViewById(R.id.id_countdown_view)).getText().toString();
    }

    /**
     * Runs every task that falls due within that many seconds of looper time, such as countdown
     * ticks and delayed hides.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void gridShowsCountdownsAsFormattedThenAddCell() throws Exception {
        // With the first-data flag false, the grid holds only the three beans added here and none
        // of the defaults.
        DataUtil.setFisrtData(app, false);
        TimeBeanSqlUtil.getInstance().add(new TimeBean(null, "a", 0, 0, 45));
        TimeBeanSqlUtil.getInstance().add(new TimeBean(null, "b", 0, 2, 5));
        TimeBeanSqlUtil.getInstance().add(new TimeBean(null, "c", 1, 0, 3));
        GridView grid = openTab();
        // Each cell gives its time and then its start label. Leading zero parts are dropped and
        // nothing is padded: 0:0:45 shows "45", 0:2:5 shows "2:5" and 1:0:3 shows "1:0:3".
        assertEquals("[45, 开始, 2:5, 开始, 1:0:3, 开始]", texts(grid).toString());
        assertEquals(4, grid.getChildCount());
        assertEquals(View.VISIBLE, grid.getChildAt(3).findViewById(R.id.bt_add).getVisibility());
    }

    @Test
    public void addCountdownStartsAt50SecondsAndIsStored() throws Exception {
        GridView grid = openTab();
        // Index 3 is the add cell that follows the three default countdowns.
        grid.getChildAt(3).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        // The third picker holds the seconds and opens at 50.
        assertEquals(50, pickers.get(2).getValue());
        pickTime(0, 3, 0);
        assertTrue(texts(grid).contains("3:0"));
        // The new countdown is added after the three defaults.
        assertEquals("[0:0:50, 0:1:10, 0:5:0, 0:3:0]", stored().toString());
    }

    @Test
    public void startWithoutAdminOpensPromptAndNoWindow() throws Exception {
        GridView grid = openTab();
        grid.getChildAt(0).findViewById(R.id.bt_start).performClick();
        idle();
        // Without device admin, start asks for admin rights and opens no window.
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, nextStarted().getAction());
        assertNull(floatWindow());
    }

    @Test
    public void countdownWindowLocksAtZeroAndCloses() throws Exception {
        GridView grid = openTab();
        // Admin must be set before start so the window opens instead of the admin prompt.
        setAdmin(true);
        grid.getChildAt(0).findViewById(R.id.bt_start).performClick();
        idle();
        assertEquals("00:00:50", countdown());
        // Cell 0 counts 50 s, so after 49 s one second is left and the screen is not yet locked;
        // the next second finishes the countdown, locks the screen and removes the window.
        idleFor(49);
        assertEquals("00:00:01", countdown());
        assertFalse(isLocked());
        idleFor(1);
        assertTrue(isLocked());
        assertNull(floatWindow());
    }

    @Test
    public void windowDragIsStoredTapShowsCloseButton() throws Exception {
        GridView grid = openTab();
        setAdmin(true);
        cellMenu(grid, 1, 0);
        YYFloatView window = floatWindow();
        assertEquals("00:01:10", countdown());
        // A drag from (10,10) to (110,210) moves the window by (100,200). The stored drop point is
        // 100,200, so the window began at the origin.
        touch(window, MotionEvent.ACTION_DOWN, 10, 10);
        touch(window, MotionEvent.ACTION_MOVE, 110, 210);
        touch(window, MotionEvent.ACTION_UP, 110, 210);
        assertEquals(100, DataUtil.getlocation(app, "X"));
        assertEquals(200, DataUtil.getlocation(app, "Y"));

        View close = window.findViewById(R.id.bt_net_close);
        // Down and up at one point make a tap rather than a drag, and a tap shows the close button
        // for about 3 s.
        touch(window, MotionEvent.ACTION_DOWN, 10, 10);
        touch(window, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(View.VISIBLE, close.getVisibility());
        idleFor(3);
        assertEquals(View.GONE, close.getVisibility());
        // performClick runs the listener even on a GONE view, so the window still closes.
        close.performClick();
        assertNull(floatWindow());

        // Reopening places the window at the stored drop point.
        cellMenu(grid, 1, 0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatWindow().getLayoutParams();
        assertEquals(100, params.x);
        assertEquals(200, params.y);
    }

    @Test
    public void editCountdownSavesAndRunsNewTime() throws Exception {
        GridView grid = openTab();
        setAdmin(true);
        cellMenu(grid, 0, 1);
        // Saving 0:2:30 replaces cell 0's row, and the other two rows stay in place.
        pickTime(0, 2, 30);
        assertEquals("[0:2:30, 0:1:10, 0:5:0]", stored().toString());
        assertEquals("2:30", ((TextView) grid.getChildAt(0).findViewById(R.id.id_time)).getText().toString());
        grid.getChildAt(0).findViewById(R.id.bt_start).performClick();
        idle();
        assertEquals("00:02:30", countdown());
    }

    @Test
    public void deletingAllCountdownsLeavesAddCell() throws Exception {
        GridView grid = openTab();
        // Each delete moves the next countdown up to position 0, so three deletes on cell 0 remove
        // them all.
        for (int i = 0; i < 3; i++) {
            cellMenu(grid, 0, 2);
        }
        assertEquals("[]", stored().toString());
        assertEquals(1, grid.getChildCount());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.bt_add).getVisibility());
    }
}
