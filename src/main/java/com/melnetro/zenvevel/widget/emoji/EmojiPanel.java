/*
 * Renders an emoji keyboard as a RecyclerView grid whose adapter and column count change with the
 * page. The emoji page has seven columns of fixed emoji plus a trailing delete cell; the sticker
 * page has four columns of the user's stickers, loaded from EmotionDealPresenter. showPage is the
 * single switch point: it records mCurPage, rebuilds the grid and refreshes the external tab row
 * so its selection follows. Emoji taps edit the EditText given to bindTextView, while sticker taps
 * go only to the OnMyselfEmotionClick listener. setShowMyselfEmotion decides whether the sticker
 * tab exists, and the host supplies the tab row itself as a RecyclerView.
 */
package com.melnetro.zenvevel.widget.emoji;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melnetro.zenvevel.greendao.gen.data.EmotionInfo;
import com.melnetro.zenvevel.ui.enotion.EmotionDealPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji keyboard: a grid of emoji typed into the bound text box, with a delete key. With
 * "myself emotion" on, a type row switches to page 1, the user's own stickers, whose taps go to
 * OnMyselfEmotionClick.
 */
public class EmojiPanel extends LinearLayout {

    public interface OnMyselfEmotionClick {
        void onClick(int typeSelectIndex, EmotionInfo emotionInfo);
    }

    /**
     * The page numbers double as tab positions in the type row: position 0 is the emoji tab and 1
     * is the sticker tab.
     */
    public static final int PAGE_EMOJI = 0;
    public static final int PAGE_MYSELF = 1;

