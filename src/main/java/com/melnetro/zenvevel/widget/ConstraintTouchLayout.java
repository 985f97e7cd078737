/*
 * Shows a pressed background while a touch is down and restores the normal one on release or
 * cancel. Every constructor sets the normal background so the resting state matches. Each touch
 * event is also logged before the background is swapped.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnetro.zenvevel.R;

import melnetro.basecode.utils.LogUtil;

public class ConstraintTouchLayout extends ConstraintLayout {


    public ConstraintTouchLayout(Context context) {
        super(context);
        this.setBackgroundResource(R.drawable.becom_chatter_application_progress_10);

    }

    public ConstraintTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundResource(R.drawable.becom_chatter_application_progress_10);
    }

    public ConstraintTouchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundResource(R.drawable.becom_chatter_application_progress_10);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        LogUtil.e("---------------");

        // Only DOWN, UP and CANCEL swap the background; other actions leave it as it is.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.setBackgroundResource(R.drawable.becom_chat_application_progress_10);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.setBackgroundResource(R.drawable.becom_chatter_application_progress_10);
        }

        // Whether this view keeps receiving the gesture after DOWN depends on what the base
        // handler returns, which for a View follows its clickable state.
        return super.onTouchEvent(event);
    }
}
