/*
 * Checks what a launch shows once the first-launch data is stored. There are three tabs with the
 * clock tab selected, the clocks 18:00:00, 20:00:00 and 23:00:00 with the add row, and three
 * countdowns in the grid. Recreating the activity, whichever tab is open, must bring the clock
 * list back.
 */
package com.alvenor.mllocktool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;

import com.alvenor.mllocktool.Activity.MainActivity;

import org.junit.Test;

public class AppStartTest extends AppTestBase {

    @Test
    public void firstLaunchShowsThreeTabsWithStoredClocksAndCountdowns() throws Exception {
        MainActivity activity = start();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals(3, navigation.getMenu().size());
        assertEquals(R.id.id_menu_dao, navigation.getSelectedItemId());
        // texts lists every visible TextView in tree order, so each time is followed by an empty
        // entry from its row.
        String clockTab = texts(activity.findViewById(R.id.id_main_framelayout)).toString();
        assertTrue(clockTab, clockTab.contains("18:00:00, , 20:00:00, , 23:00:00, , + 添加定时"));

        navigation.setSelectedItemId(R.id.id_menu_app);
        idle();
        String countdownTab = texts(activity.findViewById(R.id.id_gridview)).toString();
        // Each countdown value is followed by its 开始 label.
        assertEquals("[50, 开始, 1:10, 开始, 5:0, 开始]", countdownTab);
    }

    @Test
    public void recreatingTheActivityOnEachTabShowsTheClockTabAgain() throws Exception {
        start();
        for (int tab : new int[]{R.id.id_menu_dao, R.id.id_menu_app, R.id.id_menu_setting}) {
            ((BottomNavigationView) controller.get().findViewById(R.id.navigation)).setSelectedItemId(tab);
            idle();
            // After each recreate the clock list must show again, whichever tab was open before
            // it.
            controller.recreate();
            idle();
            String clockTab = texts(controller.get().findViewById(R.id.id_main_framelayout)).toString();
            assertTrue(clockTab, clockTab.contains("18:00:00, , 20:00:00, , 23:00:00, , + 添加定时"));
        }
    }
}
