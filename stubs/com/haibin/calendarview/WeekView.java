// Stand-in for haibin CalendarView (com.haibin.calendarview), which no registry serves.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * One week as a row of seven days from Sunday. Subclasses draw each cell through onDrawSelected /
 * onDrawScheme / onDrawText.
 */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
        setup(java.util.Calendar.getInstance());
    }

    /** Shows the week that holds this day. */
    public void setup(java.util.Calendar dayOfWeek) {
        mItems.clear();
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar c = (java.util.Calendar) dayOfWeek.clone();
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        int month = dayOfWeek.get(java.util.Calendar.MONTH) + 1;
        for (int i = 0; i < 7; i++) {
            mItems.add(Calendar.of(c, today, month));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    @Override
    protected int rows() {
        return 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        prepare();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar day = mItems.get(i);
            int x = i * mItemWidth;
            boolean selected = day.isSameDay(mSelected);
            boolean scheme = hasScheme(day);
            boolean drawSchemeToo = true;
            if (selected) {
                drawSchemeToo = onDrawSelected(canvas, day, x, scheme);
            }
            if (scheme && (!selected || drawSchemeToo)) {
                onDrawScheme(canvas, day, x);
            }
            onDrawText(canvas, day, x, scheme, selected);
        }
    }

    /** @return whether the scheme is drawn too */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
