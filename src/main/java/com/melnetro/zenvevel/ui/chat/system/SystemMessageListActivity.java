/*
 * Shows system messages as a chat thread, with the newest at the bottom, and loads older pages by
 * up-fetch when the user scrolls to the top. It reuses the shared conversation presenter and view
 * contract, so only the system-message callbacks do anything and the rest are left empty. Each
 * page arrives through fillSystemMessageData: page 1 is reversed, replaces the list and scrolls to
 * the last row, and later pages are reversed and put above it. The setUpFetching flag stays set
 * while a page is loading, so the up-fetch listener cannot fire again, and the result callbacks
 * clear it. Tapping a message opens the related user's profile when it names one.
 */
package com.melnetro.zenvevel.ui.chat.system;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.ChatExposureInfo;
import com.melnetro.zenvevel.data.CircleMsgNumInfo;
import com.melnetro.zenvevel.data.InteractionMessageInfo;
import com.melnetro.zenvevel.data.SystemMessageInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VisitorUserInfo;
import com.melnetro.zenvevel.greendao.gen.data.SayHiUserInfo;
import com.melnetro.zenvevel.rong.UIConversation;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.rongim.RongIMConversationContract;
import com.melnetro.zenvevel.ui.chat.rongim.RongIMConversationPresenter;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.widget.EmptyContentView;
import com.melnetro.zenvevel.widget.LoadDataErrorView;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.Collections;
import java.util.List;

/**
 * 聊天列表中的系统消息列表
 */
