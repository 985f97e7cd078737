/*
 * Puts things at the start or end of a line according to the layout direction of the default
 * locale, so in right-to-left languages start is the right side.
 */
package com.melnetro.zenvevel.utils;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * Start/end placement that follows the layout direction (right-to-left languages).
 */
public class RTLUtils {

    public static boolean isRight2Left() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** Compound drawables given as start, top, end, bottom. */
    public static void setCompoundDrawablesWithIntrinsicBounds(TextView view, int start, int top, int end, int bottom) {
        // The relative variant maps start and end to the view's own direction; each argument is a
        // drawable resource id, 0 for none.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }

    public static void setRectStart(Rect rect, int value) {
        // In right-to-left, start is the right edge: setRectStart(rect, 10) sets rect.right to 10.
        if (isRight2Left()) rect.right = value;
        else rect.left = value;
    }

    public static void setRectEnd(Rect rect, int value) {
        if (isRight2Left()) rect.left = value;
        else rect.right = value;
    }
}
