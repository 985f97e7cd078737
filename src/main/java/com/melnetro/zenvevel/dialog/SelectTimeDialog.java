/*
 * Presents a bottom sheet for picking a begin date and an end date, with a year-month-day wheel
 * embedded in the sheet. mSelectedTextView marks the active label, and both wheel callbacks write
 * the chosen date into that label and into the matching date field. Tapping a label makes it
 * active and copies the wheel's current date into it. The reset icon clears both dates to null.
 * The toolbar's complete action passes the two dates, either of which may be null, to the
 * listener.
 */
package com.melnetro.zenvevel.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.Calendar;
import java.util.Date;

public class SelectTimeDialog {

    public static final class Builder extends BaseDialogFragment.Builder<Builder> implements View.OnClickListener {

        private Context mContext;
        private ToolbarView mToolbar;
        private TextView mTextBeginTime;
        private TextView mTextEndTime;
        private ImageView mLineBeginTime;
        private ImageView mLineEndTime;
        private ImageView mImageReset;
        private FrameLayout mFrameContainer;
        /**
         * Active label; callbacks compare against it by identity to decide whether mBeginDate or
         * mEndDate is updated.
         */
        private TextView mSelectedTextView;
        private Date mBeginDate;
        /**
         * Stays null until the end label receives a date, unless a non-null end was passed in.
         */
        private Date mEndDate;
        private OnSelectTimeListener mOnSelectTimeListener;
        private Activity mActivity;


        @Override

        public void onClick(View view) {
            // On a label tap, the active label is switched before returnData, so the wheel's
            // current date lands in the newly chosen label and field; then all colors reset and
            // only the chosen one is highlighted.
            int id = view.getId();
            switch (id) {
                case R.id.text_begin_time:
                    mSelectedTextView = mTextBeginTime;
                    pvTime.returnData();
                    resetTimeUI();
                    mTextBeginTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    mLineBeginTime.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    break;

                case R.id.text_end_time:
                    mSelectedTextView = mTextEndTime;
                    pvTime.returnData();
                    resetTimeUI();
                    mTextEndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    mLineEndTime.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    break;

                case R.id.image_reset:
                    resetTime();
                    break;
            }
        }

        /**
         * Assigned at the end of the constructor; onClick and resetTime use it, so they rely on
         * construction having finished.
         */
        private TimePickerView pvTime;

        public Builder(FragmentActivity context, Date bengin, Date end) {
            super(context);
            setContentView(R.layout.popup_time_picker_new);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setGravity(Gravity.BOTTOM);
            mBeginDate = bengin;
            mEndDate = end;
            mActivity = context;
            mContext = context;

            mTextBeginTime = findViewById(R.id.text_begin_time);
            mTextEndTime = findViewById(R.id.text_end_time);
            mLineBeginTime = findViewById(R.id.line_begin_time);
            mLineEndTime = findViewById(R.id.line_end_time);
            mImageReset = findViewById(R.id.image_reset);
            mFrameContainer = findViewById(R.id.time_picker_container);

            mSelectedTextView = mTextBeginTime;
            // A null begin date falls back to now, so mBeginDate is non-null after construction
            // until a reset clears it.
            if (mBeginDate == null) {
                mBeginDate = new Date();
            }

            // Only the begin label is filled at start, with the given begin date or else today's
            // date; the end label keeps its layout text.
            mSelectedTextView.setText(DateUtil.getYYMMDDHorizontalLine(mBeginDate.getTime()));

            mToolbar = findViewById(R.id.toolbar);
            mToolbar.init(context, R.string.income_details_select_time);
            mToolbar.setLeftClickListener(view -> dismiss());
            mToolbar.toggleRightTextVisible(true);
            mToolbar.setRightText(R.string.complete);
            // Without a listener, the complete action neither reports nor dismisses.
            mToolbar.setRightTextClickListener(view -> {
                if (mOnSelectTimeListener != null) {
                    mOnSelectTimeListener.onSelect(mBeginDate, mEndDate);
                    dismiss();
                }
            });

            mTextBeginTime.setOnClickListener(this::onClick);
            mTextEndTime.setOnClickListener(this::onClick);
            mImageReset.setOnClickListener(this::onClick);
            // Runs last because the picker needs the container and the active label looked up
            // above.
            initTimePicker();
        }


