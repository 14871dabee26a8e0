/*
 * Settings tab with a single action: a button that hands the host context to PowerAdmin to give up
 * the device-admin rights. The top spacer is padded by the status-bar height.
 */
package com.alvenor.mllocktool.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvenor.mllocktool.AD.PowerAdmin;
import com.alvenor.mllocktool.R;
import com.alvenor.mllocktool.Util.StateBarUtil;

/**
 * Settings tab: removes the app's device-admin rights.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {
    private Context mContext;

    /**
     * Kept because the system recreates fragments through their public no-argument constructor.
     */
    public SettingFragment() {

    }

    public SettingFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is reset to the host activity here, so the one passed to the other
        // constructor is replaced before any click can use it.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_setting, null);
        StateBarUtil.setPadding(mContext, view.findViewById(R.id.id_top_remain));
        view.findViewById(R.id.id_remove_power).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_remove_power:
                PowerAdmin.getInstance().removePower(mContext);
                break;
        }
    }
}
