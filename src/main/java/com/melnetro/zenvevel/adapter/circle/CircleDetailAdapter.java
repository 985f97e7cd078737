/*
 * Rows are CircleDetailItems whose view type picks the moment layout or the comment layout, and
 * convert binds each from the object the item carries. Moment rows go through the static helpers,
 * which hand the work to SecondCircleDetailAdapter and then apply their own changes, so feed rows
 * and this screen bind moments the same way. Comment rows are bound here, with their replies given
 * to a new CircleCommentAdapter in a nested list. The region map is read once when the adapter is
 * made, and the listeners should be set before rows are bound. removeComment takes out a comment
 * row and lowers the moment's count.
 */
package com.melnetro.zenvevel.adapter.circle;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.circle.office.OfficeCheckUtils;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.TimeUtil;

import java.util.List;
import java.util.Map;

/**
 * The moment detail: row 0 is the moment (type 1), the rows after it its first-level comments
 * (type 2), each with its replies in a nested list. The static helpers bind a moment's parts for
 * the feed rows too; they share the binding of the second-level detail screen.
 */
public class CircleDetailAdapter extends BaseMultiItemQuickAdapter<CircleDetailItem, BaseViewHolder> {

    /**
     * View types registered with addItemType; each item must report one of these two.
     */
    public static final int TYPE_MOMENT = 1;
    public static final int TYPE_COMMENT = 2;

    /**
     * The feed of one user's own moments (fromType 3) hides the author head row's follow badge.
     */
    public static final int FROM_USER_CIRCLE = 3;

    /**
     * Country code to region, read once at construction and used for comment flags.
     */
    private final Map<String, Region> mRegionMap;
    private final ForegroundColorSpan mColorSpan = new ForegroundColorSpan(0);
    /**
     * One pool shared by the image lists of all moment rows, so image cells are reused between
     * rows.
     */
    private final RecyclerView.RecycledViewPool mPoolImage = new RecyclerView.RecycledViewPool();
    /**
     * May be null; wrap then passes null on.
     */
    private OnMediaClickListener mOnMediaClickListener;
    private CircleCommentAdapter.OnCommentClickListener mOnCommentClickListener;

    public CircleDetailAdapter() {
        // Starts with no rows, then registers one layout for each type.
        super(null);
        addItemType(TYPE_MOMENT, R.layout.item_circle_detail);
        addItemType(TYPE_COMMENT, R.layout.item_circle_second_comment);
        mRegionMap = RegionUtil.getInstance().getRegionMap();
    }

    public void setOnMediaClickListener(OnMediaClickListener onMediaClickListener) {
        mOnMediaClickListener = onMediaClickListener;
    }

    public void setOnCommentClickListener(CircleCommentAdapter.OnCommentClickListener onCommentClickListener) {
        mOnCommentClickListener = onCommentClickListener;
    }

    /**
     * Every row but the moment is a comment.
     */
    public int getCommentSize() {
        // E.g. a moment and 5 comments make 6 rows and give 5; with no rows the -1 is clamped to
        // 0.
        int size = getData().size() - 1;
        return size < 0 ? 0 : size;
    }

    @Override
    protected void convert(BaseViewHolder holder, CircleDetailItem item) {
        switch (holder.getItemViewType()) {
            case TYPE_MOMENT:
                MomentInfo moment = (MomentInfo) item.getObject();
                // fromType 0 keeps the follow badge.
                convertMomentHead(mContext, mRegionMap, holder, moment, 0);
                // Null text shows as empty; any other text goes through OfficeCheckUtils with the
                // moment's talk id.
                holder.setText(R.id.tv_item_circle_content, moment.getContent() == null ? ""
                        : OfficeCheckUtils.convertOfficeMoments(moment.getTalkId(), holder.itemView.getContext(), moment.getContent()));
                convertMomentMedia(this, mContext, holder, moment, mOnMediaClickListener, mPoolImage);
                // The delete entry is offered on the user's own moment, and the comment entry
                // stays visible.
                convertMomentMath(holder, moment, true, false, mContext);
                convertMomentOther(holder, moment);
                break;
            case TYPE_COMMENT:
                convertComment(holder, (CommentInfo) item.getObject());
                break;
            default:
                break;
        }
    }

    /**
     * Adapts this listener to SecondCircleDetailAdapter's, forwarding only image and video clicks;
     * a null listener stays null.
     */
    private static SecondCircleDetailAdapter.OnMediaClickListener wrap(OnMediaClickListener listener) {
        if (listener == null) {
            return null;
        }
        return new SecondCircleDetailAdapter.OnMediaClickListener() {
            @Override
            public void onImageClick(int mediaPosition, int imagePosition) {
                listener.onImageClick(mediaPosition, imagePosition);
            }

            @Override
            public void onVideoClick(int mediaPosition) {
                listener.onVideoClick(mediaPosition);
            }
        };
    }

