package com.melnetro.zenvevel.ui.friends;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.calsarix.openset.ADManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ChatExposureInfo;
import com.melnetro.zenvevel.data.CircleMsgNumInfo;
import com.melnetro.zenvevel.data.InteractionMessageInfo;
import com.melnetro.zenvevel.data.PersonalGetNextPeopleChatEvent;
import com.melnetro.zenvevel.data.PersonalGetPeopleResultEvent;
import com.melnetro.zenvevel.data.PersonalGetPrePeopleChatEvent;
import com.melnetro.zenvevel.data.SystemMessageInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VisitorUserInfo;
import com.melnetro.zenvevel.eventbus.CleanLikeUnreadCountEvent;
import com.melnetro.zenvevel.greendao.gen.data.LikeMeUnlockPersonInfo;
import com.melnetro.zenvevel.greendao.gen.data.SayHiUserInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.rong.UIConversation;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.rongim.RongIMConversationContract;
import com.melnetro.zenvevel.ui.chat.rongim.RongIMConversationPresenter;
import com.melnetro.zenvevel.ui.chat.rongim.friend.MyFriendsRequestChatAdapter;
import com.melnetro.zenvevel.ui.chat.rongim.like.LikeListChatAdapter;
import com.melnetro.zenvevel.ui.chat.rongim.sayhi.SayHiAdapter;
import com.melnetro.zenvevel.ui.chat.rongim.visitor.VisitorAdapter;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.vip.OpenVipDialogActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.IMMenuListUnreadUtils;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.utils.SayHiTool;
import com.melnetro.zenvevel.widget.EmptyContentView;
import com.melnetro.zenvevel.widget.LineItemDecoration;
import com.melnetro.zenvevel.widget.LoadDataErrorView;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.dialog.OpenVipOrSeeVideoDialog;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.ToastUtil;

/**
 * 交友动态页面
 */
public class MessageListActivity extends MvpActivity<RongIMConversationContract.RongIMView, RongIMConversationPresenter> implements View.OnClickListener, RongIMConversationContract.RongIMView {

    private static final int INDEX_MSG = 0;
    /**
     * 好友请求
     */
    public static final int INDEX_FRIEND = 1;
    /**
     * 打过招呼未回复
     */
    public static final int INDEX_SAYHI = 2;
    /**
     * 谁看过我
     */
    public static final int INDEX_VISITOR = 3;

    /**
     * 点赞过我的
     */
    public static final int INDEX_LIKE = 4;

    /**
     * 系统消息
     */
    public static final int INDEX_SYSTEM_MESSAGE = 5;

    private MyFriendsRequestChatAdapter mAdapterRequest;

    @BindView(R.id.rcv_my_friends_search)
    RecyclerView mRcvMyFriendsSearch;

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;

    private SayHiAdapter mAdapterSayHi;
    private VisitorAdapter mAdapterVisitor;
    private int mPages = 1;
    protected String mTalkId;

    private LikeListChatAdapter mAdapterLike;
    private LinearLayoutManager LinearLayoutManager;
    private boolean mInForeground;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private List<String> mShouldRemoveIDsLike;

    private List<String> mShouldRemoveIDsVisitor;
    int intentType = -1;

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mShouldRemoveIDsLike = new ArrayList<>();
        mShouldRemoveIDsVisitor = new ArrayList<>();

        mTalkId = MyApp.getInstance().getTalkId();

        mToolbar.init(this, R.string.chat_my_friends);

        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .init();

        mRcvMyFriendsSearch.setLayoutManager(LinearLayoutManager = new LinearLayoutManager(this));

        intentType = getIntent().getIntExtra("type", -1);
        if (intentType == -1) {
            finish();
        }

        switch (intentType) {
            case INDEX_VISITOR:
                mToolbar.init(this, R.string.who_saw_me);
                this.initVisitor();
                initVisitorPreLoad();
                break;
            case INDEX_FRIEND:
                initFriend();
                mToolbar.init(this, R.string.chat_type_friend_request);
                break;
            case INDEX_SAYHI:
                mToolbar.init(this, R.string.say_hi_trail);
                initSayHi();
                initPreLoad();
                break;
            case INDEX_LIKE:
                mToolbar.init(this, R.string.like_list_be_liked);
                initLiked();
                break;
        }

