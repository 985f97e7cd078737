/*
 * On each draw, counts the real items (through RequestItemCountActual when the adapter offers it),
 * finds the active index from the first visible position and draws a centred row of rects near the
 * bottom of the list. All sizes come from the height in dp: each rect is three heights wide, gaps
 * are two heights wide, and the row sits four heights above the bottom edge. It reserves no space,
 * so the rects are drawn over the items.
 */
package com.melnetro.zenvevel.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.utils.IndicatorUtil;

/**
 * Draws a row of small rects under a banner, one per real item, the shown item's rect in the
 * active colour. For an endless adapter the real count comes from RequestItemCountActual.
 */
public class IndicatorItemRectDecoration extends RecyclerView.ItemDecoration {

    private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final int mHeightDp;

    public IndicatorItemRectDecoration(Context context, int inactiveColorRes, int activeColorRes, int heightDp) {
        mInactivePaint.setColor(ContextCompat.getColor(context, inactiveColorRes));
        mActivePaint.setColor(ContextCompat.getColor(context, activeColorRes));
        mDensity = context.getResources().getDisplayMetrics().density;
        mHeightDp = heightDp;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) return;
        int count = adapter instanceof IndicatorUtil.RequestItemCountActual
                ? ((IndicatorUtil.RequestItemCountActual) adapter).getItemCountActual() : adapter.getItemCount();
        // With zero or one real item, no indicator is drawn.
        if (count <= 1) return;
        int active = 0;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
            // The modulo maps endless adapter positions back to real items; for example, position
            // 7 with 3 real items marks rect 1. With no visible item (-1), the first rect is
            // active.
            active = first < 0 ? 0 : first % count;
        }
        float height = mHeightDp * mDensity;
        float width = height * 3;
        float gap = height * 2;
        // For example, with heightDp 2 at density 2: height 4px, width 12px, gap 8px; three items
        // span 3*12 + 2*8 = 52px, centred horizontally.
        float total = count * width + (count - 1) * gap;
        float left = (parent.getWidth() - total) / 2f;
        float top = parent.getHeight() - height * 4;
        for (int i = 0; i < count; i++) {
            float l = left + i * (width + gap);
            c.drawRect(l, top, l + width, top + height, i == active ? mActivePaint : mInactivePaint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Zero offsets keep the indicator from shifting the banner items.
        outRect.set(0, 0, 0, 0);
    }
}
