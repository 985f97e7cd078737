/*
 * Inflates a layout holding a horizontal RecyclerView and scrolls it by a fixed step from a
 * Runnable that reposts itself, so the row drifts continuously. initView installs the adapter and
 * positions the list. The drift runs only while mScrolling is set: it starts once the view is
 * attached and has an adapter, and it stops on detach, where the flag is cleared and the pending
 * callback removed.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.GapChatAdapter;
import com.melnetro.zenvevel.data.IMUserInfo;

import java.util.ArrayList;

/**
 * The grab-chat overlay of a ringing call: the candidates' avatars drifting by in an endless
 * row, and a close button (R.id.close_view).
 */
public class GrapChatFrameLayout extends FrameLayout {
    /**
     * 2 px every 16 ms, about 125 px per second.
     */
    private static final int STEP_PX = 2;
    private static final long FRAME_MS = 16;

    private final RecyclerView mList;
    private boolean mScrolling;
    /**
     * Reschedules itself each frame; once mScrolling is false, the next run returns without
     * reposting, which ends the loop.
     */
    private final Runnable mDrift = new Runnable() {
        @Override
        public void run() {
            if (!mScrolling) {
                return;
            }
            mList.scrollBy(STEP_PX, 0);
            postDelayed(this, FRAME_MS);
        }
    };

    public GrapChatFrameLayout(Context context) {
        this(context, null);
    }

    public GrapChatFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.grap_chat_layout, this, true);
        mList = findViewById(R.id.grap_chat_list);
        mList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    /** Shows these users; an empty list shows no row. */
    public void initView(ArrayList<IMUserInfo> userInfos) {
        if (userInfos == null || userInfos.isEmpty()) {
            mList.setAdapter(null);
            return;
        }
        mList.setAdapter(new GapChatAdapter(userInfos));
        // start in the middle of the endless row, on the first user
        int middle = Integer.MAX_VALUE / 2;
        // Rounds down to a multiple of the user count. E.g. with 2 users, 1073741823 % 2 = 1, so
        // the list scrolls to 1073741822.
        mList.scrollToPosition(middle - middle % userInfos.size());
        startDrift();
    }

    private void startDrift() {
        // Requires that no loop is running (two Runnables would double the speed), that the view
        // is attached (so detach can remove the callback), and that an adapter is set. If initView
        // runs before attach, onAttachedToWindow starts the drift.
        if (!mScrolling && isAttachedToWindow() && mList.getAdapter() != null) {
            mScrolling = true;
            post(mDrift);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startDrift();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop; a later attach restarts it through startDrift while an adapter is still
        // set.
        mScrolling = false;
        removeCallbacks(mDrift);
        super.onDetachedFromWindow();
    }
}