        clearUnreadMessageBackground(intentType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPrePeopleEvent(PersonalGetPrePeopleChatEvent event) {
        if (!event.isNoData) {
            getPeople(event.from != 6, event.talkID, event.from);
        }

        // from == 6: opened from the like list, the viewed record is deleted
        if (event.from == 6) {
            presenter.deleteLikeRecord(event.talkID, mAdapterLike.getSearchEdgeID(event.talkID));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNextPeopleEvent(PersonalGetNextPeopleChatEvent event) {
        if (!event.isNoData) {
            getPeople(false, event.talkID, event.from);
        }

        if (event.from == 6) {
            presenter.matchUser(event.talkID);
        }
    }

    private void clearAllUnreadCountItem(int currentMsgType) {
        if (currentMsgType == INDEX_VISITOR) {
            VisitorAdapter.clearUnread(mAdapterVisitor);
        } else if (currentMsgType == INDEX_LIKE) {
            VisitorAdapter.clearUnread(mAdapterLike);
        }
    }

    private void clearUnreadMessageBackground(int intentType) {
        int type = -1;
        switch (intentType) {
            case INDEX_VISITOR:
                type = 31;
                break;
            case INDEX_FRIEND:
                type = 15;
                break;
            case INDEX_LIKE:
                type = 14;
                break;
            case INDEX_SYSTEM_MESSAGE:
                type = 2;
                break;
        }

        if (type != -1) {
            presenter.clearUnreadMessage(type);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        switch (intentType) {
            case INDEX_VISITOR:
                presenter.getVisitorList(true, mPages);
                break;
            case INDEX_FRIEND:
                presenter.queryMyFriendsRequest(mPages, mTalkId);
                break;
            case INDEX_SAYHI:
                presenter.getSayHiList(true, mPages);
                break;
            case INDEX_LIKE:
                presenter.getLikeMeList(true, mPages);
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public RongIMConversationPresenter createPresenter() {
        return new RongIMConversationPresenter(this);
    }

    @Override
    public void deleteFriendSuccess(String friendTalkID) {

    }

    @Override
    public void deleteFriendFail(String friendTalkID) {

    }

    @Override
    public void fillUnreadMessage(int type, int number) {

    }

    @Override
    public void fillUnreadCount(int friend, int visitor, int likeMe, int systemMessage) {

    }

    @Override
    public void fillUnreadMessagesCount(List<InteractionMessageInfo> messageInfoList) {

    }

    @Override
    public void deleteAllSystemMessageSuccess() {

    }

    @Override
    public void readSystemMessageSuccess(Long messageID) {

    }

    @Override
    public void deleteSystemMessageSuccess(Long messageID) {

    }

    @Override
    public void fillFriends(List<UserInfo> datas, int pageSize, boolean noEndLoading) {

    }

    @Override
    public void fillFriendsFailed() {

    }

    @Override
    public void fillLikeMeList(List<VisitorUserInfo> resultData, boolean isRefresh) {
        processUnReadData(INDEX_LIKE, resultData, isRefresh);
        clearAllUnreadCountItem(intentType);

        if (mNeedNextPageIDLike) {
            mNeedNextPageIDLike = false;
            mRcvMyFriendsSearch.scrollToPosition(mAdapterLike.getData().size()-1);
            EventBus.getDefault().post(new PersonalGetPeopleResultEvent(resultData.size() > 0 ? resultData.get(0).getTalkId() : "", resultData.size() == 0));
        }

        if (isRefresh) {
            if (resultData.size() == 0) {
                EmptyContentView emptyView = new EmptyContentView(this);
                emptyView.setImageRes(R.mipmap.empty_state_no_like);

                mAdapterLike.setEmptyView(emptyView);
            } else {
                mAdapterLike.setNewData(resultData);
            }
        } else {
            mAdapterLike.addData(resultData);
        }

        mSwipeLoadLayoutMyFriends.endSwipeLoadWithDataSize(isRefresh, resultData.size());
    }

    @Override
    public void fillLikeMeListError() {
        boolean isFirstPage = this.mPages == 1;

        if (isFirstPage) {
            mAdapterLike.setEmptyView(new LoadDataErrorView(this));
        } else {
            mPages--;
        }

        this.mSwipeLoadLayoutMyFriends.endSwipeLoadFailed(isFirstPage);
    }

    @Override
    public void matchSuccess(String otherTalkID, int matchStatus) {
        if (matchStatus == 1) {
            // 匹配成功，刷新列表
            mAdapterLike.matchSuccess(otherTalkID);
        }


        if (mInForeground) {
            mAdapterLike.removeItem(otherTalkID);
            checkEmptyAndRefresh(INDEX_LIKE);
        } else {
            mShouldRemoveIDsLike.add(otherTalkID);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mInForeground = true;

        if (mShouldRemoveIDsLike != null && mShouldRemoveIDsLike.size() != 0) {
            removeItemRange(0, mShouldRemoveIDsLike, mAdapterLike, LinearLayoutManager);
        }

        if (mShouldRemoveIDsVisitor != null && mShouldRemoveIDsVisitor.size() != 0) {
            removeItemRange(INDEX_VISITOR, mShouldRemoveIDsVisitor, mAdapterVisitor, LinearLayoutManager);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mInForeground = false;
    }

    @Override
    public void deleteLikeRecordSuccess(String talkID, Long id) {
        if (mInForeground) {
            mAdapterLike.removeItem(talkID);
            checkEmptyAndRefresh(INDEX_LIKE);
        } else {
            mShouldRemoveIDsLike.add(talkID);
        }

        onUnreadCountChangedWithType(INDEX_LIKE);
    }

    private void removeItemRange(int type, List<String> shouldRemoveIDs, BaseQuickAdapter adapter, LinearLayoutManager layoutManager) {
        if (adapter == null || layoutManager == null) {
            return;
        }

        try {
            List<String> latestShouldRemoveIDs = new ArrayList<>();

            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

            if (type == INDEX_VISITOR) {
                List<VisitorUserInfo> visitorUserInfos = mAdapterVisitor.getData();

                for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                    VisitorUserInfo visitorUserInfo = visitorUserInfos.get(i);

                    for (String shouldRemoveID : shouldRemoveIDs) {
                        if (TextUtils.equals(visitorUserInfo.getTalkId(), shouldRemoveID)) {
                            latestShouldRemoveIDs.add(shouldRemoveID);
                            break;
                        }
                    }
                }


            } else {
                List<VisitorUserInfo> visitorUserInfos = adapter.getData();

                for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                    UserInfo userInfo = (UserInfo) visitorUserInfos.get(i);

                    for (String shouldRemoveID : shouldRemoveIDs) {
                        if (TextUtils.equals(userInfo.getTalkId(), shouldRemoveID)) {
                            latestShouldRemoveIDs.add(shouldRemoveID);
                            break;
                        }
                    }
                }
            }

            shouldRemoveIDs.removeAll(latestShouldRemoveIDs);

            if (latestShouldRemoveIDs.size() > 0) {
                DelayRunnable delayRunnable = new DelayRunnable(latestShouldRemoveIDs, shouldRemoveIDs, mRcvMyFriendsSearch, this);

                mRcvMyFriendsSearch.post(delayRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static class DelayRunnable implements Runnable {
        private List<String> mItem;
        private WeakReference<RecyclerView> mReference;

        private List<String> mAllIDs;

        private WeakReference<MessageListActivity> mRongIMConversationChatFragment;
        public DelayRunnable(List<String> item, List<String> allIDs,
                             RecyclerView recyclerView, MessageListActivity chatFragment) {
            mItem = item;
            mReference = new WeakReference<>(recyclerView);

            mAllIDs = new ArrayList<>();
            mAllIDs.addAll(allIDs);

            mRongIMConversationChatFragment = new WeakReference<>(chatFragment);

            allIDs.clear();
        }

        @Override
        public void run() {
            RecyclerView rcv = mReference.get();

            MessageListActivity messageListActivity = mRongIMConversationChatFragment.get();

            if (rcv != null && messageListActivity != null) {
                BaseQuickAdapter adapter = (BaseQuickAdapter) rcv.getAdapter();
                if (adapter instanceof VisitorAdapter) {
                    VisitorAdapter visitorAdapter = (VisitorAdapter) adapter;
                    if (mItem.size() == 0) {
                        visitorAdapter.removeAll(mAllIDs);
                        
                        messageListActivity.checkEmptyAndRefresh( MessageListActivity.INDEX_VISITOR);
                        return;
                    }

                    visitorAdapter.removeItem(mItem.get(0));
                    mItem.remove(0);

                } else if (adapter instanceof LikeListChatAdapter) {
                    LikeListChatAdapter likeListChatAdapter = (LikeListChatAdapter) adapter;
                    if (mItem.size() == 0) {
                        likeListChatAdapter.removeAll(mAllIDs);

                        messageListActivity.checkEmptyAndRefresh(MessageListActivity.INDEX_LIKE);
                        return;
                    }

                    likeListChatAdapter.removeItem(mItem.get(0));

                    mItem.remove(0);
                } else {
                    mItem.clear();
                }

                rcv.postDelayed(new DelayRunnable(mItem, mAllIDs,  rcv, messageListActivity), 1400);
            }
        }

    }



    private static final long BREATHE_DURATION = 1500;

    private static final int DURATION_CHANGE = 500;

    private static final int DURATION_T_X = 500;

    private static final int DURATION_T_Y = 400;

    private static final long NOTICE_DURATION = 2000;

    @Override
    public void fillSayHiList(List<SayHiUserInfo> data, int pageSize, boolean noEndLoading) {
        mSayHiInPreload = false;

        if (noEndLoading) {
            if (data.size() == 0) {

                EmptyContentView emptyView = new EmptyContentView(this);
                emptyView.setImageRes(R.mipmap.empty_state_no_sayhi);

                mAdapterSayHi.setEmptyView(emptyView);
            } else {
                mAdapterSayHi.setNewData(data);
            }
        } else {
            mAdapterSayHi.addData(data);
        }

        mSwipeLoadLayoutMyFriends.endSwipeLoadWithDataSize(noEndLoading, data.size());
    }

    private boolean mSayHiInPreload = false;

    @Override
    public void fillVisitorList(List<VisitorUserInfo> dats, int pageSize, boolean noEndLoading) {
        mVisitiorInPreload = false;

        processUnReadData(INDEX_VISITOR, dats, noEndLoading);
        clearAllUnreadCountItem(intentType);

        if (mNeedNextPageIDVisitor) {
            mNeedNextPageIDVisitor = false;
            List<VisitorUserInfo> data = mAdapterVisitor.getData();

            if (mAdapterVisitor.getData().size() > 0) {
                mRcvMyFriendsSearch.scrollToPosition(mAdapterVisitor.getData().size()-1);
            }

            String talkId = dats.size() > 0 ? dats.get(0).getTalkId() : "";
            if (dats.size() > 0) {
                presenter.deleteVisitor(talkId, mAdapterVisitor.getRecordID(talkId));
            }
            EventBus.getDefault().post(new PersonalGetPeopleResultEvent(talkId, dats.size() == 0));
        }

        if (noEndLoading) {
            if (dats.size() == 0) {

                EmptyContentView emptyView = new EmptyContentView(this);
                emptyView.setImageRes(R.mipmap.empty_state_no_visitior);

                mAdapterVisitor.setEmptyView(emptyView);
            } else {
                mAdapterVisitor.setNewData(dats);
            }
        } else {
            mAdapterVisitor.addData(dats);
        }

        mSwipeLoadLayoutMyFriends.endSwipeLoadWithDataSize(noEndLoading, dats.size());
    }


    private void getPeople(boolean isPre, String talkID, int from) {

        // from == 5: opened from the visitor list
        if (from == 5) {
            List<VisitorUserInfo> data = mAdapterVisitor.getData();

            int size = data.size();
            for (int i = 0; i < size; i++) {
                VisitorUserInfo userInfo = data.get(i);
                if (TextUtils.equals(userInfo.getTalkId(), talkID)) {
                    if (!isPre) {
                        if (data.size() > i + 1) {
                            mRcvMyFriendsSearch.scrollToPosition(i + 1);

                            String nextTalID = data.get(i + 1).getTalkId();

                            presenter.deleteVisitor(nextTalID, mAdapterVisitor.getRecordID(nextTalID));
                            EventBus.getDefault().post(new PersonalGetPeopleResultEvent(nextTalID, i + 1 == data.size() - 1
                                    && mSwipeLoadLayoutMyFriends.isNoMoreData() ? true : false));
                        } else {

                            if (mSwipeLoadLayoutMyFriends.isNoMoreData()) {
                                EventBus.getDefault().post(new PersonalGetPeopleResultEvent("", true));
                            } else {
                                mNeedNextPageIDVisitor = true;

                                mSwipeLoadLayoutMyFriends.onLoadMore(mSwipeLoadLayoutMyFriends);
                            }
                        }
                    } else if (i > 0) {
                        mRcvMyFriendsSearch.scrollToPosition(i - 1);

                        String preTalID = data.get(i - 1).getTalkId();

                        presenter.deleteVisitor(preTalID, mAdapterVisitor.getRecordID(preTalID));
                        EventBus.getDefault().post(new PersonalGetPeopleResultEvent(data.get(i - 1).getTalkId()));
                    }

                    break;
                }
            }

        } else {
            List<VisitorUserInfo> data = mAdapterLike.getData();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                VisitorUserInfo userInfo = data.get(i);
                if (TextUtils.equals(userInfo.getTalkId(), talkID)) {
                    if (data.size() > i + 1) {
                        mRcvMyFriendsSearch.scrollToPosition(i + 1);
                        EventBus.getDefault().post(new PersonalGetPeopleResultEvent(data.get(i + 1).getTalkId(), i + 1 == data.size() - 1
                                && mSwipeLoadLayoutMyFriends.isNoMoreData() ? true : false));
                    } else {
                        if (mSwipeLoadLayoutMyFriends.isNoMoreData()) {
                            EventBus.getDefault().post(new PersonalGetPeopleResultEvent("", true));
                        } else {
                            mNeedNextPageIDLike = true;

                            mSwipeLoadLayoutMyFriends.onLoadMore(mSwipeLoadLayoutMyFriends);
                        }
                    }

                    break;
                }
            }
        }
    }

    @Override
    public void loadError(boolean isRefresh) {

    }

    @Override
    public void fillConversationList(boolean needToRefresh, List<UIConversation> uiConversations) {

    }

    @Override
    public void fillCircleMsgNum(CircleMsgNumInfo circleMsgNumInfo) {

    }

    @Override
    public void fillSystemMessageData(List<SystemMessageInfo> datas, int pageSize) {

    }

    @Override
    public void fillSystemMessageDataError() {

    }

    @Override
    public void fillVisitorListError() {
        mVisitiorInPreload = false;

        boolean isFirstPage = this.mPages == 1;

        if (isFirstPage) {
            mAdapterVisitor.setEmptyView(new LoadDataErrorView(this));
        } else {
            mPages--;
        }

        this.mSwipeLoadLayoutMyFriends.endSwipeLoadFailed(isFirstPage);
    }

    @Override
    public void fillChatExposure(List<ChatExposureInfo> chatExposureInfos, int howDirectly, boolean needRefresh) {

    }

    @Override
    public void fillChatExposureLastTime(int leftPreLoadTime) {
    }

    @Override
    public void deleteVisitorSuccess(String otherTalkID) {
        if (mInForeground) {
            mAdapterVisitor.removeItem(otherTalkID);
            checkEmptyAndRefresh(INDEX_VISITOR);
        } else {
            mShouldRemoveIDsVisitor.add(otherTalkID);
        }

        checkEmptyAndRefresh(INDEX_VISITOR);
        onUnreadCountChangedWithType(INDEX_VISITOR);
    }

    @Override
    public void fillFriendRequests(List<UserInfo> datas, int pageSize) {
        List<VisitorUserInfo> visitorUserInfos = userInfo2VisitorUserInfo(datas);

        boolean isFirstPage = this.mPages == 1;
        processUnReadData(INDEX_FRIEND, visitorUserInfos, isFirstPage);
        clearAllUnreadCountItem(intentType);

        if (isFirstPage) {
            if (visitorUserInfos.size() == 0) {
                EmptyContentView emptyView = new EmptyContentView(this);
                emptyView.setImageRes(R.mipmap.empty_state_no_friends);
                mAdapterRequest.setEmptyView(emptyView);
            }

            mAdapterRequest.setNewData(visitorUserInfos);
        } else {
            mAdapterRequest.addData(visitorUserInfos);
        }

        mSwipeLoadLayoutMyFriends.endSwipeLoadWithPageSize(visitorUserInfos.size(), pageSize, isFirstPage);
    }

    @Override
    public void fillFriendRequestsError() {
        boolean isFirstPage = this.mPages == 1;

        if (isFirstPage) {
            mAdapterRequest.setEmptyView(new LoadDataErrorView(this));
        } else {
            mPages--;
        }

        mSwipeLoadLayoutMyFriends.endSwipeLoadFailed(isFirstPage);
    }

    @Override
    public void processFriendRequestSuccess(String friendTalkID, int status) {

        if (status == 3) {

            SayHiTool.updateCanSendMessage(friendTalkID);

            mAdapterRequest.agreeItem(friendTalkID);
            onUnreadCountChangedWithType(INDEX_FRIEND);
        } else {
            mAdapterRequest.removeItem(friendTalkID);
            onUnreadCountChangedWithType(INDEX_FRIEND);

            mSwipeLoadLayoutMyFriends.onRefresh(mSwipeLoadLayoutMyFriends);
        }
    }


    @BindView(R.id.swipe_load_layout_my_friends_search)
    SwipeLoadLayout mSwipeLoadLayoutMyFriends;

    public void onUnreadCountChangedWithType(int annotationType) {
        int unreadCount = 0;
        if (annotationType != INDEX_FRIEND) {
            if (annotationType == INDEX_VISITOR) {
                unreadCount = VisitorAdapter.getUnreadCount(mAdapterVisitor);

            } else if (annotationType == INDEX_LIKE) {
                unreadCount = VisitorAdapter.getUnreadCount(mAdapterLike);
            }
        } else {
            unreadCount = VisitorAdapter.getUnreadCount(mAdapterRequest);
        }

        onUnreadCountChangedWithType(annotationType, unreadCount);
    }

    public void onUnreadCountChangedWithType(int annotationType, int unreadCount) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CleanLikeUnreadCountEvent event) {
        fillUnreadMessage(14, 0);
    }

    private void initFriend() {
        mAdapterRequest = new MyFriendsRequestChatAdapter();
        mRcvMyFriendsSearch.setAdapter(mAdapterRequest);

        mAdapterRequest.setOnItemChildClickListener((adapter, view, position) -> {
            VisitorUserInfo visitorUserInfo = (VisitorUserInfo) adapter.getItem(position);

            if (ClickUtil.cantClick() || visitorUserInfo == null) {
                return;
            }

            switch (view.getId()) {
                case R.id.tv_item_chat_conversation_time:
                    if (visitorUserInfo.getIsFriend() == null || visitorUserInfo.getIsFriend() != 0) {
                        presenter.processFriendRequest(visitorUserInfo.getTalkId(), 3);
                        BaiDuStatUtils.addChatFriendRequestAgreeFriend();
                    }
                    break;
                case R.id.img_delete:
                    if (visitorUserInfo.getIsFriend() != null && visitorUserInfo.getIsFriend() == 0) {
                        processFriendRequestSuccess(visitorUserInfo.getTalkId(), 2);
                    } else {
                        presenter.processFriendRequest(visitorUserInfo.getTalkId(), 2);
                    }
                    break;
                case R.id.view_container:
                    if (visitorUserInfo.unread || visitorUserInfo.getLastRedPointShowCount() != 0) {
                        visitorUserInfo.setUnread(false);
                        visitorUserInfo.setLastRedPointShowCount(0);
                        mAdapterRequest.setData(position, visitorUserInfo);
                    }

                    View mIvUserAvatar = view.findViewById(R.id.iv_item_chat_conversation_head);

                    Intent intent = PersonalInfoActivity.getIntent(this, visitorUserInfo.getTalkId(),
                            7, visitorUserInfo.getHeadPortraitWithSize(), mIvUserAvatar, visitorUserInfo);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    break;
            }
        });


        mSwipeLoadLayoutMyFriends.setOnRefreshLoadListener(new OnRefreshLoadListener() {

            @Override
            public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
                mPages++;
                presenter.queryMyFriendsRequest(mPages, mTalkId);
            }

            @Override
            public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
                mPages = 1;

                int dataSize = mAdapterRequest == null ? 0 : mAdapterRequest.getData().size();

                presenter.queryMyFriendsRequest(mPages, mTalkId);
            }
        });
    }

    private List<VisitorUserInfo> userInfo2VisitorUserInfo(List<UserInfo> datas) {
        List<VisitorUserInfo> visitorUserInfos = new ArrayList<>();
        Gson gson = MyApp.getInstance().getGson();
        for (UserInfo userInfo : datas) {
            VisitorUserInfo visitorUserInfo = gson.fromJson(gson.toJson(userInfo), VisitorUserInfo.class);
            visitorUserInfos.add(visitorUserInfo);
        }

        return visitorUserInfos;
    }

    private void initSayHi() {
        mAdapterSayHi = new SayHiAdapter(this);
        mRcvMyFriendsSearch.setAdapter(mAdapterSayHi);

        mAdapterSayHi.setOnItemChildClickListener((adapter, view, position) -> {
            if (position == -1) {
                return;
            }

            if (mAdapterSayHi == null) {
                return;
            }

            SayHiUserInfo sayHiUserInfo = mAdapterSayHi.getData().get(position);

            if (sayHiUserInfo == null) {
                return;
            }

            View mIvUserAvatar = view.findViewById(R.id.iv_item_chat_conversation_head);
            Intent intent = PersonalInfoActivity.getIntent(this, sayHiUserInfo.getTargetTalkId(),
                    12, ImageUtils.getFitCenterhumbnalUrl(sayHiUserInfo.getHeadPortrait()),
                    mIvUserAvatar, null);
            startActivity(intent);
            overridePendingTransition(0, 0);
        });

        mSwipeLoadLayoutMyFriends.setOnRefreshLoadListener(new OnRefreshLoadListener() {
            @Override
            public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
                if (mSayHiInPreload) {
                    return;
                }

                mPages++;
                presenter.getSayHiList(false, mPages);
            }

            @Override
            public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
                mPages = 1;

                presenter.getSayHiList(true, mPages);
            }
        });
    }

    private boolean mVisitiorInPreload = false;

    private void initVisitorPreLoad() {
        this.mRcvMyFriendsSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {

            boolean mScrollVertical = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!mScrollVertical) {
                    return;
                }

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                    if (!mVisitiorInPreload && recyclerView.getAdapter().getItemCount() <= lastVisibleItemPosition + 6) {
                        mVisitiorInPreload = true;
                        mPages++;
                        presenter.getVisitorList(false, mPages);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                this.mScrollVertical = dy > 0;

            }
        });
    }

    private void initPreLoad() {
        this.mRcvMyFriendsSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {

            boolean mScrollVertical = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!mScrollVertical) {
                    return;
                }

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                    if (!mSayHiInPreload && recyclerView.getAdapter().getItemCount() <= lastVisibleItemPosition + 6) {
                        mSayHiInPreload = true;
                        mPages++;
                        presenter.getSayHiList(false, mPages);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                this.mScrollVertical = dy > 0;

            }
        });
    }

