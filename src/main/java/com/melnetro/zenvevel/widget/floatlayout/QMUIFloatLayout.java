package com.melnetro.zenvevel.widget.floatlayout;

import android.content.Context;
import android.util.AttributeSet;

/** The app's flow layout (children wrap to the next line), QMUI's float layout under the app's name. */
public class QMUIFloatLayout extends com.qmuiteam.qmui.widget.QMUIFloatLayout {

    public QMUIFloatLayout(Context context) {
        super(context);
    }

    public QMUIFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
