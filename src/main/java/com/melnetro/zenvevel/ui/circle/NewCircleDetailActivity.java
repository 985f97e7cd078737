/*
 * Shows one moment in detail, with the moment in a header view and its comments in a list below.
 * getHeaderView inflates the header and caches its subviews in fields, and setMomentHead fills
 * them once the presenter's viewRefreshSucceed delivers the moment. Comment pages arrive through
 * viewAddCommentList, and onLoadMore reads mMomentInfo, so it depends on a detail having loaded
 * first. Text from the EmojiInputView reaches onSend, which posts either a first-level comment or
 * the reply drafted by prepareCommentReply in mReplyCommentInfo. EventBus subscriptions,
 * registered in onCreate and removed in onDestroy, keep counters, follow state and second-level
 * comments in step with other screens, and curPosition records which comment row opened a
 * second-level screen.
 */
package com.melnetro.zenvevel.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.circle.CircleAdapter;
import com.melnetro.zenvevel.adapter.circle.CircleCommentAdapter;
import com.melnetro.zenvevel.adapter.circle.CircleDetailAdapter;
import com.melnetro.zenvevel.adapter.circle.CircleDetailItem;
import com.melnetro.zenvevel.adapter.circle.NewCicleDetailAdapter;
import com.melnetro.zenvevel.adapter.circle.NewCircleImageAdapter;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.CircleChangeEvent;
import com.melnetro.zenvevel.eventbus.CircleRewardEvent;
import com.melnetro.zenvevel.eventbus.CircleTransEvent;
import com.melnetro.zenvevel.eventbus.DeleteCircleEvent;
import com.melnetro.zenvevel.eventbus.DeleteCommentEvent;
import com.melnetro.zenvevel.eventbus.MyPhotoEvent;
import com.melnetro.zenvevel.eventbus.SecondLevleCommentChangeEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.manager.ActiveManager;
import com.melnetro.zenvevel.manager.DayTaskManager;
import com.melnetro.zenvevel.share.ShareActivity;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.circle.option.CircleOptionActivity;
import com.melnetro.zenvevel.ui.image.ImageScanActivity;
import com.melnetro.zenvevel.ui.main.RequestBackListener;
import com.melnetro.zenvevel.ui.main.SupportRequestBackListener;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.ClipboardUtils;
import com.melnetro.zenvevel.utils.DialogUtils;
import com.melnetro.zenvevel.utils.GifUtils;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.utils.InputUtil;
import com.melnetro.zenvevel.utils.MomentUtil;
import com.melnetro.zenvevel.utils.MomentsLikeUtils;
import com.melnetro.zenvevel.utils.RTLUtils;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.utils.RcvUtils;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.utils.TimeUtil;
import com.melnetro.zenvevel.utils.keyboard.KeyboardHeightObserver;
import com.melnetro.zenvevel.utils.keyboard.KeyboardHeightProvider;
import com.melnetro.zenvevel.utils.keyboard.KeyboardUtils;
import com.melnetro.zenvevel.widget.BuriedPointGSYVideoPlayer;
import com.melnetro.zenvevel.widget.UserFlagLinearLayout;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;
import com.melnetro.zenvevel.widget.emoji.EmojiInputView;
import com.melnetro.zenvevel.widget.popup.CommentPopupWindow;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * 动态点击详情界面
 */