    private void initVisitor() {
        mAdapterVisitor = new VisitorAdapter(this);
        mRcvMyFriendsSearch.setAdapter(mAdapterVisitor);
        mAdapterVisitor.setOnItemChildClickListener((adapter, view, position) -> {
            if (position == -1) {
                return;
            }

            VisitorUserInfo visitorUserInfo = mAdapterVisitor.getData().get(position);

            if (visitorUserInfo == null) {
                return;
            }

            if (visitorUserInfo.unread) {
                visitorUserInfo.setUnread(false);
                mAdapterVisitor.setData(position, visitorUserInfo);

                onUnreadCountChangedWithType(INDEX_VISITOR);
            }

            VisitorUserInfo firstItem = mAdapterVisitor.getItem(0);
            String talkId = visitorUserInfo.getTalkId();
            String mRecordID = visitorUserInfo.id;

            switch (view.getId()) {
                case R.id.img_delete:
                    presenter.deleteVisitor(talkId, mRecordID);
                    break;
                case R.id.view_container:
                    BaiDuStatUtils.addChatVisitorClickUser();
                    presenter.deleteVisitor(talkId, mRecordID);
                    // 跳转个人详情
                    View mIvUserAvatar = view.findViewById(R.id.iv_item_chat_conversation_head);

                    Intent intent = PersonalInfoActivity.getIntent(this, talkId, 5,
                            visitorUserInfo.getHeadPortraitWithSize(), mIvUserAvatar, visitorUserInfo);
                    intent.putExtra("bundle_first_talk_id", firstItem.getTalkId());
                    intent.putExtra("bundle_last_talk_id", mAdapterVisitor.getItem(mAdapterVisitor.getDataSize()-1).getTalkId());
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    break;
            }
        });

        mSwipeLoadLayoutMyFriends.setOnRefreshLoadListener(new OnRefreshLoadListener() {

            @Override
            public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
                if (mVisitiorInPreload) {
                    return;
                }

                mPages++;
                presenter.getVisitorList(false, mPages);
            }

            @Override
            public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
                int dataSize = mAdapterVisitor == null ? 0 : mAdapterVisitor.getData().size();

                mPages = 1;

                presenter.getVisitorList(true, mPages);
            }
        });
    }

    private void checkEmptyAndRefresh(int intexType) {

        switch (intentType) {
            case INDEX_FRIEND:
                initFriend();
                break;
            case INDEX_SAYHI:
                initSayHi();
                initPreLoad();

                break;
            case INDEX_VISITOR:
                if (mAdapterVisitor.getData().size() == 0) {
                    mSwipeLoadLayoutMyFriends.onRefresh(mSwipeLoadLayoutMyFriends);
                }
                break;
        }
    }

    private void initLiked() {
        mAdapterLike = new LikeListChatAdapter(this);
        mRcvMyFriendsSearch.setAdapter(mAdapterLike);

        mAdapterLike.setOnItemChildClickListener((adapter, view, position) -> {
            if (position == -1) {
                return;
            }

            VisitorUserInfo friend = mAdapterLike.getData().get(position);

            if (friend.unread) {
                friend.setUnread(false);
                mAdapterLike.setData(position, friend);

                onUnreadCountChangedWithType(INDEX_LIKE);
            }

            if (view.getId() == R.id.tv_item_chat_conversation_time) {

                AppCountInfoManage.addMatchSidesLikedPairingCount();
                AppCountInfoManage.addMatchLikedPairingCount();
                BaiDuStatUtils.addChatLikeMeLikeTogether();

                if (friend.getStatus() != 3) {
                    friend.setStatus(3);
                    adapter.notifyItemChanged(position);
                    presenter.matchUser(friend.getTalkId());
                }

            } else if (view.getId() == R.id.view_container) {
                if (MyApp.getInstance().getUserInfo().getVip() > 0) {
                    BaiDuStatUtils.addChatLikeMeClickUser();

                    // 跳转个人详情
                    View mIvUserAvatar = view.findViewById(R.id.iv_item_chat_conversation_head);
                    Intent intent = PersonalInfoActivity.getIntent(this, friend.getTalkId(), 6,
                            friend.getHeadPortraitWithSize(), mIvUserAvatar, friend);
                    intent.putExtra("bundle_first_talk_id", mAdapterLike.getItem(0).getTalkId());

                    if (mSwipeLoadLayoutMyFriends.isNoMoreData()) {
                        intent.putExtra("bundle_last_talk_id", mAdapterLike.getItem(mAdapterLike.getDataSize()-1).getTalkId());
                    }
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else if (friend.isUnLock()){
                    Intent i = PersonalInfoActivity.getIntent(MessageListActivity.this, friend.getTalkId(),
                            6, null, null, friend);
                    i.putExtra("bundle_first_talk_id", friend.getTalkId());
                    i.putExtra("bundle_last_talk_id", friend.getTalkId());

                    startActivity(i);
                } else {
                    if (ApolloConfig.isMsgLikeMeUnlockAdOpen) {
                        OpenVipOrSeeVideoDialog dialog = new OpenVipOrSeeVideoDialog.Builder(MessageListActivity.this)
                                .setCancelable(false).create();

                        String text = MyApp.getInstance().getString(R.string.open_vip_or_watch_video_get_one_unlock_like_times);
                        dialog.setAwardDes(text);
                        dialog.setOnClickLisenter(new OpenVipOrSeeVideoDialog.OnClickLisenter() {
                            @Override
                            public void onSeeVideo() {
                                unlockLikeMeSeeVideo(friend);
                            }

                            @Override
                            public void onOpenVip() {
                                OpenVipDialogActivity.start(MessageListActivity.this, MessageListActivity.this,
                                        REQUEST_CODE_VIP, 3);
                            }
                        });
                        dialog.show();
                    } else {
                        BaiDuStatUtils.addChatLikeMeOpenVipDialog();
                        OpenVipDialogActivity.start(MessageListActivity.this, MessageListActivity.this,
                                REQUEST_CODE_VIP, 3);
                    }
                }
            } else if (view.getId() == R.id.img_delete) {
                BaiDuStatUtils.addChatLikeMeClickDelete();
                presenter.deleteLikeRecord(friend.getTalkId(), friend.searchEdgeId);
            }
        });
        mRcvMyFriendsSearch.addItemDecoration(new LineItemDecoration(this));
        mRcvMyFriendsSearch.setAdapter(mAdapterLike);

        mSwipeLoadLayoutMyFriends.setOnRefreshLoadListener(new OnRefreshLoadListener() {

            @Override
            public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
                mPages++;
                presenter.getLikeMeList(false, mPages);
            }

            @Override
            public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
                int dataSize = mAdapterLike == null ? 0 : mAdapterLike.getData().size();

                mPages = 1;

                presenter.getLikeMeList(true, mPages);
            }
        });
    }

    private static final int REQUEST_CODE_MATCH = 1001;

    private static final int REQUEST_CODE_VIP = 1002;

    private static final int REQUEST_CODE_EXPOSURE = 1003;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_MATCH) {

                String resultString = data.getStringExtra("bundle_match_result_user");
                UserInfo userInfo = MyApp.getInstance().getGson().fromJson(resultString, UserInfo.class);

                int resultStatus = data.getIntExtra("bundle_match_result_status", 0);
                // 成为好友
                if (resultStatus == 1) {
                    presenter.matchUser(userInfo.getTalkId());
                }
            } else if (requestCode == REQUEST_CODE_VIP) {
                mAdapterLike.notifyDataSetChanged();

            }
        }
    }


    private boolean mNeedNextPageIDVisitor = false;

    private boolean mNeedNextPageIDLike = false;

    private boolean isVideoEnd = false;
    private void unlockLikeMeSeeVideo(VisitorUserInfo visitorUserInfo) {
        isVideoEnd = false;
        showProgressView();

        ADManager.getSharedInstance().showVideoLikeMeUnlock(this, new ADManager.OnADVideoListener() {
            @Override
            public void close() {
                if (!isVideoEnd) {
                    return;
                }

                Intent intent = PersonalInfoActivity.getIntent(MessageListActivity.this, visitorUserInfo.getTalkId(),
                        6, null, null, visitorUserInfo);
                intent.putExtra("bundle_first_talk_id", visitorUserInfo.getTalkId());
                intent.putExtra("bundle_last_talk_id", visitorUserInfo.getTalkId());
                startActivity(intent);
            }
            @Override
            public void onVideoEnd(String key) {
                isVideoEnd = true;
                visitorUserInfo.setUnLock(true);
                mAdapterLike.notifyDataSetChanged();

                LikeMeUnlockPersonInfo info = new LikeMeUnlockPersonInfo();
                info.setTalkId(MyApp.getInstance().getTalkId());
                info.setOtherTalkId(visitorUserInfo.getTalkId());
                MyApp.getInstance().getDaoSession().getLikeMeUnlockPersonInfoDao().insert(info);
            }

            @Override
            public void onShow() {
                hideProgressView();
            }

            @Override
            public void onError() {
                hideProgressView();
                ToastUtil.showShortMessage(R.string.cant_get_ads_maintaining_please_wait);
            }
        });
    }
    private void processUnReadData(int annotationType, List<VisitorUserInfo> dats, boolean noEndLoading) {
        if (dats == null || dats.size() == 0) {
            return;
        }

        long lastDate = IMMenuListUnreadUtils.getLastDate(annotationType);

        if (noEndLoading) {
            IMMenuListUnreadUtils.setLastDate(annotationType, dats.get(0).getCreateTime());
        }

        for (VisitorUserInfo data : dats) {
            if (data.getCreateTime() > lastDate) {
                setLastRedPointShowCount(data, annotationType);
            }
        }
    }

    private void setLastRedPointShowCount(VisitorUserInfo visitorUserInfo, int annotationType) {
        visitorUserInfo.setLastRedPointShowCount(1);
    }
}
