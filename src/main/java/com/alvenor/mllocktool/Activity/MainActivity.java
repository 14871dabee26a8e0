/*
 * Hosts the main screen: a bottom navigation bar that switches three fragments inside one frame
 * layout. onCreate binds the views and sets an immersive light status bar. It may show a floating
 * button, and it ends the app in non-debug builds whose signing check fails. It then seeds default
 * rows on first run in the background, keeps the screen on and builds the menu. initView must run
 * before setMenu, because setMenu uses mNavigation.
 */
package com.alvenor.mllocktool.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alvenor.mllocktool.AD.MyApp;
import com.alvenor.mllocktool.Bean.ClockBean;
import com.alvenor.mllocktool.Bean.ClockBeanSqlUtil;
import com.alvenor.mllocktool.Bean.FressTimeBean;
import com.alvenor.mllocktool.Bean.TimeBean;
import com.alvenor.mllocktool.Bean.TimeBeanSqlUtil;
import com.alvenor.mllocktool.Fragment.ClockFragment;
import com.alvenor.mllocktool.Fragment.DaoFragment;
import com.alvenor.mllocktool.Fragment.SettingFragment;
import com.alvenor.mllocktool.R;
import com.alvenor.mllocktool.Util.ActivityUtil;
import com.alvenor.mllocktool.Util.DataUtil;
import com.alvenor.mllocktool.Util.DebugUtli;
import com.alvenor.mllocktool.Util.FloatButtomUtils;
import com.alvenor.mllocktool.Util.StateBarUtil;
import com.alvenor.mllocktool.Util.TimeUtils;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    private ClockFragment mClockFragment;
    private DaoFragment mDaoFragment;
    private SettingFragment mSettingFragment;
    private LinearLayout mIdTopRemain;
    private FrameLayout mIdMainFramelayout;
    private Intent mIntent;
    private BottomNavigationView mNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The light status bar flag exists only from API 23 (M), so older versions skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        StateBarUtil.immersive(this);
        initView();

        // The floating button is shown only when YYPerUtils.hasOp() is true and the float-lock
        // preference is on; if either is false it stays hidden.
        if (YYPerUtils.hasOp() && DataUtil.getFloatLock(MyApp.getContext())) {
            FloatButtomUtils.getInstance().show();
        }
        // In non-debug builds, a false result from isRightSign for SignEnum.alvenor ends the app
        // through MyApp; debug builds skip the check entirely.
        if (!DebugUtli.isDebugVersion(MyApp.getContext()) && !YYSDK.getInstance().isRightSign(SignEnum.alvenor)) {
            MyApp.getInstance().exit();
        }
        // Debug builds only: a long press on the navigation bar starts
        // mllocksystoolappYYUserActivity001 and then mulinlockMenuActivity001, one after the
        // other.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mNavigation.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivity.this, mllocksystoolappYYUserActivity001.class);

                    ActivityUtil.skipActivity(MainActivity.this, mulinlockMenuActivity001.class);
                    return true;
                }
            });
        }



        initFirstData();
        startMethod();
    }

    private void startMethod() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setMenu();
    }

    /**
     * The first-run check, the inserts and the flag clear all run together on a background thread,
     * off the UI thread. The flag is cleared only after initNormalData returns, so a run stopped
     * before that point seeds again on the next launch.
     */
    private void initFirstData() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (DataUtil.getFisrtData(MainActivity.this)) {
                    initNormalData();
                    DataUtil.setFisrtData(MainActivity.this, false);
                }
            }
        });
    }

    /**
     * Adds three ClockBean rows and three TimeBean rows, each TimeBean with its own id from
     * TimeUtils.createID(). It then posts FressTimeBean(true) on the default EventBus, so
     * subscribers receive it only after all six inserts.
     */
    private void initNormalData() {
        ClockBeanSqlUtil.getInstance().add(new ClockBean(null, "18:00:00", 0L, "", true));
        ClockBeanSqlUtil.getInstance().add(new ClockBean(null, "20:00:00", 0L, "", true));
        ClockBeanSqlUtil.getInstance().add(new ClockBean(null, "23:00:00", 0L, "", true));

        //时间
        TimeBeanSqlUtil.getInstance().add(new TimeBean(null, TimeUtils.createID(), 0, 0, 50));
        TimeBeanSqlUtil.getInstance().add(new TimeBean(null, TimeUtils.createID(), 0, 1, 10));
        TimeBeanSqlUtil.getInstance().add(new TimeBean(null, TimeUtils.createID(), 0, 5, 0));
        EventBus.getDefault().post(new FressTimeBean(true));
    }

    /**
     * The three fragments are created once and reused, and each tap replaces the frame's content
     * with one of them. commitAllowingStateLoss lets a switch go through even after state has been
     * saved, instead of throwing.
     */
    private void setMenu() {
        mDaoFragment = new DaoFragment(this);
        mClockFragment = new ClockFragment(this);
        mSettingFragment = new SettingFragment(this);

        MainActivityHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {

                    // As written, the app item shows mDaoFragment and the dao item shows
                    // mClockFragment.
                    case R.id.id_menu_app:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mDaoFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_dao:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mClockFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_setting:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mSettingFragment).commitAllowingStateLoss();
                        break;

                }
                return true;
            }
        });
        // Selecting an item runs the listener set above, so this call must come after it; it puts
        // mClockFragment in the frame as the starting page.
        mNavigation.setSelectedItemId(R.id.id_menu_dao);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initView() {
        mIdTopRemain = (LinearLayout) findViewById(R.id.id_top_remain);
        mIdMainFramelayout = (FrameLayout) findViewById(R.id.id_main_framelayout);
        mNavigation = (BottomNavigationView) findViewById(R.id.navigation);
    }
}
