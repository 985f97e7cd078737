package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.melnetro.zenvevel.R;

/**
 * The empty view of a list whose data failed to load.
 */
public class LoadDataErrorView extends TextView {

    public LoadDataErrorView(Context context) {
        this(context, null);
    }

    public LoadDataErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.rcv_load_error_check_net);
    }
}
