/*
 * Keeps a list of FootPrintInfo and adds one TextView marker per entry, labelled with the
 * continent and the size of the split country group. onLayout places the markers in a three-column
 * grid over the view's area, in the order they were added. onDraw paints a translucent circle at
 * each marker's centre, and init resets both the list and the markers.
 */
package com.melnetro.zenvevel.widget.footprint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melnetro.zenvevel.data.FootPrintInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a user's footprints: one marker per region visited, labelled with its continent and
 * the number of countries. init() clears it before a new list is added.
 */
public class UserFootprintView extends FrameLayout {
    private final List<FootPrintInfo> mFootPrints = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UserFootprintView(Context context) {
        this(context, null);
    }

    public UserFootprintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw unless this is cleared, and the circles are drawn there.
        setWillNotDraw(false);
        mPaint.setColor(0x33FF4F8B);
    }

    public void init() {
        mFootPrints.clear();
        removeAllViews();
        invalidate();
    }

    public void addFootPrint(FootPrintInfo info) {
        if (info == null) {
            return;
        }
        mFootPrints.add(info);
        // A null result from split counts as 0 countries; a null continent leaves only the count
        // in the label.
        String[] countries = FootPrintInfo.split(info.getCountryGroup());
        TextView marker = new TextView(getContext());
        marker.setText((info.getContinent() == null ? "" : info.getContinent() + " ")
                + (countries == null ? 0 : countries.length));
        addView(marker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        requestLayout();
    }

    public List<FootPrintInfo> getFootPrints() {
        return mFootPrints;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // markers spread on a grid over the map, in the order they were added
        int n = getChildCount();
        int cols = 3;
        int w = right - left;
        int h = bottom - top;
        // Rows are n divided by 3, rounded up, with at least 1. For example, 4 markers in 300 x
        // 200 px give 2 rows, and marker 3 is centred at (50, 150).
        int rows = Math.max(1, (n + cols - 1) / cols);
        for (int i = 0; i < n; i++) {
            android.view.View c = getChildAt(i);
            int cx = (i % cols) * w / cols + w / (cols * 2);
            int cy = (i / cols) * h / rows + h / (rows * 2);
            int cw = c.getMeasuredWidth();
            int ch = c.getMeasuredHeight();
            // The remainder terms keep odd sizes whole: a 41 px wide marker spans cx - 20 to cx +
            // 21.
            c.layout(cx - cw / 2, cy - ch / 2, cx + cw / 2 + cw % 2, cy + ch / 2 + ch % 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs before the children draw, so the circles sit under the markers.
        super.onDraw(canvas);
        float r = 12 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View c = getChildAt(i);
            canvas.drawCircle((c.getLeft() + c.getRight()) / 2f, (c.getTop() + c.getBottom()) / 2f, r, mPaint);
        }
    }
}
