/*
 * A single shared instance builds the lock overlay through YYFloatViewSDK under a fixed tag, and
 * hide destroys it by that same tag. The overlay is a movable WordImageView at the left edge,
 * halfway down MyApp.mHeight. A tap posts StartLockBean on the default EventBus, so locking goes
 * through that event's subscriber, the same path AlarmUtil's receiver takes.
 */
package com.alvenor.mllocktool.Util;

import android.view.View;
import android.widget.ImageView;

import com.alvenor.mllocktool.AD.MyApp;
import com.alvenor.mllocktool.AD.StartLockBean;
import com.alvenor.mllocktool.R;
import com.alvenor.mllocktool.View.WordImageView;
import com.example.yyfloatviewlibrary.YYFloatView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;

import org.greenrobot.eventbus.EventBus;

/**
 * The floating lock button: a draggable overlay whose tap locks the screen like the lock button.
 */
public class FloatButtomUtils {
    /**
     * This tag names the overlay to YYFloatViewSDK in both show and hide, so the two must keep
     * using the same value.
     */
    private static final String TAG = "float_lock";
    private static final FloatButtomUtils ourInstance = new FloatButtomUtils();

    public static FloatButtomUtils getInstance() {
        return ourInstance;
    }

    private FloatButtomUtils() {
    }

    public void show() {
        // WordImageView writes the content description, the lock_now text, over the lock icon.
        ImageView view = new WordImageView(MyApp.getContext(), null);
        view.setImageResource(R.drawable.ic_lock);
        view.setContentDescription(MyApp.getContext().getString(R.string.lock_now));
        YYFloatViewSDK.getInstance()
                .getBulider(MyApp.getContext())
                .setTag(TAG)
                .setStartX(0)
                .setStartY(MyApp.mHeight / 2)
                .setFloatType(YYFloatView.FloatType.Move)
                .setView(view)
                .setShowDuration(-1)
                .setOnViewClickListener(new YYFloatView.OnViewClickListener() {
                    @Override
                    public void onClick(String tag, View floatView) {
                        // The lock itself happens in whatever handles StartLockBean; this listener
                        // only posts the event.
                        EventBus.getDefault().post(new StartLockBean(true));
                    }
                })
                .build();
    }

    public void hide() {
        YYFloatViewSDK.getInstance().destroy(TAG);
    }
}
