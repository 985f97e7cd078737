package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A badge with an unread count: hidden at 0, "99+" above 99.
 */
public class UnreadCountView extends AppCompatTextView {
    private int mCount;

    public UnreadCountView(Context context) {
        this(context, null);
    }

    public UnreadCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setCount(0);
    }

    public void setCount(int count) {
        mCount = Math.max(0, count);
        setText(mCount > 99 ? "99+" : String.valueOf(mCount));
        setVisibility(mCount > 0 ? View.VISIBLE : View.GONE);
    }

    public int getCount() {
        return mCount;
    }
}
