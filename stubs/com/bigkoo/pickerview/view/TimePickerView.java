// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves.
// Date wheels (NumberPickers for the fields setType turns on) within the range, shown in a dialog,
// in a given container, or over the activity's content.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder mOptions;
    private final Context mContext;
    private final FrameLayout mRoot;
    private final ViewGroup mContentContainer;
    private final NumberPicker[] mWheels = new NumberPicker[6];
    private final Calendar mCurrent = Calendar.getInstance();
    private final Calendar mStart;
    private final Calendar mEnd;
    private Dialog mDialog;
    private boolean mKeyBackCancelable = true;
    private boolean mShowing;

    public TimePickerView(TimePickerBuilder options) {
        mOptions = options;
        mContext = options.context;
        // With no range set, each end lies 100 years from today in this stub, where the library
        // defaults to the years 1900 and 2100.
        mStart = options.startDate != null ? (Calendar) options.startDate.clone() : yearsFromNow(-100);
        mEnd = options.endDate != null ? (Calendar) options.endDate.clone() : yearsFromNow(100);
        if (options.date != null) {
            mCurrent.setTimeInMillis(options.date.getTimeInMillis());
        }
        clamp();

        mRoot = new FrameLayout(mContext);
        mRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!options.isDialog) {
            mRoot.setBackgroundColor(0x60000000);
            mRoot.setOnClickListener(v -> {
                if (mOptions.outSideCancelable) {
                    dismiss();
                }
            });
        }

        View content;
        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setBackgroundColor(options.bgColor);
        if (options.layoutRes != 0) {
            content = LayoutInflater.from(mContext).inflate(options.layoutRes, mRoot, false);
            int id = mContext.getResources().getIdentifier("timepicker", "id", mContext.getPackageName());
            View holder = id == 0 ? null : content.findViewById(id);
            if (holder instanceof ViewGroup) {
                ((ViewGroup) holder).addView(wheels, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (content instanceof ViewGroup) {
                ((ViewGroup) content).addView(wheels, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (options.customListener != null) {
                options.customListener.customLayout(content);
            }
        } else {
            LinearLayout column = new LinearLayout(mContext);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(titleBar(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            column.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            content = column;
        }
        content.setClickable(true);
        buildWheels(wheels);
        mRoot.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, options.isDialog ? Gravity.CENTER : Gravity.BOTTOM));
        mContentContainer = (ViewGroup) (content instanceof ViewGroup ? content : mRoot);

        if (options.isDialog) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRoot);
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            mDialog.setCanceledOnTouchOutside(options.outSideCancelable);
            mDialog.setOnDismissListener(d -> mShowing = false);
        }
    }

    private static Calendar yearsFromNow(int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, years);
        return c;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext.getResources().getDisplayMetrics());
    }

    private View titleBar() {
        LinearLayout bar = new LinearLayout(mContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(mOptions.titleBgColor);
        TextView cancel = button(TextUtils.isEmpty(mOptions.cancelText) ? mContext.getString(android.R.string.cancel) : mOptions.cancelText);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = button(TextUtils.isEmpty(mOptions.submitText) ? mContext.getString(android.R.string.ok) : mOptions.submitText);
        submit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(new View(mContext), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return bar;
    }

    private TextView button(String text) {
        TextView b = new TextView(mContext);
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        b.setPadding(dp(16), 0, dp(16), 0);
        b.setTextColor(Color.parseColor("#057dff"));
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return b;
    }

    private void buildWheels(LinearLayout wheels) {
        for (int i = 0; i < 6; i++) {
            if (mOptions.type == null || i >= mOptions.type.length || !mOptions.type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(mContext);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Before Android 10 NumberPicker has no setter for text colour or size, so the wheels
            // keep the platform look; textColorOut and dividerColor are never applied here, unlike
            // the library's wheels, which use all four options.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextColor(mOptions.textColorCenter);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mOptions.contentTextSize,
                        mContext.getResources().getDisplayMetrics()));
            }
            final int index = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheel(index, newVal));
            mWheels[i] = wheel;
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            String label = mOptions.labels != null && i < mOptions.labels.length ? mOptions.labels[i] : "";
            if (!TextUtils.isEmpty(label)) {
                TextView text = new TextView(mContext);
                text.setText(label);
                text.setTextColor(mOptions.textColorCenter);
                wheels.addView(text);
            }
        }
        refreshWheels();
    }

    private void onWheel(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.MONTH) {
            value -= 1;
        }
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // keep the day inside the new month
            Calendar probe = (Calendar) mCurrent.clone();
            probe.set(Calendar.DAY_OF_MONTH, 1);
            probe.set(field, value);
            int day = Math.min(mCurrent.get(Calendar.DAY_OF_MONTH), probe.getActualMaximum(Calendar.DAY_OF_MONTH));
            mCurrent.set(Calendar.DAY_OF_MONTH, 1);
            mCurrent.set(field, value);
            mCurrent.set(Calendar.DAY_OF_MONTH, day);
        } else {
            mCurrent.set(field, value);
        }
        clamp();
        refreshWheels();
        if (mOptions.timeSelectChangeListener != null) {
            mOptions.timeSelectChangeListener.onTimeSelectChanged(mCurrent.getTime());
        }
    }

    private void clamp() {
        if (mCurrent.before(mStart)) {
            mCurrent.setTimeInMillis(mStart.getTimeInMillis());
        }
        if (mCurrent.after(mEnd)) {
            mCurrent.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    private boolean sameUpTo(Calendar a, int fieldIndex) {
        for (int i = 0; i < fieldIndex; i++) {
            if (a.get(FIELDS[i]) != mCurrent.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    /** Sets every wheel's bounds from the range and the fields before it, then its value. */
    private void refreshWheels() {
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = mWheels[i];
            int field = FIELDS[i];
            int min = mCurrent.getActualMinimum(field);
            int max = mCurrent.getActualMaximum(field);
            if (field == Calendar.YEAR) {
                min = mStart.get(Calendar.YEAR);
                max = mEnd.get(Calendar.YEAR);
            } else {
                if (sameUpTo(mStart, i)) {
                    min = mStart.get(field);
                }
                if (sameUpTo(mEnd, i)) {
                    max = mEnd.get(field);
                }
            }
            if (wheel == null) {
                continue;
            }
            int offset = field == Calendar.MONTH ? 1 : 0;
            wheel.setMinValue(0);
            wheel.setMaxValue(Math.max(min, max) + offset);
            wheel.setMinValue(min + offset);
            wheel.setValue(mCurrent.get(field) + offset);
        }
    }

    public Date getDate() {
        return mCurrent.getTime();
    }

    public void setDate(Calendar date) {
        mCurrent.setTimeInMillis(date.getTimeInMillis());
        clamp();
        refreshWheels();
    }

    /** Hands the date on the wheels to the select listener. */
    public void returnData() {
        returnData(null);
    }

    private void returnData(View v) {
        if (mOptions.timeSelectListener != null) {
            mOptions.timeSelectListener.onTimeSelect(mCurrent.getTime(), v);
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return mContentContainer;
    }

    public void setKeyBackCancelable(boolean cancelable) {
        mKeyBackCancelable = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
        mRoot.setFocusableInTouchMode(true);
        mRoot.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mKeyBackCancelable && isShowing()) {
                dismiss();
                return true;
            }
            return false;
        });
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : mShowing;
    }

    public void show() {
        show(null, true);
    }

    /**
     * This stub ignores v and withAnim: the picker appears, and dismiss() later removes it, with
     * no animation, and returnData() hands the listener a null view, while the library slides in
     * and passes v on.
     */
    public void show(View v, boolean withAnim) {
        if (mDialog != null) {
            mDialog.show();
            mShowing = true;
            return;
        }
        if (mShowing) {
            return;
        }
        ViewGroup parent = mOptions.decorView;
        if (parent == null && mContext instanceof Activity) {
            parent = ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (parent == null) {
            return;
        }
        if (mOptions.decorView != null) {
            // embedded: no dimming, no outside area
            mRoot.setBackgroundColor(Color.TRANSPARENT);
            mRoot.setClickable(false);
        }
        parent.addView(mRoot);
        mRoot.requestFocus();
        mShowing = true;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mRoot.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
        mShowing = false;
    }
}
