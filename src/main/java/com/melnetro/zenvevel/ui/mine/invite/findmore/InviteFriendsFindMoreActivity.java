/*
 * Shows the full list of users the signed-in user invited, loaded page by page with
 * pull-to-refresh and load-more. mPage is shared state: the swipe listener sets it before each
 * presenter query. fillInviteList and fillInviteListError read it to decide between replacing and
 * appending rows, or to undo a failed load-more. Adding a friend from a row calls the presenter's
 * saveFriends, and saveSuccess posts an InviteFriendClickAddEvent that every registered screen,
 * this one included, applies to its adapter on the main thread.
 */
package com.melnetro.zenvevel.ui.mine.invite.findmore;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.InviteFriendClickAddEvent;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.invite.InviteFriendsAdapter;
import com.melnetro.zenvevel.ui.mine.invite.InviteFriendsContract;
import com.melnetro.zenvevel.ui.mine.invite.InviteFriendsPresenter;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteFriendsFindMoreActivity extends MvpActivity<InviteFriendsContract.InviteFriendsView,InviteFriendsPresenter>
        implements InviteFriendsContract.InviteFriendsView, InviteFriendsAdapter.ClickAddFriendListener {

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.swipe_load_layout)
    SwipeLoadLayout mSwipeLoadLayout;
    private InviteFriendsAdapter mInviteFriendsAdapter;
    private RcvLoadManger mRcvLoadManger;

    /**
     * Page of the last query, starting at 1; refresh resets it to 1 and load-more increments it.
     */
    private int mPage = 1;

    public static void start(Context context){
        context.startActivity(new Intent(context, InviteFriendsFindMoreActivity.class));
    }

    @Override
    protected void initView() {
        getWindow().setBackgroundDrawable(null);
        mToolbar.init(this,R.string.invite_friends_find_more_title);
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .init();
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        EventBus.getDefault().register(InviteFriendsFindMoreActivity.this);
    }

    @Override
    protected void initData() {
        String talkId = MyApp.getInstance().getTalkId();
        mInviteFriendsAdapter = new InviteFriendsAdapter();
        // The load manager's retry action triggers a refresh on the swipe layout.
        mRcvLoadManger = new RcvLoadManger(mInviteFriendsAdapter,this,v->{
            mSwipeLoadLayout.onRefresh(mSwipeLoadLayout);
        });
        // The loading state stays until the first response or error replaces it.
        mRcvLoadManger.showLoading();
        mRcv.setAdapter(mInviteFriendsAdapter);
        presenter.queryMyInviteUser(talkId,mPage);
    }

    @Override
    protected void initEvent() {
        // Read once here, so every later refresh or load-more queries with this talk id.
        final String talkID = MyApp.getInstance().getTalkId();
        mSwipeLoadLayout.setOnRefreshLoadListener(new OnRefreshLoadListener() {
            @Override
            public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
                // Incremented before the query so the response handler sees the page it asked for;
                // going from 1 to 2 means the new rows are appended.
                mPage ++;
                presenter.queryMyInviteUser(talkID,mPage);
            }

            @Override
            public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
                mPage = 1;
                presenter.queryMyInviteUser(talkID,mPage);
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_invite_friends_find_more;
    }

    @Override
    public InviteFriendsPresenter createPresenter() {
        return new InviteFriendsPresenter(this);
    }

    @Override
    public void fillInviteList(List<UserInfo> datas, int pageSize, int total) {
        // The current mPage, not the page the response belongs to, decides between replacing and
        // appending.
        if (mPage == 1){
            mRcvLoadManger.showEmpty();
            mInviteFriendsAdapter.setNewData(datas);
        }else {
            mInviteFriendsAdapter.addData(datas);
        }
        // The layout gets the number of rows received, the page size and whether this was the
        // first page.
        mSwipeLoadLayout.endSwipeLoadWithPageSize(datas.size(),pageSize,mPage == 1 ? true : false);
    }

    @Override
    public void fillInviteListError() {
        // Rolls back a failed load-more so the next one asks for the same page again. If page 3
        // fails, mPage returns to 2 and the next load-more requests 3; page 1 is never lowered.
        if (mPage > 1){
            mPage --;
        }
        mRcvLoadManger.showLoadError();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickAddFriend(InviteFriendClickAddEvent event){
        mInviteFriendsAdapter.fillSaved(event.mTalkID);
    }

    @Override
    public void saveSuccess(String friendTalkId) {
        EventBus.getDefault().post(new InviteFriendClickAddEvent(friendTalkId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering events to the
        // destroyed activity.
        EventBus.getDefault().unregister(InviteFriendsFindMoreActivity.this);
    }

    @Override
    public void onItemClick(String talkID) {
        presenter.saveFriends(MyApp.getInstance().getTalkId(), talkID);
    }
}