public class NewCircleDetailActivity extends BaseMvpActivity<CircleDetailPresenter> implements CircleDetailContract.View
        , BaseQuickAdapter.OnItemChildClickListener, CircleDetailAdapter.OnMediaClickListener
        , OnRefreshLoadListener, SupportRequestBackListener,
        KeyboardHeightObserver, EmojiInputView.OnEmojiInputListener, BaseQuickAdapter.OnItemChildLongClickListener, CircleCommentAdapter.OnCommentClickListener {

    /**
     * Extra keys for the launch intent: the moment id is a long, and the optional user travels as
     * a Gson JSON string that onCreate parses back into mUserInfoNew.
     */
    public static final String BUNDLE_MOMENTS_ID = "momentId";
    private static final String BUNDLE_USER_INFO = "bundle_user_info";
    /**
     * Request code for CircleOptionActivity; onActivityResult acts only on results carrying this
     * code and RESULT_OK.
     */
    private static final int REQUEST_CODE_OPTION = 1002;
    public static void showDetail(Context context, long momentId) {
        showDetail(context, momentId, null);
    }
    /**
     * The UserInfo is serialized with the app-wide Gson instance because the extra is stored as a
     * plain string; a null user adds no extra, and onCreate then leaves mUserInfoNew null.
     */
    public static void showDetail(Context context, long momentId, UserInfo userInfo) {
        Intent intent = new Intent(context, NewCircleDetailActivity.class);
        intent.putExtra(BUNDLE_MOMENTS_ID, momentId);
        if (userInfo!=null)
        {
            intent.putExtra(BUNDLE_USER_INFO, MyApp.getInstance().getGson().toJson(userInfo));
        }
        context.startActivity(intent);
    }
    /**
     * Rows are CircleDetailItem wrappers, and the header view sits in front of them, so a data
     * index plus getHeaderLayoutCount gives the adapter position (data index 2 with one header is
     * position 3).
     */
    NewCicleDetailAdapter mAdapter;
    @BindView(R.id.rv_circle_detail)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_load_circle_detail)
    SwipeLoadLayout mRefreshLayout;
    @BindView(R.id.emoji_input)
    EmojiInputView mEmojiInputView;
    /**
     * Draft of a second-level reply. While it is non-null, onSend may post it as a reply;
     * viewCommentAdded clears it after any successful comment.
     */
    private CommentInfo mReplyCommentInfo;
    private RcvLoadManger mRcvLoadManger;
    /**
     * Read from the intent with a default of 0, so a missing extra and an explicit 0 both close
     * the screen in onCreate.
     */
    long mMomentId;
    /**
     * Stays null until the first viewRefreshSucceed; onSend checks for null, while other handlers
     * that read it assume a detail has already arrived.
     */
    MomentInfo mMomentInfo;
    private KeyboardHeightProvider mKeyboardHeightProvider;
    private RequestBackListener mRequestBackListener;
    private UserInfo mUserInfoNew;
    /**
     * Adapter position used to refresh the header row; viewCommentAdded scrolls to MOMENT_POSITION
     * + 1, the first comment row below the header.
     */
    private static final int MOMENT_POSITION = 0;
    /**
     * True when the moment's permission equals 2; it is passed to the like and comment counters
     * and to the image viewer.
     */
    private boolean mWorld;

    /**
     * Snapshot of liked ids taken once in onCreate; viewRefreshSucceed uses it to mark like states
     * on each reloaded moment.
     */
    private List<String> mAllLikeIDs;
    @BindView(R.id.iv_item_circle_head)
    ImageView ivHead;
    @BindView(R.id.tv_item_circle_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_item_circle_country)
    TextView tvCountry;
    /**
     * Header subviews, assigned in getHeaderView and read by setMomentHead; they are null until
     * onCreate has added the header.
     */
    private TextView tvItemCircleComment;
    private LinearLayout flItemCircleLike;
    private TextView tvItemCircleContent;
    private TextView tvItemCircleContentTranslation;
    private TextView tvItemCircleAddress;
    private LinearLayout llItemCircleAddressContainer;
    private TextView translate;
    private NewCircleImageAdapter imageAdapter;
    private ImageView imageView;
    @BindView(R.id.fl_item_circle_follow)
    ImageView fl_item_circle_follow;
    private View txtLongFlag;
    @BindView(R.id.iv_item_circle_status)
    ImageView view;
    private View fytVideoPlay;
    private BuriedPointGSYVideoPlayer videoPlayer;

    @BindView(R.id.iv_image_scan_back)
    ImageView iv_image_scan_back;



    @Override
    protected int onLayoutResId() {
        return R.layout.activity_circle_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the id check, so even an early finish leaves a subscription
        // that onDestroy unregisters.
        EventBus.getDefault().register(this);
        mAllLikeIDs = MomentsLikeUtils.getAllLikeID();
        getWindow().setBackgroundDrawable(null);
        mMomentId = getIntent().getLongExtra(BUNDLE_MOMENTS_ID, 0);
        if (mMomentId == 0) {
            ToastUtil.showShortMessage("MomentId is error.");
            finish();
            // The return keeps the adapter, the keyboard provider and the first refresh from being
            // set up for a missing moment.
            return;
        }

        mEmojiInputView.setMaxLength(140);
        mEmojiInputView.setOnEmojiInputListener(this);
        // Seeds the emoji panel with the last persisted keyboard height, which
        // onKeyboardHeightChanged keeps updated, so the panel can size itself before the keyboard
        // first opens.
        mEmojiInputView.setKeyboardHeight(Config.getKeyboardHeight());
        mAdapter = new NewCicleDetailAdapter(null);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
        // The retry action of the loading/error view starts the same refresh that a pull gesture
        // does.
        mRcvLoadManger = new RcvLoadManger(mAdapter, this, v -> {
            mRefreshLayout.onRefresh(mRefreshLayout);
        });
        // The optional user is used to sync avatars and nicknames and is a fallback receiver
        // talkId in onSend.
        String userInfoJson = getIntent().getStringExtra(BUNDLE_USER_INFO);
        if (!TextUtils.isEmpty(userInfoJson))
        {
            mUserInfoNew = MyApp.getInstance().getGson().fromJson(userInfoJson, UserInfo.class);
        }
        // A zero change duration makes notifyItemChanged redraw rows in place instead of animating
        // the swap.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRcvLoadManger.showLoading();
        mRecyclerView.setAdapter(this.mAdapter);
        RcvUtils.closeItemChangeAnimations(mRecyclerView);
        mRefreshLayout.setOnRefreshLoadListener(this);
        // Starts the first load through the refresh layout, which leads to onRefresh and the
        // presenter's detail request for mMomentId.
        mRefreshLayout.onRefresh(mRefreshLayout);
        MyApp.getInstance().setShowMoments(true);

        mKeyboardHeightProvider = new KeyboardHeightProvider(this);
        mKeyboardHeightProvider.setKeyboardHeightObserver(this);
        // Posting defers starting the keyboard observer until after the current layout pass
        // instead of running it inside onCreate.
        mRefreshLayout.post(() -> {
            mKeyboardHeightProvider.start();
        });

        showCover();
        iv_image_scan_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Keeps the header visible together with the empty view when there are no comments; the
        // header is added last, after getHeaderView has filled the fields it uses.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.addHeaderView(getHeaderView());
    }

    /**
     * Inflates the moment header without a parent, stores its subviews in fields for
     * setMomentHead, and creates imageAdapter, which viewRefreshSucceed later fills with the
     * moment's images. Video, full image and long-image flag all start hidden.
     */
    private View getHeaderView()
    {
        View item_circle_detail = LayoutInflater.from(this).inflate(R.layout.item_circle_detail, null);
        tvItemCircleContentTranslation = item_circle_detail.findViewById(R.id.tv_item_circle_content_translation);
        tvItemCircleContent = item_circle_detail.findViewById(R.id.tv_item_circle_content);
        tvItemCircleComment = item_circle_detail.findViewById(R.id.tv_item_circle_comment);
        flItemCircleLike= item_circle_detail.findViewById(R.id.fl_item_circle_like);
        tvItemCircleAddress = item_circle_detail.findViewById(R.id.tv_item_circle_address);
        llItemCircleAddressContainer = item_circle_detail.findViewById(R.id.ll_item_circle_address_container);
        translate = item_circle_detail.findViewById(R.id.tv_item_circle_see_content_trans);
        // The "see translation" link is aligned to the reading start edge, END for right-to-left
        // layouts and START otherwise.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) translate.getLayoutParams();
        if (RTLUtils.isRight2Left()) {
            layoutParams.gravity = Gravity.END;
        } else {
            layoutParams.gravity = Gravity.START;
        }
        translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        RecyclerView rvImage = item_circle_detail.findViewById(R.id.rv_item_circle);
        // The image list gets its own view pool, and nested scrolling is turned off so that scroll
        // gestures move the outer comment list.
        rvImage.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        RcvUtils.closeItemChangeAnimations(rvImage);
        rvImage.setNestedScrollingEnabled(false);
        imageView = item_circle_detail.findViewById(R.id.rv_item_image_full);
        txtLongFlag = item_circle_detail.findViewById(R.id.txt_circle_image_long);
        fytVideoPlay = item_circle_detail.findViewById(R.id.fyt_video_circle);
        videoPlayer= item_circle_detail.findViewById(R.id.gsy_video_circle);
        fytVideoPlay.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        txtLongFlag.setVisibility(View.GONE);


        rvImage.setLayoutManager(new LinearLayoutManager(this));
        imageAdapter = new NewCircleImageAdapter(R.layout.new_layout_image_scan_item,null);
        rvImage.setAdapter(imageAdapter);

        return item_circle_detail;
    }

    /**
     * Binds the top bar and header from a moment and reinstalls every click listener so that each
     * one captures the current item. It runs from viewRefreshSucceed and again whenever a
     * CircleChangeEvent replaces mMomentInfo.
     */
    private void setMomentHead(MomentInfo item) {
        if (item == null) return;
        fl_item_circle_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.toggleConcern(item);
            }
        });
        // The name is cut by InputUtil with a limit of 14 before being shown.
        tvName.setText(InputUtil.getMaxEmxLengthText(item.getName(), 14, true));
        ((UserFlagLinearLayout) findViewById(R.id.user_flag_layout)).fillInfo(item.getSex(), item.getVip(), item.getTalkId(), item.getIdentStatus(), false, 4, item.getMedalCode());
        LogUtil.d("--初始化标签", "IdentStatus:" + item.getIdentStatus());
        // 设置动态日期和地点
        String country = "";
        int flag = 0;
        // The country code is looked up in the region map; an unknown code leaves an empty name
        // and flag 0 for the compound drawable.
        Region region = RegionUtil.getInstance().getRegionMap().get(item.getCountry());
        if (region != null) {
            country = region.getName();
            flag = region.getFlag();
        }
        final String time = TimeUtil.getTimeStr(item.getCreateTime(), true);
        tv_date.setText(time);
        tvCountry.setText(!TextUtils.isEmpty(country) ? country : "");
        RTLUtils.setCompoundDrawablesWithIntrinsicBounds(tvCountry, flag, 0, 0, 0);

        findViewById(R.id.ll_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleOptionActivity.start(NewCircleDetailActivity.this, REQUEST_CODE_OPTION, item);
            }
        });

        //头像大小
        final int headSize = MyApp.getInstance().getResources().getDimensionPixelSize(R.dimen.circle_item_head_size);
