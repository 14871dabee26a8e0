/*
 * Shows stored countdown durations in a grid and lets the user add, edit, delete and start them.
 * onCreateView binds the views and registers with EventBus. onResume refreshes the permission tip
 * and rereads every entry from TimeBeanSqlUtil into a new adapter, whose last cell is an add tile.
 * Starting a countdown passes a PowerAdmin permission check and then calls MyApp.showDaoTime,
 * sometimes after an ad. Adding goes through an optional ad and a time picker. onDestroyView
 * unregisters from EventBus.
 */
package com.alvenor.mllocktool.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvenor.mllocktool.AD.ADSDK;
import com.alvenor.mllocktool.AD.MyApp;
import com.alvenor.mllocktool.AD.PowerAdmin;
import com.alvenor.mllocktool.Activity.MainActivity;
import com.alvenor.mllocktool.Bean.FressTimeBean;
import com.alvenor.mllocktool.Bean.TimeBean;
import com.alvenor.mllocktool.Bean.TimeBeanSqlUtil;
import com.alvenor.mllocktool.R;
import com.alvenor.mllocktool.Util.RandomUtil;
import com.alvenor.mllocktool.Util.StateBarUtil;
import com.alvenor.mllocktool.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnTimeBack;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DaoFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private LinearLayout mIdTipLayout;
    private LinearLayout mIdTopRemain;
    private Intent mIntent;
    private GridView mIdGridview;

    public DaoFragment() {

    }

    /**
     * onCreateView sets mContext again from the host activity, as the system re-creates the
     * fragment through the no-arg constructor. It is cast to MainActivity for permission checks,
     * so the host must be a MainActivity.
     */
    public DaoFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity replaces any context passed to the constructor, so mContext is set
        // each time the view is built.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_dao, null);

        // The guard prevents a double registration if the view is rebuilt before onDestroyView has
        // run.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mIdTopRemain = (LinearLayout) view.findViewById(R.id.id_top_remain);
        mIdTipLayout = (LinearLayout) view.findViewById(R.id.id_tip_layout);
        mIdGridview = (GridView) view.findViewById(R.id.id_gridview);

        mIdTipLayout.setOnClickListener(this);

        StateBarUtil.setPadding(mContext, mIdTopRemain);
        return view;
    }

    /**
     * Any FressTimeBean posted on EventBus reloads the grid on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FressTimeBean bean) {
        showListView();
    }


    /**
     * The cast needs a MainActivity host. The tip row is visible only while checkPermission
     * returns false, and clicking it opens the permission screen.
     */
    private void checkAs() {
        boolean checkPermission = PowerAdmin.getInstance().checkPermission((MainActivity) mContext);
        mIdTipLayout.setVisibility(checkPermission ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkAs();

        // The grid is reloaded on every resume, so entries changed while the fragment was paused
        // show up.
        showListView();

    }

    /**
     * Unlike the clock list, an empty result still gets an adapter, and the add tile is then the
     * only cell.
     */
    public void showListView() {
        List<TimeBean> beanList = TimeBeanSqlUtil.getInstance().searchAll();
        MyAdapter myAdapter = new MyAdapter(beanList);
        mIdGridview.setAdapter(myAdapter);
    }

    /**
     * Removes deleted rows from the list it was given. getCount adds one for the add tile, so with
     * 2 entries, positions 0 and 1 are durations and position 2 is the tile. getItem and getItemId
     * just return null and 0.
     */
    private class MyAdapter extends BaseAdapter {
        private List<TimeBean> mList;

        public MyAdapter(List<TimeBean> list) {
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
            // A new cell is inflated on every call and convertView is ignored, so each cell's
            // listeners are bound to its own bean.
            View view = View.inflate(mContext, R.layout.item_dao, null);
            LinearLayout id_main_layout = (LinearLayout) view.findViewById(R.id.id_main_layout);
            final ImageView bt_add = (ImageView) view.findViewById(R.id.bt_add);
            final TextView id_time = (TextView) view.findViewById(R.id.id_time);
            final TextView bt_start = (TextView) view.findViewById(R.id.bt_start);


            if (position == mList.size()) {

                //添加项
                id_main_layout.setVisibility(View.GONE);
                bt_add.setVisibility(View.VISIBLE);

                // On the add tile, the whole cell is the click target, not only the image.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addtime();
                    }
                });

            } else {
                //列表项
                id_main_layout.setVisibility(View.VISIBLE);
                bt_add.setVisibility(View.GONE);
                final TimeBean timeBean = mList.get(position);
                int hour = timeBean.getHour();
                int min = timeBean.getMin();
                int second = timeBean.getSecond();
                // The fields are summed to total seconds only to choose the format. The text
                // itself is built from the raw fields without zero padding: 0:0:50 gives 50 and
                // shows "50", 0:1:5 gives 65 and shows "1:5", and 1:2:3 gives 3723 and shows
                // "1:2:3".
                final int allS = second + min * 60 + hour * 3600;
                String timeStr = "";
                if (allS < 60) {
                    timeStr = "" + allS;
                } else if (allS < 3600) {
                    timeStr = min + ":" + second;
                } else {
                    timeStr = hour + ":" + min + ":" + second;

                }
                id_time.setText(timeStr);

                bt_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The check runs on every tap. Without the permission, the permission
                        // screen opens and no countdown starts.
                        boolean checkPermission = PowerAdmin.getInstance().checkPermission((MainActivity) mContext);
                        if (!checkPermission) {
                            PowerAdmin.getInstance().openPower(mContext);
                            return;
                        }

                        // With ADSDK.mIsGDT set, the countdown starts at once. Otherwise, when
                        // getRandomNum(1, 5) returns 3, an ad is shown first, and the countdown
                        // starts in its callback whatever the ad result.
                        if (ADSDK.mIsGDT) {
                            MyApp.getInstance().showDaoTime(timeBean);
                        } else if (RandomUtil.getRandomNum(1, 5) == 3) {
                            ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean show) {

                                    MyApp.getInstance().showDaoTime(timeBean);
                                }
                            });
                        } else {
                            MyApp.getInstance().showDaoTime(timeBean);
                        }
                    }
                });


                // Tapping the cell outside the start button opens a bottom menu. Index 0 starts
                // the countdown without the ad step, 1 edits and 2 deletes.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String[] strings = {"开始倒计时", "编辑时间", "删除该项"};
                        YYSDK.getInstance().showBottomListMenu(mContext, null, strings, new OnSelectListener() {
                            @Override
                            public void onSelect(int which, String s) {
                                switch (which) {
                                    case 0:
                                        boolean checkPermission = PowerAdmin.getInstance().checkPermission((MainActivity) mContext);
                                        if (!checkPermission) {
                                            PowerAdmin.getInstance().openPower(mContext);
                                            return;
                                        }

                                        MyApp.getInstance().showDaoTime(timeBean);
                                        break;
                                    case 1:
                                        int hour = timeBean.getHour();
                                        int min = timeBean.getMin();
                                        int sec = timeBean.getSecond();

                                        // The picker is prefilled with the stored fields. The
                                        // result is set on the bean's hour, min and second, saved,
                                        // and the grid reloaded.
                                        YYSDK.getInstance().choseTime(mContext, "编辑倒计时", true, true, hour, min, sec, new OnTimeBack() {
                                            @Override
                                            public void result(int hour, int min, int second) {
                                                try {
                                                    timeBean.setHour(hour);
                                                    timeBean.setMin(min);
                                                    timeBean.setSecond(second);
                                                    TimeBeanSqlUtil.getInstance().update(timeBean);
                                                    showListView();


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        break;
                                    case 2:
                                        // The stored entry is removed by getTime and the local row
                                        // by the captured position. When the last entry goes,
                                        // showListView rereads the store and sets a new adapter
                                        // holding only the add tile. Otherwise the same adapter is
                                        // redrawn.
                                        TimeBeanSqlUtil.getInstance().delByID(timeBean.getTime());
                                        mList.remove(position);
                                        if (mList.size() == 0) {
                                            //空列表
                                            showListView();
                                        } else {
                                            notifyDataSetChanged();
                                        }
                                        break;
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
     * Uses the same ad gate as the add step in the clock list: direct when ADSDK.mIsGDT is set,
     * and otherwise an ad first when getRandomNum(1, 4) returns 2, with the picker opening from
     * the ad callback either way.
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
        // The picker starts at 0:0:50. The result becomes a new TimeBean with a fresh
        // TimeUtils.createID value and is saved, and the grid is reloaded. A failure is printed,
        // and the grid is left as it was.
        YYSDK.getInstance().choseTime(mContext, "添加倒计时", true, true, 0, 0, 50, new OnTimeBack() {
            @Override
            public void result(int hour, int min, int second) {
                try {

                    TimeBeanSqlUtil.getInstance().add(new TimeBean(null, TimeUtils.createID(), hour, min, second));
                    showListView();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the tip row has this fragment as its click listener, so this is the only case
        // handled.
        switch (view.getId()) {
            case R.id.id_tip_layout:
                PowerAdmin.getInstance().openPower(mContext);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the guarded registration in onCreateView, so a destroyed view stops receiving
        // reload events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
