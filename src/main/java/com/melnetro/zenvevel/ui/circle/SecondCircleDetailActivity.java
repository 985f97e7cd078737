/*
 * Shows one first-level comment of a moment at row 0 of a list, followed by its second-level
 * replies, with a bottom input for replying and long-press actions for deleting, reporting and
 * translating. showDetail passes the comment and the moment as JSON extras; onCreate parses them,
 * places the comment at row 0 and starts a refresh, and the presenter answers through the view
 * callbacks, which add pages of replies while keeping row 0. Tapping a reply loads an "@name: "
 * prefix and a prepared reply through prepareCommentReply. The send button strips that prefix, and
 * onSend builds the comment; viewCommentAdded then inserts it at row 1. The reply fields
 * (replyName, mReplyCommentInfo, mReplyNameLength, adapterPosition) are shared by these steps and
 * reset after each load and each successful send, while EventBus keeps other screens in step and
 * is registered from onCreate to onDestroy.
 */
package com.melnetro.zenvevel.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.effective.android.panel.PanelSwitchHelper;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.panel.IPanelView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.circle.CircleAdapter;
import com.melnetro.zenvevel.adapter.circle.CircleDetailItem;
import com.melnetro.zenvevel.adapter.circle.SecondCircleDetailAdapter;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.CircleChangeEvent;
import com.melnetro.zenvevel.eventbus.CircleRewardEvent;
import com.melnetro.zenvevel.eventbus.CircleTransEvent;
import com.melnetro.zenvevel.eventbus.DeleteCircleEvent;
import com.melnetro.zenvevel.eventbus.DeleteCommentEvent;
import com.melnetro.zenvevel.eventbus.MyPhotoEvent;
import com.melnetro.zenvevel.eventbus.SecondLevleCommentChangeEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.share.ShareActivity;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.image.ImageScanActivity;
import com.melnetro.zenvevel.ui.main.RequestBackListener;
import com.melnetro.zenvevel.ui.main.SupportRequestBackListener;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.utils.MomentUtil;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.utils.RcvUtils;
import com.melnetro.zenvevel.utils.keyboard.KeyboardHeightObserver;
import com.melnetro.zenvevel.utils.keyboard.KeyboardUtils;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;
import com.melnetro.zenvevel.widget.emoji.EmojiInputView;
import com.melnetro.zenvevel.widget.emoji.EmojiPanel;
import com.melnetro.zenvevel.widget.popup.CommentPopupWindow;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * 二级评论
 */
