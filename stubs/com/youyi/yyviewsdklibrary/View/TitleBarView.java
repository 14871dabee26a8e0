package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.R;

/**
 * Stand-in for the maker's view library: a title bar with the title from android:text, a back icon
 * from android:drawableLeft and a menu icon from android:drawableRight, each icon shown only when
 * given, with the word of app:backText or app:menuText written over it.
 */
public class TitleBarView extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.drawableLeft, android.R.attr.drawableRight};
    private final TextView mTitle;
    private final ImageView mBack;
    private final ImageView mMenu;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onItemClickListener mListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        TypedArray words = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        mBack = icon(a.getDrawable(1), words.getText(R.styleable.TitleBarView_backText));
        mTitle = new TextView(context);
        mTitle.setText(a.getText(0));
        mTitle.setTextSize(18);
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mMenu = icon(a.getDrawable(2), words.getText(R.styleable.TitleBarView_menuText));
        a.recycle();
        words.recycle();
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onBackClick(v);
            }
        });
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onTitleClick(v);
            }
        });
        mMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onMenuClick(v);
            }
        });
    }

    private ImageView icon(Drawable drawable, CharSequence word) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(drawable);
        imageView.setContentDescription(word);
        imageView.setVisibility(drawable == null ? View.INVISIBLE : View.VISIBLE);
        addView(imageView);
        return imageView;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ImageView icon : new ImageView[]{mBack, mMenu}) {
            CharSequence word = icon.getContentDescription();
            if (word != null && icon.getVisibility() == View.VISIBLE) {
                canvas.drawText(word.toString(), (icon.getLeft() + icon.getRight()) / 2f,
                        (icon.getTop() + icon.getBottom() - mPaint.ascent() - mPaint.descent()) / 2f, mPaint);
            }
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public interface onItemClickListener {
        void onBackClick(View v);

        void onMenuClick(View v);

        void onTitleClick(View v);
    }
}
