/*
 * Shows the signed-in user's friends as a paged, pull-to-refresh list that also preloads the next
 * page while scrolling down. Typing in the search box swaps in a second list, fed by a debounced
 * search over the conversation list. When that search finds nothing, the input is looked up as a
 * talk id and shown as a profile card, whose button opens a chat or adds the user. Paging state is
 * shared between the scroll listener, the swipe listener and the presenter's fill callbacks. The
 * shared fields are mPage, mInPreload and mNoMoreData.
 */
package com.melnetro.zenvevel.ui.friends;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.ConversationRefreshEvent;
import com.melnetro.zenvevel.eventbus.DeleteFriendEvent;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.AddFriendActivity;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.ui.friends.add.AddFriendContract;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.RTLUtils;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.utils.RcvUtils;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.keyboard.KeyboardUtils;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.UserFlagLinearLayout;
import com.melnetro.zenvevel.widget.decoration.DividerItemDecoration;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.ToastUtil;

public class MyFriendsActivity extends MvpActivity<MyFriendAndSearchFriendContract.MyFriendAndSearchFriendView, MyFriendAndSearchFriendPresenter>
        implements MyFriendAndSearchFriendContract.MyFriendAndSearchFriendView, AddFriendContract.FriendView, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    /**
     * Intent extra key for the talk ids of the friends loaded so far, passed to AddFriendActivity.
     */
    public static final String FRIENDS_LIST = "FRIENDS_LIST";
    @BindView(R.id.rcv_my_friends)
    RecyclerView mRcvMyFriends;
    @BindView(R.id.rcv_my_friends_search)
    RecyclerView mRcvMyFriendsSearch;
    @BindView(R.id.swipe_load_layout_my_friends)
    SwipeLoadLayout mSwipeLoadLayoutMyFriends;
    @BindView(R.id.swipe_load_layout_my_friends_search)
    SwipeLoadLayout mSwipeLoadLayoutMyFriendsSearch;
    @BindView(R.id.edt_input)
    EditText mEditTextInput;
    @BindView(R.id.img_cancel)
    View mImgCancel;
    @BindView(R.id.lyt_input)
    View mLytInput;
    @BindView(R.id.toolbar)
    ToolbarView mToolbar;

    @BindView(R.id.ll_add_friend_user)
    View mViewUser;
    @BindView(R.id.iv_add_friend_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_add_friend_user_talk_id)
    TextView tvUserTalkId;
    @BindView(R.id.tv_add_friend_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_add_friend_user_status)
    TextView tvStatus;
    @BindView(R.id.tv_add_friend_user_info)
    TextView tvUserInfo;
    @BindView(R.id.user_flag_layout)
    UserFlagLinearLayout mUserFlagLinearLayout;

    private MyFriendsAdapter mAdapter;
    private MyFriendsAdapter mAdapterSearch;
    /**
     * 1-based page last requested; it is raised before each load-more or preload and lowered again
     * when that page fails.
     */
    private int mPage = 1;
    /**
     * True while a scroll-triggered preload is in flight. It blocks further preloads and pull-up
     * load-more until fillFriends or fillFriendsFailed clears it.
     */
    private boolean mInPreload;
    /**
     * This is set when the last real page came back with fewer items than the page size.
     */
    private boolean mNoMoreData;
    private RcvLoadManger mRcvLoadManger;
    private RcvLoadManger mRcvLoadMangerSearch;
    /**
     * Starts as the signed-in user's talk id, but showUserView overwrites it with the talk id of
     * the profile on the card, which addFriend then uses.
     */
    private String mTalkId;

    public static void start(Context context) {

        Intent starter = new Intent(context, MyFriendsActivity.class);

        context.startActivity(starter);

    }

    @Override
    protected int getContentView() {

        return R.layout.activity_my_friends;

    }

    @Override
    protected void initView() {

        mTalkId = MyApp.getInstance().getTalkId();

        // Registered here and unregistered in onDestroy; it receives DeleteFriendEvent.
        EventBus.getDefault().register(this);

        mToolbar.init(this, R.string.chat_my_friends);

        ImmersionBar.with(this).titleBar(mToolbar).init();

        mRcvMyFriends.setLayoutManager(new LinearLayoutManager(this));
        mRcvMyFriendsSearch.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyFriendsAdapter(true);
        mAdapterSearch = new MyFriendsAdapter(false);
        mAdapter.setOnItemChildClickListener(this);
        mAdapterSearch.setOnItemChildClickListener(this);

        mRcvMyFriends.setAdapter(mAdapter);
        mRcvMyFriendsSearch.setAdapter(mAdapterSearch);
        mRcvLoadManger = new RcvLoadManger(mAdapter, this);
        mRcvLoadManger.setColorBG(R.color.colorPrimaryDark);
        mRcvLoadMangerSearch = new RcvLoadManger(mAdapterSearch, this);
        mRcvLoadMangerSearch.setColorBG(R.color.colorPrimaryDark);

        mRcvMyFriendsSearch.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, R.drawable.divider_f5f5f9));
        mRcvMyFriends.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, R.drawable.divider_f5f5f9));
        // The search list gets all its results in one set, so pull-to-refresh and load-more stay
        // off there.
        mSwipeLoadLayoutMyFriendsSearch.setEnableRefresh(false);

        mSwipeLoadLayoutMyFriendsSearch.setEnableLoadMore(false);

        //关闭RecyclerView动画
        RcvUtils.closeItemChangeAnimations(mRcvMyFriends);

        RcvUtils.closeItemChangeAnimations(mRcvMyFriendsSearch);

        tvStatus.setOnClickListener(this);

        mRcvMyFriends.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Whether the last scroll moved down (dy > 0); only a downward scroll may start a
            // preload.
            boolean mScrollVertical = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mScrollVertical && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastItemPosition = manager.findLastVisibleItemPosition();
                    // The preload starts when six or fewer items lie beyond the last visible one.
                    // For example, with 20 items it fires once position 14 is visible, since 20 <=
                    // 14 + 6. It then holds until the page returns or the end of data is known.
                    if (!mInPreload && !mNoMoreData && recyclerView.getAdapter().getItemCount() <= (lastItemPosition + 6)) {//预加载
                        mInPreload = true;
                        mPage++;
                        presenter.queryMyFriends(mPage, MyApp.getInstance().getTalkId());
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //用于判断RecyclerView 是否垂直滑动
                mScrollVertical = dy > 0;

            }
        });

    }

    @Override
    protected void initData() {

        final String talkID = MyApp.getInstance().getTalkId();
        mSwipeLoadLayoutMyFriends.setOnRefreshLoadListener(new OnRefreshLoadListener() {
            @Override
            public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
                // A preload has already asked for the next page, so raising mPage again here would
                // skip or double-request a page.
                if (mInPreload) {
                    return;
                }
                mPage++;
                presenter.queryMyFriends(mPage, talkID);
            }

            @Override
            public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
                // Resetting to page 1 makes fillFriends replace the list instead of appending to
                // it.
                mPage = 1;
                presenter.queryMyFriends(mPage, talkID);
            }
        });

        // Both lists start in the loading state; the search list's loader stays until its first
        // search result or error.
        mRcvLoadManger.showLoading();
        mRcvLoadMangerSearch.showLoading();
        presenter.queryMyFriends(mPage, talkID);


    }

    @Override
    protected void initEvent() {

        mToolbar.setRightIconClickListener(v -> {

            // Only the pages loaded so far are collected, so friends on unloaded pages are missing
            // from the extra.
            ArrayList<String> friendTalkIDs = new ArrayList<>();
            for (UserInfo userInfo: mAdapter.getData()){
                friendTalkIDs.add(userInfo.getTalkId());
            }
            Intent intent = new Intent(this,AddFriendActivity.class);
            intent.putStringArrayListExtra(FRIENDS_LIST,friendTalkIDs);
            startActivity(intent);

        });

        // The search runs 300 ms after typing stops. The result is moved back to the main thread
        // because debounce emits on RxJava's computation scheduler.
        addSubscribe(RxTextView.afterTextChangeEvents(mEditTextInput)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event ->
                        search()));


        View view = LayoutInflater.from(this).inflate(R.layout.search_message_layout, null);
        mAdapterSearch.setEmptyView(view);


    }

    private void search() {

        // Nothing happens while the input row is hidden.
        if (mLytInput.getVisibility() == View.GONE) return;

        // The first search after showing the friend list swaps it out for the search list.
        if (mSwipeLoadLayoutMyFriendsSearch.getVisibility() == View.GONE) {
            mSwipeLoadLayoutMyFriendsSearch.setVisibility(View.VISIBLE);
            mSwipeLoadLayoutMyFriends.setVisibility(View.GONE);
        }
        String query = mEditTextInput.getText().toString();
        if (TextUtils.isEmpty(query)) {
            noInput();
        } else {
            BaiDuStatUtils.addMyFriendSearchFriendRequest();
            // The loading view appears only when there are no earlier results, so old matches stay
            // visible while a new query runs.
            if (mAdapterSearch.getData().size() == 0) {
                mRcvLoadMangerSearch.showLoading();
            }
            mImgCancel.setVisibility(View.VISIBLE);
            // The search runs over the items in ConversationListFragment's static mAdapter, not
            // over this screen's friend list.
            presenter.searchFriend(query, ConversationListFragment.mAdapter.getData());
        }
    }


    @NonNull
    @Override

    public MyFriendAndSearchFriendPresenter createPresenter() {
        return new MyFriendAndSearchFriendPresenter(this);
    }

    @Override
    public void fillFriendRequests(List<UserInfo> datas, int pageSize) {

    }

    @Override
    public void fillFriendRequestsError() {
    }

    @Override
    public void fillFriends(List<UserInfo> datas, int pageSize, boolean isMock) {

        mInPreload = false;
        // Page 1 means a refresh or the first load, so the data replaces the list; later pages are
        // appended.
        boolean isRefresh = mPage == 1;
        if (isRefresh) {
            int count = datas.size();
            mAdapter.setNewData(datas);
        } else {
            mAdapter.addData(datas);
        }
        // Mock data neither sets the end-of-data flag nor ends the swipe indicator. For real data
        // with pageSize 20, a page of 12 items sets mNoMoreData, which stops further preloads.
        if (!isMock) {
            mNoMoreData = datas.size() < pageSize;
            mSwipeLoadLayoutMyFriends.endSwipeLoadWithPageSize(datas.size(), pageSize, isRefresh);
        }
    }

    @Override
    public void fillFriendsFailed() {
        mInPreload = false;
        boolean isRefresh = mPage == 1;
        // The failed page is rolled back so the next load-more asks for it again; for example, if
        // page 3 fails, mPage goes back to 2 and the next request is page 3 again.
        if (!isRefresh) {
            mPage--;
        }
        mSwipeLoadLayoutMyFriends.endSwipeLoadWithPageSize(0, 0, isRefresh);
        // The error view shows only when nothing is loaded; otherwise the rows already shown stay.
        if (mAdapter.getData().size() == 0) {
            mRcvLoadManger.showLoadError();
        }
    }

    @Override
    public void deleteFriendSuccess(String friendTalkID) {
        mAdapter.removeItem(friendTalkID);
    }

    @Override
    public void deleteFriendFail(String friendTalkID) {
    }

    @Override
    public void processFriendRequestSuccess(String objectID, int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFriendEvent(DeleteFriendEvent event) {
        // A deletion made on another screen removes the same row here.
        mAdapter.removeItem(event.friendTalkID);
    }

    /**
     * Set only by refreshMyFriends; when true, onStop posts a ConversationRefreshEvent so the
     * conversation list reloads.
     */
    private boolean shouldRefreshConversations = false;

    @Override
    protected void onStop() {
        super.onStop();
        if (shouldRefreshConversations) {
            EventBus.getDefault().post(new ConversationRefreshEvent(true));
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Clearing the text also fires the debounced text listener, so search runs again and reaches
     * noInput.
     */
    @OnClick({R.id.tv_cancel})
    public void showMyFriend() {
        mImgCancel.setVisibility(View.GONE);
        KeyboardUtils.hideSoftKeyboard(this);
        mEditTextInput.setText("");

        mAdapterSearch.setNewData(new ArrayList<>());

        mSwipeLoadLayoutMyFriends.setVisibility(View.VISIBLE);
        mSwipeLoadLayoutMyFriendsSearch.setVisibility(View.GONE);
    }

    private void noInput() {
        mImgCancel.setVisibility(View.GONE);
        mViewUser.setVisibility(View.GONE);
        mAdapterSearch.setNewData(new ArrayList<>());

        mSwipeLoadLayoutMyFriends.setVisibility(View.VISIBLE);
        mSwipeLoadLayoutMyFriendsSearch.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        KeyboardUtils.hideSoftKeyboard(this);
    }

    private void refreshMyFriends() {
        mSwipeLoadLayoutMyFriends.startRefresh();

        shouldRefreshConversations = true;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UserInfo userInfo = (UserInfo) adapter.getItem(position);
        // Returns early when ClickUtil.cantClick() is true or the position holds no item; both
        // adapters share this handler.
        if (ClickUtil.cantClick() || userInfo == null) return;
        switch (view.getId()) {

            case R.id.img_delete:

                presenter.deleteFriend(MyApp.getInstance().getTalkId(), userInfo.getTalkId());


                break;
            case R.id.view_container:

                ChatActivity.navToChat(this, userInfo);

                break;

        }
    }

    @Override
    public void searchFriendByIMSuccess(List<UserInfo> profile) {

        // No friend matched, so the raw input is treated as a talk id and sent to queryUserDetail.
        // The list is still set empty below, so the empty view appears while the lookup runs.
        if (profile.size() == 0) {
            String talkID = mEditTextInput.getText().toString();

            if (!TextUtils.isEmpty(talkID)) {
                searchFriend(talkID);
            }
        }

        mViewUser.setVisibility(View.GONE);
        mAdapterSearch.setNewData(profile);

        String s = mEditTextInput.getText().toString();
        // The empty view is rebuilt on each result so that it can quote the current query, with
        // the query's first occurrence coloured. If the formatted text somehow lacks the query,
        // indexOf gives -1 and no span is set.
        View view = LayoutInflater.from(this).inflate(R.layout.search_message_layout, null);
        TextView search_message = view.findViewById(R.id.search_message);
        String data = String.format(getString(R.string.there_are_no_related), s);
        SpannableString spannableString = new SpannableString(data);
        int start = spannableString.toString().indexOf(s);
        if (start > -1) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#09C2AF")), start, start + s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        search_message.setText(spannableString);
        mAdapterSearch.setEmptyView(view);
    }

    @Override
    public void searchFriendByIMFailed() {
        // Failures show only on the search list; the friend list is unchanged.
        mRcvLoadMangerSearch.showLoadError();
    }

    @Override
    public void saveSuccess(String userID) {
        // A saved request turns the card button into a disabled "sent" label.
        changeStatus();
    }

    @Override
    public void querySuccess(UserInfo friendTalkID) {
        showUserInfo(friendTalkID);
    }

    @Override
    public void queryFail() {
    }

    @Override
    public void inBlackList() {
        ToastUtil.showShortMessage(R.string.chat_blocked_by_other);
    }

    @Override
    public void onClick(View v) {
        addFriend();
    }


    /**
     * 是否显示用户资料框
     */
    private void showUserInfo(UserInfo profile) {
        if (profile == null)
            mViewUser.setVisibility(View.GONE);
        else
            showUserView(profile);
    }

    private void addFriend() {
        // An isFriend value of 0 opens a chat with the user on the card. Any other value saves
        // them through the presenter, which first runs the blacklist check.
        if (mUserInfo != null) {
            if (mUserInfo.getIsFriend() == 0) {
                ChatActivity.navToChat(this, mTalkId, mUserInfo.getName(), mUserInfo.getHeadPortrait(), mUserInfo.getLanguage(), mUserInfo.getCountry(), mUserInfo.getIsFriend(), mUserInfo.getUserType(), Conversation.ConversationType.PRIVATE);
            } else {
                String talkID = MyApp.getInstance().getTalkId();
                presenter.saveFriends(talkID, mTalkId);
            }
        }
    }

    private void searchFriend(String query) {
        presenter.queryUserDetail(query);
    }

    private void changeStatus() {
        tvStatus.setTextColor(getResources().getColor(R.color.text_light));
        tvStatus.setText(R.string.add_friend_user_send);
        tvStatus.setEnabled(false);
    }

    private UserInfo mUserInfo;

    private void showUserView(final UserInfo profile) {

        mUserInfo = profile;
        mViewUser.setVisibility(View.VISIBLE);
        mTalkId = profile.getTalkId();
        // The button is hidden when the card shows the signed-in user.
        tvStatus.setVisibility(MyApp.getInstance().getTalkId().equals(mTalkId) ? View.GONE : View.VISIBLE);
        tvStatus.setEnabled(true);
        tvStatus.setTextColor(getResources().getColor(R.color.theme));
        if (profile.getIsFriend() == 0) {
            /* 0是friend*/
            tvStatus.setText(R.string.add_friend_user_chat);
        } else {
            tvStatus.setText(R.string.add_friend_user_add);
        }

        // A match in the loaded friend list overrides the server's flag and marks the user as a
        // friend; only pages loaded so far are checked.
        for (UserInfo userInfo : mAdapter.getData()) {
            if (TextUtils.equals(userInfo.getTalkId(), mTalkId)) {
                tvStatus.setText(R.string.add_friend_user_chat);
                mUserInfo.setIsFriend(0);
                break;
            }
        }
        int type = profile.getVip();
        int sex = profile.getSex();
        String country = profile.getCountry();
        // When RegionUtil finds no region, the raw country value is shown and 0 means no flag
        // drawable.
        int drawableRes = 0;
        Region region = RegionUtil.getRegion(this, country);
        if (region != null) {
            country = region.getName();
            drawableRes = region.getFlag();
        }
        String talkId = getString(R.string.add_friend_talk_id, profile.getTalkId());
        tvUserTalkId.setText(talkId);
        tvUserName.setText(profile.getName());
        tvUserInfo.setText(country);
        RTLUtils.setCompoundDrawablesWithIntrinsicBounds(tvUserInfo, drawableRes, 0, 0, 0);
        // The avatar loads only when a head portrait is set; otherwise the image view is left as
        // it was.
        if (!TextUtils.isEmpty(profile.getHeadPortrait())) {

            GlideApp.with(this).load(profile.getHeadPortraitWithSize()).circleCrop().into(ivUserHead);
        }
        mUserFlagLinearLayout.fillInfo(sex, type, profile.getTalkId(), 0, false,4,profile.getMedalCode());

        mViewUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View sharedView = mViewUser.findViewById(R.id.iv_add_friend_user_head);
                // Without an avatar, null is passed as the shared view.
                sharedView = TextUtils.isEmpty(profile.getHeadPortraitWithSize()) ? null : sharedView;
                PersonalInfoActivity.start(MyFriendsActivity.this, profile.getTalkId(), 0, profile.getHeadPortraitWithSize(), sharedView,profile);
                // Passing 0 for both animations turns off the default window transition.
                MyFriendsActivity.this.overridePendingTransition(0,0);
            }
        });
    }

    private void createInternalView() {


    }

}