    /**
     * Author, country, time and address of a moment. fromType 3 (a user's own moments list) shows
     * no follow badge: every moment there is that user's.
     */
    public static void convertMomentHead(Context context, Map<String, Region> regionMap, BaseViewHolder holder,
                                         MomentInfo moment, int fromType) {
        // The delegate binds the whole head first, so the badge change below must come after it to
        // take effect.
        SecondCircleDetailAdapter.convertMomentHead(context, regionMap, holder, moment);
        if (fromType == FROM_USER_CIRCLE) {
            // setVisible false makes the badge invisible but keeps its space, so the row's layout
            // does not shift.
            holder.setVisible(R.id.iv_item_circle_status, false);
        }
    }

    /**
     * The moment's images or video.
     */
    public static void convertMomentMedia(BaseQuickAdapter baseQuickAdapter, Context context, BaseViewHolder holder,
                                          MomentInfo moment, OnMediaClickListener listener,
                                          RecyclerView.RecycledViewPool rcvImagePool) {
        // The listener is wrapped, so only its image and video callbacks reach the delegate.
        SecondCircleDetailAdapter.convertMomentMedia(baseQuickAdapter, context, holder, moment, wrap(listener), rcvImagePool);
    }

    /**
     * Likes, comments, follow and delete. With commentHidden the comment entry is not offered.
     */
    public static void convertMomentMath(BaseViewHolder holder, MomentInfo moment, boolean showDeleteWhenIsMyself,
                                         boolean commentHidden, Context context) {
        SecondCircleDetailAdapter.convertMomentMath(holder, moment, showDeleteWhenIsMyself);
        // setGone's flag means "visible": commentHidden true hides the entry, false shows it.
        holder.setGone(R.id.fl_item_circle_comment, !commentHidden);
    }

    /**
     * The translation of the moment's text.
     */
    public static void convertMomentOther(BaseViewHolder holder, MomentInfo moment) {
        SecondCircleDetailAdapter.convertMomentOther(holder, moment);
    }

    /**
     * The region's flag, or 0 when the code is empty or not in the map.
     */
    private int getCountryFlag(String countryCode) {
        if (!TextUtils.isEmpty(countryCode)) {
            Region region = mRegionMap.get(countryCode);
            if (region != null) {
                return region.getFlag();
            }
        }
        return 0;
    }

