package com.melnetro.zenvevel.ui.circleMsg;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.circle.CircleMessageAdapter;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CircleMessageInfo;
import com.melnetro.zenvevel.data.CircleMsgNumInfo;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.translate.TranslateManager;
import com.melnetro.zenvevel.translate.TranslateModel;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.circle.CircleDetailActivity;
import com.melnetro.zenvevel.ui.circle.comment.TypeCommentTextActivity;
import com.melnetro.zenvevel.ui.circleMsg.behavior.NoticeChildBehavior;
import com.melnetro.zenvevel.ui.circleMsg.behavior.NoticeContentBehavior;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.utils.UserUtil;
import com.melnetro.zenvevel.widget.EmptyContentView2;
import com.melnetro.zenvevel.widget.LineItemDecoration;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.badgeview.QBadgeView;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;
import com.melnetro.zenvevel.widget.popup.CircleMsgPopupWindow;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen with four message tabs (all, reward, comment, like). Each tab keeps its own cached list,
 * and the RecyclerView shows only the list of the tab in mCurrentMsgType.
 */
public class CircleMsgNewActivity extends MvpActivity<CircleMsgContract.CircleMsgView, CircleMsgPresenter>
        implements CircleMsgContract.CircleMsgView, BaseQuickAdapter.OnItemChildClickListener, OnRefreshLoadListener, BaseQuickAdapter.OnItemChildLongClickListener {

    /**
     * Tab indexes 0..3. They index mLyts, mAllBehaviors, mAllOpenState, mBadgeViews and mEndFlags
     * in the same order. getRequestType turns them into the server types 10, 5, 6 and 4.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_REWARD = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_LIKE = 3;
    @BindView(R.id.tb_circle_msg)
    ToolbarView mToolbarView;
    @BindView(R.id.rv_circle_msg)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_load_circle_msg)
    SwipeLoadLayout mSwipeLoadLayout;
    @BindView(R.id.lyt_notice)
    LinearLayout mLytNotice;
    @BindView(R.id.lyt_reward)
    LinearLayout mLytReward;
    @BindView(R.id.badge_comment)
    TextView mBadgeComment;
    @BindView(R.id.iv_close_comment)
    ImageView mIvCloseComment;
    @BindView(R.id.lyt_comment)
    LinearLayout mLytComment;
    @BindView(R.id.badge_notice_like)
    TextView mBadgeLike;
    @BindView(R.id.iv_close_like)
    ImageView mIvCloseLike;
    @BindView(R.id.lyt_like)
    LinearLayout mLytLike;
    @BindView(R.id.badge_notice)
    TextView mBadgeNotice;
    @BindView(R.id.iv_close_notice)
    ImageView mIvCloseNotice;
    @BindView(R.id.badge_reward)
    TextView mBadgeReward;
    @BindView(R.id.iv_close_reward)
    ImageView mIvCloseReward;
    @BindView(R.id.coordinator)
    View mRoot;

    private List<MultiItemEntity> mEntityList = new ArrayList<>();
    private CircleMessageAdapter mMessageAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_circle_msg_behavior;
    }

    @Override
    protected void initView() {
        mToolbarView.init(this, R.string.circle_message);
        ImmersionBar.with(this).titleBar(mToolbarView).init();
        mToolbarView.setRightText(R.string.circle_message_clear);
        mToolbarView.setRightTextClickListener(v -> clearMessage());
        mToolbarView.toggleRightTextVisible(true);

        // All of these arrays must keep the order notice, reward, comment, like, because a single
        // tab index is used across all of them.
        mMsgTypes = new TextView[]{mBadgeNotice, mBadgeReward, mBadgeComment, mBadgeLike};
        mEndFlags = new View[]{mIvCloseNotice, mIvCloseReward, mIvCloseComment, mIvCloseLike};
        mAllOpenState = new boolean[]{false, false, false, false};
        mAllBehaviors = new NoticeChildBehavior[mAllOpenState.length];
        mBadgeViews = new QBadgeView[mMsgTypes.length];
        mTxtBadge = new View[]{mBadgeNotice, mBadgeReward, mBadgeComment, mBadgeLike};
        final int size = mBadgeViews.length;
        for (int i = 0; i < size; i++) {
            // Creates each badge once with a count of 0 and stores it in the view tag. Later
            // counts go through mBadgeViews.
            mBadgeViews[i] = showUnreadNum(mMsgTypes[i], 0);
        }
        mLyts = new View[]{mLytNotice, mLytReward, mLytComment, mLytLike};
        final int layoutSize = mLyts.length;
        for (int i = 0; i < layoutSize; i++) {
            final View view = mLyts[i];
            // Each tab layout must carry a NoticeChildBehavior in its CoordinatorLayout params.
            // Any other behavior fails this cast, and a null one fails later on setSelect.
            final NoticeChildBehavior behavior = (NoticeChildBehavior) ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior();
            mAllBehaviors[i] = behavior;
        }
        // Tab 0 starts selected, to match the initial mCurrentMsgType of 0.
        mAllBehaviors[0].setSelect(true);
        LineItemDecoration decoration = new LineItemDecoration(this);
        decoration.setDrawLastItemLine(true);
        mMessageAdapter = new CircleMessageAdapter(mEntityList);
        mMessageAdapter.setEmptyView(new EmptyContentView2(this));
        mMessageAdapter.setOnItemChildLongClickListener(this);
        mMessageAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mMessageAdapter);
        // Pull-to-refresh is off, so only load-more and tab switches trigger list queries from
        // this screen.
        mSwipeLoadLayout.setEnableRefresh(false);
        mSwipeLoadLayout.setOnRefreshLoadListener(this);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        mListAll = new ArrayList<>();
        mRewardList = new ArrayList<>();
        mCommentList = new ArrayList<>();
        mLikedList = new ArrayList<>();

        presenter.queryCircleMsgNum();
        // Must be read before the first toggleItem, which calls toggle on it.
        mNoticeContentBehavior = (NoticeContentBehavior) ((CoordinatorLayout.LayoutParams) mSwipeLoadLayout.getLayoutParams()).getBehavior();
        // The first load is a clean load of the "all" tab, request type 10.
        presenter.queryCircleMsgList(getRequestType(mCurrentMsgType), true);
    }

    @Override
    public CircleMsgPresenter createPresenter() {
        return new CircleMsgPresenter(this);
    }

    /**
     * Tab index 0..3, not the server request type.
     */
    private int mCurrentMsgType = 0;
    private List<CircleMessageInfo> mCommentList;
    private List<CircleMessageInfo> mListAll;
    private List<CircleMessageInfo> mRewardList;
    private List<CircleMessageInfo> mLikedList;

    public void clear() {
        setMsgNum(0, 0, 0);
    }

    /**
     * Badge 0 shows the total. For example, reward 2, comment 3 and like 1 give a badge of 6 on
     * tab 0.
     */
    public void setMsgNum(int reward, int comment, int like) {
        mBadgeViews[0].setBadgeNumber(reward + comment + like);
        mBadgeViews[1].setBadgeNumber(reward);
        mBadgeViews[2].setBadgeNumber(comment);
        mBadgeViews[3].setBadgeNumber(like);
    }

    /**
     * The adapter is updated only when type is the request type of the current tab. The cache for
     * type 10, 5, 6 or 4 is also updated: it is replaced when clean is true and appended to
     * otherwise. Any other type changes neither.
     */
    @Override
    public void fillListSucceed(List<CircleMessageInfo> rewardList, int nextPage, boolean clean, int type) {
        final boolean current = type == getRequestType(mCurrentMsgType);
        if (current && clean) {
            // mEntityList is refilled in place, then handed to the adapter as its data.
            mEntityList.clear();
            mEntityList.addAll(rewardList);
            mMessageAdapter.setNewData(mEntityList);
        } else if (current) {
            mMessageAdapter.addData(rewardList);
        }
        if (type == 10) {
            if (clean) {
                mListAll.clear();
            }
            mListAll.addAll(rewardList);
        } else if (type == 5) {
            if (clean) {
                mRewardList.clear();
            }
            mRewardList.addAll(rewardList);
        } else if (type == 6) {
            if (clean) {
                mCommentList.clear();
            }
            mCommentList.addAll(rewardList);
        } else if (type == 4) {
            if (clean) {
                mLikedList.clear();
            }
            mLikedList.addAll(rewardList);
        }
        mSwipeLoadLayout.endSwipeLoadWithNextPage(clean, nextPage);
    }

    @Override
    public void fillListFailed(boolean clean) {
        mSwipeLoadLayout.endSwipeLoad(false, clean);
    }

    /**
     * Only runs on success. Type 10 zeroes every badge but clears only the "all" cache. Each other
     * type clears its own badge and cache.
     */
    @Override
    public void viewHistoryMsgCleaned(int type, boolean success) {
        if (success) {
            if (type == 10) {
                setMsgNum(0, 0, 0);
                mListAll.clear();
            } else if (type == 5) {
                mRewardList.clear();
                mBadgeViews[1].setBadgeNumber(0);
            } else if (type == 6) {
                mBadgeViews[2].setBadgeNumber(0);
                mCommentList.clear();
            } else if (type == 4) {
                mBadgeViews[3].setBadgeNumber(0);
                mLikedList.clear();
            }
            // The adapter gets a fresh empty list rather than mEntityList. mEntityList is handed
            // back on the next clean fill or tab switch.
            mMessageAdapter.setNewData(new ArrayList<>());
        }
    }

    @Override
    public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
        presenter.queryCircleMsgList(getRequestType(mCurrentMsgType), false);
    }

    @Override
    public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
        presenter.queryCircleMsgList(getRequestType(mCurrentMsgType), true);
    }

    private void clearMessage() {
        int requestType = getRequestType(mCurrentMsgType);
        // The title falls back to the "clear all" text for request type 10 and any unmatched type.
        int resId = R.string.circle_message_clear_all;
        if (requestType == 5) {
            resId = R.string.circle_message_clear_reward;
        } else if (requestType == 6) {
            resId = R.string.circle_message_clear_comment;
        } else if (requestType == 4) {
            resId = R.string.circle_message_clear_like;
        }

        CommonDialog.Builder builder = new CommonDialog.Builder(this).setTitle(getString(resId))
                .setNegativeListener(Dialog::dismiss)
                .setPositiveClickListener(dialog -> {
                    // The request type is read again when the user confirms, so it follows the tab
                    // current at that moment.
                    presenter.clearHistoryMsg(getRequestType(mCurrentMsgType));
                    dialog.dismiss();
                });
        builder.create().show();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only items of view type 0 are handled, and only those are cast to CircleMessageInfo.
        final MultiItemEntity entity = mMessageAdapter.getData().get(position);
        if (entity != null && entity.getItemType() == 0) {
            final CircleMessageInfo info = (CircleMessageInfo) mMessageAdapter.getData().get(position);
            if (info != null) {
                switch (view.getId()) {
                    case R.id.iv_item_circle_message_head:
                        UserInfo userInfo = new UserInfo();
                        userInfo.setHeadPortrait(info.getHeadPortrait());
                        userInfo.setName(info.getName());
                        userInfo.setCountry(info.getCountry());
                        userInfo.setTalkId(info.getTalkId());
                        PersonalInfoActivity.start(this, info.getTalkId(), 0, UserUtil.getHeadPortraitSmallDefault(userInfo.getHeadPortrait()), view, userInfo);
                        // Turns off the default activity transition animation for the profile
                        // screen.
                        overridePendingTransition(0, 0);
                        break;
                    case R.id.iv_item_circle_message_image:
                        CircleDetailActivity.showDetail(this, info.getDynamicId());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Only a long press on the content panel opens the menu. Returning false leaves the event
        // unconsumed.
        if (view.getId() == R.id.ll_item_circle_msg_content_panel) {
            longClickMsg((CircleMessageInfo) adapter.getItem(position), view);
        }
        return false;
    }

    private void longClickMsg(final CircleMessageInfo messageInfo, View view) {
        if (messageInfo == null) {
            return;
        }
        // Only comment messages (type 6) get the popup. Popup position 0 replies and position 1
        // toggles the translation.
        if (messageInfo.getType() == 6) {
            new CircleMsgPopupWindow(this, messageInfo.isShowTrans(), position -> {
                if (position == 0) {
                    replyComment(messageInfo);
                } else if (position == 1) {
                    transComment(messageInfo);
                }
            }).showBelow(view);
        }
    }

    private void replyComment(final CircleMessageInfo messageInfo) {
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.setId(messageInfo.getId());
        commentInfo.setDynamicId(messageInfo.getDynamicId());
        commentInfo.setTalkId(messageInfo.getTalkId());
        commentInfo.setName(messageInfo.getName());
        commentInfo.setHeadPortrait(messageInfo.getHeadPortrait());
        commentInfo.setUrl(messageInfo.getUrl());
        TypeCommentTextActivity.start(this, commentInfo);
    }

    /**
     * There are three cases. If the translation is showing, it switches back to the original. If a
     * translation is already stored, it is shown without a request. Otherwise one is fetched, and
     * the progress view is hidden on both success and failure.
     */
    private void transComment(final CircleMessageInfo messageInfo) {
        if (messageInfo.isShowTrans()) {
            updateOriginText(messageInfo.getId(), false);
        } else if (messageInfo.getTranslation() != null) {
            updateOriginText(messageInfo.getId(), true);
        } else {
            showProgressView();
            // The target is the signed-in user's language and the source is TranslateManager's own
            // language, passed in the order content, target, from.
            String target = MyApp.getInstance().getUserInfo().getLanguage();
            TranslateModel model = new TranslateModel();
            String from = TranslateManager.getInstance().getSelfLanguage();
            model.translate(messageInfo.getContent(), target, from, new TranslateModel.OnTranslateListener() {
                @Override
                public void onTranslateSuccess(String translation) {
                    hideProgressView();
                    updateTranslation(messageInfo.getId(), translation);
                }

                @Override
                public void onTranslateFailed(int error, Throwable t) {
                    hideProgressView();
                }
            });
        }
    }

    /**
     * Looks in the shown list (any tab's, whose index is the adapter position). Only the first
     * matching id is updated, and nothing happens if no comment matches.
     */
    private void updateTranslation(Long id, String translation) {
        for (int i = 0; i < mMessageAdapter.getData().size(); i++) {
            CircleMessageInfo info = (CircleMessageInfo) mMessageAdapter.getData().get(i);
            if (info.getId() == id.longValue()) {
                info.setShowTrans(true);
                info.setTranslation(translation);
                mMessageAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Same lookup as updateTranslation, but this only flips which text is shown.
     */
    private void updateOriginText(Long id, boolean isShowTrans) {
        for (int i = 0; i < mMessageAdapter.getData().size(); i++) {
            CircleMessageInfo info = (CircleMessageInfo) mMessageAdapter.getData().get(i);
            if (info.getId() == id.longValue()) {
                info.setShowTrans(isShowTrans);
                mMessageAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    private NoticeChildBehavior[] mAllBehaviors;
    private boolean[] mAllOpenState;
    private View[] mLyts;
    private View[] mTxtBadge;
    private NoticeContentBehavior mNoticeContentBehavior;
    private QBadgeView[] mBadgeViews;
    private TextView[] mMsgTypes;
    private View[] mEndFlags;

    /**
     * Maps the clicked layout to its tab index.
     */
    @OnClick({R.id.lyt_notice, R.id.lyt_reward, R.id.lyt_comment, R.id.lyt_like})
    public void toggleItem(View v) {
        final int len = mLyts.length;
        for (int i = 0; i < len; i++) {
            if (mLyts[i] == v) {
                toggleItem(i);
            }
        }
    }

    /**
     * Choosing another tab deselects the old one, opens the new one and marks it selected. Tapping
     * the current tab only flips its open state. In both cases the cached list is shown at once,
     * then replaced by a clean query, and the tab's unread count is cleared on the server.
     */
    private void toggleItem(int pos) {
        if (mCurrentMsgType != pos) {
            mAllBehaviors[mCurrentMsgType].setSelect(false);
            mAllOpenState[mCurrentMsgType] = false;
            mCurrentMsgType = pos;
            mAllOpenState[mCurrentMsgType] = true;
            mAllBehaviors[mCurrentMsgType].setSelect(true);
        } else {
            mAllOpenState[mCurrentMsgType] = !mAllOpenState[mCurrentMsgType];
        }

        boolean isOpen = mAllOpenState[mCurrentMsgType];

        bringItemToFront();
        mNoticeContentBehavior.toggle(pos, isOpen);
        final int len = mEndFlags.length;
        // Starts at 1, so the close flag of tab 0 is never changed here.
        for (int i = 1; i < len; i++) {
            mEndFlags[i].setVisibility(i == mCurrentMsgType ? View.VISIBLE : View.GONE);
        }
        // The cached list is shown immediately and is replaced when the clean query answers.
        if (mCurrentMsgType == 0) {
            mEntityList.clear();
            mEntityList.addAll(mListAll);
        } else if (mCurrentMsgType == 1) {
            mEntityList.clear();
            mEntityList.addAll(mRewardList);
        } else if (mCurrentMsgType == 2) {
            mEntityList.clear();
            mEntityList.addAll(mCommentList);
        } else if (mCurrentMsgType == 3) {
            mEntityList.clear();
            mEntityList.addAll(mLikedList);
        }
        mMessageAdapter.setNewData(mEntityList);
        presenter.queryCircleMsgList(getRequestType(mCurrentMsgType), true);
        presenter.clearUnreadMsgNum(getRequestType(mCurrentMsgType));
    }

    private void bringItemToFront() {
        // Raises the selected layout's z-order so it draws above the overlapping tab layouts.
        mLyts[mCurrentMsgType].bringToFront();
    }

    @Override
    public void fillUnreadMessage(int msgType, int msgNum) {
        if (msgType == 10) {
            setMsgNum(0, 0, 0);
        } else if (msgType == 5) {
            mBadgeViews[1].setBadgeNumber(msgNum);
        } else if (msgType == 6) {
            mBadgeViews[2].setBadgeNumber(msgNum);
        } else if (msgType == 4) {
            mBadgeViews[3].setBadgeNumber(msgNum);
        }
        mBadgeViews[0].setBadgeNumber(mBadgeViews[1].getBadgeNumber() + mBadgeViews[2].getBadgeNumber() + mBadgeViews[3].getBadgeNumber());
    }

    @Override
    public void fillCircleMsgNum(CircleMsgNumInfo numInfo) {
        setMsgNum(numInfo.getRewardNum(), numInfo.getCommentNum(), numInfo.getLaudNum());
    }

    private QBadgeView showUnreadNum(View view, int msgNum) {
        // A badge already stored in the view tag is reused, so each view ends up with a single
        // badge.
        QBadgeView badgeView = (QBadgeView) view.getTag();
        if (badgeView == null) {
            badgeView = new QBadgeView(this);
            badgeView.setShowShadow(false);
            badgeView.setBadgeTextSize(10, true);
            badgeView.setBadgeGravity(Gravity.CENTER);
            badgeView.setBadgeBackgroundColor(ContextCompat.getColor(MyApp.getInstance(), R.color.red_common));
        }
        badgeView.bindTarget(view);
        badgeView.setBadgeNumber(msgNum);
        view.setTag(badgeView);
        return badgeView;
    }

    // Maps a tab index to the message type used by the server requests.
    private int getRequestType(int msgType) {
        switch (msgType) {
            case TYPE_ALL:
                return 10;
            case TYPE_REWARD:
                return 5;
            case TYPE_COMMENT:
                return 6;
            case TYPE_LIKE:
                return 4;
            default:
                // Any index outside 0..3 yields 0.
                return 0;
        }
    }
}
