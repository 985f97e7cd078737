/*
 * Shows one user's moment notifications for the type given by the "mMsgType" extra: 4 for likes, 5
 * for rewards, 6 for comments, with 10 clearing all three. The presenter loads pages and hands
 * them to fillListSucceed. That method adds the rows to mEntityList, the list shown on screen, and
 * also to a per-type cache. When mNewMsgNum caps the list, a "more" row ends it, and tapping that
 * row rebuilds the list from the cache. Comment rows can be long-pressed to reply or translate,
 * and the translation state lives on the cached message objects. Clearing history asks for
 * confirmation, and the presenter's answer comes back through viewHistoryMsgCleaned.
 */
package com.melnetro.zenvevel.ui.circleMsg;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.circle.CircleMessageAdapter;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CircleMessageInfo;
import com.melnetro.zenvevel.data.CircleMessageMore;
import com.melnetro.zenvevel.data.CircleMsgNumInfo;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.NewCircleEvent;
import com.melnetro.zenvevel.translate.TranslateModel;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.circle.CircleDetailActivity;
import com.melnetro.zenvevel.ui.circle.comment.TypeCommentTextActivity;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.utils.UserUtil;
import com.melnetro.zenvevel.widget.LineItemDecoration;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;
import com.melnetro.zenvevel.widget.popup.CircleMsgPopupWindow;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleMsgActivity extends MvpActivity<CircleMsgContract.CircleMsgView, CircleMsgPresenter> implements CircleMsgContract.CircleMsgView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, OnRefreshLoadListener, BaseQuickAdapter.OnItemChildLongClickListener {

    private static final int TYPE_ALL = 0;
    private static final int TYPE_COMMENT = 2;
    private static final int TYPE_REWARD = 1;
    private static final int TYPE_THUMBUP = 3;
    @BindView(R.id.tb_circle_msg)
    ToolbarView mToolbarView;
    @BindView(R.id.rv_circle_msg)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_load_circle_msg)
    SwipeLoadLayout mSwipeLoadLayout;

    /**
     * Type code of the list on screen; it picks the toolbar title, the cache to fill from and the
     * type sent to the presenter.
     */
    private int mMsgType = 4;
    /**
     * Handed to the adapter by setNewData, so direct edits need a notify call to appear.
     */
    private List<MultiItemEntity> mEntityList;
    /**
     * Kept across refreshes of other types, so a list can be rebuilt without a network call.
     */
    private List<CircleMessageInfo> mRewardList, mCommentList, mLikedList;
    private CircleMessageAdapter mMessageAdapter;
    private RcvLoadManger mRcvLoadManger;
    /**
     * When positive, addListWithNewNum stops at this many rows; showOldMessage resets it to 0.
     */
    private int mNewMsgNum = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_circle_msg;
    }

    @Override
    protected void initView() {

        // Any missing extra falls back to the likes list.
        mMsgType = getIntent().getIntExtra("mMsgType", 4);

        // Only code 4 gets the thumbs-up title; every other code shows the comment title.
        if (mMsgType == 4) {
            mToolbarView.init(this, R.string.circle_message_thumbup);
        } else {
            mToolbarView.init(this, R.string.circle_message_comment);
        }

        ImmersionBar.with(this).titleBar(mToolbarView).init();
        mToolbarView.setRightTextClickListener(view -> clearMessage());
        mToolbarView.toggleRightTextVisible(true);

        LineItemDecoration itemDecoration = new LineItemDecoration(this);
        itemDecoration.setDrawLastItemLine(true);

        mMessageAdapter = new CircleMessageAdapter(mEntityList);
        mRcvLoadManger = new RcvLoadManger(mMessageAdapter, this);
        mRcvLoadManger.setColorBG(android.R.color.white);
        mRcvLoadManger.showLoading();
        mRcvLoadManger.setAnimationDrawable(R.drawable.loading_data_fly_version_two);

        mMessageAdapter.setOnItemChildClickListener(this);
        mMessageAdapter.setOnItemClickListener(this);
        // Returning false leaves the event unconsumed.
        mMessageAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                CircleMessageInfo messageInfo = (CircleMessageInfo) adapter.getItem(position);
                longClickMsg(messageInfo, view);
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mMessageAdapter);
        mSwipeLoadLayout.setOnRefreshLoadListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        mEntityList = new ArrayList<>();
        mRewardList = new ArrayList<>();
        mCommentList = new ArrayList<>();
        mLikedList = new ArrayList<>();


        // clickMsgType triggers the first page load for the chosen type.
        presenter.queryCircleMsgNum();
        clickMsgType(mMsgType);
    }

    @Override
    public CircleMsgPresenter createPresenter() {
        return new CircleMsgPresenter(this);
    }

    @Override
    public void fillCircleMsgNum(CircleMsgNumInfo msgNumInfo) {
        updateTypeAllMsgNum();
    }

    @Override
    public void fillListSucceed(List<CircleMessageInfo> messageInfoList, int nextPage, boolean refresh, int type) {

        // A refresh restarts the list on screen; an empty first page shows the empty state.
        if (refresh) {
            mEntityList.clear();
            if (messageInfoList.size() == 0) {
                // Only comments and likes set their own empty image; rewards show whatever image
                // was last set.
                if (type == 6) {
                    mRcvLoadManger.setEmptyRes(R.mipmap.empty_state_no_comment);
                } else if(type == 4) {
                    mRcvLoadManger.setEmptyRes(R.mipmap.empty_state_no_dianzan);
                }
                mRcvLoadManger.showEmpty();
            }
        }
        // The rows go into the list on screen whatever their type, and then into the cache that
        // matches type.
        addListWithNewNum(messageInfoList);
        if (type == 5) {
            if (refresh) mRewardList.clear();
            mRewardList.addAll(messageInfoList);
        } else if (type == 6) {
            if (refresh) mCommentList.clear();
            mCommentList.addAll(messageInfoList);
        } else if (type == 4) {
            if (refresh) mLikedList.clear();
            mLikedList.addAll(messageInfoList);
        }
        mSwipeLoadLayout.endSwipeLoadWithNextPage(refresh, nextPage);
    }

    @Override
    public void fillListFailed(boolean refresh) {
        mSwipeLoadLayout.endSwipeLoad(false, refresh);
    }

    @Override
    public void fillUnreadMessage(int type, int unreadNum) {
    }

    @Override
    public void viewHistoryMsgCleaned(int type, boolean clearResult) {
        // A failed clear changes nothing; a success empties the matching cache (10 empties all
        // three) and the list on screen.
        if (clearResult) {
            if (type == 10) {
                mRewardList.clear();
                mCommentList.clear();
                mLikedList.clear();
            } else if (type == 5) {
                BaiDuStatUtils.addMomentsNoticeClickReward();
                mRewardList.clear();
            } else if (type == 6) {
                BaiDuStatUtils.addMomentsNoticeClickComment();
                mCommentList.clear();
            } else if (type == 4) {
                BaiDuStatUtils.addMomentsNoticeClickLike();
                mLikedList.clear();
            }
            mEntityList.clear();
            mMessageAdapter.setNewData(mEntityList);
            updateTypeAllMsgNum();
            updateCurrentType(type);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy so other screens can update their notice state once this
        // one is gone.
        EventBus.getDefault().post(new NewCircleEvent());

    }

    @Override
    public void onLoadMore(SwipeLoadHelper helper) {
        presenter.queryCircleMsgList(mMsgType, false);
    }

    @Override
    public void onRefresh(SwipeLoadHelper helper) {
        presenter.queryCircleMsgList(mMsgType, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Item type 1 is the "more" row and item type 0 is a message that opens its moment.
        MultiItemEntity itemEntity = mMessageAdapter.getItem(position);
        if (itemEntity != null && itemEntity.getItemType() == 1) {
            showOldMessage();
        } else if (itemEntity != null && itemEntity.getItemType() == 0) {

            CircleDetailActivity.showDetail(this, ((CircleMessageInfo) mMessageAdapter.getData().get(position)).getDynamicId());
        }
    }


    private void clearMessage() {
        BaiDuStatUtils.addMomentsNoticeClickClean();

        int titleId = R.string.circle_message_clear_all;
        // Codes 10 and other unmatched codes keep the clear-all title.
        if (mMsgType == 5)
            titleId = R.string.circle_message_clear_reward;
        else if (mMsgType == 6)
            titleId = R.string.circle_message_clear_comment;
        else if (mMsgType == 4)
            titleId = R.string.circle_message_clear_like;
        new CommonDialog.Builder(this)
                .setTitle(getString(titleId))
                .setNegativeListener(Dialog::dismiss)
                .setPositiveClickListener(dialog -> {
                    // Clearing happens only on confirmation; the result comes back through
                    // viewHistoryMsgCleaned.
                    presenter.clearHistoryMsg(mMsgType);
                    dialog.dismiss();
                }).create().show();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_item_circle_message_head:
                CircleMessageInfo info = (CircleMessageInfo) mMessageAdapter.getData().get(position);
                // A minimal profile built from the row lets the profile screen show avatar, name
                // and country before it loads its own data.
                UserInfo userInfo = new UserInfo();
                userInfo.setHeadPortrait(info.getHeadPortrait());
                userInfo.setName(info.getName());
                userInfo.setCountry(info.getCountry());
                userInfo.setTalkId(info.getTalkId());

                String url = UserUtil.getHeadPortraitSmallDefault(info.getHeadPortrait());

                PersonalInfoActivity.start(this, info.getTalkId(), 0, url, view, userInfo);
                // Turns off the default transition animation for the profile screen.
                overridePendingTransition(0, 0);
                break;
            case R.id.iv_item_circle_message_layout:
            case R.id.iv_item_circle_message_image:
                CircleDetailActivity.showDetail(this, ((CircleMessageInfo) mMessageAdapter.getData().get(position)).getDynamicId());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_item_circle_msg_content_panel:
                CircleMessageInfo messageInfo = (CircleMessageInfo) adapter.getItem(position);
                longClickMsg(messageInfo, view);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Code 10 only hides the list. Other codes rebuild the list on screen from their cache, clear
     * that type's unread count and refresh. An empty list shows the loading view and calls the
     * refresh at once, while a cached list stays visible during startRefresh.
     */
    private void clickMsgType(int currentType) {
        updateTypeWhenClicked(currentType);
        updateTypeAllMsgNum();
        if (mMsgType == 10) {
            mSwipeLoadLayout.setVisibility(View.INVISIBLE);
        } else {
            mEntityList.clear();

            if (mMsgType == 5) {
                mEntityList.addAll(mRewardList);
            } else if (mMsgType == 6) {
                mEntityList.addAll(mCommentList);
            } else if (mMsgType == 4) {
                mEntityList.addAll(mLikedList);
            }
            mMessageAdapter.setNewData(mEntityList);
            mSwipeLoadLayout.setVisibility(View.VISIBLE);
            presenter.clearUnreadMsgNum(mMsgType);
            if (mMessageAdapter.getData().size() == 0) {
                mRcvLoadManger.showLoading();
                mSwipeLoadLayout.onRefresh(mSwipeLoadLayout);
            } else {
                mSwipeLoadLayout.startRefresh();
            }
        }
    }

    private void updateTypeAllMsgNum() {
    }

    private void updateCurrentType(int type) {
    }

    private void updateTypeWhenClicked(int position) {
    }

    private void longClickMsg(CircleMessageInfo messageInfo, View view) {
        // Only comment rows (type 6) get the popup: option 0 replies and option 1 toggles the
        // translation.
        if (messageInfo != null && messageInfo.getType() == 6) {
            CircleMsgPopupWindow popupWindow = new CircleMsgPopupWindow(this, messageInfo.isShowTrans(), position -> {
                if (position == 0) {
                    replyComment(messageInfo);
                } else if (position == 1) {
                    transComment(messageInfo);
                }

            });
            // The popup is anchored under the message text when the row has it, otherwise under
            // the pressed view.
            View aboveView = view.findViewById(R.id.tv_item_circle_message_content);
            if (aboveView != null) {
                popupWindow.showBelow(aboveView);
            } else {
                popupWindow.showBelow(view);
            }
        }
    }

    private void replyComment(CircleMessageInfo messageInfo) {
        // Copying the comment's ids, author and url lets the typing screen reply to this exact
        // comment.
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.setId(messageInfo.getId());
        commentInfo.setDynamicId(messageInfo.getDynamicId());
        commentInfo.setTalkId(messageInfo.getTalkId());
        commentInfo.setName(messageInfo.getName());
        commentInfo.setHeadPortrait(messageInfo.getHeadPortrait());
        commentInfo.setUrl(messageInfo.getUrl());
        TypeCommentTextActivity.start(this, commentInfo);
    }

    private void transComment(CircleMessageInfo messageInfo) {
        // There are three cases: a shown translation goes back to the original, a cached
        // translation is shown with no request, and otherwise the text is translated into the
        // user's language. A failed translation only hides the progress view.
        if (messageInfo.isShowTrans()) {
            updateOriginText(messageInfo.getId(), false);
        } else if (messageInfo.getTranslation() != null) {
            updateOriginText(messageInfo.getId(), true);
        } else {
            showProgressView();
            String toLanguage = MyApp.getInstance().getUserInfo().getLanguage();
            new TranslateModel().translate(messageInfo.getContent(), toLanguage, null, new TranslateModel.OnTranslateListener() {
                @Override
                public void onTranslateSuccess(String translation) {
                    hideProgressView();
                    updateTranslation(messageInfo.getId(), translation);

                }

                @Override
                public void onTranslateFailed(int code, Throwable t) {
                    hideProgressView();
                }
            });
        }
    }

    private void updateTranslation(Long id, String translation) {
        // The match's index in mCommentList is used as the adapter position, so this relies on the
        // visible rows following mCommentList's order.
        for (int i = 0; i < mCommentList.size(); i++) {
            if (mCommentList.get(i).getId() == id) {
                mCommentList.get(i).setShowTrans(true);
                mCommentList.get(i).setTranslation(translation);
                mMessageAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    private void updateOriginText(Long id, boolean showTrans) {
        for (int i = 0; i < mCommentList.size(); i++) {
            if (mCommentList.get(i).getId() == id) {
                mCommentList.get(i).setShowTrans(showTrans);
                mMessageAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    // 新消息数不足本次总数时，只显示到新消息为止，并追加“更早消息”项
    private boolean addListWithNewNum(List<CircleMessageInfo> addList) {
        // With a cap of 5, nothing on screen and 8 new rows, 5 < 8, so rows 0 to 4 are added, the
        // "more" row follows and load-more turns off. With no cap, or a total within the cap,
        // every row is added and load-more turns on.
        if (mNewMsgNum > 0 && mNewMsgNum < (addList.size() + mEntityList.size())) {
            mEntityList.addAll(addList.subList(0, mNewMsgNum - mEntityList.size()));
            mEntityList.add(new CircleMessageMore());
            mMessageAdapter.notifyDataSetChanged();
            mSwipeLoadLayout.setEnableLoadMore(false);
            return true;
        } else {
            mEntityList.addAll(addList);
            mMessageAdapter.notifyDataSetChanged();
            mSwipeLoadLayout.setEnableLoadMore(true);
            return false;
        }
    }

    private void showOldMessage() {
        // Lifting the cap and rebuilding from the cache shows the rows the cap had hidden, because
        // the caches hold every row loaded.
        mNewMsgNum = 0;
        mEntityList.clear();

        if (mMsgType == 5) {
            mEntityList.addAll(mRewardList);
        } else if (mMsgType == 6) {
            mEntityList.addAll(mCommentList);
        } else if (mMsgType == 4) {
            mEntityList.addAll(mLikedList);
        }

        mMessageAdapter.notifyDataSetChanged();
        mSwipeLoadLayout.setEnableLoadMore(true);
    }
}
