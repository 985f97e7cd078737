/*
 * Shows the user's private IM conversations in a list, with a delete action and a search box, and
 * opens the related list screens from its entry views. Between onStart and onStop it listens for
 * IM store changes and for EventBus user-info events. Each of these, and onStart itself, calls
 * refresh. refresh re-reads the private conversations, reuses existing row objects by target id,
 * and puts the total unread count on the message badge. search filters the last loaded rows by
 * title.
 */
package com.melnetro.zenvevel.ui.chat.rongim;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.rong.UIConversation;
import com.melnetro.zenvevel.ui.chat.rongim.exposure.ChatExposureActivity;
import com.melnetro.zenvevel.ui.chat.system.SystemMessageListActivity;
import com.melnetro.zenvevel.ui.circleMsg.CircleMsgNewActivity;
import com.melnetro.zenvevel.ui.friends.MessageListActivity;
import com.melnetro.zenvevel.ui.friends.MyFriendsActivity;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.widget.ExposureHeartOpenAnimView;
import com.melnetro.zenvevel.widget.ExposureProgressView;
import com.melnetro.zenvevel.widget.UnreadCountView;
import com.melnetro.zenvevel.widget.button.DragFloatActionButton;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.hdodenhof.circleimageview.CircleImageView;
import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * The messages tab: the private conversations (with their unread counts) and the entries to the
 * friends, likes, visitors, say-hi and system-message lists. It reloads when the IM store changes.
 */
public class RongIMConversationChatFragment extends Fragment implements IMCenter.StoreChangeListener {
    ConstraintLayout mRoot;
    ImageView ivAdd;
    RecyclerView mRcvMessage;
    SwipeLoadLayout mSwipeLoadLayoutMsg;
    ImageView chatRongSearch;
    RecyclerView searchRecycler;
    EditText searchEdit;
    LinearLayout searchLayout;
    ConstraintLayout weightFragmentChatExposure;
    TextView friedMessage;
    TextView visitorMessage;
    TextView likeMessage;
    TextView interactiveMessage;
    TextView commentMessage;
    TextView sayhiMessage;
    UnreadCountView mBadgeLike;
    UnreadCountView badgeComment;
    LinearLayout interactiveLayout;
    UnreadCountView mBadgeSayhi;
    UnreadCountView mBadgeFriend;
    UnreadCountView mBadgeInteractive;
    View mLytFriend;
    UnreadCountView mBadgeMsg;
    UnreadCountView mBadgeVisitor;
    RecyclerView mRcvExposure;
    CircleImageView mImgExposure;
    ImageView mImgExposureNormal;
    ExposureProgressView mExposureProgressView;
    ExposureHeartOpenAnimView mExposureHeartOpenAnimView;
    DragFloatActionButton svgFloatButton;
    TextView rongStatusView;

