package com.melnetro.zenvevel.widget.swipecard;

import androidx.recyclerview.widget.RecyclerView;

/** Events of the card stack. Directions are ItemTouchHelper.LEFT, RIGHT and UP. */
public interface OnSwipeCardListener<T> {
    /**
     * The top card is being dragged: mainRatio is how far (-1..1) towards activeCard, the
     * direction it leans to most.
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float dX, float dY, float mainRatio, int activeCard);

    /** The top card left the stack in direction; o is its item, already removed from the data. */
    void onSwipedOut(RecyclerView.ViewHolder viewHolder, T o, int direction);

    /** The last card left the stack. */
    void onSwipedClear();
}
