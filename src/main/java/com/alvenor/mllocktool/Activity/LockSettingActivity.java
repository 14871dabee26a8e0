/*
 * Settings screen for the vibration on locking. Its switch shows the stored flag and writes each
 * change straight back through DataUtil, and the title bar's back item closes the screen.
 */
package com.alvenor.mllocktool.Activity;

import android.os.Bundle;
import android.view.View;

import com.alvenor.mllocktool.Util.DataUtil;
import com.alvenor.mllocktool.R;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Lock settings: vibrate when locking.
 */
public class LockSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setting);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        MyNameDetailView vibrary = (MyNameDetailView) findViewById(R.id.id_vibrary);
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        // The switch starts from the stored value, which reads false until the user first turns it
        // on.
        vibrary.setChecked(DataUtil.getLockVibrary(this));
        vibrary.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean checked) {
                // Saved on every toggle, so leaving the screen needs no save step; the lock path
                // reads this flag the next time it runs.
                DataUtil.setLockVibrary(LockSettingActivity.this, checked);
            }
        });
    }
}