    private Unbinder mUnbinder;
    private RongIMConversationAdapter mAdapter;
    /**
     * Holds the rows the main adapter shows; the adapter is built on this same list, and refresh
     * clears and refills it in place.
     */
    private final List<UIConversation> mConversations = new ArrayList<>();
    /**
     * Holds the search results, rebuilt from mConversations on every text change; the search
     * adapter shows this list.
     */
    private final List<UIConversation> mFound = new ArrayList<>();
    private RongIMConversationAdapter mSearchAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rongim_conversation, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mAdapter = new RongIMConversationAdapter(mConversations);
        mRcvMessage.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mRcvMessage.setAdapter(mAdapter);
        // Handles child clicks only: the delete view removes the conversation, and any other child
        // opens the private chat.
        mAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            // Ignores a stale position, for example a click that lands after a refresh has shrunk
            // the list.
            if (position < 0 || position >= mConversations.size()) {
                return;
            }
            UIConversation conversation = mConversations.get(position);
            if (v.getId() == R.id.txt_delete) {
                // Only the IM store is changed here; the row leaves the list the next time refresh
                // runs.
                IMCenter.getInstance().removeConversation(conversation.getConversationType(), conversation.getConversationTargetId(), null);
            } else {
                ImUtils.startPrivateChat(getActivity(), conversation);
            }
        });
        // The search panel starts hidden; toggleItem shows it from the search icon and hides it on
        // cancel.
        searchLayout.setVisibility(View.GONE);
        // the search box lists the conversations whose name holds its text; a tap opens the chat
        mSearchAdapter = new RongIMConversationAdapter(mFound);
        searchRecycler.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        searchRecycler.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemChildClickListener((adapter, v, position) -> ImUtils.startPrivateChat(getActivity(), mFound.get(position)));
        // Fires after every edit, including the setText("") made by cancel, which empties the
        // results.
        RxTextView.afterTextChangeEvents(searchEdit).subscribe(event -> search());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listeners are active only while the fragment is started, so the refresh here picks
        // up changes missed while it was stopped.
        IMCenter.getInstance().addStoreChangeListener(this);
        // EventBus refuses to register an object that has no @Subscribe method; onUserInfoUpdated
        // is that method here.
        EventBus.getDefault().register(this);
        refresh();
    }

    @Override
    public void onStop() {
        // Unregisters what onStart registered, so no store or user-info callback reaches a stopped
        // fragment.
        IMCenter.getInstance().removeStoreChangeListener(this);
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Any change in the IM store triggers a full reload rather than an update of one row.
     */
    @Override
    public void onStoreChanged() {
        refresh();
    }

    /** A user's IM info came in (ImUtils.updateUserInfo, asked for by a row without a name): the rows take it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdated(io.rong.imlib.model.UserInfo userInfo) {
        // The event's content is not read; the reload takes cached user info for every row.
        refresh();
    }

    /** Reloads the private conversations and the unread badge from the IM store. */
    public void refresh() {
        // The call is asynchronous: the rows and the badge change in the callback, not when
        // refresh returns.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<UIConversation> rows = new ArrayList<>();
                int unread = 0;
                for (Conversation c : conversations) {
                    // The old row is looked up before the list is cleared below, so an existing
                    // UIConversation is updated rather than replaced; reversing that order would
                    // create new rows every time.
                    UIConversation row = find(c.getTargetId());
                    if (row == null) {
                        row = UIConversation.obtain(c);
                    } else {
                        row.update(c);
                    }
                    // the row's name, picture and flags are the user's IM info, where it is known
                    io.rong.imlib.model.UserInfo info = ImUtils.getUserInfoFromCache(c.getTargetId());
                    if (info != null) {
                        ImUtils.updateConversation(row, info);
                    }
                    // Sums unread messages across all private conversations; with 3 and 5 unread
                    // in two chats, the badge shows 8.
                    unread += c.getUnreadMessageCount();
                    rows.add(row);
                }
                // The list is refilled in place because the adapter holds this same list object.
                mConversations.clear();
                mConversations.addAll(rows);
                // refresh is public and finishes later, so the adapter and views may not exist yet
                // (before onCreateView) and are checked first.
                if (mAdapter != null) {
                    mAdapter.setNewData(mConversations);
                }
                if (mBadgeMsg != null) {
                    mBadgeMsg.setCount(unread);
                }
                if (rongStatusView != null) {
                    // A successful load hides the IM status view; a failed load, below, shows it.
                    rongStatusView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (rongStatusView != null) {
                    rongStatusView.setVisibility(View.VISIBLE);
                }
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    private void search() {
        // Trimming and lower-casing make the match ignore case and outer spaces: " Ann " matches
        // the title "Joanna".
        String text = searchEdit.getText().toString().trim().toLowerCase();
        mFound.clear();
        for (UIConversation row : mConversations) {
            // An empty query matches nothing, and rows without a title are skipped.
            if (!text.isEmpty() && row.getUIConversationTitle() != null && row.getUIConversationTitle().toLowerCase().contains(text)) {
                mFound.add(row);
            }
        }
        mSearchAdapter.setNewData(mFound);
    }

    private UIConversation find(String targetId) {
        // Scans the list by target id; TextUtils.equals treats two nulls as equal.
        for (UIConversation row : mConversations) {
            if (TextUtils.equals(row.getConversationTargetId(), targetId)) {
                return row;
            }
        }
        return null;
    }

    /** Whether the user has a conversation in the list. */
    public boolean checkUserInConversationList(String talkId) {
        // Answers from the last loaded list, so it returns false until the first refresh succeeds.
        return find(talkId) != null;
    }

    public void toggleItem(View view) {
        // Click targets are told apart by view id; an id not listed here does nothing.
        int id = view.getId();
        if (id == R.id.lyt_friend) {
            MyFriendsActivity.start(requireContext());
        } else if (id == R.id.lyt_like) {
            openList(MessageListActivity.INDEX_LIKE);
        } else if (id == R.id.lyt_visitor) {
            openList(MessageListActivity.INDEX_VISITOR);
        } else if (id == R.id.lyt_sayhi) {
            openList(MessageListActivity.INDEX_SAYHI);
        } else if (id == R.id.lyt_interactive_msg) {
            startActivity(new Intent(requireContext(), SystemMessageListActivity.class));
        } else if (id == R.id.lyt_comment_msg) {
            startActivity(new Intent(requireContext(), CircleMsgNewActivity.class));
        } else if (id == R.id.chat_rong_search) {
            searchLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.cancel_button) {
            searchEdit.setText("");
            searchLayout.setVisibility(View.GONE);
        }
    }

    private void openList(int type) {
        // The "type" extra tells MessageListActivity which list to show: likes, visitors or
        // say-hi.
        startActivity(new Intent(requireContext(), MessageListActivity.class).putExtra("type", type));
    }

    public void clickExposure() {
        startActivity(new Intent(requireContext(), ChatExposureActivity.class));
    }
}
