/*
 * Shows a searched user's profile card and one action button that either opens a private chat or
 * sends a friend request. The talk ID from the launch intent is put into the search bar and
 * searched at once. Queries and friend requests go through QueryAndAddFriendPresenter, which
 * reports back through querySuccess, queryFail, saveSuccess and inBlackList. mUserInfo and mTalkId
 * hold the profile now shown, and addFriend acts on them. The button's label, colour and enabled
 * state are set in showUserView and changeStatus.
 */
package com.melnetro.zenvevel.ui.chat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.qrcode.ScanQRCodeActivity;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.friends.add.QueryAndAddContract;
import com.melnetro.zenvevel.ui.friends.add.QueryAndAddFriendPresenter;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.ui.mine.invite.InviteFriendsActivity;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.utils.RTLUtils;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.widget.ChatSearchBar;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.UserFlagLinearLayout;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

import melnetro.basecode.utils.ToastUtil;

/**
 * 用户详情界面，显示用户基本信息，加好友入口
 */
public class AddFriendActivity extends MvpActivity<QueryAndAddContract.QueryAddView, QueryAndAddFriendPresenter>
        implements QueryAndAddContract.QueryAddView, ChatSearchBar.OnSearchInputListener, View.OnClickListener {

    /**
     * Intent extra key written by start() and read back in initView; its value is the talk ID to
     * look up when the screen opens.
     */
    private static final String BUNDLE_TALK_ID = "bundle_talk_id";

    @BindView(R.id.tb_add_friend)
    ToolbarView mToolbarView;
    @BindView(R.id.add_friend_search_bar)
    ChatSearchBar mSearchBar;
    @BindView(R.id.ll_add_friend_widget)
    View mViewWidget;
    @BindView(R.id.ll_add_friend_user)
    View mViewUser;
    @BindView(R.id.ll_add_friend_scan)
    View mViewScan;
    @BindView(R.id.ll_add_friend_invite)
    View mViewInvite;

    @BindView(R.id.iv_add_friend_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_add_friend_user_talk_id)
    TextView tvUserTalkId;
    @BindView(R.id.tv_add_friend_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_add_friend_user_info)
    TextView tvUserInfo;
    @BindView(R.id.tv_add_friend_user_status)
    TextView tvStatus;

    @BindView(R.id.user_flag_layout)
    UserFlagLinearLayout mUserFlagLinearLayout;

    /**
     * Starts as the launch extra, then showUserView replaces it with the profile's own talk ID, so
     * chat and friend requests use the ID the query returned rather than the typed text.
     */
    private String mTalkId;

    /**
     * Last profile shown; addFriend does nothing while this is null, that is, before any query has
     * succeeded.
     */
    private UserInfo mUserInfo;

    /**
     * Talk IDs from a "FRIENDS_LIST" extra; null when the intent has no such extra, which is the
     * case for intents built by start(), and then only the profile's isFriend value decides the
     * button.
     */
    ArrayList<String> friends;

    public static void start(Context context, String talkId) {
        Intent intent = new Intent(context, AddFriendActivity.class);
        intent.putExtra(BUNDLE_TALK_ID, talkId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void initView() {
        mToolbarView.init(this, R.string.add_friend_title);
        ImmersionBar.with(this).titleBar(mToolbarView).init();
        mSearchBar.setHintText(R.string.add_friend_search_bar_hint);
        mSearchBar.setOnSearchInputListener(this);
        // The ID is copied into the search bar so the field matches what is searched; onSearch
        // skips null or empty input, so opening without an ID just shows the search bar and the
        // scan/invite panel.
        mTalkId = getIntent().getStringExtra(BUNDLE_TALK_ID);
        mSearchBar.setText(mTalkId);
        onSearch(mTalkId);
    }

    @Override
    protected void initData() {
        friends = getIntent().getStringArrayListExtra("FRIENDS_LIST");
    }

    @Override
    protected void initEvent() {
        mViewScan.setOnClickListener(this);
        mViewInvite.setOnClickListener(this);
        tvStatus.setOnClickListener(this);
    }

    @Override
    public QueryAndAddFriendPresenter createPresenter() {
        return new QueryAndAddFriendPresenter(this);
    }

    /**
     * Any text hides the scan/invite panel; clearing the field brings it back and hides the user
     * card, but mUserInfo is kept, so it still refers to the last profile shown.
     */
    @Override
    public void onSearchInputChanged(String input) {
        if (!TextUtils.isEmpty(input)) {
            mViewWidget.setVisibility(View.GONE);
        } else {
            mViewWidget.setVisibility(View.VISIBLE);
            mViewUser.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearch(String input) {
        if (!TextUtils.isEmpty(input)) {
            searchFriend(input);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity for the three views registered in initEvent; the user card
        // gets its own listener in showUserView.
        if (v == mViewScan) {
            scanCode();
        } else if (v == mViewInvite) {
            InviteFriendsActivity.start(this);
        } else if (v == tvStatus) {
            addFriend();
        }
    }

    private void scanCode() {
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(Manifest.permission.CAMERA);
        permissionTool.check(new PermissionTool.OnPermissionListener() {
            @Override
            public void onPermissionGranted(boolean allGranted) {
                // The scanner opens only when every requested permission is granted; a denial ends
                // here with no message.
                if (allGranted) {
                    ScanQRCodeActivity.start(AddFriendActivity.this);
                }
            }
        });
    }

    private void addFriend() {
        if (mUserInfo != null) {
            if (mUserInfo.getIsFriend() == 0) {
                //已经是好朋友，直接进入聊天界面
                ChatActivity.navToChat(this, mTalkId, mUserInfo.getName(),
                        mUserInfo.getHeadPortrait(), mUserInfo.getLanguage(),
                        mUserInfo.getCountry(), mUserInfo.getIsFriend(),
                        mUserInfo.getUserType(), Conversation.ConversationType.PRIVATE);
            } else {
                // Otherwise a request is sent from the signed-in user's talk ID to the shown user;
                // the outcome returns through saveSuccess or inBlackList.
                String talkId = MyApp.getInstance().getTalkId();
                presenter.saveFriends(talkId, mTalkId);
            }
        }
    }

    private void searchFriend(String talkId) {
        presenter.queryUserDetail(talkId);
    }

    private void showUserInfo(UserInfo userInfo) {
        // A null result ends here, so whatever profile was shown before stays on screen.
        if (userInfo == null) {
            // TODO: 无此用户UI
            return;
        }
        showUserView(userInfo);
    }

    private void showUserView(final UserInfo profile) {
        mUserInfo = profile;
        mViewUser.setVisibility(View.VISIBLE);
        mTalkId = profile.getTalkId();
        // Hides the action for the user's own profile, e.g. signed-in ID "1001" and profile ID
        // "1001" give GONE.
        boolean isMine = MyApp.getInstance().getTalkId().equals(mTalkId);
        tvStatus.setVisibility(isMine ? View.GONE : View.VISIBLE);
        // Re-enabled and recoloured here because changeStatus may have greyed and disabled the
        // button for an earlier profile.
        tvStatus.setEnabled(true);
        tvStatus.setTextColor(getResources().getColor(R.color.theme));
        if (profile.getIsFriend() == 0) {
            tvStatus.setText(R.string.add_friend_user_chat);
        } else {
            tvStatus.setText(R.string.add_friend_user_add);
        }

        // The local list overrides the server flag: a listed ID gets the chat label, and
        // setIsFriend(0) makes addFriend open the chat instead of sending a request.
        if (friends != null && friends.size() > 0 && friends.contains(mTalkId)) {
            tvStatus.setText(R.string.add_friend_user_chat);
            mUserInfo.setIsFriend(0);
        }

        int vip = profile.getVip();
        int sex = profile.getSex();
        String location = profile.getCountry();
        int resId = 0;
        // When RegionUtil finds no region, the raw country value is shown as text and resId stays
        // 0, so no flag drawable is set.
        Region region = RegionUtil.getRegion(this, location);
        if (region != null) {
            location = region.getName();
            resId = region.getFlag();
        }
        String talkIdText = getString(R.string.add_friend_talk_id, profile.getTalkId());
        tvUserTalkId.setText(talkIdText);
        tvUserName.setText(profile.getName());
        tvUserInfo.setText(location);
        RTLUtils.setCompoundDrawablesWithIntrinsicBounds(tvUserInfo, resId, 0, 0, 0);
        // The avatar loads only for a non-empty portrait; otherwise the ImageView keeps what it
        // showed before.
        if (!TextUtils.isEmpty(profile.getHeadPortrait())) {
            GlideApp.with(this).load(profile.getHeadPortraitWithSize()).circleCrop().into(ivUserHead);
        }

        mUserFlagLinearLayout.fillInfo(sex,vip,profile.getTalkId(),0,false,4,profile.getMedalCode());

        // Set again on every show so the click opens the profile captured here, not an older one.
        mViewUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalInfoActivity.start(AddFriendActivity.this, profile.getTalkId(), 0, "", null, profile);
            }
        });
    }

    @Override
    public void saveSuccess(String friendTalkId) {
        // friendTalkId is not used; the button changes for whichever profile is on screen.
        changeStatus();
    }

    @Override
    public void querySuccess(UserInfo userInfo) {
        showUserInfo(userInfo);
    }

    @Override
    public void queryFail() {
        ToastUtil.showShortMessage(R.string.chat_add_search_friend_not_find);
    }

    @Override
    public void inBlackList() {
        ToastUtil.showShortMessage(R.string.chat_blocked_by_other);
    }

    /**
     * Greys the button, shows the sent text and disables it so repeat taps send no second request
     * until showUserView enables it again.
     */
    private void changeStatus() {
        tvStatus.setTextColor(getResources().getColor(R.color.text_light));
        tvStatus.setText(R.string.add_friend_user_send);
        tvStatus.setEnabled(false);
    }
}
