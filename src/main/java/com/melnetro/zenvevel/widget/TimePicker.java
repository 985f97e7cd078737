package com.melnetro.zenvevel.widget;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.melnetro.zenvevel.R;

import java.util.Calendar;

/**
 * Birthday picker: year / month / day wheels sliding up from the bottom of the activity, above
 * the navigation bar. The earliest date is 100 years back, or 70 with setMaxAge70(); the latest
 * is today.
 */
public class TimePicker {

    public interface OnTimePickerListener {
        void onTimePicked(long timeMills);
    }

    private final Activity mActivity;
    private Long mSelected;
    private int mMaxAge = 100;
    private int mNavigationBarHeight;

    public TimePicker(Activity activity) {
        mActivity = activity;
    }

    /** The date the wheels open on; null or 0 opens on the latest allowed date. */
    public void setSelectedDate(Long timeMills) {
        mSelected = timeMills;
    }

    public void setMaxAge70() {
        mMaxAge = 70;
    }

    public void setNavigationBarHeight(int height) {
        mNavigationBarHeight = height;
    }

    public void show(final OnTimePickerListener listener) {
        Calendar end = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.YEAR, -mMaxAge);
        Calendar selected = Calendar.getInstance();
        if (mSelected != null && mSelected != 0) {
            selected.setTimeInMillis(mSelected);
        }
        TimePickerView picker = new TimePickerBuilder(mActivity, (date, v) -> {
            if (listener != null) {
                listener.onTimePicked(date.getTime());
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setRangDate(start, end)
                .setDate(selected)
                .setOutSideCancelable(true)
                .setSubmitText(mActivity.getString(R.string.ensure))
                .setCancelText(mActivity.getString(R.string.cancel))
                .setTextColorCenter(ContextCompat.getColor(mActivity, R.color.text_dark))
                .setTextColorOut(ContextCompat.getColor(mActivity, R.color.text_dark1))
                .build();
        ViewGroup content = picker.getDialogContainerLayout();
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(),
                content.getPaddingBottom() + mNavigationBarHeight);
        picker.show();
    }
}
