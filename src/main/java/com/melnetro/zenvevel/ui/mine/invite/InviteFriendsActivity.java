/*
 * Shows the signed-in user's invite screen: a share button, a list of invited users with their
 * total count, and a link to the full paged list. initData asks the presenter for page 1 of the
 * user's invitees, and the presenter answers through fillInviteList or fillInviteListError.
 * Tapping add on a row goes through onItemClick to the presenter's saveFriends. saveSuccess then
 * posts an InviteFriendClickAddEvent, which this screen and the find-more screen receive on the
 * main thread while they are registered, and each marks that user in its adapter. The activity
 * registers with the EventBus in initView and unregisters in onDestroy.
 */
package com.melnetro.zenvevel.ui.mine.invite;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ShareInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.InviteFriendClickAddEvent;
import com.melnetro.zenvevel.share.ShareActivity;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.invite.findmore.InviteFriendsFindMoreActivity;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class InviteFriendsActivity extends MvpActivity<InviteFriendsContract.InviteFriendsView,InviteFriendsPresenter>
        implements InviteFriendsContract.InviteFriendsView,InviteFriendsAdapter.ClickAddFriendListener {
    /**
     * Request code passed to ShareActivity; the result comes back through onActivityResult, which
     * only forwards it to super.
     */
    private static final int REQUEST_CODE_SHARE = 1001;
    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.txt_invite_now)
    TextView mTxtInviteNow;
    @BindView(R.id.txt_invite_find_more)
    TextView mTxtInviteFindMore;
    @BindView(R.id.txt_invite_user_count)
    TextView mTxtInviteUserCount;
    @BindView(R.id.rcv_invite_user_list)
    RecyclerView mRcvInviteUserList;
    private InviteFriendsAdapter mInviteFriendsAdapter;
    /**
     * Page requested from the presenter; this screen only ever asks for the first page and leaves
     * paging to the find-more screen.
     */
    private int mPage =1;

    public static void start(Context context){
        context.startActivity(new Intent(context, InviteFriendsActivity.class));
    }

    @Override
    protected void initView() {
        // Registration happens before initData queries anything, so a save event posted later is
        // delivered here; it must be paired with the unregister in onDestroy.
        EventBus.getDefault().register(InviteFriendsActivity.this);
        // Drops the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        mToolbar.init(this,R.string.invite_friends_title);
        // Lets ImmersionBar adjust the toolbar for the status bar area.
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .init();
        mRcvInviteUserList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        mInviteFriendsAdapter = new InviteFriendsAdapter(true);
        mRcvInviteUserList.setAdapter(mInviteFriendsAdapter);
        // Shows a count of 0 until the presenter's response arrives; an empty or null response
        // leaves it at 0.
        mTxtInviteUserCount.setText(getString(R.string.invite_friends_invite_user_list,0));
        presenter.queryMyInviteUser(MyApp.getInstance().getTalkId(),mPage);
    }

    @Override
    protected int getContentView() {
        return R.layout.activty_invite_friends;
    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.txt_invite_now)
    public void inviteNow(){
        // The share link is formatted from the user's talk id and language, and the user's head
        // portrait goes in as the share image.
        ShareActivity.start(this,REQUEST_CODE_SHARE, new ShareInfo(getString(R.string.share_invite),
                getString(R.string.app_name),getString(R.string.share_invite_content),
                getString(R.string.share_invite_url, MyApp.getInstance().getUserInfo().getTalkId(),
                        MyApp.getInstance().getUserInfo().getLanguage()),
                MyApp.getInstance().getUserInfo().getHeadPortrait()));
    }

    @OnClick(R.id.txt_invite_find_more)
    public void goFindMore(){
        InviteFriendsFindMoreActivity.start(this);
    }

    @Override
    public InviteFriendsPresenter createPresenter() {
        return new InviteFriendsPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void fillInviteList(List<UserInfo> datas, int pageSize, int total) {
        if (datas != null && datas.size() > 0) {
            // The find-more link appears only when more than three users came back: 4 shows it and
            // 3 hides it. INVISIBLE keeps its space in the layout.
            mTxtInviteFindMore.setVisibility(datas.size() > 3 ? View.VISIBLE : View.INVISIBLE);
            mInviteFriendsAdapter.setNewData(datas);
            // The count uses the server's total, not the size of this page.
            mTxtInviteUserCount.setText(getString(R.string.invite_friends_invite_user_list, total));
        }
    }


    @Override
    public void fillInviteListError() {

    }

    @Override
    public void saveSuccess(String friendTalkId) {
        // Posting an event instead of updating the adapter directly also updates the find-more
        // screen if it is open.
        EventBus.getDefault().post(new InviteFriendClickAddEvent(friendTalkId));
    }

    @Override
    public void onItemClick(String talkID) {
        presenter.saveFriends(MyApp.getInstance().getTalkId(), talkID);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickAddFriend(InviteFriendClickAddEvent event){
        mInviteFriendsAdapter.fillSaved(event.mTalkID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus keeps a reference to the destroyed activity and keeps calling
        // onClickAddFriend on it.
        EventBus.getDefault().unregister(InviteFriendsActivity.this);
    }
}
