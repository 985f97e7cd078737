/*
 * Lists comments as single lines of clickable text: the author's name, then an @receiver for
 * second-level replies, then the content, each span forwarding its tap to an
 * OnCommentClickListener. One constructor serves the list under a moment and can show a view-more
 * marker on the last row. The other serves a nested reply list and carries the parent comment and
 * its position into content-click callbacks. The listener is read when a span is tapped, so it can
 * be set after binding.
 */
package com.melnetro.zenvevel.adapter.circle;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CommentInfo;

import java.util.List;

public class CircleCommentAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> implements View.OnClickListener {


    /**
     * Set only by the three-argument constructor; the parent-comment constructor leaves it false,
     * so those rows never show the more view.
     */
    private boolean viewMore;

    /**
     * Callbacks for taps on a comment, its author or receiver, and the expand control of
     * second-level replies.
     */
    public interface OnCommentClickListener{
        // 整个评论的点击事件
        void onCommentClicked(CommentInfo commentInfo);
        // 整个评论的点击事件
        void onCommentClicked(CommentInfo commentInfo, CommentInfo parentComment, int mParentPosition);
        // 整个评论的点击事件
        void onCommentClicked(CommentInfo commentInfo, CommentInfo parentComment, int mParentPosition,int  mChildrenPosition);
        // 用户的点击事件
        void onUserClicked(String talkId,CommentInfo commentInfo);
        // 展开点击
        void onLoadsecondary(int position,CommentInfo commentInfo);
    }

    private OnCommentClickListener mOnCommentClickListener;


    public CircleCommentAdapter(int layoutResId, List<CommentInfo> data, boolean viewMore) {
        super(layoutResId, data);
        this.viewMore = viewMore;
    }

    /**
     * Stay null and 0 when built with the three-argument constructor, and are passed as they are
     * to the three-argument onCommentClicked.
     */
    private CommentInfo mParentCommentInfo;
    private int mParentPosition;

    public CircleCommentAdapter(int layoutResId, List<CommentInfo> data, CommentInfo parentCommentInfo, int parentPosition) {
        super(layoutResId, data);
        mParentCommentInfo = parentCommentInfo;
        mParentPosition = parentPosition;
    }

    /**
     * Rebuilds the whole text on every bind from the item's current fields.
     */
    @Override
    protected void convert(BaseViewHolder helper, final CommentInfo item) {
        TextView tvContent = helper.getView(R.id.tv_comment_outside_content);

        // 是否显示删除
        if (item.getStatus() == 4) {
            item.setContent(MyApp.getInstance().getString(R.string.comment_has_deleted));
        }


        SpannableStringBuilder spanString = new SpannableStringBuilder();

        // The name is followed by a space and a tab before the next span; tapping it reports the
        // author's talkId.
        SpannableString userName = new SpannableString(item.getName() + " " + '\t');
        userName.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(tvContent.getContext(), R.color.text_dark1));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (mOnCommentClickListener != null) {
                    mOnCommentClickListener.onUserClicked(item.getTalkId(), item);
                }
            }
        }, 0, userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Level 2 marks a reply. The @ span appears only when the reply also has a receiver name,
        // and tapping it reports the receiver's talkId.
        boolean secondLevel = item.getLevel() == 2;
        SpannableString toUserName = null;
        if (secondLevel && !TextUtils.isEmpty(item.getReceiveName())) {
            toUserName = new SpannableString("@" + item.getReceiveName() + " ");
            toUserName.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(tvContent.getContext(), R.color.circle_comment_replay_name));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    if (mOnCommentClickListener != null) {
                        mOnCommentClickListener.onUserClicked(item.getReceiveTalkId(), item);
                    }
                }
            }, 0, toUserName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }



        SpannableString commentContent = new SpannableString(item.getContent());
        commentContent.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(tvContent.getContext(), R.color.text_dark));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // A content tap calls the one-argument and then the three-argument overload, so a
                // listener that handles both sees each tap twice.
                if (mOnCommentClickListener != null) {
                    mOnCommentClickListener.onCommentClicked(item);
                    mOnCommentClickListener.onCommentClicked(item, mParentCommentInfo, mParentPosition);
                }
            }
        }, 0, commentContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        // The order of the appends sets the visible order: name, optional receiver, content.
        spanString.append(userName);
        if (toUserName != null) {
            spanString.append(toUserName);
        }
        spanString.append(commentContent);
        tvContent.setText(spanString);

        //最后一个位置显示 查看更多评论 按钮
        helper.setGone(R.id.moreView, viewMore && helper.getAdapterPosition() == getData().size() - 1 );

    }

    /**
     * Position-based form of the content tap; a position past the end sends null as the comment to
     * both overloads.
     */
    private void onCommentClicked(int position) {
        CommentInfo commentInfo = null;
        if (position < getData().size()) {
            commentInfo = getData().get(position);
        }
        if (mOnCommentClickListener != null) {
            mOnCommentClickListener.onCommentClicked(commentInfo);
            mOnCommentClickListener.onCommentClicked(commentInfo,mParentCommentInfo, mParentPosition);
        }
    }

    /**
     * Positions past the end are ignored; isSecondLevel picks the receiver's talkId over the
     * author's.
     */
    private void onUserClicked(int position, boolean isSecondLevel) {
        if (position < getData().size()) {
            CommentInfo commentInfo = getData().get(position);

            if (mOnCommentClickListener != null) {
                if (isSecondLevel) {
                    mOnCommentClickListener.onUserClicked(commentInfo.getReceiveTalkId(), commentInfo);
                } else {
                    mOnCommentClickListener.onUserClicked(commentInfo.getTalkId(), commentInfo);
                }
            }
        }
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        mOnCommentClickListener = onCommentClickListener;
    }

    @Override
    public void onClick(View v) {

    }
}
