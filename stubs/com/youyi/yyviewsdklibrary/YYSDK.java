package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupMenu;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnTimeBack;

/**
 * Stand-in for the maker's view library: its time picker, popup menu and bottom list menu, built
 * on Android's own dialogs, and its signature check, which here has no key and always answers
 * false.
 */
public class YYSDK {
    private static final YYSDK ourInstance = new YYSDK();
    private Context mContext;

    public static YYSDK getInstance() {
        return ourInstance;
    }

    private YYSDK() {
    }

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    /**
     * A dialog with hour, minute and second wheels, starting at the given time; OK hands the
     * picked time to onTimeBack. Without showSecond the second wheel is hidden and stays at the
     * given value.
     */
    public void choseTime(Context context, String title, boolean cancelable, boolean showSecond,
                          int hour, int min, int second, final OnTimeBack onTimeBack) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        final NumberPicker hourPicker = picker(context, layout, 23, hour);
        final NumberPicker minPicker = picker(context, layout, 59, min);
        final NumberPicker secondPicker = picker(context, layout, 59, second);
        secondPicker.setVisibility(showSecond ? View.VISIBLE : View.GONE);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onTimeBack.result(hourPicker.getValue(), minPicker.getValue(), secondPicker.getValue());
                    }
                })
                .show();
    }

    private NumberPicker picker(Context context, LinearLayout layout, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        layout.addView(picker);
        return picker;
    }

    /**
     * A popup menu at anchor; icons are not shown.
     */
    public void showPopup(Context context, final String[] items, int[] icons, View anchor, final OnSelectListener listener) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        for (int i = 0; i < items.length; i++) {
            popupMenu.getMenu().add(0, i, i, items[i]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onSelect(item.getItemId(), items[item.getItemId()]);
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * A list dialog at the bottom of the screen, with a title when one is given.
     */
    public void showBottomListMenu(Context context, String title, final String[] items, final OnSelectListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSelect(which, items[which]);
                    }
                })
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
