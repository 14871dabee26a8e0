/*
 * Sets up process-wide state when the app starts. It registers itself on the default EventBus and
 * hooks screen, unlock, home and recent-apps events so that each one hides the black cover drawn
 * by PowerColorDialogViewSDK. It then initialises the SDKs, the two database helpers and the
 * stored screen size, and after that ADSDK. showDaoTime shows a floating countdown; when the
 * countdown finishes it posts a StartLockBean, which onMessageEvent receives on the main thread
 * and passes on as a PowerAdmin lock call. The static instance and context are null until onCreate
 * assigns them.
 */
package com.alvenor.mllocktool.AD;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.alvenor.mllocktool.Bean.ClockBeanSqlUtil;
import com.alvenor.mllocktool.Bean.TimeBean;
import com.alvenor.mllocktool.Bean.TimeBeanSqlUtil;
import com.alvenor.mllocktool.R;
import com.alvenor.mllocktool.Util.AlarmUtil;
import com.alvenor.mllocktool.Util.DataUtil;
import com.alvenor.mllocktool.Util.PhoneUtil;
import com.youyi.yycountdownsdk.YYCountdownView;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends Application {
    private static final String TAG = "MyApp";
    // 程序的上下文对象
    private static Context mContext;
    // 屏幕宽高
    public static int mWidth ,mHeight;
    /**
     * Returned by getInstance, so callers running before onCreate get null.
     */
    private static MyApp instance;
    //    活动管理器
    private List<Activity> activityList = new LinkedList<>();
    /** 是否已经初始化SDK*/
    private boolean mHasSet;
    /**
     * Built while the application object is constructed on the main thread, so the delayed hide
     * posted in showDaoTime runs on the main thread.
     */
    private Handler mHandler=new Handler();
    // 注册home键监听
    private HomeWatcherReceiver mHomeWatcherReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other step because setListnerEvent and startInit both read
        // getContext().
        instance = this;
        mContext = getApplicationContext();
        //核心一：注册eventBus
        EventBus.getDefault().register(this);
        //添加全局监听
        setListnerEvent();
        startListenerHome();
        // startInit runs before initAD, so the SDKs, databases and the YYHttpSDK setup are ready
        // when ADSDK initialises.
        startInit();
        initAD();
    }
    /**
     * 注册Home按键监听
     */
    public void startListenerHome() {
        // 初始化并注册内部类HomeWatcherReceiver
        mHomeWatcherReceiver = new HomeWatcherReceiver();
        // 创建IntentFilter对象
        IntentFilter filter = new IntentFilter();
        // 注册IntentFilter的Action
        filter.addAction("com.alvenor.mllocktool.lockscreen");
        // onReceive reads the "reason" extra of this broadcast to tell a home-key press from a
        // recent-apps press.
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // 注册mHomeWatcherReceiver
        registerReceiver(mHomeWatcherReceiver, filter);
    }

    /**
     * 屏幕亮灭、解锁时隐藏黑色遮罩
     */
    private void setListnerEvent() {
        // Any screen state other than the three handled below is ignored. hide() does nothing when
        // no cover is showing, because it first checks its windowManager for null.
        EvenSDK.getInstance().setOnScreenListener(getContext(), new EvenSDK.onScreenEventListener() {
            @Override
            public void onResult(EvenSDK.ScreenType type) {
                switch (type) {
                    case UNLOCKED:
                        PowerColorDialogViewSDK.getInstance().hide();
                        break;
                    case SCREEN_ON:
                        PowerColorDialogViewSDK.getInstance().hide();
                        break;
                    case SCREEN_OFF:
                        PowerColorDialogViewSDK.getInstance().hide();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 监听home键，隐藏黑色遮罩
     */
    private class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_HOME_RECENT = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!action.equals("com.jiechang.xjconekeylockpro.lockscreen")) {
                if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {//表示按了home键,程序到了后台
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    // A missing or empty reason is ignored, and any reason other than the two keys
                    // matches no case, so nothing happens.
                    if (!TextUtils.isEmpty(reason)) {
                        switch (reason) {
                            case SYSTEM_DIALOG_REASON_HOME_KEY:
                                PowerColorDialogViewSDK.getInstance().hide();
                                break;
                            //长按home键
                            case SYSTEM_DIALOG_REASON_HOME_RECENT:
                                PowerColorDialogViewSDK.getInstance().hide();
                                break;
                        }
                    }
                }
            }

        }
    }

    public void startInit() {
        //初始化全局变量
        if (!mHasSet) {
            // The flag guards only these two SDK calls, so a second startInit call reruns the
            // remaining steps but not these.
            mHasSet = true;
            YYPerUtils.initContext(this);
            YYSDK.getInstance().init(this);
        }
        reslovePorvideFile();
        setWidthAndHeight();
        // checkTime queries ClockBeanSqlUtil, so it depends on this initialisation having run
        // first.
        ClockBeanSqlUtil.getInstance().initDbHelp(MyApp.this);
        TimeBeanSqlUtil.getInstance().initDbHelp(MyApp.this);
        //初始化一些网络请求
        YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(getContext()));
    }
    public void initAD(){
        try {
            ADSDK.getInstance().init(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 解决高版本打开调用系统函数异常报错问题
     */
    private void reslovePorvideFile() {
        // Installs a VM policy built from a fresh builder, replacing whatever VM policy the
        // process had before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }
    /**
     * 返回全局上下文环境
     *
     * @return
     */
    public static Context getContext() {
        return mContext;
    }
    /**
     * 获取屏幕宽高
     */
    private void setWidthAndHeight() {
        // Display.getWidth/getHeight give the app's display area, which may exclude system
        // decorations, unlike the real size used by PowerColorDialogViewSDK.
        Display dpy = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mHeight = dpy.getHeight();
        mWidth = dpy.getWidth();
    }
    public static MyApp getInstance() {
        return instance;
    }

    // 添加Activity到容器中
    public void addActivity(Activity activity) {
        // Activities stay referenced until removed, and duplicates are allowed; LinkedList.remove
        // below drops only the first match.
        activityList.add(activity);
    }

    // 从容器中移除已销毁的Activity
    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    // 遍历所有Activity并finish
    public void exit() {
        // System.exit never returns, and the catch also exits, so exit() ends the process even if
        // finishing an activity or EvenSDK shutdown throws.
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
            EvenSDK.getInstance().onDestory();
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }
    }

    /**
     * 核心三：通过EventBus的方式接受 订阅消息
     *      记录：
     *          监听消息参考 在倒计时结束时发送了 EventBus.getDefault().post(new StartLockBean(true)); 消息
     *          由于需要操作ui所以采用threadMode = ThreadMode.MAIN
     * @param bean 传递数据bean
     *         @Subscribe 注解：
     *         threadMode = ThreadMode.MAIN，表示这个执行期是主线程；threadMode = ThreadMode.BACKGROUND，也就是执行在子线程中。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StartLockBean bean) {
        // Passes the application context, which is this MyApp. Without active admin rights,
        // PowerAdmin therefore opens OpenPowerIntentActivity in a new task rather than the system
        // prompt. The bean's contents are not read.
        PowerAdmin.getInstance().lock(getContext());
    }

    public void showDaoTime(TimeBean bean) {
        try {
            // Removes any existing "dao" float so only one countdown shows; the finally block
            // builds the new one even if destroy throws.
            YYFloatViewSDK.getInstance().destroy("dao");
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            //读取上次拖动后记录的位置
            int x = DataUtil.getlocation(getContext(), "X");
            int y = DataUtil.getlocation(getContext(), "Y");
            View view = View.inflate(this, R.layout.float_dao, null);
            YYCountdownView countdownView=view.findViewById(R.id.id_countdown_view);
            final ImageView btNetClose=view.findViewById(R.id.bt_net_close);
            // Converts hours, minutes and seconds to milliseconds. For example, 1 h 2 min 3 s
            // gives (3600 + 120 + 3) × 1000 = 3,723,000 ms.
            countdownView.setCountdownTime((bean.getHour()*3600+bean.getMin()*60+bean.getSecond())*1000L);
            countdownView.startCountdown();
            countdownView.setOnCountdownListener(new YYCountdownView.OnCountdownListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onTick(String prettyTime, long time) {

                }

                @Override
                public void onFinish() {
                    //倒计时结束，发送锁屏消息
                    EventBus.getDefault().post(new StartLockBean(true));
                    //关闭悬浮窗
                    try {
                        // Errors here are ignored, since the lock message has already been posted.
                        YYFloatViewSDK.getInstance().destroy("dao");
                    }catch (Exception e){

                    }
                }

                @Override
                public void onReset() {

                }

                @Override
                public void onStop() {

                }
            });
            YYFloatView.FloatType floatType = YYFloatView.FloatType.Move;//默认悬浮窗样式，可以移动
            btNetClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //退出
                    YYFloatViewSDK.getInstance().destroy("dao");
                }
            });
            // When this stored flag is true the float is fixed in place (Stop) instead of
            // draggable.
            if (DataUtil.getFisrtData(getContext())) {
                floatType = YYFloatView.FloatType.Stop;
            }
            // The "dao" tag links this view to the destroy calls above and in the close button.
            YYFloatViewSDK.getInstance()
                    .getBulider(getContext())
                    .setTag("dao")//悬浮窗标示
                    .setStartX(x)
                    .setStartY(y)
                    .setFloatType(floatType)
                    .setView(view)
                    .setShowDuration(-1)//一直显示
                    .setOnMoveListener(new YYFloatView.OnMoveListener() {
                        @Override
                        public void onMove(int x, int y) {
                            // Each move saves x and y, which the next showDaoTime call reads back
                            // as its start position.
                            DataUtil.setlocation(getContext(), x, "X");
                            DataUtil.setlocation(getContext(), y, "Y");
                        }
                    })
                    .setOnViewClickListener(new YYFloatView.OnViewClickListener() {
                        @Override
                        public void onClick(String tag, View floatView) {
                            // The close button is found in the inflated layout; the null checks
                            // cover findViewById finding no such view.
                            if (btNetClose != null) {
                                btNetClose.setVisibility(View.VISIBLE);
                            }
                            // 显示3秒后自动隐藏
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Each click posts its own hide and earlier posts are not
                                    // cancelled. A click at 0 s and another at 2 s hide the button
                                    // at 3 s, only 1 s after the second click.
                                    if (btNetClose != null) {
                                        btNetClose.setVisibility(View.GONE);
                                    }
                                }
                            },3000);
                        }
                    })
                    .build();
        }
    }

    public void checkTime() {
        // Starts the timer alarm when at least one clock record exists and cancels it when the
        // table is empty.
        if (ClockBeanSqlUtil.getInstance().searchAll().size() > 0) {
            AlarmUtil.startTimerAlarm();
        } else {
            AlarmUtil.cancelTimer();
        }
    }
}