public class SecondCircleDetailActivity extends BaseMvpActivity<CircleDetailPresenter> implements CircleDetailContract.View,
        BaseQuickAdapter.OnItemChildClickListener, SecondCircleDetailAdapter.OnMediaClickListener, OnRefreshLoadListener, SupportRequestBackListener, KeyboardHeightObserver,
        EmojiInputView.OnEmojiInputListener, BaseQuickAdapter.OnItemChildLongClickListener {

    public static final String BUNDLE_MOMENT_INFO = "moment_Info";
    public static final String BUNDLE_MOMENTS_ID = "momentId";
    public static final String BUNDLE_DYNAMIC_ID = "dynamicId";
    public static final String BUNDLE_ONE_LEVEL_COMMENT = "one_level_comment";
    private static final String BUNDLE_USER_INFO = "bundle_user_info";
    public static final String BUNDLE_DYNAMIC_TALK_ID = "dynamicTalkId";
    /**
     * Index of row 0, which the event handlers below read and refresh as the moment row.
     */
    private static final int MOMENT_POSITION = 0; // 动态的Adapter的位置
    /**
     * Request code checked in onActivityResult before the option result is handed to
     * onCircleOptionResult.
     */
    private static final int REQUEST_CODE_OPTION = 1002;
    /**
     * Passed to the count, image viewer and statistics calls; the code shown here never assigns
     * it, so it keeps its initial value.
     */
    private boolean mWorld;
    /**
     * One handler shared by every comment row: it holds the delayed single-tap reply, and a second
     * tap within the window cancels it with removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler(); // 用来判断单击还是双击
    /**
     * Row of the last long-pressed comment, set by showCommentLongClickPopupWindow; 0 means the
     * first-level comment itself, which makes the delete paths close the screen.
     */
    private int curPosition;


    @OnClick(R.id.iv_activity_back)
    public void back() {
        // Goes through the overridden finish so the slide-down exit animation is applied.
        finish();
    }

    @BindView(R.id.swipe_load_circle_detail)
    SwipeLoadLayout mRefreshLayout;

    // 外部传递参数的字段
    long mMomentId, mDynamicId, mMomentsid;
    private RcvLoadManger mRcvLoadManger;
    private RequestBackListener mRequestBackListener;
    SecondCircleDetailAdapter mAdapter;
    private UserInfo mUserInfoNew;

    /**
     * Note that momentId is stored under BUNDLE_DYNAMIC_ID and dynamicId under BUNDLE_MOMENTS_ID;
     * onCreate reads them back with the same keys, so mMomentId receives momentId and mMomentsid
     * receives dynamicId. Both objects travel as Gson JSON strings rather than as Parcelables.
     */
    public static void showDetail(Activity context, long momentId, long dynamicId, String dynamicTalkId, CommentInfo firstLevelCommentInfo, MomentInfo momentInfo) {
        Intent intent = new Intent(context, SecondCircleDetailActivity.class);
        intent.putExtra(BUNDLE_DYNAMIC_ID, momentId);
        intent.putExtra(BUNDLE_MOMENTS_ID, dynamicId);
        intent.putExtra(BUNDLE_ONE_LEVEL_COMMENT, MyApp.getInstance().getGson().toJson(firstLevelCommentInfo));
        intent.putExtra(BUNDLE_MOMENT_INFO, MyApp.getInstance().getGson().toJson(momentInfo));
        intent.putExtra(BUNDLE_DYNAMIC_TALK_ID, dynamicTalkId);
        context.startActivity(intent);
        // The slide-up entry here pairs with the slide-down exit in finish.
        context.overridePendingTransition(R.anim.anim_activity_up_in, R.anim.anim_no_move);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so it replaces the default exit transition.
        overridePendingTransition(0, R.anim.anim_activity_down_out);
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_second_circle_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These window flags are set before super.onCreate; together they draw the layout behind a
        // transparent status bar.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // 移除背景
        getWindow().setBackgroundDrawable(null);

        // 从Bundle里面读取数据
        try {
            mMomentId = getIntent().getLongExtra(BUNDLE_DYNAMIC_ID, 0); // 这个是前一级传过来的动态的Id
            mMomentsid = getIntent().getLongExtra(BUNDLE_MOMENTS_ID, 0);
            String commentInfo = getIntent().getStringExtra(BUNDLE_ONE_LEVEL_COMMENT);
            mOneLevelCommentInfo = MyApp.getInstance().getGson().fromJson(commentInfo, CommentInfo.class);
            String momentInfo = getIntent().getStringExtra(BUNDLE_MOMENT_INFO);
            mMomentInfo = MyApp.getInstance().getGson().fromJson(momentInfo, MomentInfo.class);
            // The database id of the moment is what the presenter queries with. If the moment JSON
            // is missing or fails to parse, the exception leaves mDynamicId at 0 and the check
            // below ends setup.
            mDynamicId = mMomentInfo.getId();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finish only schedules closing; onCreate keeps running after this, so the mDynamicId
            // check below is what actually stops the setup.
            if (mOneLevelCommentInfo == null || mMomentInfo == null) {
                finish();
            }
        }

        if (mDynamicId == 0) {
            ToastUtil.showShortMessage("MomentId is error.");
            finish();
            return;
        }

        mReplyCommentInfo = (CommentInfo) getIntent().getSerializableExtra("commentInfo");
        mAdapter = new SecondCircleDetailAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
        mAdapter.setOnMediaClickListener(this);
        // The retry action on the loading view re-runs the same refresh as a pull-down.
        mRcvLoadManger = new RcvLoadManger(mAdapter, this, v -> mRefreshLayout.onRefresh(mRefreshLayout));

        String userInfoStr = getIntent().getStringExtra(BUNDLE_USER_INFO);
        if (!TextUtils.isEmpty(userInfoStr)) {
            // Parsed only when the extra is present; when it is absent mUserInfoNew stays null,
            // and syncCommentAvatarNickName receives null.
            mUserInfoNew = MyApp.getInstance().getGson().fromJson(userInfoStr, UserInfo.class);
        }

        // 调用Presenter的RefreshBtn事件
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The loading view is shown before the adapter is attached; it is replaced by either the
        // data or the error view once the presenter answers.
        mRcvLoadManger.showLoading();
        mRecyclerView.setAdapter(mAdapter);
        RcvUtils.closeItemChangeAnimations(mRecyclerView);
        mRefreshLayout.setOnRefreshLoadListener(this);
        // Starts the first load through onRefresh, which resets the presenter to page 1.
        mRefreshLayout.onRefresh(mRefreshLayout);
        // Raised here and cleared in onDestroy.
        MyApp.getInstance().setShowMoments(true);
        mRefreshLayout.setEnableRefresh(true);

        // 显示第一级评论

        List<CircleDetailItem> detailItems = new ArrayList<>();
        // Level 1 marks row 0 as the first-level comment; later replies are built with level 2.
        mOneLevelCommentInfo.setLevel(1);
        detailItems.add(new CircleDetailItem(mOneLevelCommentInfo, true));
        // Row 0 now holds the first-level comment; viewAddCommentList keeps this row on every
        // refresh.
        mAdapter.setNewData(detailItems);

        // 设置输入框
        etCircleCommentInput.setHint(R.string.add_replay);
        // Emoji picked in the panel are written into the comment input.
        mEmojiPanel.bindTextView(etCircleCommentInput);

        // 发送按钮点击

        ivCircleCommentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: after tapping a reply by "Ann", the input reads "@Ann: hello"; it is
                // trimmed, the stored prefix "@Ann:" is removed, and the remaining "hello" is what
                // gets sent.
                String content = etCircleCommentInput.getText().toString().trim();

                // An empty or whitespace-only input sends nothing and keeps the reply state as it
                // is.
                if (content.isEmpty()) {
                    return;
                }

                // 去掉输入框里的回复前缀
                if (replyName != null && !replyName.isEmpty()) {
                    content = content.replace(replyName, "").trim();
                }

                // adapterPosition is reset to -1 after every load and send in this code, so a send
                // goes through the two-argument onSend while it keeps that value.
                if (adapterPosition > 0) {
                    // 局部评论
                    onSend(adapterPosition, replyName, content);
                } else {
                    // 二级评论
                    onSend(replyName, content);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here to match the register call in onCreate.
        EventBus.getDefault().unregister(this);
        // Stops any video players still held by GSYVideoManager for this screen.
        GSYVideoManager.releaseAllVideos();
        MyApp.getInstance().setShowMoments(false);
    }

    @Override
    protected CircleDetailPresenter onCreatePresenter() {
        return new CircleDetailPresenter(this);
    }

    @Override
    public void viewRefreshError() {
        // Ends the swipe in its failed state and swaps the list for the error view, whose retry
        // triggers onRefresh again.
        mRefreshLayout.endSwipeLoadFailed(true);
        mRcvLoadManger.showLoadError();
    }

    @Override
    public void viewRefreshSucceed(MomentInfo momentInfo) {
    }

    @Override
    public void viewAddCommentList(List<CommentInfo> infos, int nextPage, boolean refresh) {

        // Updates the avatars and nicknames in the incoming comments from mUserInfoNew before they
        // are wrapped into rows.
        MomentUtil.syncCommentAvatarNickName(infos, mUserInfoNew);

        List<CircleDetailItem> detailItems = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            CommentInfo commentInfo = infos.get(i);
            if (mOneLevelCommentInfo != null) {
                // Tags each reply with the talk id of the first-level comment above it.
                commentInfo.setOneLevelCommendTalkId(mOneLevelCommentInfo.getTalkId());
            }
            detailItems.add(new CircleDetailItem(commentInfo));
        }
        // On a refresh the current row 0, which is the first-level comment, is put back at index
        // 0. For example, a page of 20 replies becomes 21 rows, with the parent first. A load-more
        // simply appends.
        if (refresh) {
            if (mAdapter.getData().size() > 0) {
                detailItems.add(0, mAdapter.getData().get(0));// 添加第一级评论
            }
            mAdapter.setNewData(detailItems);
        } else {
            mAdapter.addData(detailItems);
        }
        // nextPage is passed on so the swipe layout can enable or disable further loading.
        mRefreshLayout.endSwipeLoadWithNextPage(refresh, nextPage);

        updateMomentInfoComments();
        // A load clears any reply in progress; the input text itself is left untouched.
        adapterPosition = -1;
        replyName = "";
        mReplyNameLength = -1;
        // mHelper is built in onStart, and this call returns the bottom area to its idle state.
        mHelper.resetState();
    }

    private void updateMomentInfoComments() {
    }

    @Override
    public void viewAddCommentList(int resultCode, List<CommentInfo> infos, int nextPage, boolean refresh) {

    }

    @Override
    public void viewAddCommentListError(boolean refresh) {
        mRefreshLayout.endSwipeLoadFailed(refresh);
    }

    @Override
    public void viewShowTranslation(CircleTransEvent circleTransEvent) {
        int type = circleTransEvent.getType();
        // Type 1 reads the moment row at getMomentPosition and casts it to MomentInfo; type 2
        // reads the comment row at getCommentPosition. Any other type is ignored.
        if (type == 1) {
            int momentPosition = circleTransEvent.getMomentPosition();
            MomentInfo momentInfo = (MomentInfo) mAdapter.getData().get(momentPosition).getObject();
            momentInfo.setTransContent(circleTransEvent.getTranslation());
            momentInfo.setTransAddress(circleTransEvent.getTransAddress());
            momentInfo.setShowTransContent(true);
            mAdapter.notifyItemChanged(momentPosition);
        } else if (type == 2) {
            int commentPosition = circleTransEvent.getCommentPosition();
            CommentInfo commentInfo = (CommentInfo) mAdapter.getData().get(commentPosition).getObject();
            commentInfo.setShowTrans(true);
            commentInfo.setTransContent(circleTransEvent.getTranslation());
            mAdapter.notifyItemChanged(commentPosition);
        }
    }

    @Override
    public void viewCommentAdded(CommentInfo commentInfo) {
        // Runs only while a first-level comment is known; otherwise the added comment is not shown
        // here.
        if (commentInfo != null && mOneLevelCommentInfo != null) {
            commentInfo.setOneLevelCommendTalkId(mOneLevelCommentInfo.getTalkId());
            AppCountInfoManage.addCircleCommentCount(mWorld);
            updateMomentInfoComments();
            // Lets other screens add the new reply to their copy of this thread.
            EventBus.getDefault().post(new SecondLevleCommentChangeEvent(commentInfo, false, false));
            // Index 1 places the newest reply right under the first-level comment at row 0. The
            // whole list is refreshed because every row below shifts by one.
            mAdapter.getData().add(1, new CircleDetailItem(commentInfo));
            mAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(1);
            etCircleCommentInput.setText("");
            // Clears the prepared reply so that the next send goes back to the first-level comment
            // by default.
            mReplyCommentInfo = null;
            adapterPosition = -1;
            replyName = "";
            mReplyNameLength = -1;
            mHelper.resetState();
        }
    }

    @Override
    public void viewCommentFailed() {
        hideProgressView();
        // Only the text is cleared; replyName and mReplyCommentInfo are kept.
        etCircleCommentInput.setText("");
    }

    @Override
    public void viewLikeNumAdded(int position) {
        // Only the local like counter is bumped; no row is refreshed here.
        AppCountInfoManage.addCircleLikeCount(mWorld);
    }

    @Override
    public void viewUpdateAdapter(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void showBanResult(String banResult) {
        // The dialog cannot be cancelled, so the only way out is the positive button, which also
        // closes this screen.
        new CommonDialog.Builder(this)
                .setTitle(banResult)
                .setPositiveClickListener(dialog -> {
                    dialog.dismiss();
                    finish();
                })
                .setNegativeButton(null, null)
                .setCancelAble(false)
                .show();
    }

    @Override
    public void reportCommentSuccess(Long dynamicId, Long commentInfo) {
        ToastUtil.showShortMessage(R.string.report_success_new);
    }

    @Override
    public void deleteCommentSuccess(Long dynamicId, Long commentInfo) {
        removeComment(dynamicId, commentInfo);
    }

    private void deleteAllCommentSuccess(Long dynamicId, Long commentInfo) {
        removeAllComment(dynamicId, commentInfo);
    }


    private void removeComment(Long dynamicId, Long commentInfo) {
        // The row is removed first, so the row-3 read below sees the list after the removal.
        mAdapter.removeComment(dynamicId, commentInfo);
        CommentInfo info = new CommentInfo();
        info.setId(commentInfo);
        // Only the id is filled in, which is what receivers get to identify the removed comment.
        // The third argument tells them whether the first-level comment itself was the target.
        SecondLevleCommentChangeEvent secondLevleCommentChangeEvent = new SecondLevleCommentChangeEvent(info, true, curPosition == 0);
        // Example: rows [parent, a, b, c, d] with a deleted become [parent, b, c, d]; there are 4
        // rows, so d is attached as delateCommentAfterAdd. With 3 or fewer rows nothing is
        // attached.
        if (mAdapter.getData().size() >= 4) {
            secondLevleCommentChangeEvent.delateCommentAfterAdd = (CommentInfo) mAdapter.getData().get(3).getObject();
        }
        EventBus.getDefault().post(secondLevleCommentChangeEvent);
        EventBus.getDefault().post(new DeleteCommentEvent(dynamicId, commentInfo));
        //点击的是一级评论回到局部评论
        if (curPosition == 0) {
            finish();
            return;
        }

    }


    /**
     * Unlike removeComment, the adapter is not changed, because this path always closes the
     * screen.
     */
    private void removeAllComment(Long dynamicId, Long commentInfo) {

        CommentInfo info = new CommentInfo();
        info.setId(commentInfo);
        SecondLevleCommentChangeEvent secondLevleCommentChangeEvent = new SecondLevleCommentChangeEvent(info, true, curPosition == 0);
        if (mAdapter.getData().size() >= 4) {
            secondLevleCommentChangeEvent.delateCommentAfterAdd = (CommentInfo) mAdapter.getData().get(3).getObject();
        }
        EventBus.getDefault().post(secondLevleCommentChangeEvent);
        EventBus.getDefault().post(new DeleteCommentEvent(dynamicId, commentInfo));

        finish();

    }

    @Override
    public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
        // Fetches whatever page the presenter holds next; only onRefresh resets it to 1.
        mPresenter.getSecondCommentList(mDynamicId, mMomentsid);
    }

    @Override
    public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
        // Resetting to page 1 first makes the fetch replace the list instead of extending it.
        mPresenter.setNextPage(1);
        mPresenter.getSecondCommentList(mDynamicId, mMomentsid);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both branches below cast the row object to CommentInfo, so this handler expects comment
        // rows at every position it receives.
        CircleDetailItem circleDetailItem = (CircleDetailItem) adapter.getData().get(position);
        CommentInfo commentInfoNew;
        if (circleDetailItem.getItemType() == 3) {
            commentInfoNew = (CommentInfo) circleDetailItem.getObject();
        } else {
            commentInfoNew = (CommentInfo) circleDetailItem.getObject();
        }
        final CommentInfo commentInfo = commentInfoNew;
        UserInfo whoTalkUserInfo = new UserInfo();
        // The avatar size in pixels, used to request a matching small avatar for the profile
        // transition.
        int circleCommentHeadSize = MyApp.getInstance().getResources().getDimensionPixelSize(R.dimen.circle_comment_head_size);

        switch (view.getId()) {
            case R.id.tv_item_circle_comment_name:
                // Row 0 is the first-level comment; tapping its name does not start a reply, and a
                // plain send already targets it.
                if (position == 0) {
                    return;
                }
                prepareCommentReply(commentInfo);
                break;

            case R.id.iv_item_circle_head:
                BaiDuStatUtils.addMomentsClickUserInfo();
                whoTalkUserInfo.setHeadPortrait(commentInfo.getHeadPortrait());
                whoTalkUserInfo.setName(commentInfo.getName());
                whoTalkUserInfo.setCountry(commentInfo.getCountry());
                whoTalkUserInfo.setTalkId(commentInfo.getTalkId());
                // The head view is passed along as the shared element for the profile screen, and
                // the default activity animation is disabled.
                PersonalInfoActivity.start(this, commentInfo.getTalkId(), 8, ImageUtils.getSmallSizeAvatar(whoTalkUserInfo.getHeadPortrait(), circleCommentHeadSize), view, whoTalkUserInfo);
                overridePendingTransition(0, 0);
                break;
            case R.id.iv_item_circle_comment_head://查看评论用户信息
                whoTalkUserInfo.setHeadPortrait(commentInfo.getHeadPortrait());
                whoTalkUserInfo.setName(commentInfo.getName());
                whoTalkUserInfo.setCountry(commentInfo.getCountry());
                whoTalkUserInfo.setTalkId(commentInfo.getTalkId());
                PersonalInfoActivity.start(this, commentInfo.getTalkId(), 8, ImageUtils.getSmallSizeAvatar(whoTalkUserInfo.getHeadPortrait(), circleCommentHeadSize), view, whoTalkUserInfo);
                overridePendingTransition(0, 0);
                break;
            case R.id.fl_item_circle_like:
                LogUtil.d("--1", "点赞");
                break;
            case R.id.tv_item_circle_comment_trans:
                mPresenter.translate(null, commentInfo, new CircleTransEvent(0, position));
                break;
            case R.id.tv_item_circle_comment_content://双击翻译，单击回复

                // The tag holds the deadline for a second tap, or Long.MIN_VALUE when no tap is
                // pending. Example: a tap at t=1000 stores 1400, so a tap at 1300 counts as a
                // double tap, while one at 1420 counts as a new single tap.
                Object object = view.getTag(R.id.double_click_time_key);
                long clickTime = (object != null ? (long) object : Long.MIN_VALUE);
                if (System.currentTimeMillis() < clickTime) {
                    LogUtil.e("double_click_time_key" + "双击:" + clickTime + ":" + System.currentTimeMillis());
                    // A double tap cancels the pending single-tap reply and resets the deadline,
                    // so a third tap starts over.
                    handler.removeCallbacksAndMessages(null);
                    view.setTag(R.id.double_click_time_key, Long.MIN_VALUE);
                    // Comments with status 4 are skipped for translation.
                    if (commentInfo.getStatus() == 4) {
                        return;
                    }
                    mPresenter.translate(null, commentInfo, new CircleTransEvent(0, position));
                    return;
                }

                //单击
                LogUtil.e("double_click_time_key" + "单击:" + clickTime + ":" + System.currentTimeMillis());
                // The reply runs 450 ms later, after the 400 ms double-tap window has closed. A
                // new single tap cancels the earlier pending reply before it posts its own.
                view.setTag(R.id.double_click_time_key, System.currentTimeMillis() + 400);
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setTag(R.id.double_click_time_key, Long.MIN_VALUE);
                        // Checked inside the delayed task, so a single tap on row 0 ends the
                        // pending state without starting a reply.
                        if (position == 0) {
                            return;
                        }
                        prepareCommentReply(commentInfo);
                    }
                }, 450);

                break;
            case R.id.tv_item_circle_comment_reply://查看被回复用户的信息；talkId
                whoTalkUserInfo.setHeadPortrait(commentInfo.getReceiveHeadPortrait());
                whoTalkUserInfo.setName(commentInfo.getReceiveName());
                whoTalkUserInfo.setCountry(commentInfo.getCountry());
                whoTalkUserInfo.setTalkId(commentInfo.getReceiveTalkId());
                // Unlike the avatar cases, no avatar URL or shared view is passed here, so the
                // profile opens without the avatar transition.
                PersonalInfoActivity.start(this, commentInfo.getReceiveTalkId(), 8, "", null, whoTalkUserInfo);
                break;
            default:
                break;
        }

    }

    @Override
    public void onImageClick(int position, int imagePosition) {
        // Casts the row to MomentInfo, so image clicks are expected only from a moment row.
        MomentInfo momentInfo = (MomentInfo) mAdapter.getData().get(position).getObject();
        ImageScanActivity.show(this, momentInfo.getImages(), momentInfo.getId(), imagePosition, mWorld);
    }

    @Override
    public void onVideoClick(int position) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageLockChanged(MyPhotoEvent circleEvent) {
        // Acts only when row 0 holds a MomentInfo; with the first-level comment at row 0 the event
        // is ignored.
        Object rowObject = mAdapter.getData().get(0).getObject();
        if (!(rowObject instanceof MomentInfo)) {
            return;
        }
        MomentInfo momentInfo = (MomentInfo) rowObject;
        if (momentInfo.getId() == circleEvent.mMomentsID) {
            List<ImageInfo> imageInfos = momentInfo.getImages();
            if (imageInfos != null) {
                for (ImageInfo imageInfo : imageInfos) {
                    // Only the first image with a matching id is updated. Its browse count goes up
                    // by one, and row 0 is redrawn.
                    if (imageInfo.getId() == circleEvent.mPhotoID) {
                        imageInfo.setIsPay(1);
                        imageInfo.setBrowse(imageInfo.getBrowse() + 1);
                        mAdapter.notifyItemChanged(0);
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsShareChange(CircleChangeEvent circleChangeEvent) {
        Object rowObject = mAdapter.getData().get(0).getObject();
        if (!(rowObject instanceof MomentInfo)) {
            return;
        }
        MomentInfo momentInfo = (MomentInfo) rowObject;
        // A concern event changes only the follow flag and is matched by the first-level comment's
        // talk id. Any other event replaces the whole moment when the ids match.
        if (circleChangeEvent.concern) {
            if (circleChangeEvent.momentInfo.getTalkId().equals(mOneLevelCommentInfo.getTalkId())) {
                momentInfo.setIsConcern(circleChangeEvent.momentInfo.getIsConcern());
                mAdapter.notifyItemChanged(0);
            }
        } else {
            if (momentInfo.getId() == circleChangeEvent.momentInfo.getId()) {
                mAdapter.getItem(0).setObject(circleChangeEvent.momentInfo);
                mAdapter.notifyItemChanged(0);
            }
        }
    }

    private void prepareCommentReply(CommentInfo commentInfo) {
        CommentInfo replyCommentInfo = new CommentInfo();
        replyCommentInfo.setDynamicId(commentInfo.getDynamicId());
        replyCommentInfo.setReceiveTalkId(commentInfo.getTalkId());
        replyCommentInfo.setReceiveName(commentInfo.getName());
        // Copies the tapped comment's receiveCommentId rather than its own id, so the new reply
        // points at the same comment that the tapped reply points at.
        replyCommentInfo.setReceiveCommentId(commentInfo.getReceiveCommentId());
        replyCommentInfo.setReceiveHeadPortrait(commentInfo.getHeadPortrait());
        // Marked as a second-level reply.
        replyCommentInfo.setLevel(2);//回复成二级
        replyCommentInfo.setDynamicTalkId(mMomentInfo.getTalkId());
        mReplyCommentInfo = replyCommentInfo;
        // Example: for "Ann" the input becomes "@Ann: ". replyName is "@Ann:" and mReplyNameLength
        // is 5, both taken after trimming, and the cursor is placed at index 5.
        etCircleCommentInput.setText("@" + commentInfo.getName() + ": ");
        replyName = etCircleCommentInput.getText().toString().trim();
        mReplyNameLength = etCircleCommentInput.getText().toString().trim().length();
        int selectionStart = etCircleCommentInput.getText().toString().trim().length();
        etCircleCommentInput.setSelection(selectionStart);

        // Opens the keyboard so the user can type straight after the prefix.
        mHelper.toKeyboardState(true);
    }

    /**
     * Works on a moment list adapter: it finds the first moment with momentId, removes the first
     * of its comments with commentId, and redraws that row. The loop stops at the first matching
     * moment even when no comment matched.
     */
    public static void onCircleCommentRemove(CircleAdapter adapter, long momentId, long commentId) {
        List<MomentInfo> momentInfos = adapter.getData();
        int size = momentInfos.size();
        for (int i = 0; i < size; i++) {
            MomentInfo momentInfo = momentInfos.get(i);
            if (momentInfo.getId() == momentId) {
                List<CommentInfo> commentInfos = momentInfo.getDynamicComments();
                if (commentInfos != null && commentInfos.size() > 0) {
                    for (CommentInfo commentInfo : commentInfos) {
                        if (commentInfo.getId() == commentId) {
                            // The loop breaks right after the removal, so the iteration does not
                            // continue over the changed list.
                            commentInfos.remove(commentInfo);
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Reads the option screen's result: when a moment JSON is present, request code 0 shares it, 1
     * toggles follow and 2 blocks its author. Otherwise a minimal MomentInfo is built from the
     * user JSON so that only the follow toggle applies.
     */
    public static void onCircleOptionResult(BaseCirclePresenter presenter, Context context, Intent data) {
        String momentsInfoStr = data.getStringExtra("bundle_moments_info_info");
        MomentInfo momentInfo = MyApp.getInstance().getGson().fromJson(momentsInfoStr, MomentInfo.class);
        if (momentInfo != null) {
            int requestCode = data.getIntExtra("bundle_result_request", 0);
            if (requestCode == 0) {
                ShareActivity.shareMoments(context, momentInfo);
            } else if (requestCode == 1) {
                presenter.toggleConcern(momentInfo);
            } else if (requestCode == 2) {
                presenter.blockOneCircleList(momentInfo.getTalkId());
            }
        } else {
            String momentsUserInfoStr = data.getStringExtra("bundle_moments_user_info");
            UserInfo info = MyApp.getInstance().getGson().fromJson(momentsUserInfoStr, UserInfo.class);
            MomentInfo momentInfo1 = new MomentInfo();
            momentInfo1.setTalkId(info.getTalkId());
            momentInfo1.setIsConcern(info.getIsConcern());
            presenter.toggleConcern(momentInfo1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCircle(DeleteCircleEvent data) {
        //收到删除动态后关闭页面
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardSuccess(CircleRewardEvent circleRewardEvent) {
    }

    //底部发送布局处理
    private int mReplyNameLength = -1;
    /**
     * Prepared target of a reply, filled by prepareCommentReply and cleared after a successful
     * send.
     */
    private CommentInfo mReplyCommentInfo;
    /**
     * The prefix that the send button removes from the input; empty means that no reply is
     * prepared.
     */
    private String replyName = "";

    @BindView(R.id.rv_circle_detail)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_circle_comment_input)
    EditText etCircleCommentInput;
    @BindView(R.id.iv_circle_comment_send)
    ImageView ivCircleCommentSend;
    @BindView(R.id.emoji_panel)
    EmojiPanel mEmojiPanel;
    /**
     * Above 0 routes sends to the three-argument onSend; every assignment in this code sets -1.
     */
    private int adapterPosition = -1;

    /**
     * Created once in onStart; viewAddCommentList, viewCommentAdded and prepareCommentReply use
     * it.
     */
    private PanelSwitchHelper mHelper;
    private CommentInfo mOneLevelCommentInfo;  // 一级评论
    private MomentInfo mMomentInfo; // 动态布局

    /**
     * 局部评论调用接口
     *
     * @param position
     * @param replyName
     * @param commentText
     */
    @Override
    public void onSend(int position, String replyName, String commentText) {
    }

    /**
     * @param replyName // 被回复人
     * @param commentText // 要发送的二级评论
     */
    @Override
    public void onSend(String replyName, String commentText) {
        // Nothing is sent without a first-level comment or without non-blank text.
        if (mOneLevelCommentInfo != null && !TextUtils.isEmpty(commentText.trim())) {
            String talkId = "";

            if (mOneLevelCommentInfo != null) {
                talkId = mOneLevelCommentInfo.getReceiveTalkId();
            } else if (mReplyCommentInfo != null) {
                talkId = mReplyCommentInfo.getTalkId();
            } else if (mUserInfoNew != null) {
                talkId = mUserInfoNew.getTalkId();
            } else if (mMomentInfo != null) {
                talkId = mMomentInfo.getTalkId();
            }

            //因为评论限制用户不能重复发送同样内容的评论
            if (Config.HistoryMessage.equals(commentText.trim())) {
                Config.ViolationMessageNumber = Config.ViolationMessageNumber + 1;
                if (Config.ViolationMessageNumber % 3 == 0) {
                    Config.ViolationMessageNumber = 0;
                    mPresenter.commitInfo(commentText, talkId, mMomentId, "6");
                }
            } else {
                Config.HistoryMessage = commentText.trim();
                Config.ViolationMessageNumber = 1;
            }
            // A prepared reply is used only while a reply prefix is also present; otherwise the
            // comment is addressed to the first-level comment.
            if (!TextUtils.isEmpty(replyName) && mReplyCommentInfo != null) {
                mReplyCommentInfo.setContent(commentText);
                if (mMomentInfo != null) {
                    mReplyCommentInfo.setDynamicTalkId(mMomentInfo.getTalkId());
                }
                mPresenter.addSencondLevleComment(mReplyCommentInfo);
            } else {
                CommentInfo commentInfo = new CommentInfo();
                commentInfo.setDynamicId(mMomentId);
                commentInfo.setContent(commentText);
                commentInfo.setLevel(2);//回复成二级
                if (mMomentInfo != null) {
                    commentInfo.setDynamicTalkId(mMomentInfo.getTalkId());
                }
                commentInfo.setReceiveTalkId(mOneLevelCommentInfo.getTalkId());
                commentInfo.setReceiveHeadPortrait(mOneLevelCommentInfo.getHeadPortrait());
                // Using the first-level comment's id ties the new reply to this thread.
                commentInfo.setReceiveCommentId(mOneLevelCommentInfo.getId());
                commentInfo.setDynamicTalkId(mMomentInfo.getTalkId());
                mPresenter.addSencondLevleComment(commentInfo);
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // 这个是底部输入框部分
        if (mHelper == null) {
            mHelper = new PanelSwitchHelper.Builder(this)
                    .addPanelChangeListener(new OnPanelChangeListener() {

                        @Override
                        public void onKeyboard() {
                            LogUtil.e("---------onKeyboard");
                        }

                        @Override
                        public void onNone() {
                            LogUtil.e("---------onNone");
                        }

                        @Override
                        public void onPanel(IPanelView iPanelView) {
                            LogUtil.e("---------iPanelView");
                            // Refreshes the emoji panel each time it becomes the visible panel.
                            mEmojiPanel.refresh();
                        }

                        @Override
                        public void onPanelSizeChange(IPanelView iPanelView, boolean b, int i, int i1, int i2, int i3) {
                            LogUtil.e("---------onPanelSizeChange b:" + b + "----i:" + i + "----i1:" + i1 + "----i2:" + i2 + "----i3:" + i3);
                        }

                    })
                    //是否拦截空白区域事件，默认不拦截
                    .contentScrollOutsideEnable(false)
                    // 是否显示操作日志
                    .logTrack(true)
                    .build();

        }
    }

    @Override
    public void setRequestBackListener(RequestBackListener requestBackListener) {
        mRequestBackListener = requestBackListener;
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // A height of 0, as when the keyboard closes, is ignored, so the last positive height is
        // kept.
        if (height > 0) {
            Config.setKeyboardHeight(height);
        }
    }

    //对评论的条目设置长按事件+长按的popWindow提供方法。
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        CommentInfo info = (CommentInfo) ((CircleDetailItem) adapter.getData().get(position)).getObject();
        // Only a comment not in status 4, pressed on the whole row or on its text, opens the menu;
        // returning true marks the long press as consumed.
        if (info != null && info.getStatus() != 4 && (R.id.view_all == view.getId() ||
                R.id.tv_item_circle_comment_content == view.getId())) {
            // When the whole row was pressed, the menu is anchored to the content text inside it.
            view = view.findViewById(R.id.tv_item_circle_comment_content);
            showCommentLongClickPopupWindow(view, info, position);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_OPTION) {
            // The cast requires the presenter to be a BaseCirclePresenter.
            onCircleOptionResult((BaseCirclePresenter) mPresenter, this, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A registered listener can consume back presses before the activity closes.
        if (null != mRequestBackListener && mRequestBackListener.requestBack()) {
            return;
        }
        super.onBackPressed();
    }

    private void showCommentLongClickPopupWindow(View v, CommentInfo info, int position) {
        curPosition = position;
        CommentPopupWindow popupWindow = new CommentPopupWindow(this, mOneLevelCommentInfo.getTalkId(), info);
        //朋友圈暂时二级评论自能翻译，不能复制
        popupWindow.showCopyButton(false);
        // The translate button receives the comment's current translation state and whether the
        // signed-in user's talk id is in officialIDList.
        popupWindow.showTransButton(true, info.isShowTrans(), ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId()));
        popupWindow.setOnCommentActionListener(type -> {
            if (type == 11) {
                // Action 11 sends the delete request and removes the row at once, without waiting
                // for the presenter's answer.
                mPresenter.deleteComment(info.getDynamicId(), info.getId());
                deleteCommentSuccess(info.getDynamicId(), info.getId());
            } else if (type == 12) {
                mPresenter.reportComment(info.getDynamicId(), info.getId());
                // Action 12 sends the report request and shows the success toast at once.
                reportCommentSuccess(info.getDynamicId(), info.getId());
            } else if (type == 13) {
                mPresenter.translate(null, info, new CircleTransEvent(0, position));
            } else if (type == 15) {
                // Action 15 deletes by the comment author's talk id, posts the change events and
                // then closes the screen.
                mPresenter.deleteDynamicComment(info.getDynamicId(), info.getTalkId());
                deleteAllCommentSuccess(info.getDynamicId(), info.getId());

            }
        });
        popupWindow.showOnMsgView(v);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 这个是点击其他的地方之后，后台隐藏
        KeyboardUtils.processHideKeyboardDispatchEvent(ev, this);
        return super.dispatchTouchEvent(ev);
    }

}