    private void convertComment(BaseViewHolder holder, CommentInfo item) {
        ImageView imageHead = holder.getView(R.id.iv_item_circle_comment_head);
        // The head size in pixels is passed on to ask for a small avatar.
        int headSize = MyApp.getInstance().getResources().getDimensionPixelSize(R.dimen.circle_comment_head_size);
        GlideApp.with(mContext).load(ImageUtils.getSmallSizeAvatar(item.getHeadPortrait(), headSize)).circleCrop().into(imageHead);
        // Head, name, reply, text, translate and replies report through the adapter's child click
        // listener; the whole row and the text report long clicks.
        holder.addOnClickListener(R.id.iv_item_circle_comment_head);
        ImageView imageFlag = holder.getView(R.id.iv_item_circle_comment_flag);
        GlideApp.with(mContext).load(getCountryFlag(item.getCountry())).circleCrop().into(imageFlag);
        holder.setText(R.id.tv_item_circle_comment_name, item.getName());

        TextView tvContent = holder.getView(R.id.tv_item_circle_comment_content);
        // A deleted comment keeps its row (its replies stay) and says it was deleted.
        if (item.getStatus() == 4) {
            // The deleted message replaces the content in the data itself, not just in the view,
            // so later binds and readers of getContent see it.
            item.setContent(MyApp.getInstance().getString(R.string.comment_has_deleted));
            tvContent.setTypeface(null, Typeface.BOLD_ITALIC);
            // A deleted comment offers no translation.
            holder.setGone(R.id.tv_item_circle_comment_trans, false);
        } else {
            // Resets what a deleted comment changed, since this holder may have shown one before.
            tvContent.setTypeface(null, Typeface.NORMAL);
            holder.setGone(R.id.tv_item_circle_comment_trans, true);
        }
        boolean isCommentTrans = item.isShowTrans();
        // The translation is shown while the comment's show-translation flag is on.
        String content = isCommentTrans ? item.getTransContent() : item.getContent();
        // Only a level-2 comment with a receiver name gets a prefix, e.g. "Ann" gives "@Ann " of
        // length 5; all others get "".
        String reply = item.getLevel() != 2 || TextUtils.isEmpty(item.getReceiveName()) ? "" : ("@" + item.getReceiveName() + " ");
        holder.setText(R.id.tv_item_circle_comment_reply, reply);
        // The reply view shows only when there is a prefix.
        holder.setGone(R.id.tv_item_circle_comment_reply, !reply.isEmpty());
        holder.addOnClickListener(R.id.tv_item_circle_comment_reply);
        SpannableString contentSpannable = new SpannableString(reply + (content == null ? "" : content));
        // The transparent span covers just the prefix; with no prefix it spans 0 to 0.
        contentSpannable.setSpan(mColorSpan, 0, reply.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_item_circle_comment_content, contentSpannable);
        holder.addOnClickListener(R.id.tv_item_circle_comment_content);
        holder.addOnClickListener(R.id.tv_item_circle_comment_name);
        holder.addOnLongClickListener(R.id.view_all);
        holder.addOnLongClickListener(R.id.tv_item_circle_comment_content);
        // The translate button is selected while the original text shows.
        holder.getView(R.id.tv_item_circle_comment_trans).setSelected(!isCommentTrans);
        holder.addOnClickListener(R.id.tv_item_circle_comment_trans);
        holder.setText(R.id.tv_item_circle_comment_time, TimeUtil.getTimeStr(item.getCreateTime()));

        // The replies, in a nested list under the comment.
        RecyclerView rvReplies = holder.getView(R.id.rv_item_circle_comment);
        // Only when the row's layout holds the nested list.
        if (rvReplies != null) {
            List<CommentInfo> replies = item.getReceiveContentList();
            boolean hasReplies = replies != null && !replies.isEmpty();
            rvReplies.setVisibility(hasReplies ? android.view.View.VISIBLE : android.view.View.GONE);
            if (hasReplies) {
                if (rvReplies.getLayoutManager() == null) {
                    rvReplies.setLayoutManager(new LinearLayoutManager(mContext));
                }
                // The outer list does all the scrolling.
                rvReplies.setNestedScrollingEnabled(false);
                // A new adapter on each bind, given the replies, the parent comment and this row's
                // position.
                CircleCommentAdapter adapter = new CircleCommentAdapter(R.layout.item_circle_comment_outside, replies,
                        item, holder.getAdapterPosition());
                adapter.setOnCommentClickListener(mOnCommentClickListener);
                rvReplies.setAdapter(adapter);
            }
            holder.addOnClickListener(R.id.rv_item_circle_comment);
        }
    }

    /**
     * Removes the comment with this id of this moment; the moment's comment count drops by one.
     */
    public void removeComment(Long dynamicId, Long commentId) {
        // Finds the first row holding a comment with both ids; both ids must be non-null, since
        // equals is called on them.
        List<CircleDetailItem> data = getData();
        for (int i = 0; i < data.size(); i++) {
            CircleDetailItem item = data.get(i);
            if (item.getObject() instanceof CommentInfo) {
                CommentInfo comment = (CommentInfo) item.getObject();
                if (dynamicId.equals(comment.getDynamicId()) && commentId.equals(comment.getId())) {
                    remove(i);
                    break;
                }
            }
        }
        if (!data.isEmpty() && data.get(0).getObject() instanceof MomentInfo) {
            MomentInfo moment = (MomentInfo) data.get(0).getObject();
            // The count never goes below 0, and row 0 is redrawn to show it.
            moment.setCommentNum(Math.max(0, moment.getCommentNum() - 1));
            notifyItemChanged(0);
        }
    }

    /**
     * Callbacks for a moment's media and its comments; CircleDetailAdapter passes only the image
     * and video clicks to SecondCircleDetailAdapter.
     */
    public interface OnMediaClickListener {

        /**
         * mediaPosition is the adapter row, imagePosition the index in the moment's image list.
         */
        void onImageClick(int mediaPosition, int imagePosition);

        /**
         * mediaPosition is the adapter row of the tapped video.
         */
        void onVideoClick(int mediaPosition);

        /**
         * Reply to a comment: root is the first-level comment, sub the one replied to.
         */
        void prepareCommentReply(int position, CommentInfo sub, int level, CommentInfo root);

        /**
         * The long-press menu of a comment (copy, delete, report).
         */
        void showLongClickPopupWindow(int position, android.view.View anchor, CommentInfo comment, int level);
    }
}
