/*
 * Shows the stored clock times as a list and lets the user add, edit, toggle and delete them, and
 * keeps a timer alarm running only while at least one entry exists. onCreateView binds the views
 * and registers with EventBus. onResume refreshes the permission tip, the floating-button switch
 * and the list, and onDestroyView unregisters. Every list refresh rereads all entries from
 * ClockBeanSqlUtil and builds a new adapter, whose last row is an add button. Adding goes through
 * addtime, which may show an ad first, and then a time picker; edits and deletes go through a
 * popup on each row.
 */
package com.alvenor.mllocktool.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvenor.mllocktool.AD.ADSDK;
import com.alvenor.mllocktool.AD.MyApp;
import com.alvenor.mllocktool.AD.PowerAdmin;
import com.alvenor.mllocktool.AD.StartLockBean;
import com.alvenor.mllocktool.Activity.LockSettingActivity;
import com.alvenor.mllocktool.Activity.MainActivity;
import com.alvenor.mllocktool.Bean.ClockBean;
import com.alvenor.mllocktool.Bean.ClockBeanSqlUtil;
import com.alvenor.mllocktool.Bean.FressTimeBean;
import com.alvenor.mllocktool.R;
import com.alvenor.mllocktool.Util.ActivityUtil;
import com.alvenor.mllocktool.Util.AlarmUtil;
import com.alvenor.mllocktool.Util.DataUtil;
import com.alvenor.mllocktool.Util.FloatButtomUtils;
import com.alvenor.mllocktool.Util.RandomUtil;
import com.alvenor.mllocktool.Util.StateBarUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnTimeBack;
import com.youyi.yyviewsdklibrary.View.MyListView;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockFragment extends Fragment implements View.OnClickListener {


    private Context mContext;
    private TitleBarView mIdTitleBar;
    private LinearLayout mIdTipLayout;
    private LinearLayout mIdTopRemain;
    private Intent mIntent;
    private TextView mIdAdd;
    private LinearLayout mIdEmpty;
    private MyListView mIdListview;
    private ImageView mBtLock;
    /**
     * Switch row for the floating lock button. Its state is stored through DataUtil.setFloatLock
     * and applied again in onResume.
     */
    private MyNameDetailView mIdFloatLayout;

    public ClockFragment() {

    }

    /**
     * onCreateView sets mContext again from the host activity, as the system re-creates the
     * fragment through the no-arg constructor. onResume casts it to MainActivity, so the host
     * must be a MainActivity.
     */
    public ClockFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity replaces any context passed to the constructor, so mContext is set
        // each time the view is built.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_clock, null);
        // The guard avoids a second registration when the view is rebuilt while the fragment is
        // still registered. onDestroyView removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mIdTopRemain = (LinearLayout) view.findViewById(R.id.id_top_remain);
        mIdTitleBar = (TitleBarView) view.findViewById(R.id.id_title_bar);
        mIdTipLayout = (LinearLayout) view.findViewById(R.id.id_tip_layout);
        mBtLock = (ImageView) view.findViewById(R.id.bt_lock);
        mIdFloatLayout = (MyNameDetailView) view.findViewById(R.id.id_float_layout);
        mIdAdd = (TextView) view.findViewById(R.id.id_add);
        mIdEmpty = (LinearLayout) view.findViewById(R.id.id_empty);
        mIdListview = (MyListView) view.findViewById(R.id.id_listview);


        mBtLock.setOnClickListener(this);
        mIdAdd.setOnClickListener(this);
        mIdTipLayout.setOnClickListener(this);
        view.findViewById(R.id.id_uninstall).setOnClickListener(this);



        StateBarUtil.setPadding(mContext, mIdTopRemain);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                ActivityUtil.skipActivity(mContext, LockSettingActivity.class);
            }

            @Override
            public void onBackClick(View view) {

            }
        });

        mIdFloatLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean checked) {
                // When YYPerUtils.hasOp() is false, the switch is put back off and openOp is
                // called. Nothing is saved, and the floating button is neither shown nor hidden.
                if (!YYPerUtils.hasOp()) {
                    mIdFloatLayout.setChecked(false);
                    YYPerUtils.openOp();
                    return;
                }

                // The choice is saved before the button is shown or hidden, so onResume restores
                // the same switch state.
                DataUtil.setFloatLock(MyApp.getContext(), checked);
                if (checked) {
                    FloatButtomUtils.getInstance().show();
                } else {
                    FloatButtomUtils.getInstance().hide();
                }
            }
        });




        return view;
    }

    /**
     * Any FressTimeBean posted on EventBus redraws the list on the main thread, whatever the event
     * holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FressTimeBean bean) {
        showListView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The cast needs a MainActivity host. The tip row, which opens the permission screen when
        // clicked, is visible only while checkPermission returns false.
        boolean checkPermission = PowerAdmin.getInstance().checkPermission((MainActivity) mContext);
        mIdTipLayout.setVisibility(checkPermission ? View.GONE : View.VISIBLE);

        boolean floatLock = DataUtil.getFloatLock(MyApp.getContext());
        mIdFloatLayout.setChecked(floatLock);


        showTime();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tip_layout:
                PowerAdmin.getInstance().openPower(mContext);
                break;

            case R.id.id_uninstall:
                PowerAdmin.getInstance().uninstall(mContext);
                break;

            case R.id.bt_lock:
                // Posts the lock request on EventBus. This fragment has no subscriber for
                // StartLockBean itself.
                EventBus.getDefault().post(new StartLockBean(true));
                break;

            case R.id.id_add:
                addtime();
                break;


            default:
                break;


        }
    }

    /**
     * When ADSDK.mIsGDT is set, the picker opens at once. Otherwise a random draw from
     * getRandomNum(1, 4) equal to 2 shows an ad first. The picker opens in the ad callback whether
     * or not the ad showed, so the ad result does not decide whether adding goes ahead.
     */
    private void addtime() {
        if (ADSDK.mIsGDT) {
            pickNewTime();
        } else if (RandomUtil.getRandomNum(1, 4) == 2) {
            ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                @Override
                public void result(boolean show) {

                    pickNewTime();
                }
            });
        } else {
            pickNewTime();
        }


    }

    private void pickNewTime() {
        // The picker starts at 0:0:0. Its result is stored as a zero-padded string; for example,
        // hour 7, min 5, second 0 gives "07:05:00", which getSpit later splits back. An exception
        // while saving is printed, and the list is then not redrawn.
        YYSDK.getInstance().choseTime(mContext, "添加时间", true, true, 0, 0, 0, new OnTimeBack() {
            @Override
            public void result(int hour, int min, int second) {
                try {

                    String timeStr = String.format("%02d:%02d:%02d", hour, min, second);
                    ClockBeanSqlUtil.getInstance().add(new ClockBean(null, timeStr, 0L, "", true));

                    showListView();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called from onResume. With at least one stored entry, the timer alarm is started and the
     * list is drawn. With none, only the timer is cancelled, so the list views keep whatever state
     * they had.
     */
    public void showTime() {

        List<ClockBean> beanList = ClockBeanSqlUtil.getInstance().searchAll();

        if (beanList.size() > 0) {
            AlarmUtil.startTimerAlarm();
            showListView();
        } else {
            AlarmUtil.cancelTimer();
        }


    }

    /**
     * An empty result shows the empty layout and leaves the current adapter in place. Otherwise a
     * new adapter over the freshly read list replaces the old one.
     */
    private void showListView() {
        List<ClockBean> list = ClockBeanSqlUtil.getInstance().searchAll();

        if (list.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            MyAdapter myAdapter = new MyAdapter(list);
            mIdListview.setAdapter(myAdapter);
        }

    }

    /**
     * Works on the list it was given and removes deleted rows from it directly. getCount adds one
     * for the trailing add row, so with 3 entries, positions 0 to 2 are entries and position 3 is
     * the add button. getItem and getItemId just return null and 0.
     */
    private class MyAdapter extends BaseAdapter {
        private List<ClockBean> mList;

        public MyAdapter(List<ClockBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is ignored, so listeners from an
            // earlier row are never carried over to another entry.
            View view = View.inflate(mContext, R.layout.d_item_time, null);
            LinearLayout id_main_layout = (LinearLayout) view.findViewById(R.id.id_main_layout);
            final TextView bt_add = (TextView) view.findViewById(R.id.bt_add);
            final SwitchCompat id_switch = (SwitchCompat) view.findViewById(R.id.id_switch);
            final TextView id_time = (TextView) view.findViewById(R.id.id_time);
            final ImageView id_more = (ImageView) view.findViewById(R.id.id_more);


            if (position == mList.size()) {
                //添加项
                id_main_layout.setVisibility(View.GONE);
                bt_add.setVisibility(View.VISIBLE);
                bt_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addtime();
                    }
                });

            } else {
                //列表项
                id_main_layout.setVisibility(View.VISIBLE);
                bt_add.setVisibility(View.GONE);

                final ClockBean clockBean = mList.get(position);

                id_time.setText(clockBean.getTime());
                // The state is set before the listener is attached, so drawing the row does not
                // write anything back to the store.
                id_switch.setChecked(clockBean.getEnable());


                id_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Toggling changes the bean held in the list and saves it through add, not
                        // update.
                        clockBean.setEnable(isChecked);
                        ClockBeanSqlUtil.getInstance().add(clockBean);
                    }
                });

                id_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String[] strings = {"编辑", "删除"};

                        YYSDK.getInstance().showPopup(mContext, strings, null, v, new OnSelectListener() {
                            @Override
                            public void onSelect(int index, String s) {
                                // Index 0 is the first popup entry (edit). The stored string is
                                // split into fields to prefill the picker; for example, "07:30:05"
                                // gives 7, 30 and 5.
                                if (index == 0) {

                                    String time = clockBean.getTime();


                                    int hour = getSpit(time, 0);
                                    int min = getSpit(time, 1);
                                    int second = getSpit(time, 2);

                                    YYSDK.getInstance().choseTime(mContext, "编辑时间", true, true, hour, min, second, new OnTimeBack() {
                                        @Override
                                        public void result(int hour, int min, int second) {
                                            try {
                                                String timeStr = String.format("%02d:%02d:%02d", hour, min, second);
                                                // The new zero-padded string replaces the bean's
                                                // time and is written with update. The list is then
                                                // reread from the store, not patched locally.
                                                clockBean.setTime(timeStr);
                                                ClockBeanSqlUtil.getInstance().update(clockBean);
                                                showListView();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else if (index == 1) {
                                    // The stored entry is removed by its time string and the local
                                    // row by the captured position. If the last row goes,
                                    // showListView switches to the empty layout; either way the
                                    // list is redrawn in place.
                                    ClockBeanSqlUtil.getInstance().delByID(clockBean.getTime());
                                    mList.remove(position);
                                    if (mList.size() == 0) {
                                        //空列表
                                        showListView();
                                        notifyDataSetChanged();
                                    } else {
                                        notifyDataSetChanged();
                                    }

                                }
                            }
                        });
                    }
                });
            }
            return view;
        }
    }

    /**
     * Returns field i of the colon-separated time as an int. Empty input gives 0. A missing field
     * or non-numeric text throws inside the try, is printed, and also gives 0. A two-character
     * field with a leading zero loses that zero, so "05" becomes "5" and then 5.
     */
    private int getSpit(String time, int i) {

        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            String result = time.split(":")[i];
            if (result.length() == 2 && result.startsWith("0")) {
                result = result.substring(1, 2);
            }
            return Integer.parseInt(result);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the guarded registration in onCreateView, so a destroyed view no longer receives
        // FressTimeBean events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
