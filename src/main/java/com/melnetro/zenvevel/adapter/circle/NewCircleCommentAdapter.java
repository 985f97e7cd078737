/*
 * Shows the replies under a comment, each row's text built as one spannable: an empty clickable
 * lead-in, an optional reply-to prefix and the body. Span taps go straight to the listener set by
 * setOnCommentClickListener. The lead-in and prefix open a user by talk id, and the body reports
 * the comment together with the parent comment and position from the second constructor. The
 * translate button and avatar are child-click views. Each row's text view is tagged with its
 * position for onClick, which reports the comment when the tag is in range.
 */
package com.melnetro.zenvevel.adapter.circle;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.TimeUtil;

import java.util.List;
import java.util.Map;

public class NewCircleCommentAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> implements View.OnClickListener {

    private CircleCommentAdapter.OnCommentClickListener mOnCommentClickListener;
    private Map<String, Region> mRegionMap;
    /**
     * Parent comment and its position, set only by the second constructor; otherwise they stay
     * null and 0.
     */
    private CommentInfo mParentCommentInfo;
    private int mParentPosition;

    public NewCircleCommentAdapter(int layoutResId, List<CommentInfo> datas) {
        super(layoutResId, datas);
        mRegionMap = RegionUtil.getInstance().getRegionMap();
    }

    /**
     * Gives body taps the parent comment and its position, which the listener receives with each
     * reply.
     */
    public NewCircleCommentAdapter(int layoutResId, List<CommentInfo> datas,CommentInfo parentCommentInfo, int parentPosition) {
        super(layoutResId, datas);
        this.mParentCommentInfo = parentCommentInfo;
        this.mParentPosition = parentPosition;
        mRegionMap = RegionUtil.getInstance().getRegionMap();
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo item) {
        helper.addOnClickListener(R.id.tv_item_circle_comment_trans);
        TextView tvTrans = helper.getView(R.id.tv_item_circle_comment_trans);
        // The button is selected while the original text shows and unselected while the
        // translation shows.
        tvTrans.setSelected(!item.isShowTrans());

        helper.addOnClickListener(R.id.iv_item_circle_comment_head);

        final int adapterPosition = helper.getAdapterPosition();
        final int position = adapterPosition;

        ImageView ivHead = helper.getView(R.id.iv_item_circle_comment_head);
        GlideApp.with(mContext)
                .load(item.getHeadPortrait())
                .into(ivHead);
        helper.setText(R.id.tv_item_circle_comment_name, item.getName());
        helper.setText(R.id.tv_item_circle_comment_time, TimeUtil.getTimeStr(item.getCreateTime()));

        TextView tvContent = helper.getView(R.id.tv_comment_outside_content);
        // The tag lets onClick map the text view back to its row.
        tvContent.setTag(position);

        if(item.getStatus() == 4){
            // A deleted comment (status 4) has its content overwritten in the model itself, so the
            // replacement text stays on every later bind.
            item.setContent(MyApp.getInstance().getString(R.string.comment_has_deleted));
        }

        ImageView imageView = helper.getView(R.id.iv_item_circle_comment_flag);
        // getCountryFlag returns a drawable resource id, or 0 for an unknown country.
        GlideApp.with(mContext)
                .load(getCountryFlag(item.getCountry()))
                .circleCrop()
                .into(imageView);

        SpannableStringBuilder contentSpanBuilder = new SpannableStringBuilder();

        SpannableString span0 = new SpannableString("");
        // The spans call the listener without a null check, so setOnCommentClickListener must run
        // before any tap.
        span0.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mOnCommentClickListener.onUserClicked(item.getTalkId(), item);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(tvContent.getContext(), R.color.text_dark1));
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }
        }, 0, span0.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString span1 = null;
        // Only level-2 comments with a receiver name get the prefix, which holds the receiver's
        // name between tabs. Tapping it opens the receiver by receiveTalkId instead of the author.
        if (item.getLevel() == 2 && !TextUtils.isEmpty(item.getReceiveName())) {
            span1 = new SpannableString(String.format("回复\t%s\t", item.getReceiveName()));
            span1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mOnCommentClickListener.onUserClicked(item.getReceiveTalkId(), item);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(tvContent.getContext(), R.color.match_flag_6));
                    ds.setUnderlineText(false);
                }
            }, 0, span1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The body is the translation when isShowTrans is true, otherwise the content.
        SpannableString span = new SpannableString(item.isShowTrans() ? item.getTransContent() : item.getContent());
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Each body tap calls both listener overloads: first with the comment alone, then
                // with the parent comment and position.
                mOnCommentClickListener.onCommentClicked(item);
                mOnCommentClickListener.onCommentClicked(item,mParentCommentInfo,mParentPosition);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(tvContent.getContext(), R.color.text_dark));
                ds.setUnderlineText(false);
            }
        }, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The text reads lead-in, then the optional prefix, then the body.
        contentSpanBuilder.append(span0);
        if (span1 != null) {
            contentSpanBuilder.append(span1);
        }
        contentSpanBuilder.append(span);
        tvContent.setText(contentSpanBuilder);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The tag must be an Integer set during binding, or the unboxing cast throws.
        int position = (int) view.getTag();
        if (id == R.id.tv_comment_outside_content) {
            onCommentClicked(position);
        }
    }

    private void onCommentClicked(int position) {
        CommentInfo item = null;
        // A position at or past the end gives a null item, which is still passed on: with three
        // comments, tag 5 reports null.
        if (position < getData().size()) {
            item = getData().get(position);
        }

        // Unlike the span handlers, this path checks for a missing listener.
        if (mOnCommentClickListener != null) {
            mOnCommentClickListener.onCommentClicked(item);
            mOnCommentClickListener.onCommentClicked(item,mParentCommentInfo,mParentPosition);
        }
    }

    private void onUserClicked(int position, boolean passive) {
        // passive selects the receiver's talk id; otherwise the author's is used.
        if (position < getData().size()) {
            CommentInfo item = getData().get(position);
            if (mOnCommentClickListener != null) {
                if (passive) {
                    mOnCommentClickListener.onUserClicked(item.getReceiveTalkId(),item);
                }else {
                    mOnCommentClickListener.onUserClicked(item.getTalkId(),item);
                }
            }
        }
    }

    private int getCountryFlag(String country) {
        if (!TextUtils.isEmpty(country)) {
            // An empty or unknown country gives 0.
            Region region = mRegionMap.get(country);
            if (region != null) {
                return region.getFlag();
            }
        }
        return 0;
    }

    /**
     * Replaces any earlier listener; every later span tap and onClick report goes to this one.
     */
    public void setOnCommentClickListener(CircleCommentAdapter.OnCommentClickListener commentClickListener) {
        this.mOnCommentClickListener = commentClickListener;
    }
}
