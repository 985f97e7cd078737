// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.conversationlist.ConversationListFragment): the kit's
// conversation list screen. It lists the current user's conversations (top ones first, newest first) with each
// one's title, latest message and unread count, and refreshes when a message arrives or the store changes.
// Its adapter is static, as the app reads it (MyFriendsActivity searches its data); a tap opens the chat.
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melnetro.zenvevel.rong.UIConversation;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.IMCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment implements IMCenter.StoreChangeListener {
    public static ConversationListAdapter mAdapter = new ConversationListAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> openConversation(mAdapter.getItem(position)));
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        IMCenter.getInstance().addStoreChangeListener(this);
        refresh();
    }

    @Override
    public void onStop() {
        IMCenter.getInstance().removeStoreChangeListener(this);
        super.onStop();
    }

    @Override
    public void onStoreChanged() {
        refresh();
    }

    /** Reloads the list from the IM store, keeping what the app set on rows already shown. */
    public void refresh() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                List<UIConversation> rows = new ArrayList<>();
                for (Conversation c : list) {
                    UIConversation row = find(c);
                    if (row == null) {
                        row = UIConversation.obtain(c);
                    } else {
                        row.update(c);
                    }
                    UserInfo u = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
                    if (u != null) {
                        if (row.getUIConversationTitle() == null) {
                            row.setUIConversationTitle(u.getName());
                        }
                        if (row.getIconUrl() == null) {
                            row.setIconUrl(u.getPortraitUri());
                        }
                        if (row.getExtra() == null) {
                            row.setExtra(u.getExtra());
                        }
                    }
                    rows.add(row);
                }
                mAdapter.setData(rows);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mAdapter.setData(null);
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
    }

    /**
     * Opens the conversation the user tapped through the app's private-chat entry
     * (ImUtils.startPrivateChat), as the app's customised kit routed it. Looked up by name, so the
     * kit builds on its own.
     */
    void openConversation(UIConversation row) {
        if (row == null || getActivity() == null) {
            return;
        }
        try {
            Class.forName("com.melnetro.zenvevel.utils.ImUtils")
                    .getMethod("startPrivateChat", android.content.Context.class, UIConversation.class)
                    .invoke(null, getActivity(), row);
        } catch (ReflectiveOperationException e) {
            android.util.Log.w("ConversationList", "no chat screen to open", e);
        }
    }

    private static UIConversation find(Conversation c) {
        for (UIConversation row : mAdapter.getData()) {
            if (row.getConversationType() == c.getConversationType() && c.getTargetId().equals(row.getConversationTargetId())) {
                return row;
            }
        }
        return null;
    }
}