public class SystemMessageListActivity
        extends MvpActivity<RongIMConversationContract.RongIMView, RongIMConversationPresenter>
        implements View.OnClickListener, RongIMConversationContract.RongIMView {
    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.rcv_my_friends_search)
    RecyclerView mRcvMyFriendsSearch;

    private SystemMessageAdapter mAdapterSystemMessage;
    /**
     * Page of the last request; an up-fetch raises it, and a failed later page steps it back.
     */
    private int mPages = 1;
    @Override
    protected int getContentView() {
        return R.layout.activity_system_message_list;
    }

    @Override
    protected void initView() {
        mToolbar.init(this, R.string.conversation_system);
        ImmersionBar.with(this).titleBar(mToolbar).init();
        mRcvMyFriendsSearch.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built here, during view setup, because the first query in initData and
        // its callbacks use it.
        initSystemMessage();
    }

    @Override
    protected void initData() {
        // Asks for page 1; the reply comes back through fillSystemMessageData or
        // fillSystemMessageDataError.
        presenter.queryMessage(mPages);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public RongIMConversationPresenter createPresenter() {
        return new RongIMConversationPresenter(this);
    }

    @Override
    public void fillSystemMessageData(List<SystemMessageInfo> datas, int pageSize) {
        // Clears the up-fetch flag on every successful reply, so reaching the top can request the
        // next page again.
        mAdapterSystemMessage.setUpFetching(false);
        if (mPages == 1) {
            if (datas.size() == 0) {
                EmptyContentView emptyContentView = new EmptyContentView(this);
                emptyContentView.setImageRes(R.mipmap.empty_state_no_msg);
                mAdapterSystemMessage.setEmptyView(emptyContentView);
            } else {
                //最新的消息显示在底部
                Collections.reverse(datas);
                mAdapterSystemMessage.setNewData(datas);
                mRcvMyFriendsSearch.scrollToPosition(datas.size() - 1);
            }
        } else {
            Collections.reverse(datas);
            // Older pages go above the current rows. Example: page 2 [m2, m1] becomes [m1, m2] at
            // index 0, giving [m1, m2, m3, m4, m5].
            mAdapterSystemMessage.addData(0, datas);
        }
    }

    @Override
    public void fillSystemMessageDataError() {
        // A failed first page swaps in the error view. A failed later page steps the page back so
        // the next up-fetch retries it, and it clears the fetching flag.
        if (mPages == 1) {
            mAdapterSystemMessage.setEmptyView(new LoadDataErrorView(this));
        } else {
            mPages--;
            mAdapterSystemMessage.setUpFetching(false);
        }
    }

    /**
     * These delete and read callbacks, and the contract methods that follow, do nothing on this
     * screen.
     */
    @Override
    public void deleteAllSystemMessageSuccess() {

    }

    @Override
    public void deleteSystemMessageSuccess(Long id) {

    }

    @Override
    public void readSystemMessageSuccess(Long messageID) {

    }

    @Override
    public void fillLikeMeList(List<VisitorUserInfo> datas, boolean isRefresh) {

    }

    @Override
    public void fillSayHiList(List<SayHiUserInfo> data, int nextPage, boolean isRefresh) {

    }

    @Override
    public void fillFriends(List<UserInfo> datas, int realPage, boolean isHistory) {

    }

    @Override
    public void fillFriendRequests(List<UserInfo> datas, int realPage) {

    }

    @Override
    public void fillCircleMsgNum(CircleMsgNumInfo circleMsgNumInfo) {

    }

    @Override
    public void fillFriendRequestsError() {

    }

    @Override
    public void fillUnreadCount(int friend, int visitor, int likeMe, int systemMessage) {

    }

    @Override
    public void fillFriendsFailed() {

    }

    @Override
    public void deleteFriendFail(String friendTalkID) {

    }

    @Override
    public void deleteFriendSuccess(String friendTalkID) {

    }

    @Override
    public void matchSuccess(String otherTalkId, int matchType) {

    }

    @Override
    public void processFriendRequestSuccess(String talkID, int result) {

    }

    @Override
    public void fillVisitorList(List<VisitorUserInfo> datas, int hasMore, boolean isRefresh){

    }

    @Override
    public void fillConversationList(boolean haveRongBug,List<UIConversation> messages) {
    }

    @Override
    public void fillChatExposure(List<ChatExposureInfo> chatExposureInfos, int size, boolean isRefresh) {

    }

    @Override
    public void fillChatExposureLastTime(int time) {

    }

    @Override
    public void fillUnreadMessage(int type, int number) {

    }

    @Override
    public void fillUnreadMessagesCount(List<InteractionMessageInfo> messageInfoList) {

    }

    @Override
    public void fillVisitorListError() {

    }

    @Override
    public void fillLikeMeListError() {

    }

    @Override
    public void deleteVisitorSuccess(String otherTalkID) {

    }

    @Override
    public void deleteLikeRecordSuccess(String otherTalkID, Long id) {

    }

    @Override
    public void loadError(boolean isRefresh) {

    }

    private void initSystemMessage() {
        mAdapterSystemMessage = new SystemMessageAdapter();
        mRcvMyFriendsSearch.setAdapter(mAdapterSystemMessage);
        // This empty view shows until page 1 arrives, and fillSystemMessageData sets a new one if
        // page 1 is empty.
        EmptyContentView emptyContentView = new EmptyContentView(this);
        emptyContentView.setImageRes(R.mipmap.empty_state_no_msg);
        mAdapterSystemMessage.setEmptyView(emptyContentView);
        mAdapterSystemMessage.setUpFetchEnable(true);
        // Delete ids go straight to the presenter; deleteSystemMessageSuccess is empty here, so
        // the row stays in the list.
        addSubscribe(mAdapterSystemMessage.getSubjectDelete().subscribe(l-> {
            presenter.deleteMessage(l);
        }));
        addSubscribe(mAdapterSystemMessage.getSubjectItem().subscribe(info -> {
            // Only messages with a non-empty concernTalkId open a profile; other taps do nothing.
            if (!TextUtils.isEmpty(info.concernTalkId)) {
                PersonalInfoActivity.start(this, info.concernTalkId, 0, "", null, null);
            }
        }));
        // The up-fetch flag is set before the first page is requested, so scrolling up cannot
        // start a second load until fillSystemMessageData clears it.
        mAdapterSystemMessage.setUpFetching(true);
        mAdapterSystemMessage.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                // The page is raised before the request; fillSystemMessageDataError lowers it
                // again if this load fails.
                mPages++;
                presenter.queryMessage(mPages);
            }
        });
    }
}
