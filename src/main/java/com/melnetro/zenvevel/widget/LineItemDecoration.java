/*
 * RecyclerView decoration that reserves mLineHeight pixels under each qualifying row and paints a
 * light grey rectangle into that gap. getItemOffsets and onDraw both ask hasLine, so space is
 * reserved exactly where a line is drawn. The setters return this for chaining. Call them before
 * the list lays out, because nothing here triggers a re-layout.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin line under each row of a vertical list, inset by a left and right padding. The last row
 * gets no line unless setDrawLastItemLine(true).
 */
public class LineItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mLineHeight;
    private int mPaddingLeft;
    private int mPaddingRight;
    private boolean mDrawLastItemLine;
    private final Context mContext;

    public LineItemDecoration(Context context) {
        mContext = context;
        mPaint.setColor(0xFFEEEEEE);
        // Half a dp, but at least 1 px. At density 1.5 that is 0.75, truncated to 0 and raised to
        // 1; at density 4 it is 2 px.
        mLineHeight = Math.max(1, (int) (0.5f * context.getResources().getDisplayMetrics().density));
    }

    public LineItemDecoration setDrawLastItemLine(boolean drawLastItemLine) {
        mDrawLastItemLine = drawLastItemLine;
        return this;
    }

    /** Left and right insets of the line, given as dimension resources. */
    public LineItemDecoration setPaddingDp(@DimenRes int left, @DimenRes int right) {
        // The arguments are dimension resource ids, resolved to pixels once, here.
        mPaddingLeft = mContext.getResources().getDimensionPixelSize(left);
        mPaddingRight = mContext.getResources().getDimensionPixelSize(right);
        return this;
    }

    private boolean hasLine(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        // Rows without an adapter position, such as rows being removed, get neither space nor a
        // line.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter, no row counts as last, so every positioned row gets a line.
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        return !last || mDrawLastItemLine;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, hasLine(view, parent) ? mLineHeight : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mPaddingLeft;
        // Every line spans the list's content area minus the extra insets.
        int right = parent.getWidth() - parent.getPaddingRight() - mPaddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(child, parent)) {
                continue;
            }
            // Adds the row's translation so the line moves with the row during item animations.
            int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(left, top, right, top + mLineHeight, mPaint);
        }
    }
}
