package com.melnetro.zenvevel.widget.expandle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A moment's text: long text shows its first lines and opens in full on a tap (and shrinks on the
 * next). In a list the state is kept by the adapter and given back with each bind.
 */
public class ExpandableTextView extends AppCompatTextView {

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;
    private static final int SHRINK_LINES = 4;

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    private OnExpandListener mExpandListener;
    private int mState = STATE_SHRINK;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> toggle());
    }

    public void setExpandListener(OnExpandListener expandListener) {
        mExpandListener = expandListener;
    }

    public int getExpandState() {
        return mState;
    }

    /**
     * Binds text, the list's text width and the state (0 shrunk, 1 expanded) in a list row.
     */
    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, int expandState) {
        if (futureTextViewWidth > 0) {
            setMaxWidth(futureTextViewWidth);
        }
        mState = expandState == STATE_EXPAND ? STATE_EXPAND : STATE_SHRINK;
        setMaxLines(mState == STATE_EXPAND ? Integer.MAX_VALUE : SHRINK_LINES);
        setText(text);
    }

    private void toggle() {
        if (mState == STATE_EXPAND) {
            mState = STATE_SHRINK;
            setMaxLines(SHRINK_LINES);
            if (mExpandListener != null) mExpandListener.onShrink(this);
        } else {
            mState = STATE_EXPAND;
            setMaxLines(Integer.MAX_VALUE);
            if (mExpandListener != null) mExpandListener.onExpand(this);
        }
    }
}
