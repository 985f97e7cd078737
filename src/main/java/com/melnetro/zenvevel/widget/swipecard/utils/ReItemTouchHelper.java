package com.melnetro.zenvevel.widget.swipecard.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper for the card stack that can also throw the top card out by code (a button
 * instead of a drag): swipeManually animates it away and then reports the swipe to the callback.
 */
public class ReItemTouchHelper extends ItemTouchHelper {
    private final ItemTouchHelper.Callback mCallback;
    private RecyclerView mRecyclerView;
    private boolean mManualRunning;

    public ReItemTouchHelper(ItemTouchHelper.Callback callback) {
        super(callback);
        mCallback = callback;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /** Throws the top card out to LEFT, RIGHT or UP, as if it had been swiped there. */
    public void swipeManually(final int direction) {
        if (mRecyclerView == null || mManualRunning) {
            return;
        }
        RecyclerView.ViewHolder top = mRecyclerView.findViewHolderForAdapterPosition(0);
        if (top == null) {
            return;
        }
        final RecyclerView.ViewHolder holder = top;
        View v = holder.itemView;
        float w = mRecyclerView.getWidth() * 1.5f;
        float h = mRecyclerView.getHeight() * 1.5f;
        float tx = direction == LEFT ? -w : direction == RIGHT ? w : 0;
        float ty = direction == UP ? -h : 0;
        mManualRunning = true;
        v.animate().translationX(tx).translationY(ty).rotation(direction == LEFT ? -15 : direction == RIGHT ? 15 : 0)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        v.animate().setListener(null);
                        mManualRunning = false;
                        mCallback.onSwiped(holder, direction);
                    }
                }).start();
    }
}
