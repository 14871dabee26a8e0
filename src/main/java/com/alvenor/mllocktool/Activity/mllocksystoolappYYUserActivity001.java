/*
 * Builds a list of drawable ids each time the activity resumes and shows it through an inner
 * adapter that reads the same list field for its count and rows. Back finishes the activity and
 * settings starts the second screen. Returning from that screen triggers onResume, which rebuilds
 * the list and installs a new adapter.
 */
package com.alvenor.mllocktool.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvenor.mllocktool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of 100 numbered images. The settings icon opens mllocksystoolappYYUserActivity002.
 */
public class mllocksystoolappYYUserActivity001 extends Activity implements View.OnClickListener {


    private ImageView mIdBack;
    private ImageView mIdSetting;
    private ListView mIdListview;
    /**
     * Filled by showListView and read by the adapter. It is null until the first onResume, but the
     * adapter is attached only after the list is filled.
     */
    private List<Integer> mImgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mllocksystoolapp_yy_user_001);
        initView();
    }

    /**
     * Refilling here rather than in onCreate means each return to this screen builds a fresh list
     * and adapter, and setting a new adapter puts the list back at its first row.
     */
    @Override
    public void onResume() {

        super.onResume();
        showListView();

    }

    /**
     * Called only from onResume; it both fills mImgList and attaches the adapter, so the adapter
     * never sees a half-filled list.
     */
    private void showListView() {

        // Order matters because position i shows icon(101 + i): position 0 is icon101 and position
        // 99 is icon200.
        mImgList = new ArrayList<>();

        mImgList.add(R.drawable.mllocksystoolapp_icon101);
        mImgList.add(R.drawable.mllocksystoolapp_icon102);
        mImgList.add(R.drawable.mllocksystoolapp_icon103);
        mImgList.add(R.drawable.mllocksystoolapp_icon104);
        mImgList.add(R.drawable.mllocksystoolapp_icon105);
        mImgList.add(R.drawable.mllocksystoolapp_icon106);
        mImgList.add(R.drawable.mllocksystoolapp_icon107);
        mImgList.add(R.drawable.mllocksystoolapp_icon108);
        mImgList.add(R.drawable.mllocksystoolapp_icon109);
        mImgList.add(R.drawable.mllocksystoolapp_icon110);
        mImgList.add(R.drawable.mllocksystoolapp_icon111);
        mImgList.add(R.drawable.mllocksystoolapp_icon112);
        mImgList.add(R.drawable.mllocksystoolapp_icon113);
        mImgList.add(R.drawable.mllocksystoolapp_icon114);
        mImgList.add(R.drawable.mllocksystoolapp_icon115);
        mImgList.add(R.drawable.mllocksystoolapp_icon116);
        mImgList.add(R.drawable.mllocksystoolapp_icon117);
        mImgList.add(R.drawable.mllocksystoolapp_icon118);
        mImgList.add(R.drawable.mllocksystoolapp_icon119);
        mImgList.add(R.drawable.mllocksystoolapp_icon120);
        mImgList.add(R.drawable.mllocksystoolapp_icon121);
        mImgList.add(R.drawable.mllocksystoolapp_icon122);
        mImgList.add(R.drawable.mllocksystoolapp_icon123);
        mImgList.add(R.drawable.mllocksystoolapp_icon124);
        mImgList.add(R.drawable.mllocksystoolapp_icon125);
        mImgList.add(R.drawable.mllocksystoolapp_icon126);
        mImgList.add(R.drawable.mllocksystoolapp_icon127);
        mImgList.add(R.drawable.mllocksystoolapp_icon128);
        mImgList.add(R.drawable.mllocksystoolapp_icon129);
        mImgList.add(R.drawable.mllocksystoolapp_icon130);
        mImgList.add(R.drawable.mllocksystoolapp_icon131);
        mImgList.add(R.drawable.mllocksystoolapp_icon132);
        mImgList.add(R.drawable.mllocksystoolapp_icon133);
        mImgList.add(R.drawable.mllocksystoolapp_icon134);
        mImgList.add(R.drawable.mllocksystoolapp_icon135);
        mImgList.add(R.drawable.mllocksystoolapp_icon136);
        mImgList.add(R.drawable.mllocksystoolapp_icon137);
        mImgList.add(R.drawable.mllocksystoolapp_icon138);
        mImgList.add(R.drawable.mllocksystoolapp_icon139);
        mImgList.add(R.drawable.mllocksystoolapp_icon140);
        mImgList.add(R.drawable.mllocksystoolapp_icon141);
        mImgList.add(R.drawable.mllocksystoolapp_icon142);
        mImgList.add(R.drawable.mllocksystoolapp_icon143);
        mImgList.add(R.drawable.mllocksystoolapp_icon144);
        mImgList.add(R.drawable.mllocksystoolapp_icon145);
        mImgList.add(R.drawable.mllocksystoolapp_icon146);
        mImgList.add(R.drawable.mllocksystoolapp_icon147);
        mImgList.add(R.drawable.mllocksystoolapp_icon148);
        mImgList.add(R.drawable.mllocksystoolapp_icon149);
        mImgList.add(R.drawable.mllocksystoolapp_icon150);
        mImgList.add(R.drawable.mllocksystoolapp_icon151);
        mImgList.add(R.drawable.mllocksystoolapp_icon152);
        mImgList.add(R.drawable.mllocksystoolapp_icon153);
        mImgList.add(R.drawable.mllocksystoolapp_icon154);
        mImgList.add(R.drawable.mllocksystoolapp_icon155);
        mImgList.add(R.drawable.mllocksystoolapp_icon156);
        mImgList.add(R.drawable.mllocksystoolapp_icon157);
        mImgList.add(R.drawable.mllocksystoolapp_icon158);
        mImgList.add(R.drawable.mllocksystoolapp_icon159);
        mImgList.add(R.drawable.mllocksystoolapp_icon160);
        mImgList.add(R.drawable.mllocksystoolapp_icon161);
        mImgList.add(R.drawable.mllocksystoolapp_icon162);
        mImgList.add(R.drawable.mllocksystoolapp_icon163);
        mImgList.add(R.drawable.mllocksystoolapp_icon164);
        mImgList.add(R.drawable.mllocksystoolapp_icon165);
        mImgList.add(R.drawable.mllocksystoolapp_icon166);
        mImgList.add(R.drawable.mllocksystoolapp_icon167);
        mImgList.add(R.drawable.mllocksystoolapp_icon168);
        mImgList.add(R.drawable.mllocksystoolapp_icon169);
        mImgList.add(R.drawable.mllocksystoolapp_icon170);
        mImgList.add(R.drawable.mllocksystoolapp_icon171);
        mImgList.add(R.drawable.mllocksystoolapp_icon172);
        mImgList.add(R.drawable.mllocksystoolapp_icon173);
        mImgList.add(R.drawable.mllocksystoolapp_icon174);
        mImgList.add(R.drawable.mllocksystoolapp_icon175);
        mImgList.add(R.drawable.mllocksystoolapp_icon176);
        mImgList.add(R.drawable.mllocksystoolapp_icon177);
        mImgList.add(R.drawable.mllocksystoolapp_icon178);
        mImgList.add(R.drawable.mllocksystoolapp_icon179);
        mImgList.add(R.drawable.mllocksystoolapp_icon180);
        mImgList.add(R.drawable.mllocksystoolapp_icon181);
        mImgList.add(R.drawable.mllocksystoolapp_icon182);
        mImgList.add(R.drawable.mllocksystoolapp_icon183);
        mImgList.add(R.drawable.mllocksystoolapp_icon184);
        mImgList.add(R.drawable.mllocksystoolapp_icon185);
        mImgList.add(R.drawable.mllocksystoolapp_icon186);
        mImgList.add(R.drawable.mllocksystoolapp_icon187);
        mImgList.add(R.drawable.mllocksystoolapp_icon188);
        mImgList.add(R.drawable.mllocksystoolapp_icon189);
        mImgList.add(R.drawable.mllocksystoolapp_icon190);
        mImgList.add(R.drawable.mllocksystoolapp_icon191);
        mImgList.add(R.drawable.mllocksystoolapp_icon192);
        mImgList.add(R.drawable.mllocksystoolapp_icon193);
        mImgList.add(R.drawable.mllocksystoolapp_icon194);
        mImgList.add(R.drawable.mllocksystoolapp_icon195);
        mImgList.add(R.drawable.mllocksystoolapp_icon196);
        mImgList.add(R.drawable.mllocksystoolapp_icon197);
        mImgList.add(R.drawable.mllocksystoolapp_icon198);
        mImgList.add(R.drawable.mllocksystoolapp_icon199);
        // Adding or removing a line here changes both the row count and the labels, since the
        // adapter takes both from this list's size and positions.
        mImgList.add(R.drawable.mllocksystoolapp_icon200);
        // The adapter is created after the list is full, so its first getCount already sees 100
        // rows.
        mIdListview.setAdapter(new mllocksystoolappAdater001());

    }

    /**
     * As a non-static inner class, it reads the activity's current mImgList rather than a copy.
     */
    private class mllocksystoolappAdater001 extends BaseAdapter {

        @Override public int getCount() {
            // Equals the number of entries added in showListView, which is 100.
            return mImgList.size();
        }

        /**
         * Every position gives null, so the drawable id can only be reached through mImgList,
         * never through the adapter.
         */
        @Override public Object getItem(int i) {
            return null;
        }

        /**
         * Every row reports id 0; BaseAdapter's default hasStableIds is false, so nothing relies
         * on these ids being distinct.
         */
        @Override public long getItemId(int i) {
            return 0;
        }

        @Override public View getView(int i, View view, ViewGroup viewGroup) {
            // The recycled view passed in is replaced, so each call inflates a new row from
            // item_mllocksystoolapp_user_001.
            view = View.inflate(mllocksystoolappYYUserActivity001.this, R.layout.item_mllocksystoolapp_user_001, null);

            TextView textView = (TextView) view.findViewById(R.id.tv_name);
            ImageView imgview = (ImageView) view.findViewById(R.id.id_img);
            // i stays within 0..99 because the list view asks only for positions below getCount.
            imgview.setImageResource(mImgList.get(i));

            // Labels are 1-based: position 0 reads 第1个 and position 99 reads 第100个.
            textView.setText("第" + (i + 1) + "个");

            return view;
        }
    }

    /**
     * Both buttons share this activity as their click listener, and onClick tells them apart by
     * view id.
     */
    private void initView() {

        mIdBack = (ImageView) findViewById(R.id.id_back);
        mIdSetting = (ImageView) findViewById(R.id.id_setting);
        mIdListview = (ListView) findViewById(R.id.id_listview);
        mIdBack.setOnClickListener(this);
        mIdSetting.setOnClickListener(this);
    }

    @Override public void onClick(View view) {
        // Clicks from any other view fall through the switch and do nothing.
        switch(view.getId()) {

            case R.id.id_back:
                finish();
                break;

            case R.id.id_setting:
                // The current screen is not finished, so pressing back on the second screen
                // returns here, and onResume rebuilds the list.
                startActivity(new Intent(mllocksystoolappYYUserActivity001.this ,
                        mllocksystoolappYYUserActivity002.class));
                break;

        }

    }
}
