package com.alvenor.mllocktool.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvenor.mllocktool.R;

/**
 * Plain debug screen opened from the settings icon of mllocksystoolappYYUserActivity001. It shows
 * its label from the manifest and a back icon.
 */
public class mllocksystoolappYYUserActivity002 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mllocksystoolapp_yy_user_002);
        ((TextView) findViewById(R.id.id_title)).setText(getTitle());
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
