/*
 * Keeps the loaded match cards in its own list and binds each one to a card layout showing the
 * avatar, name, country and, for anchor users, a chat button. Cards arrive a page at a time
 * through appendItem or singly through insert, and getMinWeight scans the whole list for the
 * lowest statistical weight. The two click listeners are shared by every card and are read at bind
 * time, so cards already bound keep whatever listener was set when they were bound.
 */
package com.melnetro.zenvevel.ui.match;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.MatchUserInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.image.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The match cards: a user's picture and name; the hints "pass", "like" and "light" fade in while
 * the card is dragged. A chatter (anchor) card also offers a video call.
 */
public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.ViewHolder> {
    private final List<MatchUserInfo> mDatas = new ArrayList<>();
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mOnAnchorChatClickListener;

    /** The adapter's own list: the swipe callback removes swiped cards from it. */
    public List<MatchUserInfo> getDatas() {
        return mDatas;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnAnchorChatClickListener(View.OnClickListener listener) {
        mOnAnchorChatClickListener = listener;
    }

    public void appendItem(List<MatchUserInfo> items) {
        // A null or empty page changes nothing and sends no notification.
        if (items == null || items.isEmpty()) {
            return;
        }
        // New cards go after the existing ones: with 20 loaded and 20 appended, positions 20 to 39
        // are reported as inserted.
        int start = mDatas.size();
        mDatas.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void insert(int position, MatchUserInfo item) {
        // position must lie between 0 and the current size; anything else makes the list throw
        // IndexOutOfBoundsException.
        mDatas.add(position, item);
        notifyItemInserted(position);
        // the cards below move down one level
        notifyItemRangeChanged(position, mDatas.size() - position);
    }

    /** The smallest order weight among the cards loaded (0 when there are none). */
    public long getMinWeight() {
        if (mDatas.isEmpty()) {
            return 0;
        }
        // The empty case returned above, so Long.MAX_VALUE is never the result; weights 30, 12 and
        // 25 give 12.
        long min = Long.MAX_VALUE;
        for (MatchUserInfo info : mDatas) {
            min = Math.min(min, info.getStatisticalWeight());
        }
        return min;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MatchUserInfo info = mDatas.get(position);
        // Holders are reused, so the card is made fully opaque again and its three hint images are
        // hidden before the new data is shown.
        holder.itemView.setAlpha(1f);
        holder.mIvItemMatchLeft.setAlpha(0f);
        holder.mIvItemMatchRight.setAlpha(0f);
        holder.mIvItemMatchUp.setAlpha(0f);
        holder.mTxtName.setText(info.getName());
        // A null or empty country is shown as blank text.
        holder.mTxtCountry.setText(TextUtils.isEmpty(info.getCountry()) ? "" : info.getCountry());
        GlideApp.with(holder.mImgAvatar).load(info.getHeadPortrait())
                .placeholder(R.mipmap.ic_iccat_placeholder_vertical).into(holder.mImgAvatar);
        holder.mImgAvatar.setOnClickListener(mOnClickListener);
        // Only anchor users show the chat button; for everyone else it is GONE and takes no space.
        boolean anchor = info.getUserType() == UserInfo.USER_TYPE_ANCHOR;
        holder.mIvAnchorChat.setVisibility(anchor ? View.VISIBLE : View.GONE);
        holder.mIvAnchorChat.setOnClickListener(mOnAnchorChatClickListener);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImgAvatar;
        public TextView mTxtName;
        public TextView mTxtCountry;
        public ImageView mIvItemMatchLeft;
        public ImageView mIvItemMatchRight;
        public ImageView mIvItemMatchUp;
        public ImageView mIvAnchorChat;

        /**
         * The lookups are not checked, so a layout without one of these ids leaves that field null
         * and binding fails later with a NullPointerException.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mImgAvatar = itemView.findViewById(R.id.match_avatar);
            mTxtName = itemView.findViewById(R.id.match_name);
            mTxtCountry = itemView.findViewById(R.id.match_country);
            mIvItemMatchLeft = itemView.findViewById(R.id.match_hint_pass);
            mIvItemMatchRight = itemView.findViewById(R.id.match_hint_like);
            mIvItemMatchUp = itemView.findViewById(R.id.match_hint_light);
            mIvAnchorChat = itemView.findViewById(R.id.match_anchor_chat);
        }
    }
}
