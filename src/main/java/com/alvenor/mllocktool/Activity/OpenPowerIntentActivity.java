/*
 * Shows no screen of its own: onCreate passes itself to PowerAdmin's openPower and then finishes
 * at once.
 */
package com.alvenor.mllocktool.Activity;

import android.os.Bundle;

import com.alvenor.mllocktool.AD.PowerAdmin;

public class OpenPowerIntentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PowerAdmin.getInstance().openPower(OpenPowerIntentActivity.this);
        finish();
    }
}
