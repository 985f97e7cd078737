/*
 * Handles swipes of the card stack, and only adapter position 0 may be swiped. A swipe past the
 * threshold removes the item from the shared list, notifies the adapter and passes the item to the
 * listener, plus a clear event when the list becomes empty. While a card is dragged, onChildDraw
 * tilts it, brings the cards below up by the drag progress and reports the leading direction and
 * ratio. The list passed in must be the one the adapter shows, or the removal and
 * notifyItemRemoved would disagree.
 */
package com.melnetro.zenvevel.widget.swipecard;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Swiping of the top card. A card swiped out is removed from the data list (the adapter's own
 * list), and the listener hears of it; the cards below grow while the top one is dragged.
 */
public class CardTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    private final RecyclerView mRecyclerView;
    private final List<T> mData;
    private final CardSetting<T> mSetting;

    public CardTouchHelperCallback(RecyclerView recyclerView, List<T> data, CardSetting<T> setting) {
        mRecyclerView = recyclerView;
        mData = data;
        mSetting = setting;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // only the top card (position 0) moves
        int swipe = viewHolder.getAdapterPosition() == 0 ? mSetting.getSwipeDirections() : 0;
        // There are no drag flags, so cards can never be reordered, and onMove returns false for
        // the same reason.
        return makeMovementFlags(0, swipe);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return mSetting.getSwipeThreshold();
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // A holder that is no longer bound reports NO_POSITION. Falling back to 0 removes the top
        // card, which is the only one that can be swiped.
        if (position == RecyclerView.NO_POSITION || position >= mData.size()) {
            position = 0;
        }
        if (mData.isEmpty()) {
            return;
        }
        // The data is changed before the adapter is notified, which is the order notifyItemRemoved
        // expects.
        T item = mData.remove(position);
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemRemoved(position);
        }
        // The swiped view gets recycled, so its tilt and offsets are cleared before it can show
        // another card.
        reset(viewHolder.itemView);
        OnSwipeCardListener<T> listener = mSetting.getSwipeListener();
        if (listener != null) {
            listener.onSwipedOut(viewHolder, item, direction);
            if (mData.isEmpty()) {
                listener.onSwipedClear();
            }
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View item = viewHolder.itemView;
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE || recyclerView.getWidth() == 0) {
            return;
        }
        // A drag is measured against the distance needed for a swipe, so a ratio of 1 means the
        // threshold is reached. For example, width 1000 px, threshold 0.3 and dX 150 give 0.5, and
        // with the default 15 degrees that is a tilt of 7.5 degrees.
        float ratioX = dX / (recyclerView.getWidth() * mSetting.getSwipeThreshold());
        float ratioY = dY / (recyclerView.getHeight() * mSetting.getSwipeThreshold());
        ratioX = Math.max(-1f, Math.min(1f, ratioX));
        ratioY = Math.max(-1f, Math.min(1f, ratioY));
        item.setRotation(ratioX * mSetting.getRotateDegree());
        // the cards below move up towards the place of the top card
        float progress = Math.max(Math.abs(ratioX), Math.abs(ratioY));
        int count = recyclerView.getChildCount();
        float gap = mSetting.getCardTranslateYGapDp() * recyclerView.getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            // Later children are drawn on top, so the last child is level 0 (the dragged card) and
            // earlier ones lie deeper in the stack.
            int level = count - 1 - i;
            if (level > 0 && child != item) {
                // At progress 0 this matches the layout manager's resting values, and at progress
                // 1 a card takes the scale and offset of the level above it. For example, level 1
                // goes from 0.95 to 1.0 and from 12 dp down to 0.
                float scale = 1 - level * mSetting.getCardScaleGap() + progress * mSetting.getCardScaleGap();
                child.setScaleX(scale);
                child.setScaleY(scale);
                child.setTranslationY(level * gap - progress * gap);
            }
        }
        OnSwipeCardListener<T> listener = mSetting.getSwipeListener();
        if (listener != null) {
            int active;
            float main;
            // Up wins only when the drag is mainly vertical and upward. A downward drag is
            // reported as left or right by the sign of ratioX, with 0 counted as right.
            if (ratioY < 0 && Math.abs(ratioY) > Math.abs(ratioX)) {
                active = ItemTouchHelper.UP;
                main = ratioY;
            } else if (ratioX < 0) {
                active = ItemTouchHelper.LEFT;
                main = ratioX;
            } else {
                active = ItemTouchHelper.RIGHT;
                main = ratioX;
            }
            listener.onSwiping(viewHolder, dX, dY, main, active);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // This also covers a drag released below the threshold, where the card springs back and
        // must lose the tilt set in onChildDraw.
        reset(viewHolder.itemView);
    }

    private void reset(View item) {
        item.setRotation(0f);
        item.setTranslationX(0f);
        item.setTranslationY(0f);
    }
}
