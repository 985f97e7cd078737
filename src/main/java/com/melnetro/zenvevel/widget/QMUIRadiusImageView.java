package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The app's round-cornered image view: QMUI's radius image view under the app's name. */
public class QMUIRadiusImageView extends com.qmuiteam.qmui.widget.QMUIRadiusImageView {

    public QMUIRadiusImageView(Context context) {
        super(context);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