        public Builder setOnSelectTimeListener(OnSelectTimeListener onSelectTimeListener) {
            mOnSelectTimeListener = onSelectTimeListener;
            return this;
        }

        public interface OnSelectTimeListener {
            void onSelect(Date beginDate, Date endDate);
        }

        /**
         * Builds the date wheel inside mFrameContainer and shows it at once, with only the year,
         * month and day wheels and empty unit labels. The range runs from startDate (Calendar
         * months are zero-based, so 0 is January) to the current moment. The wheel starts on today
         * whatever begin date was passed in.
         */
        private void initTimePicker() {
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            startDate.set(2013, 0, 23);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2019, 11, 28);

            // Runs when returnData is called; the change listener below repeats the same update so
            // labels follow the wheel while it scrolls.
            pvTime = new TimePickerBuilder(mActivity, (date, v) -> {
                mSelectedTextView.setText(DateUtil.getYYMMDDHorizontalLine(date.getTime()));
                if (mSelectedTextView == mTextBeginTime) {
                    mBeginDate = date;
                } else {
                    mEndDate = date;
                }
            })
                    //年月日时分秒 的显示与否，不设置则默认全部显示
                    .setLayoutRes(R.layout.pickerview_custom_time, v -> {

                    })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("", "", "", "", "", "")
                    .setDividerColor(Color.DKGRAY)
                    //滚轮文字大小
                    .setContentTextSize(20)
                    .setDate(selectedDate)
                    .setRangDate(startDate, selectedDate)
                    .setDecorView(mFrameContainer)
                    .setOutSideCancelable(false)
                    .setTitleBgColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    .setTextColorCenter(ContextCompat.getColor(mContext, R.color.text_dark))
                    .setBgColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark))
                    .setTextColorOut(ContextCompat.getColor(mContext, R.color.text_dark1))
                    .setTimeSelectChangeListener(date -> {
                        mSelectedTextView.setText(DateUtil.getYYMMDDHorizontalLine(date.getTime()));
                        if (mSelectedTextView == mTextBeginTime) {
                            mBeginDate = date;
                        } else {
                            mEndDate = date;
                        }
                    })
                    .build();
            // Neither the back key nor outside taps cancel the embedded picker, so it stays shown
            // as long as the sheet.
            pvTime.setKeyBackCancelable(false);
            // The false argument shows the picker without an animation.
            pvTime.show(null, false);
        }


        /**
         * 重置开始和结束时间
         */
        private void resetTime() {
            // returnData runs first so that the resets below overwrite whatever its callback
            // wrote; afterwards the begin label is active again and both dates are null, which the
            // complete action then passes on.
            pvTime.returnData();
            resetTimeUI();
            mSelectedTextView = mTextBeginTime;
            mTextBeginTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            mLineBeginTime.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            mTextBeginTime.setText(R.string.income_detail_start_time);
            mTextEndTime.setText(R.string.income_detail_end_time);
            mBeginDate = null;
            mEndDate = null;
        }

        /**
         * 重置时间UI
         */
        private void resetTimeUI() {
            // Puts both labels and underlines in the inactive color; callers then highlight the
            // active one.
            mTextBeginTime.setTextColor(ContextCompat.getColor(mContext, R.color.text_mid));
            mTextEndTime.setTextColor(ContextCompat.getColor(mContext, R.color.text_mid));
            mLineBeginTime.setBackgroundColor(ContextCompat.getColor(mContext, R.color.text_mid));
            mLineEndTime.setBackgroundColor(ContextCompat.getColor(mContext, R.color.text_mid));
        }
    }
}
