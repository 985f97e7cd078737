// Stand-in for haibin CalendarView (com.haibin.calendarview), which no registry serves.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the month and week views share: the days shown, the paints subclasses draw with, the cell
 * size and text baseline, the selected day and the marked (scheme) days. A tap selects a day.
 */
public abstract class BaseView extends View {
    public interface OnDaySelectedListener {
        void onDaySelected(Calendar calendar);
    }

    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurMonthLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mOtherMonthLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemeLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurDayLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected final List<Calendar> mItems = new ArrayList<>();
    protected Calendar mSelected;
    protected final Map<Calendar, String> mSchemes = new HashMap<>();
    private OnDaySelectedListener mListener;

    public BaseView(Context context) {
        super(context);
        float text = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        float lunar = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint}) {
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(text);
        }
        for (Paint p : new Paint[]{mCurMonthLunarTextPaint, mSelectedLunarTextPaint, mOtherMonthLunarTextPaint,
                mSchemeLunarTextPaint, mCurDayLunarTextPaint}) {
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(lunar);
        }
        // Colours and text sizes are fixed here; the library sets these paints from the
        // CalendarView's attributes.
        mCurMonthTextPaint.setColor(0xFF333333);
        mOtherMonthTextPaint.setColor(0xFFCCCCCC);
        mCurMonthLunarTextPaint.setColor(0xFF999999);
        mOtherMonthLunarTextPaint.setColor(0xFFDDDDDD);
        mSchemeTextPaint.setColor(Color.WHITE);
        mSchemeLunarTextPaint.setColor(Color.WHITE);
        mSelectTextPaint.setColor(Color.WHITE);
        mSelectedLunarTextPaint.setColor(Color.WHITE);
        mCurDayTextPaint.setColor(0xFFFF4F8B);
        mCurDayLunarTextPaint.setColor(0xFFFF4F8B);
        mSchemePaint.setColor(0xFFFFB74D);
        mSelectedPaint.setColor(0xFFFF4F8B);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
    }

    public void setOnDaySelectedListener(OnDaySelectedListener listener) {
        mListener = listener;
    }

    public void setSelectedCalendar(Calendar calendar) {
        mSelected = calendar;
        invalidate();
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /** Marks a day (drawn with onDrawScheme); null text removes the mark. */
    public void setScheme(Calendar day, String scheme) {
        if (scheme == null) {
            mSchemes.remove(day);
        } else {
            mSchemes.put(day, scheme);
        }
        invalidate();
    }

    public List<Calendar> getItems() {
        return mItems;
    }

    protected boolean hasScheme(Calendar day) {
        return mSchemes.containsKey(day) || day.hasScheme();
    }

    /** Called before drawing, once the cell size is known. */
    protected void onPreviewHook() {
    }

    protected abstract int rows();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(mItemHeight * rows(), heightMeasureSpec));
    }

    protected void prepare() {
        mItemWidth = getWidth() / 7;
        mItemHeight = rows() == 0 ? mItemHeight : getHeight() / rows();
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - fm.descent + (fm.bottom - fm.top) / 2;
        onPreviewHook();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // Any tapped cell is selected, other months' days included, and only this view's listener
        // is told; the library handles clicks through the CalendarView, which can refuse days
        // outside its set range.
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int col = (int) (event.getX() / mItemWidth);
            int row = (int) (event.getY() / mItemHeight);
            int index = row * 7 + col;
            if (col < 7 && index >= 0 && index < mItems.size()) {
                mSelected = mItems.get(index);
                invalidate();
                if (mListener != null) {
                    mListener.onDaySelected(mSelected);
                }
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
