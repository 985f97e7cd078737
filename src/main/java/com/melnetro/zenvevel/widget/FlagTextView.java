package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A small one-line label (a user's flag: country, interest) with an optional icon at its start. */
public class FlagTextView extends AppCompatTextView {

    public FlagTextView(Context context) {
        this(context, null);
    }

    public FlagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setCompoundDrawablePadding((int) (3 * context.getResources().getDisplayMetrics().density));
    }
}