    static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05",
            "\uD83D\uDE06", "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0D", "\uD83D\uDE18",
            "\uD83D\uDE0E", "\uD83D\uDE0F", "\uD83D\uDE12", "\uD83D\uDE14", "\uD83D\uDE22", "\uD83D\uDE2D",
            "\uD83D\uDE31", "\uD83D\uDE20", "\uD83D\uDE21", "\uD83D\uDE34", "\uD83E\uDD14", "\uD83E\uDD17",
            "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F",
            "\uD83D\uDC94", "\uD83C\uDF39", "\uD83C\uDF89", "\uD83D\uDD25", "\u2B50", "\uD83C\uDF1F"
    };

    /**
     * Label of the extra last grid cell; input compares against it to tell the delete key from an
     * emoji.
     */
    private static final String DELETE = "\u232B";

    private final RecyclerView mGrid;
    private EditText mTextView;
    private OnMyselfEmotionClick mOnMyselfEmotionClick;
    private RecyclerView mTypes;
    private boolean mShowMyselfEmotion;
    private int mCurPage = PAGE_EMOJI;
    /**
     * Snapshot of the user's stickers, refilled each time the sticker page is shown; MyselfAdapter
     * reads from it.
     */
    private final List<EmotionInfo> mMyselfEmotions = new ArrayList<>();

    public EmojiPanel(Context context) {
        this(context, null);
    }

    public EmojiPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mGrid = new RecyclerView(context);
        mGrid.setLayoutManager(new GridLayoutManager(context, 7));
        addView(mGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // mTypes is still null here, so only the grid is set up; the tab row is refreshed once
        // setRlEmotionTypes supplies it.
        showPage(PAGE_EMOJI);
    }

    /** Emoji picked here go into this text box at its cursor. */
    public void bindTextView(EditText textView) {
        mTextView = textView;
    }

    public void setOnMyselfEmotionClick(OnMyselfEmotionClick listener) {
        mOnMyselfEmotionClick = listener;
    }

    public void setShowMyselfEmotion(boolean show) {
        mShowMyselfEmotion = show;
        // Turning stickers off while their page is open falls back to the emoji page before the
        // tab row shrinks to one tab.
        if (!show && mCurPage != PAGE_EMOJI) {
            showPage(PAGE_EMOJI);
        }
        bindTypes();
    }

    /** The row of type tabs (emoji / mine), kept outside the panel by its host. */
    public void setRlEmotionTypes(RecyclerView types) {
        mTypes = types;
        // Installs a fresh adapter on the given row right away, so the tabs show without waiting
        // for a page change.
        bindTypes();
    }

    public void useFixedHeight(int height) {
        // The grid was added with LayoutParams in the constructor, so lp is non-null here.
        ViewGroup.LayoutParams lp = mGrid.getLayoutParams();
        lp.height = height;
        mGrid.setLayoutParams(lp);
    }

    public int getCurPage() {
        return mCurPage;
    }

    public void setCurPage(int page) {
        // Asking for the sticker page while stickers are off shows the emoji page instead; any
        // other value also means the emoji page.
        showPage(page == PAGE_MYSELF && mShowMyselfEmotion ? PAGE_MYSELF : PAGE_EMOJI);
    }

    /** Reloads the page shown (the user's stickers may have changed). */
    public void refresh() {
        showPage(mCurPage);
    }

    private void showPage(int page) {
        mCurPage = page;
        if (page == PAGE_MYSELF) {
            mMyselfEmotions.clear();
            // The list is rebuilt from EmotionDealPresenter.mine() on every visit, which is how
            // refresh picks up changed stickers.
            mMyselfEmotions.addAll(EmotionDealPresenter.mine());
            mGrid.setLayoutManager(new GridLayoutManager(getContext(), 4));
            mGrid.setAdapter(new MyselfAdapter());
        } else {
            mGrid.setLayoutManager(new GridLayoutManager(getContext(), 7));
            mGrid.setAdapter(new EmojiAdapter());
        }
        // Rebinds the tabs so the selected highlight moves to the new page.
        if (mTypes != null && mTypes.getAdapter() != null) {
            mTypes.getAdapter().notifyDataSetChanged();
        }
    }

    /** Types an emoji at the cursor, or deletes the character (or emoji) before it. */
    void input(String emoji) {
        if (mTextView == null) {
            return;
        }
        // The delete cell sends a down and an up of KEYCODE_DEL to the text box, so the box's own
        // key handling removes the text before the cursor.
        if (DELETE.equals(emoji)) {
            mTextView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            mTextView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            return;
        }
        Editable text = mTextView.getText();
        // getSelectionStart returns -1 when there is no cursor, so the start is clamped to 0 and
        // the end kept no smaller than the start. For example, a selection 3..5 is replaced by the
        // emoji, while a plain cursor at 4 gives replace(4, 4), which is an insertion.
        int start = Math.max(0, mTextView.getSelectionStart());
        int end = Math.max(start, mTextView.getSelectionEnd());
        if (text != null) {
            text.replace(start, end, emoji);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density; for example, 44 dp is 88 px at density 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void bindTypes() {
        if (mTypes == null) {
            return;
        }
        if (mTypes.getLayoutManager() == null) {
            mTypes.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        }
        // A new adapter each time lets getItemCount pick up a changed mShowMyselfEmotion.
        mTypes.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView tab = new TextView(parent.getContext());
                tab.setGravity(Gravity.CENTER);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                tab.setLayoutParams(new RecyclerView.LayoutParams(dp(56), ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(tab) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView tab = (TextView) holder.itemView;
                tab.setText(position == PAGE_EMOJI ? EMOJIS[0] : "\u2665");
                tab.setSelected(position == mCurPage);
                tab.setBackgroundColor(position == mCurPage ? 0x14000000 : 0x00000000);
                // The tab's adapter position is the page number, so clicking a tab switches pages
                // directly.
                tab.setOnClickListener(v -> showPage(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                // Two tabs only when stickers are on; otherwise just the emoji tab.
                return mShowMyselfEmotion ? 2 : 1;
            }
        });
    }

    private final class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Positions past the emoji array, which means only the last position, become the
            // delete key.
            final String emoji = position < EMOJIS.length ? EMOJIS[position] : DELETE;
            ((TextView) holder.itemView).setText(emoji);
            holder.itemView.setOnClickListener(v -> input(emoji));
        }

        @Override
        public int getItemCount() {
            // One cell per emoji plus the delete key at the end.
            return EMOJIS.length + 1;
        }
    }

    private final class MyselfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView cell = new ImageView(parent.getContext());
            cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int pad = dp(6);
            cell.setPadding(pad, pad, pad, pad);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(72)));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final EmotionInfo info = mMyselfEmotions.get(position);
            Glide.with(holder.itemView).load(info.getEmojiUrl()).into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(v -> {
                if (mOnMyselfEmotionClick != null) {
                    // Reports PAGE_MYSELF as the type index; without a listener, a sticker tap
                    // does nothing.
                    mOnMyselfEmotionClick.onClick(PAGE_MYSELF, info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mMyselfEmotions.size();
        }
    }
}
