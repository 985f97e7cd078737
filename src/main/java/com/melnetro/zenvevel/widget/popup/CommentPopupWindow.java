package com.melnetro.zenvevel.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CommentInfo;

/**
 * The long-press menu over a moment or comment. Action codes given to the listener: 11 delete,
 * 12 report, 13 translate, 14 copy, 15 delete all of that user's comments (official accounts).
 * Delete is offered to the comment's author and to the owner of the moment; report to others.
 */
public class CommentPopupWindow extends PopupWindow {
    public static final int ACTION_DELETE = 11;
    public static final int ACTION_REPORT = 12;
    public static final int ACTION_TRANSLATE = 13;
    public static final int ACTION_COPY = 14;
    public static final int ACTION_DELETE_ALL = 15;

    public interface OnCommentActionListener {
        void onCommentAction(int type);
    }

    private final Context mContext;
    private final String mMomentTalkId;
    private final CommentInfo mCommentInfo;
    private final LinearLayout mContainer;
    private OnCommentActionListener mListener;
    private boolean mShowCopy = true;
    private boolean mOnlyCopy;
    private boolean mShowTrans;
    private boolean mTranslated;
    private boolean mOfficial;

    /**
     * @param momentTalkId the owner of the moment the comment is under ("" when not a comment)
     * @param commentInfo  the comment, or null for a moment's own text
     */
    public CommentPopupWindow(Context context, String momentTalkId, CommentInfo commentInfo) {
        super(context);
        mContext = context;
        mMomentTalkId = momentTalkId;
        mCommentInfo = commentInfo;
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setBackgroundResource(R.drawable.popup_bg);
        setContentView(mContainer);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOnCommentActionListener(OnCommentActionListener listener) {
        mListener = listener;
    }

    public void showCopyButton(boolean show) {
        mShowCopy = show;
    }

    public void showOnlyCopyButton() {
        mOnlyCopy = true;
        mShowCopy = true;
    }

    /**
     * @param show       offer translation
     * @param translated the translation is already shown (the button then goes back to the original)
     * @param official   the current user is an official account
     */
    public void showTransButton(boolean show, boolean translated, boolean official) {
        mShowTrans = show;
        mTranslated = translated;
        mOfficial = official;
    }

    private void buildButtons() {
        mContainer.removeAllViews();
        if (mShowCopy) {
            addButton(R.string.copy, ACTION_COPY);
        }
        if (mOnlyCopy) {
            return;
        }
        if (mShowTrans) {
            addButton(mTranslated ? R.string.hide_translation : R.string.translate, ACTION_TRANSLATE);
        }
        if (mCommentInfo == null) {
            return;
        }
        String me = MyApp.getInstance().getTalkId();
        boolean mine = !TextUtils.isEmpty(me) && TextUtils.equals(me, mCommentInfo.getTalkId());
        boolean myMoment = !TextUtils.isEmpty(me) && TextUtils.equals(me, mMomentTalkId);
        if (mine || myMoment || mOfficial) {
            addButton(R.string.delete, ACTION_DELETE);
        }
        if (!mine) {
            addButton(R.string.report, ACTION_REPORT);
        }
        if (mOfficial && !mine) {
            addButton(R.string.delete_all, ACTION_DELETE_ALL);
        }
    }

    private void addButton(int textRes, final int action) {
        TextView button = new TextView(mContext);
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
        int v = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
        button.setPadding(h, v, h, v);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setText(textRes);
        button.setOnClickListener(view -> {
            dismiss();
            if (mListener != null) {
                mListener.onCommentAction(action);
            }
        });
        mContainer.addView(button);
    }

    /** Shows the menu centred above the view, or below it when there is no room above. */
    public void showOnMsgView(View anchor) {
        buildButtons();
        if (mContainer.getChildCount() == 0) {
            return;
        }
        mContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] + anchor.getWidth() / 2 - mContainer.getMeasuredWidth() / 2;
        int y = location[1] - mContainer.getMeasuredHeight();
        if (y < 0) {
            y = location[1] + anchor.getHeight();
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), y);
    }
}