//                头像相关
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfoByAdapterPosition = new UserInfo();
                BaiDuStatUtils.addMomentsClickUserInfo();
                userInfoByAdapterPosition.setHeadPortrait(item.getHeadPortrait());
                userInfoByAdapterPosition.setName(item.getName());
                userInfoByAdapterPosition.setCountry(item.getCountry());
                userInfoByAdapterPosition.setTalkId(item.getTalkId());
                PersonalInfoActivity.start(NewCircleDetailActivity.this, item.getTalkId(), 8, ImageUtils.getSmallSizeAvatar(userInfoByAdapterPosition.getHeadPortrait(), headSize), ivHead, userInfoByAdapterPosition);
                overridePendingTransition(0, 0);
            }
        });

        GlideApp.with(this)
                .load(ImageUtils.getSmallSizeAvatar(item.getHeadPortrait(), headSize))
                .placeholder(UserInfo.getPlaceHolder(item.getSex()))
                .dontAnimate()
                .circleCrop()
                .into(ivHead);

        //是否关注
        boolean isConcern = OfficeConfig.isConcern(item.getTalkId());
        // Compares the logged-in talkId with the author's to tell whether the moment is the user's
        // own.
        boolean isMySelf = TextUtils.equals(MyApp.getInstance().getTalkId(),
                item.getTalkId());
        // The own moment hides both the follow button and the status icon. Another user's moment
        // shows the status icon only when already followed.
        view.setVisibility(!isMySelf && isConcern ? View.VISIBLE : View.GONE);
        fl_item_circle_follow.setVisibility(!isMySelf && !isConcern ? View.VISIBLE : View.GONE);
        view.setImageResource(R.mipmap.ic_follow_head);

        // The address row is shown only when translated content is on and a translated address
        // exists; otherwise the container keeps the visibility it already has.
        if (item.isShowTransContent() && !TextUtils.isEmpty(item.getTransAddress())) {

                String transAddress = item.getTransAddress();
                tvItemCircleAddress.setText(transAddress);
                llItemCircleAddressContainer.setVisibility(View.VISIBLE);
        }
        tvItemCircleContent.setText(item.getContent());

    }


    /**
     * Shows a one-time tips overlay per logged-in user, keyed by appending the talkId to the
     * preference name. The overlay swallows every touch until its cross button removes it, and the
     * flag is saved when the overlay is added, not when it is closed.
     */
    private void showCover() {

        final boolean showed = (boolean) SPUtil.get("key_doubble_circle_tips" + MyApp.getInstance().getTalkId(), false);
        if (showed) {
            return;
        }
        FrameLayout contentView = findViewById(android.R.id.content);
        // Posted to the content frame so the overlay is added after the activity's own layout is
        // in place and therefore sits on top of it.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                final View coverView = LayoutInflater.from(NewCircleDetailActivity.this).inflate(R.layout.layout_cover_circle_double_click, null);
                coverView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                coverView.findViewById(R.id.cross).setOnClickListener(view -> {
                    contentView.removeView(coverView);
                });
                contentView.addView(coverView);
                SPUtil.put("key_doubble_circle_tips" + MyApp.getInstance().getTalkId(), true);
            }
        });
    }

    /**
     * Tears down what onCreate set up: the EventBus subscription, any playing videos, the app-wide
     * moments flag and the keyboard observer, which is null-checked because an early finish never
     * creates it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();

        MyApp.getInstance().setShowMoments(false);
        if (mKeyboardHeightProvider != null) {
            mKeyboardHeightProvider.setKeyboardHeightObserver(null);
            mKeyboardHeightProvider.close();
        }
    }

    @Override
    protected CircleDetailPresenter onCreatePresenter() {
        return new CircleDetailPresenter(this);
    }

    /**
     * A null result is ignored. Otherwise avatars and nicknames are synced with the passed user,
     * images are sorted and like states filled from mAllLikeIDs, and only then is the moment
     * stored and bound to the header.
     */
    @Override
    public void viewRefreshSucceed(MomentInfo successBean) {
        if (successBean == null) {
            return;
        }
        MomentUtil.syncMomentAvatarNickName(Collections.singletonList(successBean), mUserInfoNew);
        CirclePresenter.sortCircleImageFillLikeState(successBean, mAllLikeIDs);
        mMomentInfo = successBean;
        // Permission 2 sets mWorld; any other value clears it.
        mWorld = successBean.getPermission() == 2;
        imageAdapter.setNewData(mMomentInfo.getImages());
        setMomentHead(mMomentInfo);
    }

    @Override
    public void viewRefreshError() {
        // Ends the swipe as a failed refresh and switches the list to its error view, whose retry
        // restarts the refresh.
        mRefreshLayout.endSwipeLoadFailed(true);
        mRcvLoadManger.showLoadError();
    }

    /**
     * Wraps each comment in a CircleDetailItem row; data must not be null because its size is
     * read. The page number is handed to the refresh layout so it can decide whether more pages
     * follow.
     */
    @Override
    public void viewAddCommentList(List<CommentInfo> data, int mCurrentPage, boolean isRefresh) {
        MomentUtil.syncCommentAvatarNickName(data, mUserInfoNew);
        List<CircleDetailItem> items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            items.add(new CircleDetailItem(data.get(i)));
        }
        // A refresh replaces the rows, and new pages are appended to the existing rows.
        if (isRefresh) {
            mAdapter.setNewData(items);
        } else {
            mAdapter.addData(items);
        }
        mRefreshLayout.endSwipeLoadWithNextPage(isRefresh, mCurrentPage);
        updateMomentInfoComments();
    }

    @Override
    public void viewAddCommentListError(boolean isRefresh) {
        mRefreshLayout.endSwipeLoadFailed(isRefresh);
    }

    /**
     * Moment translations reuse momentPosition both as the data index and as the adapter position.
     * Comment translations read the row at commentPosition and convert it to an adapter position
     * by adding the header count, so with one header, comment index 1 refreshes position 2.
     */
    @Override
    public void viewShowTranslation(CircleTransEvent event) {
        if (event.getType()==CirclePresenter.TRANSLATE_MOMENT)
        {
            int position = event.getMomentPosition();
            MomentInfo momentInfo = (MomentInfo) mAdapter.getData().get(position).getObject();
            momentInfo.setTransContent(event.getTranslation());
            momentInfo.setShowTransContent(true);
            mAdapter.notifyItemChanged(position);
        }else if (event.getType()==CirclePresenter.TRANSLATE_COMMENT)
        {
            int commentPosition = event.getCommentPosition();
            CommentInfo commentInfo = (CommentInfo) mAdapter.getData().get(commentPosition).getObject();
            commentInfo.setShowTrans(true);
            commentInfo.setTransContent(event.getTranslation());
            mAdapter.notifyItemChanged(commentPosition + mAdapter.getHeaderLayoutCount());
        }
    }
    /**
     * Data index of the comment row that last opened a reply or a second-level screen;
     * updateSecondLevelComment uses it for changes that arrive as events.
     */
    private int curPosition = 0;

    /**
     * Events from the second-level screen always take the curPosition path, with the event's
     * replacement comment passed along.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecondLevleCommentChangeEvent(SecondLevleCommentChangeEvent event) {
        updateSecondLevelComment(event.commentInfo, event.isRemove, event.isOneLevle, true, event.delateCommentAfterAdd);
    }
    /**
     * 修改二级评论 1.如果是删除一级评论 本地移除该一级评论并减去它和它的二级评论数量 2.如果是增加二级评论 要本地增加一条数据 3.如果是删除二级评论
     * 要本地删除一条数据
     *
     * @param commentInfo        变动的评论
     * @param isRemove           是否是删除二级评论
     * @param isOneLevel         是否是删除的一级评论
     * @param fromEvent          是否是从{@link SecondLevleCommentChangeEvent}过来的
     * @param replaceCommentInfo 删除后追加到列表的评论
     */
    private void updateSecondLevelComment(CommentInfo commentInfo, boolean isRemove, boolean isOneLevel, boolean fromEvent, CommentInfo replaceCommentInfo) {
        // The moment is the one loaded into the header.
        MomentInfo momentInfo = mMomentInfo;
        // A null comment means nothing changed, and the moment's count is left untouched.
        if (commentInfo == null) {
            return;
        }
        // Removing a first-level comment drops the row at curPosition and subtracts the comment
        // plus every reply in its list; with two replies listed, the count falls by 3. The list is
        // edited directly, so the whole adapter is refreshed.
        if (isOneLevel) {
            CommentInfo oneLevelCommentInfo = (CommentInfo) mAdapter.getData().get(curPosition).getObject();
            mAdapter.getData().remove(curPosition);
            momentInfo.setCommentNum(momentInfo.getCommentNum() - 1);
            if (oneLevelCommentInfo.getReceiveContentList() != null) {
                momentInfo.setCommentNum(momentInfo.getCommentNum() - oneLevelCommentInfo.getReceiveContentList().size());
            }
            mAdapter.notifyDataSetChanged();
            return;
        }
        CommentInfo oneLevelCommentInfo = null;
        int onLevelPos;
        // Events come from the second-level screen opened from the row stored in curPosition.
        // Presenter results instead search all rows for the parent id.
        if (fromEvent) {
            onLevelPos = curPosition;
            oneLevelCommentInfo = (CommentInfo) mAdapter.getData().get(onLevelPos).getObject();
        } else {
            int size = mAdapter.getData().size();
            // A linear scan over all rows for the comment whose id equals the new reply's
            // receiveCommentId; if none matches, oneLevelCommentInfo stays null and the method
            // returns without changing counts.
            for (onLevelPos = 0; onLevelPos < size; onLevelPos++) {
                long onLevelId = ((CommentInfo) (mAdapter.getData().get(onLevelPos).getObject())).getId();
                if (onLevelId == commentInfo.getReceiveCommentId()) {
                    oneLevelCommentInfo = (CommentInfo) mAdapter.getData().get(onLevelPos).getObject();
                    break;
                }
            }
        }
        if (oneLevelCommentInfo == null) {
            return;
        }
        // Marks the reply with the parent comment's author so later display and actions know whose
        // thread it belongs to.
        commentInfo.setOneLevelCommendTalkId(oneLevelCommentInfo.getTalkId());
        // Works on a copy so the parent's list is replaced only once, after the edit and trimming
        // below.
        List<CommentInfo> commentInfoList = new ArrayList<>();
        if (oneLevelCommentInfo.getReceiveContentList() != null) {
            commentInfoList.addAll(oneLevelCommentInfo.getReceiveContentList());
        }

        if (isRemove) {
            //如果是删除二级评论 在原始列表里面找出被删除的评论例并删除
            for (int i = 0; i < commentInfoList.size(); i++) {
                CommentInfo oldCommentInfo = commentInfoList.get(i);
                String oldId = String.valueOf(oldCommentInfo.getId());
                String delId = String.valueOf(commentInfo.getId());
                LogUtil.d("删除ID:" + oldId + "  ID :" + delId);
                if (TextUtils.equals(oldId, delId)) {
                    commentInfoList.remove(i);
                    // When the removal brings in a replacement comment, it is appended at the end,
                    // filling the slot freed by the deleted reply.
                    if (replaceCommentInfo != null) {
                        commentInfoList.add(replaceCommentInfo);
                    }
                    break;
                }
            }
            //评论数量 -1
            momentInfo.setCommentNum(momentInfo.getCommentNum() - 1);
        } else {
            //如果是新增二级评论 将最新的评论添加到第一位
            commentInfoList.add(0, commentInfo);
            //评论数量 +1
            momentInfo.setCommentNum(momentInfo.getCommentNum() + 1);
        }
        // At most three replies stay on the parent row. With three shown and a new one inserted at
        // the front, the list holds four and keeps the new one plus the two newest old ones.
        // subList is a view backed by the copy.
        if (commentInfoList.size() > 3) {
            List<CommentInfo> subCommentInfoList = commentInfoList.subList(0, 3);
            oneLevelCommentInfo.setReceiveContentList(subCommentInfoList);
        } else {
            oneLevelCommentInfo.setReceiveContentList(commentInfoList);
        }

        // The parent row is refreshed at its data index plus the header count, and position 0
        // refreshes the header so it shows the new count.
        mAdapter.notifyItemChanged(onLevelPos + mAdapter.getHeaderLayoutCount());
        mAdapter.notifyItemChanged(0);
    }

    @Override
    public void viewCommentAdded(CommentInfo commentInfo) {
        // A level-2 comment updates its parent row by searching for the parent id. Any other level
        // increments the counters, updates the moment, broadcasts it and inserts the comment as
        // the first row.
        if (commentInfo.getLevel() == 2) {
            updateSecondLevelComment(commentInfo, false, false, false, null);
        } else {
            AppCountInfoManage.addCircleCommentCount(mWorld);
            updateMomentInfoComments();
            mMomentInfo.updateComment(commentInfo);
            // This activity is itself subscribed to CircleChangeEvent, so the post also reaches
            // onMomentsShareChange here as well as on other screens.
            EventBus.getDefault().post(new CircleChangeEvent(mMomentInfo));
            mAdapter.getData().add(0, new CircleDetailItem(commentInfo));
            mAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(MOMENT_POSITION + 1);
        }
        // Both paths end by clearing the input and the reply draft, so the next send starts as a
        // first-level comment unless a reply is prepared again.
        mEmojiInputView.clearInput();
        mReplyCommentInfo = null;
    }

    /**
     * On failure the input is cleared but mReplyCommentInfo is kept, so the next send can still
     * target the same reply.
     */
    @Override
    public void viewCommentFailed() {
        hideProgressView();
        mEmojiInputView.clearInput();
    }

    /**
     * Only the shared like counter is bumped here; the moment's like numbers were already raised
     * when the like was clicked.
     */
    @Override
    public void viewLikeNumAdded(int position) {
        AppCountInfoManage.addCircleLikeCount(mWorld);
    }

    @Override
    public void viewUpdateAdapter(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void showBanResult(String banDate) {
        // The ban dialog cannot be cancelled and has no negative button; confirming it closes this
        // screen.
        new CommonDialog.Builder(this).setTitle(banDate).setPositiveClickListener(dialog -> {
            dialog.dismiss();
            finish();
        }).setNegativeButton(null, null).setCancelAble(false).show();
    }

    @Override
    public void reportCommentSuccess(Long dynamicID, Long commentID) {
        ToastUtil.showShortMessage(R.string.report_success_new);
    }

    /**
     * The popup also calls this directly right after asking the presenter to delete, so the row
     * disappears without waiting for the presenter.
     */
    @Override
    public void deleteCommentSuccess(Long dynamicID, Long commentID) {
        removeComment(dynamicID, commentID);
    }

    private void deleteAllCommentSuccess(Long dynamicID, Long commentID) {
        removeAllComment(dynamicID, commentID);
    }

    /**
     * Removes the first row whose object is a CommentInfo with a matching id and lowers the count
     * only when a row was found; both events are posted even if no row matched.
     */
    private void removeComment(Long dynamicID, Long commentID) {
        // The row is removed here, then events are posted for other screens.
        List<CircleDetailItem> rows = mAdapter.getData();
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i).getObject();
            if (row instanceof CommentInfo && commentID.equals(((CommentInfo) row).getId())) {
                mAdapter.remove(i);
                mMomentInfo.setCommentNum(mMomentInfo.getCommentNum() - 1);
                break;
            }
        }
        EventBus.getDefault().post(new CircleChangeEvent(mMomentInfo));
        EventBus.getDefault().post(new DeleteCommentEvent(dynamicID, commentID));

    }

    /**
     * Used after deleting all of a user's comments on the moment: it broadcasts the change and the
     * long-pressed comment's id, then closes the screen instead of editing rows.
     */
    private void removeAllComment(Long dynamicID, Long commentID) {
        EventBus.getDefault().post(new CircleChangeEvent(mMomentInfo));
        EventBus.getDefault().post(new DeleteCommentEvent(dynamicID, commentID));
        finish();
    }

    /**
     * Paging uses the id of the loaded moment, so it needs mMomentInfo set by an earlier refresh.
     */
    @Override
    public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
        mPresenter.getCommentList(mMomentInfo.getId());
    }

    /**
     * Refresh always reloads by the id from the intent, which also works before any moment has
     * loaded.
     */
    @Override
    public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
        mPresenter.getCircleDetail(mMomentId);
    }

    /**
     * Routes clicks on row children. Type 1 rows carry a MomentInfo and other rows a CommentInfo,
     * so only one of circle and comment is set, and each view id branch reads the object that
     * matches its row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CircleDetailItem item = (CircleDetailItem) adapter.getData().get(position);
        //头像大小
        final int headSize = MyApp.getInstance().getResources().getDimensionPixelSize(R.dimen.circle_comment_head_size);
        MomentInfo circle = null;
        CommentInfo comment = null;
        if (item.getItemType() == 1) {
            circle = (MomentInfo) item.getObject();
        } else {
            comment = (CommentInfo) item.getObject();
        }
        final UserInfo userInfo = new UserInfo();
        switch (view.getId()) {
            case R.id.fl_item_circle_follow:
                mPresenter.toggleConcern(circle);
                break;

            case R.id.ll_option:
                CircleOptionActivity.start(NewCircleDetailActivity.this, REQUEST_CODE_OPTION, circle);
                break;

            case R.id.iv_item_circle_head:
                BaiDuStatUtils.addMomentsClickUserInfo();
                userInfo.setHeadPortrait(circle.getHeadPortrait());
                userInfo.setName(circle.getName());
                userInfo.setCountry(circle.getCountry());
                userInfo.setTalkId(circle.getTalkId());
                PersonalInfoActivity.start(this, circle.getTalkId(), 8, ImageUtils.getSmallSizeAvatar(userInfo.getHeadPortrait(), headSize), view, userInfo);
                overridePendingTransition(0, 0);
                break;

            case R.id.iv_item_circle_comment_head:
                userInfo.setHeadPortrait(comment.getHeadPortrait());
                userInfo.setName(comment.getName());
                userInfo.setCountry(comment.getCountry());
                userInfo.setTalkId(comment.getTalkId());
                PersonalInfoActivity.start(this, comment.getTalkId(), 8, ImageUtils.getSmallSizeAvatar(userInfo.getHeadPortrait(), headSize), view, userInfo);
                overridePendingTransition(0, 0);
                break;

            // The reply-target name opens the receiver's profile with no avatar URL and no shared
            // view.
            case R.id.tv_item_circle_comment_reply:
                userInfo.setHeadPortrait(comment.getReceiveHeadPortrait());
                userInfo.setName(comment.getReceiveName());
                userInfo.setCountry(comment.getCountry());
                userInfo.setTalkId(comment.getReceiveTalkId());
                PersonalInfoActivity.start(this, comment.getReceiveTalkId(), 8, "", null, userInfo);
                break;

            case R.id.fl_item_circle_like:
                LogUtil.d("--1", "点赞");
                // getIsLaud equal to 0 marks a moment as already liked, as set below after a like,
                // so repeat likes and throttled taps are ignored.
                if (circle.getIsLaud() == 0 || ClickUtil.cantClick())
                    return;
                final View iv_item_circle_like = view.findViewById(R.id.iv_item_circle_like);
                final int finalPosition = position;
                GifUtils.showLikeGif(iv_item_circle_like);
                String thumbnailUrl = MomentUtil.getMomentThumbnailUrl(circle);
                BaiDuStatUtils.addMomentsClickLikeCount();
                // A like on one's own moment raises laudRealNum, and a like on someone else's
                // raises laudNum.
                if (circle.getTalkId().equals(MyApp.getInstance().getTalkId()))
                {

                    mMomentInfo.setLaudRealNum(mMomentInfo.getLaudRealNum()+1);
                    LogUtil.d("LaudRealNum:"+(mMomentInfo.getLaudRealNum()+1));
                    LogUtil.d("--2", "点自己赞");
                }else
                {
                    mMomentInfo.setLaudNum(mMomentInfo.getLaudNum()+1);
                    LogUtil.d("LaudNum():"+(mMomentInfo.getLaudNum()+1));
                    LogUtil.d("--3", "点别人赞");
                }
                // The daily task and activity counters advance only for likes on other users'
                // moments.
                if (!TextUtils.equals(MyApp.getInstance().getTalkId(),
                        circle.getTalkId())) {
                    ActiveManager.getSharedInstance().addConsernTimes();
                    DayTaskManager.getSharedInstance().addLuckTaskTimes(DayTaskManager.LuckTaskTypeEnum.Zan);
                }
                // The like state is set and broadcast before the presenter request, so other
                // screens update at once; the presenter later reports back through
                // viewLikeNumAdded.
                mMomentInfo.setIsLaud(0);
                EventBus.getDefault().post(new CircleChangeEvent(mMomentInfo));
                mPresenter.addLikeNum(circle.getId(), circle.getTalkId(), thumbnailUrl, finalPosition);
                break;

            case R.id.tv_comment_outside_content:
            case R.id.rv_item_circle_comment:
                if (ClickUtil.cantClick()||comment==null||mMomentInfo==null) {
                    return;
                }
                // Remembering the row lets SecondLevleCommentChangeEvent results from the opened
                // screen map back to this comment.
                curPosition  = position;
                SecondCircleDetailActivity.showDetail(this,mMomentId, comment.getId(), mMomentInfo.getTalkId(), comment, mMomentInfo);
                break;

            case R.id.iv_delete_moments:
                MomentInfo deleteCircle = circle;
                DialogUtils.showConfirmDialog(this,
                        getString(R.string.circle_item_delete_confirm),
                        dialog -> {
                            mPresenter.deleteMoments(deleteCircle.getId());
                            dialog.dismiss();
                        });
                break;
            //点击动态详情人文字 翻译
            case R.id.tv_item_circle_see_content_trans:
                mPresenter.translate(circle,comment,new CircleTransEvent(position));
                break;
            case R.id.tv_item_circle_comment_trans:
                // Comment translations pass 0 as the moment position together with the row
                // position, which viewShowTranslation reads back as the comment position.
                mPresenter.translate(mMomentInfo,comment,new CircleTransEvent(0,position));
                break;
            //点击详情动态位置 翻译
            case R.id.tv_item_circle_address:
                LogUtil.d("点击地址了");
                CircleTransEvent event = new CircleTransEvent(position);
                // Type 3 tells the presenter to translate the address instead of the moment text.
                event.setType(3);
                mPresenter.translate(circle,comment,event);
                break;
            //评论顶部二级评论框
            case R.id.tv_item_circle_comment_name:
                curPosition = position;
                prepareCommentReply(comment);
                break;

            // Tapping comment text tells single taps from double taps. The first tap stores a
            // deadline of now + 400 ms in the view tag and schedules the reply at 450 ms; a second
            // tap before the deadline cancels that reply and translates. A tap at t=1000 sets
            // 1400, so a tap at 1250 translates, while without one the reply is prepared at 1450.
            case R.id.tv_item_circle_comment_content:
                curPosition = position;
                // 判断双击
                Object tag = view.getTag(R.id.double_click_time_key);
                // Long.MIN_VALUE means no tap is pending; any current time exceeds it, so the next
                // tap counts as a first tap.
                long doubleClickInterval = tag != null ? (long) tag : Long.MIN_VALUE;
                if (System.currentTimeMillis() < doubleClickInterval) {
                    LogUtil.e("double_click_time_key双击:" + doubleClickInterval + ":" + System.currentTimeMillis());
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    view.setTag(R.id.double_click_time_key, Long.MIN_VALUE);
                    // Comments with status 4 are not translated, but the double tap still cancels
                    // the pending reply.
                    if (comment.getStatus() == 4) {
                        return;
                    }
                    mPresenter.translate(mMomentInfo,comment,new CircleTransEvent(0,position));
                    return;
                }
                LogUtil.e("double_click_time_key单击:" + doubleClickInterval + ":" + System.currentTimeMillis());
                view.setTag(R.id.double_click_time_key, System.currentTimeMillis() + 400);

                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }

                CommentInfo finalComment = comment;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setTag(R.id.double_click_time_key, Long.MIN_VALUE);
                        prepareCommentReply(finalComment);
                    }
                }, 450);
                break;
        }
    }

    /**
     * Long-pressing comment text opens the action popup unless the comment is missing or has
     * status 4. Long-pressing moment text builds a throwaway CommentInfo holding only the content,
     * so the popup can copy it. Returning true consumes the press.
     */
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        CircleDetailItem item = (CircleDetailItem) adapter.getData().get(position);
        if (item.getItemType() == 2) {
            CommentInfo commentInfo = (CommentInfo) item.getObject();
            if (commentInfo == null) {
                return false;
            }
            if (commentInfo.getStatus() == 4) {
                return false;
            }
            if (R.id.view_all == view.getId() || R.id.tv_item_circle_comment_content == view.getId()) {
                // 长按弹出相关操作菜单
                showCommentLongClickPopupWindow(view.findViewById(R.id.tv_item_circle_comment_content), commentInfo, position);
                return true;
            }

        } else if (item.getItemType() == 1) {
            if (R.id.view_all == view.getId() || R.id.tv_item_circle_content == view.getId()) {
                MomentInfo circleItem = (MomentInfo) item.getObject();
                CommentInfo comment = new CommentInfo();
                comment.setContent(circleItem.getContent());
                showCommentLongClickPopupWindow(view.findViewById(R.id.tv_item_circle_content), comment, position);
                return true;
            }
        }
        return false;
    }


    /**
     * Created with the no-argument constructor during construction, so it posts to the main
     * looper; in the code shown it holds only the pending single-tap reply.
     */
    private Handler handler = new Handler();

    /**
     * Builds a level-2 draft addressed to the replied comment and its author; onSend fills in the
     * content. It reads mMomentInfo, so it expects a loaded moment.
     */
    private void prepareCommentReply(CommentInfo repliedComment) {
        CommentInfo comment2l = new CommentInfo();
        comment2l.setDynamicId(repliedComment.getDynamicId());
        comment2l.setUrl(MomentUtil.getMomentThumbnailUrl(mMomentInfo));
        comment2l.setReceiveTalkId(repliedComment.getTalkId());
        comment2l.setReceiveCommentId(repliedComment.getId());
        comment2l.setReceiveHeadPortrait(repliedComment.getHeadPortrait());
        comment2l.setLevel(2);
        comment2l.setDynamicTalkId(mMomentInfo.getTalkId());
        mReplyCommentInfo = comment2l;
        mEmojiInputView.setReplyName(repliedComment.getName());
    }

    @Override
    public void onVideoClick(int position) {

    }

    @Override
    public void onImageClick(int position, int imagePosition) {
        // The position indexes the adapter data directly, and the row found there is cast to a
        // MomentInfo.
        MomentInfo item = (MomentInfo) mAdapter.getData().get(position).getObject();
        ImageScanActivity.show(NewCircleDetailActivity.this, item.getImages(), item.getId(), imagePosition, mWorld);
    }

    /**
     * When an image of the loaded moment is unlocked elsewhere, it is marked paid and its view
     * count raised by one, then the header row is redrawn; only the first image with that id
     * changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageLockChanged(MyPhotoEvent circleEvent) {
        MomentInfo item = mMomentInfo;
        if (item != null && item.getId() == circleEvent.mMomentsID) {
            List<ImageInfo> images = item.getImages();
            if (images == null) {
                return;
            }
            for (ImageInfo info : images) {
                if (info.getId() == circleEvent.mPhotoID) {
                    info.setIsPay(1);
                    info.setBrowse(info.getBrowse() + 1);
                    mAdapter.notifyItemChanged(MOMENT_POSITION);
                    break;
                }
            }
        }
    }

    /**
     * Follow events match by author talkId, so any moment by the same user updates the follow
     * button and status icon. Other events match by moment id and replace mMomentInfo with the
     * event's object before rebinding the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsShareChange(CircleChangeEvent circleChangeEvent) {
        MomentInfo item = mMomentInfo;
        if (item == null) {
            return;
        }
        if (circleChangeEvent.concern) {
            if (circleChangeEvent.momentInfo.getTalkId().equals(mMomentInfo.getTalkId())) {
                mMomentInfo.setIsConcern(circleChangeEvent.momentInfo.getIsConcern());

                view.setVisibility(mMomentInfo.isConcern() ? View.VISIBLE : View.GONE);
                fl_item_circle_follow.setVisibility(mMomentInfo.isConcern() ?  View.GONE:View.VISIBLE);
                view.setImageResource(R.mipmap.ic_follow_head);
            }

        }else
        {
            if (item.getId() == circleChangeEvent.momentInfo.getId()) {
                mMomentInfo = circleChangeEvent.momentInfo;
                setMomentHead(mMomentInfo);
                mAdapter.notifyItemChanged(MOMENT_POSITION);
            }
        }

    }

    /**
     * A reward anywhere adds one to the reward count and marks the moment rewarded, then redraws
     * the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardSuccess(CircleRewardEvent rewardEvent) {
        int num = mMomentInfo.getRewardNum() + 1;
        mMomentInfo.setRewardNum(num);
        mMomentInfo.setIsReward(1);
        mAdapter.notifyItemChanged(MOMENT_POSITION);
    }

    /**
     * Any moment deletion event closes this screen, whichever moment it names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCircle(DeleteCircleEvent data) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // A registered back listener may consume the press first; otherwise the default back
        // handling closes the screen.
        if (mRequestBackListener != null && mRequestBackListener.requestBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setRequestBackListener(RequestBackListener backListener) {
        mRequestBackListener = backListener;
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Every height change, including 0 when the keyboard closes, goes to the input view, but
        // only positive heights are saved, so a closed keyboard never overwrites the stored
        // height.
        mEmojiInputView.updateKeyboardHeight(height);
        if (height > 0) {
            Config.setKeyboardHeight(height);
        }
    }

    @Override
    public void onSend(String replyName, String content) {
        // Whitespace-only text and sends before the moment has loaded are dropped.
        if (mMomentInfo == null || TextUtils.isEmpty(content.trim())) {
            return;
        }
        // The receiver talkId comes from the reply draft first, then from the passed user, then
        // from the moment's author.
        String talkId = "";
        if (mReplyCommentInfo != null) {
            talkId = mReplyCommentInfo.getReceiveTalkId();
        } else if (mUserInfoNew != null) {
            talkId = mUserInfoNew.getTalkId();
        } else if (mMomentInfo != null){
            talkId = mMomentInfo.getTalkId();
        }
        // Identical consecutive messages are counted, and every third send of the same trimmed
        // text resets the count and reports it with type "6". Sending one text six times reports
        // on the third and sixth sends; the comment itself is still posted each time.
        if(Config.HistoryMessage.equals(content.trim())){
            Config.ViolationMessageNumber++;
            if(Config.ViolationMessageNumber%3==0){
                Config.ViolationMessageNumber =0;
                mPresenter.commitInfo(content,talkId, mMomentId, "6");
            }
        }else{
            Config.HistoryMessage = content.trim();
            Config.ViolationMessageNumber=1;
        }
        final String thumbnailUrl = MomentUtil.getMomentThumbnailUrl(mMomentInfo);
        // A reply is posted only when the input still shows a reply name and a draft exists;
        // otherwise a new first-level comment addressed to the moment's author is built.
        if (!TextUtils.isEmpty(replyName) && mReplyCommentInfo != null) {
            mReplyCommentInfo.setContent(content);
            mReplyCommentInfo.setDynamicTalkId(mMomentInfo.getTalkId());
            mPresenter.addSencondLevleComment(mReplyCommentInfo);
        } else {
            CommentInfo comment = new CommentInfo();
            comment.setDynamicId(mMomentId);
            comment.setDynamicTalkId(mMomentInfo.getTalkId());
            comment.setContent(content);
            comment.setUrl(thumbnailUrl);
            comment.setLevel(1);
            comment.setReceiveTalkId(mMomentInfo.getTalkId());
            comment.setReceiveName(mMomentInfo.getName());
            comment.setReceiveHeadPortrait(mMomentInfo.getHeadPortrait());
            mPresenter.addComment(comment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_OPTION) {
            onCircleOptionResult(mPresenter, this, data);
        }
    }

    /**
     * Shared helper for feed lists: finds the moment with the given id, removes the first of its
     * comments with the matching id and redraws that row. The break right after remove keeps the
     * for-each from advancing over the changed list, and the scan stops at the first matching
     * moment.
     */
    public  static void onCircleCommentRemove(CircleAdapter adapter, long mMomentId, long mCurrentDeleteCommentId) {
        final List<MomentInfo> datas = adapter.getData();
        final int size = datas.size();
        for (int i = 0; i < size; i++) {
            final MomentInfo item = datas.get(i);
            if (item.getId() == mMomentId) {
                final List<CommentInfo> comments = item.getDynamicComments();
                if (comments != null && comments.size() > 0) {
                    for (CommentInfo info : comments) {
                        if (info.getId() == mCurrentDeleteCommentId) {
                            comments.remove(info);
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
     * Handles the option screen's result. With moment JSON, the request code chooses between share
     * (0), follow toggle (1) and blocking the author (2), and other codes do nothing. Without
     * moment JSON, a minimal moment is built from the returned user's talkId and follow state so
     * the follow can be toggled.
     */
    public static void onCircleOptionResult(BaseCirclePresenter presenter, Context context, Intent data) {
        final MomentInfo momentInfo = MyApp.getInstance().getGson().fromJson(data.getStringExtra("bundle_moments_info_info"), MomentInfo.class);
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
            final UserInfo userInfo = MyApp.getInstance().getGson().fromJson(data.getStringExtra("bundle_moments_user_info"), UserInfo.class);
            //关注状态改变
            MomentInfo info = new MomentInfo();
            info.setTalkId(userInfo.getTalkId());
            info.setIsConcern(userInfo.getIsConcern());
            presenter.toggleConcern(info);
        }
    }
    /**
     * Action codes from the popup are 11 delete, 12 report, 13 translate, 14 copy and 15 delete
     * all of this user's comments on the moment and close the screen.
     */
    private void showCommentLongClickPopupWindow(View v, CommentInfo commentInfo, int position) {
        CommentPopupWindow popupWindow = new CommentPopupWindow(this, mMomentInfo.getTalkId(), commentInfo);
        // The moment text gets only a copy button. Comment rows also get translate, with an extra
        // flag for official accounts.
        if (v.getId() == R.id.tv_item_circle_content) {
            popupWindow.showOnlyCopyButton();
        } else {
            popupWindow.showCopyButton(false);
            popupWindow.showTransButton(true, commentInfo.isShowTrans(),
                    ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId()));
        }
        popupWindow.setOnCommentActionListener(type -> {
            if (type == 11) {
                //删除评论
                mPresenter.deleteComment(commentInfo.getDynamicId(), commentInfo.getId());
                // The local success path runs right after the request, so the row is removed
                // without waiting for the presenter's callback; report works the same way.
                deleteCommentSuccess(commentInfo.getDynamicId(), commentInfo.getId());
            } else if (type == 12) {
                //举报
                mPresenter.reportComment(commentInfo.getDynamicId(), commentInfo.getId());
                reportCommentSuccess(commentInfo.getDynamicId(), commentInfo.getId());
            } else if (type == 14) {
                //复制
                ClipboardUtils.copyText(NewCircleDetailActivity.this, commentInfo.getContent(), "talkId");
                ToastUtil.showShortMessage(R.string.setting_feed_back_email_copy);
            } else if (type == 13) {
                //翻译
                mPresenter.translate(mMomentInfo,commentInfo,new CircleTransEvent(0,position));
            } else if (type == 15) {
                //删除动态下该用户的评论并关闭页面
                mPresenter.deleteDynamicComment(commentInfo.getDynamicId(), commentInfo.getTalkId());
                deleteAllCommentSuccess(commentInfo.getDynamicId(), commentInfo.getId());
            }
        });
        popupWindow.showOnMsgView(v);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch first gives KeyboardUtils a chance to hide the keyboard, then goes through
        // normal dispatch, so taps still reach their views.
        KeyboardUtils.processHideKeyboardDispatchEvent(ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onUserClicked(String talkId, CommentInfo commentInfo) {

    }

    /**
     * Opens the second-level screen for the root comment of the clicked reply; a throttled click
     * or a missing root does nothing.
     */
    @Override
    public void onCommentClicked(CommentInfo commentInfo, CommentInfo rootComment, int level) {
        curPosition  = level;
        if (ClickUtil.cantClick()) {
            return;
        }
        if (rootComment==null)
        {
            return;
        }

        SecondCircleDetailActivity.showDetail(this,mMomentId, rootComment.getId(), mMomentInfo.getTalkId(), rootComment, mMomentInfo);
    }

    @Override
    public void onCommentClicked(CommentInfo commentInfo) {

    }


    @Override
    public void onCommentClicked(CommentInfo commentInfo, CommentInfo parent, int adapterLevel, int level) {

    }

    @Override
    public void viewAddCommentList(int totalCount, List<CommentInfo> data, int mCurrentPage, boolean isRefresh) {

    }

    @Override
    public void onSend(int adapterPosition, String replyName, String content) {

    }

    @Override
    public void prepareCommentReply(int adapterLevel, CommentInfo repliedComment, int level, CommentInfo rootComment) {

    }

    @Override
    public void onLoadsecondary(int position, CommentInfo comment) {

    }

    @Override
    public void showLongClickPopupWindow(int adapterPosition, View v, CommentInfo commentInfo, int position) {

    }

    private void updateMomentInfoComments() {
    }
}
