/*
 * Decorates another RecyclerView adapter: view creation, binding, ids, view types and lifecycle
 * calls are passed through to the wrapped adapter, and a full bind also runs the subclass's
 * getAnimators on the row. mLastPosition holds the furthest position animated so far. A row
 * animates only when its position is beyond that mark; rows at or before it are put back to rest
 * by clear. Data observers are registered on both adapters, so change notices from the wrapped
 * adapter reach the RecyclerView.
 */
package com.melnetro.zenvevel.widget;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Wraps a RecyclerView adapter and plays getAnimators(view) on each row the first time it comes
 * into view, rows further down only (scrolling back up plays nothing).
 */
public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    /**
     * Set on each animator just before it starts, in milliseconds.
     */
    private int mDuration = 300;
    /**
     * Starts at -1 so that position 0 animates on its first bind.
     */
    private int mLastPosition = -1;

    @SuppressWarnings("unchecked")
    public AnimationAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // Stable ids follow the wrapped adapter; setHasStableIds may only be called before
        // observers are registered, which the constructor guarantees.
        setHasStableIds(adapter.hasStableIds());
    }

    protected abstract Animator[] getAnimators(View view);

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getWrappedAdapter() {
        return mAdapter;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    /** Plays the entry again for every row from this position on. */
    public void setStartPosition(int start) {
        // Rows at positions greater than start animate on their next bind: with start 4, rows 5, 6
        // and on animate, while rows 0 to 4 are shown at rest.
        mLastPosition = start;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        mAdapter.onBindViewHolder(holder, position);
        int adapterPosition = holder.getAdapterPosition();
        // Example: after rows 0 to 7 have animated the mark is 7; binding row 8 animates it and
        // moves the mark to 8, while rebinding row 3 when scrolling back only resets it.
        if (adapterPosition > mLastPosition) {
            for (Animator animator : getAnimators(holder.itemView)) {
                animator.setDuration(mDuration);
                animator.start();
            }
            mLastPosition = adapterPosition;
        } else {
            // Without this reset, a recycled view could keep the alpha, scale or offset that an
            // earlier entry animation left on it.
            clear(holder.itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind, which takes the animating path; partial binds
        // go straight to the wrapped adapter and never animate.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            mAdapter.onBindViewHolder(holder, position, payloads);
        }
    }

    /** A recycled row may still carry a half-played entry: put it back to rest. */
    private static void clear(View v) {
        v.setAlpha(1f);
        v.setScaleX(1f);
        v.setScaleY(1f);
        v.setTranslationX(0f);
        v.setTranslationY(0f);
        v.setRotation(0f);
        // Also drops any hardware layer an animation may have set on the view.
        v.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        mAdapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        mAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        mAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        // Registered on this adapter and on the wrapped one, so notify calls on either reach the
        // RecyclerView; unregistering mirrors it.
        super.registerAdapterDataObserver(observer);
        mAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        mAdapter.unregisterAdapterDataObserver(observer);
    }
}
