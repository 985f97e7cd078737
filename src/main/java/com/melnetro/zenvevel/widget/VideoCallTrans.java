/*
 * Keeps an in-memory list of subtitle lines (spoken text with its translation, or a gift code) and
 * shows them in a RecyclerView built in code. add appends a line, drops the oldest past MAX_LINES,
 * notifies the adapter and scrolls to the end. LineAdapter reads mLines on every bind and styles
 * each TextView through color and text. mAnchorMode and mLines are shared by the public setters
 * and the adapter, so changes must go through those methods to keep the adapter notified.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.ui.mine.present.record.MyPresentRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The subtitles of a video call: each spoken line with its translation, and the gifts sent, in a
 * list that follows the newest line. Lines of the user are tinted differently from the other
 * side's; in anchor mode the other side's lines come first in colour. A tap on the list is
 * reported to the tap listener.
 */
public class VideoCallTrans extends FrameLayout {
    /**
     * Cap on kept lines; when the 51st is added, the oldest is removed so the list stays at 50.
     */
    private static final int MAX_LINES = 50;

    /**
     * A gift line has a non-null giftCode and null texts; a speech line has a null giftCode.
     * text() picks the layout by that null check.
     */
    private static final class Line {
        final CharSequence origin;
        final CharSequence translation;
        final String giftCode;
        final boolean self;

        Line(CharSequence origin, CharSequence translation, String giftCode, boolean self) {
            this.origin = origin;
            this.translation = translation;
            this.giftCode = giftCode;
            this.self = self;
        }
    }

    /**
     * Single source for the adapter; getItemCount and onBindViewHolder read it directly, so every
     * change must be followed by a notify call.
     */
    private final List<Line> mLines = new ArrayList<>();
    private final RecyclerView mList;
    private boolean mAnchorMode;
    private View.OnClickListener mTapListener;

    public VideoCallTrans(Context context) {
        this(context, null);
    }

    public VideoCallTrans(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new RecyclerView(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Stacking from the end keeps a short list pinned to the bottom, next to the newest line.
        manager.setStackFromEnd(true);
        mList.setLayoutManager(manager);
        mList.setAdapter(new LineAdapter());
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final GestureDetector taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mTapListener != null) {
                    mTapListener.onClick(VideoCallTrans.this);
                }
                // The return value is ignored by the item touch listener, which only feeds events
                // to the detector.
                return false;
            }
        });
        mList.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                taps.onTouchEvent(e);
                // Never intercepting leaves scrolling and child touches to the list; the detector
                // only watches the stream to spot a single tap.
                return false;
            }
        });
    }

    public void setOnListTapListener(View.OnClickListener listener) {
        mTapListener = listener;
    }

    public void setAnchorMode(boolean anchorMode) {
        mAnchorMode = anchorMode;
        // Rebinds every row, because the highlight colour of each line depends on the mode.
        mList.getAdapter().notifyDataSetChanged();
    }

    public void addTransMsg(String origin, String translation, boolean isSelf) {
        // A line with neither text is dropped, but one empty side is kept and text() skips that
        // side.
        if (TextUtils.isEmpty(origin) && TextUtils.isEmpty(translation)) {
            return;
        }
        add(new Line(origin, translation, null, isSelf));
    }

    public void addGiftMsg(String giftCode, boolean isSelf) {
        add(new Line(null, null, giftCode, isSelf));
    }

    int getLineCount() {
        return mLines.size();
    }

    /**
     * The list is changed first, then the removal at 0 and the insertion at size-1 are notified in
     * that order, which matches the list's final state.
     */
    private void add(Line line) {
        mLines.add(line);
        RecyclerView.Adapter adapter = mList.getAdapter();
        if (mLines.size() > MAX_LINES) {
            mLines.remove(0);
            adapter.notifyItemRemoved(0);
        }
        adapter.notifyItemInserted(mLines.size() - 1);
        // Scrolls to the newest line on every add, even if the user has scrolled back.
        mList.scrollToPosition(mLines.size() - 1);
    }

    private int color(Line line) {
        // Normally the user's own lines are highlighted; in anchor mode the other side's are
        // highlighted instead. Any other line is drawn in opaque white.
        boolean highlighted = mAnchorMode ? !line.self : line.self;
        return highlighted ? 0xFFFFD54F : 0xFFFFFFFF;
    }

    private CharSequence text(Line line, TextView view) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (line.giftCode != null) {
            // The value -1 stays when the lookup throws; the icon > 0 test below also skips a zero
            // result.
            int icon = -1;
            try {
                icon = MyPresentRecordAdapter.getGiftImgRes(line.giftCode);
            } catch (RuntimeException ignored) {
                // a code outside the known gifts gets no picture
            }
            text.append("\uD83C\uDF81 ");
            if (icon > 0) {
                // This extra space is the character the ImageSpan replaces, so the picture follows
                // the fixed prefix.
                text.append(" ");
                // The icon is square, 1.4 times the text size; for example, 14sp text measuring
                // 28px gives a 39px icon.
                int size = (int) (view.getTextSize() * 1.4f);
                android.graphics.drawable.Drawable d = view.getContext().getDrawable(icon);
                if (d != null) {
                    d.setBounds(0, 0, size, size);
                    // The span covers only the last character, the space appended just above.
                    text.setSpan(new ImageSpan(d), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return text;
        }
        if (!TextUtils.isEmpty(line.origin)) {
            text.append(line.origin);
        }
        if (!TextUtils.isEmpty(line.translation)) {
            // The newline is added only when an origin was written, so a translation-only line
            // does not start with a blank line.
            if (text.length() > 0) {
                text.append('\n');
            }
            int start = text.length();
            text.append(line.translation);
            // Only the translation gets its own colour span; the origin keeps the row colour set
            // in onBindViewHolder.
            text.setSpan(new ForegroundColorSpan(0xFFB3E5FC), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    private final class LineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // 6dp converted to pixels, used for vertical padding, half the horizontal padding and
            // half the corner radius; for example, at density 2 this gives 12px, 24px and 24px.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
            view.setPadding(pad * 2, pad, pad * 2, pad);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0x66000000);
            bg.setCornerRadius(pad * 2);
            view.setBackground(bg);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = pad;
            view.setLayoutParams(lp);
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract, and
            // the row needs no extra fields.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Line line = mLines.get(position);
            TextView view = (TextView) holder.itemView;
            view.setTextColor(color(line));
            view.setText(text(line, view));
        }

        @Override
        public int getItemCount() {
            return mLines.size();
        }
    }
}
