/*
 * Shows one moment and its first-level comments in a RecyclerView, with a header for the author, a
 * reply box and an emoji panel. onCreate checks the moment id and starts a refresh, which ends in
 * viewRefreshSucceed. That call puts the moment in row 0, and comment pages are then appended by
 * viewAddCommentList. Replies are staged by the prepareCommentReply variants in shared fields
 * (mReplyCommentInfo, replyName, mReplyNameLength, adapterPosition, curPosition). The input
 * watcher and the two onSend variants read and reset those fields. Presenter callbacks and
 * EventBus subscribers then update rows, counts and the header in place. mHelper is built in
 * onStart, and the reply and send paths call it.
 */
package com.melnetro.zenvevel.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.effective.android.panel.PanelSwitchHelper;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.panel.IPanelView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.circle.CircleAdapter;
import com.melnetro.zenvevel.adapter.circle.CircleCommentAdapter;
import com.melnetro.zenvevel.adapter.circle.CircleDetailAdapter;
import com.melnetro.zenvevel.adapter.circle.CircleDetailItem;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.NumberMofMpeopleBean;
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
import com.melnetro.zenvevel.utils.BanUtils;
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
import com.melnetro.zenvevel.widget.UserFlagLinearLayout;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;
import com.melnetro.zenvevel.widget.emoji.EmojiInputView;
import com.melnetro.zenvevel.widget.emoji.EmojiPanel;
import com.melnetro.zenvevel.widget.popup.CommentPopupWindow;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * 圈子评论详情
 */
public class CircleDetailActivity extends BaseMvpActivity<CircleDetailPresenter> implements CircleDetailContract.View,
        BaseQuickAdapter.OnItemChildClickListener, CircleDetailAdapter.OnMediaClickListener, OnRefreshLoadListener,
        SupportRequestBackListener, KeyboardHeightObserver, EmojiInputView.OnEmojiInputListener,
        BaseQuickAdapter.OnItemChildLongClickListener, CircleCommentAdapter.OnCommentClickListener {

    /**
     * Extra key for the optional user; showDetail stores it as Gson JSON and onCreate parses it
     * back into mUserInfoNew.
     */
    private static final String BUNDLE_USER_INFO = "bundle_user_info";
    /**
     * Extra key for the moment id; onCreate treats a missing value (read as 0) as an error and
     * closes the screen.
     */
    public static final String BUNDLE_MOMENTS_ID = "momentId";
    @BindView(R.id.et_circle_comment_input)
    EditText etCircleCommentInput;
    @BindView(R.id.iv_circle_comment_send)
    ImageView ivCircleCommentSend;
    @BindView(R.id.emoji_panel)
    EmojiPanel mEmojiPanel;
    /**
     * Built lazily in onStart, so prepareCommentReply and both onSend variants depend on onStart
     * having run before they call toKeyboardState or resetState.
     */
    private PanelSwitchHelper mHelper;
    @BindView(R.id.panel_switch_layout)
    PanelSwitchLayout panelSwitchLayout;
    @BindView(R.id.rv_circle_detail)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_load_circle_detail)
    SwipeLoadLayout mRefreshLayout;
    /**
     * Once a refresh succeeds, row 0 holds the moment (item type 1) and the rows after it are
     * first-level comments (item type 2); several handlers cast by that layout.
     */
    CircleDetailAdapter mAdapter;
    /**
     * Switches the list between loading and error states; its retry callback starts the same
     * refresh as a pull-down.
     */
    private RcvLoadManger mRcvLoadManger;
    /**
     * Index of the moment row; code that reads getData().get(MOMENT_POSITION) assumes a refresh
     * has already filled it.
     */
    private static final int MOMENT_POSITION = 0;
    /**
     * Request code for CircleOptionActivity; onActivityResult passes RESULT_OK results with this
     * code to onCircleOptionResult.
     */
    private static final int REQUEST_CODE_OPTION = 1002;
    /**
     * Draft of a second-level reply built by a prepareCommentReply variant; while it is null, the
     * two-argument onSend posts a first-level comment to the moment author.
     */
    private CommentInfo mReplyCommentInfo;
    /**
     * Moment id read from the intent; refresh, auto-report and first-level comments use this value
     * rather than mMomentInfo's id.
     */
    long mMomentId;
    private RequestBackListener mRequestBackListener;
    @BindView(R.id.iv_item_circle_head)
    ImageView ivHead;
    @BindView(R.id.tv_item_circle_name)
    TextView tvName;
    @BindView(R.id.tv_item_circle_country)
    TextView tvCountry;
    @BindView(R.id.tv_date) TextView tv_date;
    /**
     * Header icon shown when the current user follows the author of someone else's moment;
     * fl_item_circle_follow is shown in the opposite case.
     */
    @BindView(R.id.iv_item_circle_status)
    ImageView view;
    @BindView(R.id.fl_item_circle_follow)
    ImageView fl_item_circle_follow;
    @BindView(R.id.iv_image_scan_back)
    ImageView iv_image_scan_back;

    /**
     * Optional user passed in by showDetail; it is used to sync avatars and names on the moment
     * and comments, and as a fallback receiver id when sending.
     */
    private UserInfo mUserInfoNew;
    /**
     * True when the moment's permission is 2; passed to the local comment and like counters and to
     * the image viewer.
     */
    private boolean mWorld;
    /**
     * Liked ids loaded once in onCreate; each refresh uses them to fill the like state of the
     * moment's images.
     */
    private List<String> mAllLikeIDs;
    /**
     * Adapter position of the comment last tapped; first-level deletion and event-driven reply
     * updates in updateSecondLevelComment use this row instead of searching.
     */
    private int curPosition=0;

    /**
     * Runs the delayed single-tap reply on comment text; removeCallbacksAndMessages(null) drops
     * that pending post when a second tap arrives.
     */
    private Handler handler=new Handler();
    /**
     * Row of a nested reply target, set by prepareCommentReply(int, ...); a value above 0 sends
     * through the three-argument onSend, and -1 means no nested target.
     */
    private int adapterPosition=-1;

    //回复用户名
    private String replyName="";
    //上一次@用户名的文字长度
    private int mReplyNameLength=-1;
    //输入框监听是否已添加
    private boolean mInputWatcherAdded=false;
    //显示详情页面
    public static void showDetail(Context c, long momentId) {
        // Delegates with a null user, so the intent carries only the moment id.
        showDetail(c,momentId,null);
    }

    public static void showDetail(Context c, long momentId, UserInfo userInfo) {
        // The user is serialized with the app's Gson instance so onCreate can rebuild it from the
        // string extra.
        Intent intent = new Intent(c, CircleDetailActivity.class);
        intent.putExtra(BUNDLE_MOMENTS_ID, momentId);
        if(userInfo!=null)
            intent.putExtra(BUNDLE_USER_INFO, MyApp.getInstance().getGson().toJson(userInfo));
        c.startActivity(intent);
    }

    MomentInfo mMomentInfo;

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_circle_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the id check, so an early finish still reaches onDestroy, which
        // unregisters.
        EventBus.getDefault().register(this);
        mAllLikeIDs = MomentsLikeUtils.getAllLikeID();

        // Clears the window background drawable so only the layout draws behind the content.
        getWindow().setBackgroundDrawable(null);
        initStatusBar(findViewById(R.id.TopBarLayout));

        // A long extra defaults to 0 here, and 0 is rejected just below.
        mMomentId = getIntent().getLongExtra(BUNDLE_MOMENTS_ID, 0);
        if (mMomentId == 0) {
            ToastUtil.showShortMessage("MomentId is error.");
            finish();
            return;
        }
        // The hint is set before any reply is prepared; replies fill the field with an "@name: "
        // prefix instead.
        etCircleCommentInput.setHint(R.string.new_game1);
        mAdapter = new CircleDetailAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
        mAdapter.setOnMediaClickListener(this);
        mAdapter.setOnCommentClickListener(this);

        // Retrying from the error view calls the same refresh path as onCreate.
        mRcvLoadManger = new RcvLoadManger(mAdapter, this, view -> {
            mRefreshLayout.onRefresh(mRefreshLayout);
        });
        // Absent when showDetail was called without a user, and mUserInfoNew then stays null.
        String stringExtra = getIntent().getStringExtra(BUNDLE_USER_INFO);
        if(!TextUtils.isEmpty(stringExtra)){
            mUserInfoNew = MyApp.getInstance().getGson().fromJson(stringExtra,UserInfo.class);
        }

        // A change duration of 0 makes notifyItemChanged redraws (likes, counts, translations)
        // appear without a cross-fade.
        mRecyclerView.getItemAnimator().setChangeDuration(0);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The loading state is shown before the adapter is attached, so the first frame is the
        // loading view rather than an empty list.
        mRcvLoadManger.showLoading();
        mRecyclerView.setAdapter(mAdapter);
        RcvUtils.closeItemChangeAnimations(mRecyclerView);
        mRefreshLayout.setOnRefreshLoadListener(this);
        // Called after setOnRefreshLoadListener so the layout's refresh can reach this activity's
        // onRefresh, which asks the presenter for the moment.
        mRefreshLayout.onRefresh(mRefreshLayout);
        // Set here and cleared in onDestroy, so the app-wide flag covers this screen's lifetime.
        MyApp.getInstance().setShowMoments(true);
        // The first-use tip is shown at most once per user; see showCover.
        showCover();

        iv_image_scan_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //当前用户在评论隐藏名单中或被限制时隐藏评论列表
        int activeSwitchHide = 0;
        // Scans every configured id and skips empty ones; a match with the current user's talkId
        // sets the flag, and the loop keeps going without a break.
        for (String id : ApolloConfig.CommentHidden) {
            if (!TextUtils.isEmpty(id) && id.equals(MyApp.getInstance().getTalkId())) {
                activeSwitchHide = 1;

            }

        }

        // Read by viewAddCommentList: when true, comment rows are not added, but paging and the
        // footer still run.
        CommentHidden = BanUtils.isGon() || activeSwitchHide == 1;
        ivCircleCommentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so whitespace-only input is ignored here; the prefix check below works
                // on the trimmed text.
                String replyText = etCircleCommentInput.getText().toString().trim();
                if (replyText.isEmpty()) {
                    return;
                }
                //去掉@用户名
                if(replyName!=null&&!replyName.isEmpty()){
                    // Removes every occurrence of the stored "@name:" prefix. For example,
                    // replyName "@Ann:" and input "@Ann: hi" give "hi". Input holding just the
                    // prefix becomes empty, and onSend then resets the reply state.
                    replyText=replyText.replace(replyName,"").trim();
                }

                // A positive adapterPosition exists only after prepareCommentReply(int, ...), so
                // nested replies carry their row while other sends use the two-argument path.
                if(adapterPosition>0){
                    onSend(adapterPosition,replyName, replyText);
                }else{
                    onSend(replyName, replyText);
                }
            }
        });

        //绑定输入框跟emoji键盘
        mEmojiPanel.bindTextView(etCircleCommentInput);
    }

    /**
     * Called on each successful refresh; it rebinds the header views and click targets to the new
     * moment and returns early on null.
     */
    private void setMomentHead(MomentInfo item) {
        if(item==null){
            return;
        }
        // The listener captures this moment instance; the next refresh replaces it with one for
        // the new instance.
        fl_item_circle_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               mPresenter.toggleConcern(item);
            }
        });

        // The display name is cut to a maximum of 14 by InputUtil before it is shown.
        tvName.setText(InputUtil.getMaxEmxLengthText(item.getName(), 14, true));
        UserFlagLinearLayout userFlagLinearLayout = findViewById(R.id.user_flag_layout);
        userFlagLinearLayout.fillInfo(item.getSex(), item.getVip(), item.getTalkId(), item.getIdentStatus(), false, 4, item.getMedalCode());
        // An unknown country code leaves flag at 0 and country empty, so the row shows no text;
        // the flag resource passed below is 0.
        Region region = RegionUtil.getInstance().getRegionMap().get(item.getCountry());
        int flag = 0;
        String country = "";
        if (region != null) {
            flag = region.getFlag();
            country = region.getName();
        }
        // The creation time is formatted by TimeUtil with its second argument set to true.
        String time= TimeUtil.getTimeStr(item.getCreateTime(), true);
        tv_date.setText(time);
        tvCountry.setText(TextUtils.isEmpty(country) ? "" : country);
        RTLUtils.setCompoundDrawablesWithIntrinsicBounds(tvCountry, flag, 0, 0, 0);

        View.OnClickListener optionClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The option screen's answer returns through onActivityResult under
                // REQUEST_CODE_OPTION.
                CircleOptionActivity.start(CircleDetailActivity.this, REQUEST_CODE_OPTION, item);
            }
        };
        findViewById(R.id.ll_option).setOnClickListener(optionClick);


        // Pixel size used both to request a small avatar URL and as the size passed to the profile
        // screen for its shared view.
        int headSize = MyApp.getInstance().getResources().getDimensionPixelSize(R.dimen.circle_item_head_size);//头像大小
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A minimal UserInfo copied from the moment author gives the profile screen
                // something to draw before it loads its own data.
                UserInfo userInfo =new UserInfo();

                BaiDuStatUtils.addMomentsClickUserInfo();
                userInfo.setHeadPortrait(item.getHeadPortrait());
                userInfo.setName(item.getName());
                userInfo.setCountry(item.getCountry());
                userInfo.setTalkId(item.getTalkId());
                ImageView iv_head=ivHead;
                PersonalInfoActivity.start(CircleDetailActivity.this, item.getTalkId(), 8,ImageUtils.getSmallSizeAvatar(userInfo.getHeadPortrait(), headSize),iv_head,userInfo);
                // Zero animation ids turn off the default activity transition, leaving the shared
                // avatar view to animate.
                overridePendingTransition(0,0);
            }
        });

        GlideApp.with(this)
                .load(ImageUtils.getSmallSizeAvatar(item.getHeadPortrait(), headSize))
                .placeholder(UserInfo.getPlaceHolder(item.getSex()))
                .dontAnimate()
                .circleCrop()
                .into(ivHead);

        // Follow state: the followed icon shows when following, the follow button when not, and
        // both are hidden on the user's own moment.
        boolean currConcern = OfficeConfig.isConcern(item.getTalkId());
        boolean myself = TextUtils.equals(MyApp.getInstance().getTalkId(), item.getTalkId());
        view.setVisibility(!myself && currConcern ? View.VISIBLE : View.GONE);
        fl_item_circle_follow.setVisibility(!myself&&  !currConcern? View.VISIBLE : View.GONE);
        view.setImageResource(R.mipmap.ic_follow_head);
        // setMomentHead runs on every refresh; this flag keeps the watcher from being added more
        // than once, which would repeat the reset and truncation work on each keystroke.
        if (mInputWatcherAdded) {
            return;
        }
        mInputWatcherAdded = true;
        etCircleCommentInput.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher has two jobs: it drops a pending reply when the user deletes into
                // its prefix, and it caps length at 140.
                String text = s.toString();
                // mReplyNameLength is the trimmed prefix length, or -1 when no reply is staged.
                // For example, "@Ann: " is typed as 6 characters and stored as 5. One backspace
                // leaves "@Ann:" (5), which is not shorter. A second leaves "@Ann" (4 < 5), so the
                // reply is cancelled. The nested setText("") re-enters with length 0, which is not
                // below the new 0, so it stops.
                if(text.length()<mReplyNameLength){//表明删除了@用户名
                    mReplyNameLength=0;
                    replyName="";
                    adapterPosition=-1;
                    mReplyCommentInfo=null;
                    etCircleCommentInput.setText("");
                }
                // Truncating with setText re-enters this watcher, but the shortened text no longer
                // exceeds 140, so the recursion ends after one pass; the cursor is then moved to
                // the end.
                if (InputUtil.checkOverLength(text, 140)) {
                    text = InputUtil.getMaxEmxLengthText(text, 140);
                    etCircleCommentInput.setText(text);
                    etCircleCommentInput.setSelection(etCircleCommentInput.getText().length());
                }
            }
        });
    }

    @Override
    protected CircleDetailPresenter onCreatePresenter() {
        return new CircleDetailPresenter(this);
    }

    /**
     * 引导
     */
    private void showCover() {
        // The preference key includes the current talkId, so each account sees the tip once on
        // this device.
        boolean isShow = (boolean) SPUtil.get("key_doubble_circle_tips" + MyApp.getInstance().getTalkId(),
                false);
        if (isShow) {
            return;
        }

        FrameLayout contentView = findViewById(android.R.id.content);
        // Posting defers the overlay until the content frame has processed its pending work, after
        // onCreate returns.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = LayoutInflater.from(CircleDetailActivity.this);
                View coverView = inflater.inflate(R.layout.layout_cover_circle_double_click,
                        null);
                // Returning true consumes every touch, so the list underneath can't be used until
                // the cross removes the overlay.
                coverView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                View crossView = coverView.findViewById(R.id.cross);
                crossView.setOnClickListener(view -> {
                    contentView.removeView(coverView);
                });
                contentView.addView(coverView);

                // The flag is stored as soon as the overlay is added, not when it is closed, so
                // leaving the screen also counts as seen.
                SPUtil.put("key_doubble_circle_tips" + MyApp.getInstance().getTalkId(), true);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, then releases all players through GSYVideoManager
        // and clears the app flag.
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
        MyApp.getInstance().setShowMoments(false);
    }

    /**
     * 刷新朋友圈详情成功
     */
    @Override
    public void viewRefreshSucceed(MomentInfo momentInfo) {
        // A null result leaves the current rows untouched.
        if (momentInfo == null) {
            return;
        }
        // Wrapped in a singleton list because the sync helper works on lists; it has no effect on
        // the names when mUserInfoNew is null beyond what the helper does.
        MomentUtil.syncMomentAvatarNickName(Collections.singletonList(momentInfo), mUserInfoNew);
        // Sorts the moment's images and marks them liked using the id snapshot taken in onCreate.
        CirclePresenter.sortCircleImageFillLikeState(momentInfo, mAllLikeIDs);
        mMomentInfo = momentInfo;
        // Permission value 2 sets mWorld, which routes later counter updates and the image viewer.
        mWorld = mMomentInfo.getPermission() == 2;
        List<CircleDetailItem> list = new ArrayList<>();
        // The header is bound before the rows are replaced.
        setMomentHead(mMomentInfo);
        list.add(new CircleDetailItem(mMomentInfo));
        // setNewData swaps the whole list for the single moment row, so comments from an earlier
        // load are dropped until viewAddCommentList appends new ones.
        mAdapter.setNewData(list);
    }

    @Override
    public void viewRefreshError() {
        // Ends the refresh as failed and shows the error view, whose retry restarts the refresh.
        mRefreshLayout.endSwipeLoadFailed(true);
        mRcvLoadManger.showLoadError();
        //显示加载失败界面
    }

    @Override
    public void viewAddCommentList(List<CommentInfo> commentList, int offset, boolean isRefresh) {
        // Names and avatars are synced even when the rows are hidden below.
        MomentUtil.syncCommentAvatarNickName(commentList, mUserInfoNew);

        // With comments hidden, no rows are added, but the paging state and footer below still
        // update.
        if (!CommentHidden) {
            List<CircleDetailItem> list = new ArrayList<>();
            for (int i = 0; i < commentList.size(); i++) {
                list.add(new CircleDetailItem(commentList.get(i)));
            }
            mAdapter.addData(list);
        }
        // Tells the swipe layout whether this was a refresh and passes offset so it can decide on
        // further paging.
        mRefreshLayout.endSwipeLoadWithNextPage(isRefresh, offset);
        // In this method, offset 1 is the point where the footer is added; the second-level path
        // also treats offset 1 as "nothing more to load".
        if (offset == 1) {
            // Checking the footer count keeps repeated load-more calls from stacking footers.
            if (mAdapter.getFooterLayoutCount() == 0) {
                // A data size of 1 means only the moment row exists, so the no-comments footer
                // variant is used.
                if (mAdapter.getData().size() == 1) {
                    mAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.circle_footer_view1,
                            null));
                } else {
                    mAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.circle_footer_view,
                            null));
                }
            }
        }

        // Copies up to the first three comment rows into mMomentInfo's preview list.
        updateMomentInfoComments();
    }

    @Override
    public void viewAddCommentListError(boolean isRefresh) {
        mRefreshLayout.endSwipeLoadFailed(isRefresh);
    }

    /**
     * 加载内容翻译成功
     */
    @Override
    public void viewShowTranslation(CircleTransEvent circleTransEvent) {
        // Type 1 translates the moment text and type 2 a comment; other types, such as the 3 set
        // for the address tap, do nothing here.
        int type = circleTransEvent.getType();

        if (type == 1) {//朋友圈内容翻译
            int momentPosition = circleTransEvent.getMomentPosition();
            // The position comes from the event and indexes the current data, so it assumes the
            // row has not moved since the request.
            MomentInfo momentInfo = (MomentInfo) mAdapter.getData().get(momentPosition).getObject();
            momentInfo.setTransContent(circleTransEvent.getTranslation());
            momentInfo.setShowTransContent(true);//显示翻译
            //刷新列表
            mAdapter.notifyItemChanged(momentPosition);
        } else if (type == 2) {//评论内容翻译
            int commentPosition = circleTransEvent.getCommentPosition();
            CommentInfo commentInfo = (CommentInfo) mAdapter.getData().get(commentPosition).getObject();
            // -1 means the translation is for the first-level comment itself; otherwise it indexes
            // that comment's reply list.
            if (circleTransEvent.getSecondaryPosition() != -1) {
                int subPosition = circleTransEvent.getSecondaryPosition();
                commentInfo = commentInfo.getReceiveContentList().get(subPosition);
                commentInfo.setShowTrans(true);
                commentInfo.setTransContent(circleTransEvent.getTranslation());
            } else {
                commentInfo.setShowTrans(true);
                commentInfo.setTransContent(circleTransEvent.getTranslation());
            }
            //刷新列表
            mAdapter.notifyItemChanged(commentPosition);
        }
    }

    /**
     * 添加二级评论成功
     * isOneLevle 1级评论删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecondLevleCommentChangeEvent(SecondLevleCommentChangeEvent circleEvent) {

        // fromEvent is true, so the target row is taken from curPosition, which is set when the
        // user opened the second-level screen, rather than found by id.
        updateSecondLevelComment(circleEvent.commentInfo,circleEvent.isRemove, circleEvent.isOneLevle,true,circleEvent.delateCommentAfterAdd);
    }

    /**
     *  添加/删除 二级评论成功
     * @param commentInfo 刚添加的二级评论
     * @param isRemove 是否删除
     * @param isOneLevel 是否为一级评论删除
     * @param fromEvent 是否为点击一级 删除二级 事件方法更新
     * @param DelateCommentAfterAdd 更新list 时也可能 直接添加一条记录
     *
     */
    private void updateSecondLevelComment(CommentInfo commentInfo,boolean isRemove, boolean isOneLevel,boolean fromEvent,CommentInfo DelateCommentAfterAdd) {
        //如果是二级嵌套
        if (commentInfo.getAdapterPosition() > -1) {
            // Nested replies carry their parent's row index; the reply is put at the head of that
            // row's list and the row is redrawn, with no change to the moment's comment count
            // here.
            CircleDetailItem firstItem = mAdapter.getData().get(commentInfo.getAdapterPosition());
            CommentInfo firstCommentItem = (CommentInfo) firstItem.getObject();
            firstCommentItem.getReceiveContentList().add(0, commentInfo);
            mAdapter.notifyItemChanged(commentInfo.getAdapterPosition());

        } else {
            // The moment row is read first because both branches below change its comment count.
            CircleDetailItem momentItem = mAdapter.getData().get(MOMENT_POSITION);
            MomentInfo momentItemObject = (MomentInfo) momentItem.getObject();
            // Removing a first-level comment also drops its replies from the count. For example, a
            // count of 10 and a comment with 3 replies give 10 - 1 - 3 = 6.
            if (isOneLevel) {//一级评论删除
                //先获取一级二级对象
                CircleDetailItem object = mAdapter.getData().get(curPosition);
                //一级评论 删除，二级自然删除
                CommentInfo firstCommentItem = (CommentInfo) object.getObject();
                // Removing straight from the backing list sends no adapter notifications, so
                // notifyDataSetChanged below redraws everything.
                mAdapter.getData().remove(curPosition);
                //有多少条二级评论
                momentItemObject.setCommentNum(momentItemObject.getCommentNum() - 1);
                if (firstCommentItem.getReceiveContentList() != null) {
                    int size = firstCommentItem.getReceiveContentList().size();
                    momentItemObject.setCommentNum(momentItemObject.getCommentNum() - size);
                }

                mAdapter.notifyDataSetChanged();
                //刷新列表
            } else {
                //不是一级评论删除 （二级删除 和 添加二级） 更新item
                int size = mAdapter.getData().size();

                // Stays null when no parent is found, which ends the method before any count
                // changes.
                CommentInfo firstCommentItem = null;
                int i=0;
                //先获取一级二级对象
                if(!fromEvent){//遍历查找所属的一级评论
                    // The search starts at 1 to skip the moment row and casts each later row to
                    // CommentInfo. It matches on the reply's receiveCommentId. If nothing matches,
                    // i ends at size and firstCommentItem stays null.
                    for (i = 1; i < size; i++) {
                        if (Objects.equals(
                                ((CommentInfo) mAdapter.getData().get(i).getObject()).getId(),
                                commentInfo.getReceiveCommentId())) {
                            firstCommentItem =
                                    (CommentInfo) mAdapter.getData().get(i).getObject();
                            break;
                        }
                    }
                }else{
                    // Event-driven updates trust curPosition for the parent row; i is set to it so
                    // the right row is redrawn.
                    firstCommentItem =
                            (CommentInfo) mAdapter.getData().get(curPosition).getObject();
                    i=curPosition;
                }

                //如果一级评论不存在 直接返回
                if(firstCommentItem==null){
                    return ;
                }
                // Records the parent comment's author on the reply before it is stored.
                commentInfo.setOneLevelCommendTalkId(firstCommentItem.getTalkId());

                // The replies are copied into a new list and set back on the parent, which also
                // covers a parent whose reply list was null.
                ArrayList<CommentInfo> secondCommentList = new ArrayList<>();

                if(firstCommentItem.getReceiveContentList()!=null){
                    secondCommentList.addAll(firstCommentItem.getReceiveContentList());
                }

                // Ids are compared as strings through String.valueOf, so boxed and null ids
                // compare without unboxing. The first match is removed, and a replacement, if
                // given, is appended at the end. The count drops by one after the scan whenever
                // isRemove is true.
                if (isRemove) {//二级删除
                    for (int j = 0; j < secondCommentList.size(); j++) {
                        String id = String.valueOf(secondCommentList.get(j).getId());
                        String targetId = String.valueOf(commentInfo.getId());
                        LogUtil.d("删除ID:" + id + "  ID :" + targetId);
                        if (TextUtils.equals(id, targetId)) {
                            secondCommentList.remove(j);
                            //更新时可能直接添加一条
                            if(DelateCommentAfterAdd!=null){
                                secondCommentList.add(DelateCommentAfterAdd);
                            }
                            break;
                        }
                    }
                    momentItemObject.setCommentNum(momentItemObject.getCommentNum() - 1);

                } else {//二级添加
                    // New replies go to the head so the newest shows first, and the moment count
                    // rises by one.
                    secondCommentList.add(0, commentInfo);
                    momentItemObject.setCommentNum(momentItemObject.getCommentNum() + 1);
                }

                firstCommentItem.setReceiveContentList(secondCommentList);
                // Both the parent row and the moment row are redrawn, the latter for its comment
                // count.
                mAdapter.notifyItemChanged(i);
                mAdapter.notifyItemChanged(MOMENT_POSITION);
            }
        }


    }

    /**
     * 添加评论成功
     */
    @Override
    public void viewCommentAdded(CommentInfo commentInfo) {
        //更新评论列表前3个数据
        if (commentInfo == null) {
            // A null result skips the update and also leaves the input and draft as they are.
            return;
        }
        // Level 2 replies take the search path (fromEvent false), which finds the parent by
        // receiveCommentId.
        if(commentInfo.getLevel()==2){//二级评论

            updateSecondLevelComment(commentInfo,false, false,false,null);

        }else{//一级评论

            //如果二级嵌套
            if (commentInfo.getAdapterPosition() > -1) {
                // Both first-level branches bump the local comment counter, refresh the top-three
                // preview and broadcast the moment; the preview is taken before the new comment is
                // put into the rows.
                AppCountInfoManage.addCircleCommentCount(mWorld);
                updateMomentInfoComments();
                mMomentInfo.updateComment(commentInfo);
                // This activity also subscribes to CircleChangeEvent, so the post returns here
                // through onMomentsShareChange, which rebinds row 0 to mMomentInfo.
                EventBus.getDefault().post(new CircleChangeEvent(mMomentInfo));
                CircleDetailItem commentItem = mAdapter.getData().get(commentInfo.getAdapterPosition());


                CommentInfo commentInfoC = (CommentInfo) commentItem.getObject();
                // The comment is put at the head of the target row's reply list, and that row is
                // redrawn.
                commentInfoC.getReceiveContentList().add(0,commentInfo);
                mAdapter.notifyItemChanged(commentInfo.getAdapterPosition());
                mRecyclerView.scrollToPosition(1);
                // getViewByPosition returns null when row 0 is not bound on screen; the count is
                // then shown on the row's next bind.
                TextView tvCommentNum = (TextView) mAdapter.getViewByPosition(
                        mRecyclerView, 0, R.id.tv_item_circle_comment);
                if (tvCommentNum != null) {
                    tvCommentNum.setText(CircleAdapter.getCircleMatch(mMomentInfo.getCommentNum()));
                }
            } else {
                AppCountInfoManage.addCircleCommentCount(mWorld);
                updateMomentInfoComments();
                mMomentInfo.updateComment(commentInfo);
                EventBus.getDefault().post(new CircleChangeEvent(mMomentInfo));
                // New first-level comments go in at index 1, directly below the moment, so the
                // newest is on top.
                mAdapter.addData(1, new CircleDetailItem(commentInfo));
                // The first comment: the list's end no longer says there is none.
                if (mAdapter.getData().size() == 2 && mAdapter.getFooterLayoutCount() > 0) {
                    mAdapter.removeAllFooterView();
                    mAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.circle_footer_view, null));
                }
                mRecyclerView.scrollToPosition(1);
                TextView tvCommentNum = (TextView) mAdapter.getViewByPosition(
                        mRecyclerView, 0, R.id.tv_item_circle_comment);
                if (tvCommentNum != null) {
                    tvCommentNum.setText(CircleAdapter.getCircleMatch(mMomentInfo.getCommentNum()));
                }
            }
        }
        // Runs after either level is handled; the watcher sees the empty text but does not reset,
        // since mReplyNameLength was set to -1 by onSend.
        etCircleCommentInput.setText("");
        mReplyCommentInfo = null;

    }

    @Override
    public void viewCommentFailed() {
        // The input is cleared on failure too, so the typed text is lost.
        hideProgressView();
        etCircleCommentInput.setText("");
    }

    @Override
    public void viewLikeNumAdded(int currNum) {
        // Only the local like counter changes here; the count on screen was already raised when
        // the like was tapped.
        AppCountInfoManage.addCircleLikeCount(mWorld);
    }

    @Override
    public void viewUpdateAdapter(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void showBanResult(String result) {
        // The dialog can't be cancelled, and confirming it closes the screen.
        new CommonDialog.Builder(this)
                .setTitle(result)
                .setPositiveClickListener((dialog) -> {
                    dialog.dismiss();
                    finish();
                })
                .setNegativeButton(null, null)
                .setCancelAble(false)
                .show();

    }

    @Override
    public void reportCommentSuccess(Long dynamicID, Long commentID) {
        // The popups also call this right after asking the presenter to report, so the toast shows
        // before any server answer.
        ToastUtil.showShortMessage(R.string.report_success_new);
    }

    @Override
    public void deleteCommentSuccess(Long dynamicID, Long commentID) {
        // Passing isNew false makes removeComment drop the row through the adapter by ids; the two
        // positions are ignored on this path.
        removeComment(0, 0, dynamicID, commentID, false);
    }

    @Override//二级评论刷新
    public void viewAddCommentList(int position, List<CommentInfo> commentList, int offset,
                                   boolean isRefresh) {
        // The bounds check skips results for rows that no longer exist. Both the row and the one
        // after it are redrawn, even when the row is not a comment.
        if (mAdapter.getData().size() > position) {
            CircleDetailItem commentItem = mAdapter.getData().get(position);
            if (commentItem.getItemType() == 2) {
                CommentInfo arrayCommentInfos = (CommentInfo) commentItem.getObject();
                if (isRefresh) {
                    // A refresh clears the reply list before appending; this step expects the list
                    // to be non-null.
                    arrayCommentInfos.getReceiveContentList().clear();
                }
                arrayCommentInfos.getReceiveContentList().addAll(commentList);
                // offset 1 marks the last page, so the row stops offering to load more; the page
                // counter advances for the next request.
                arrayCommentInfos.setLoad(offset != 1);
                arrayCommentInfos.setSecondaryPage(arrayCommentInfos.getSecondaryPage() + 1);

            }
            mAdapter.notifyItemChanged(position);
            mAdapter.notifyItemChanged(position + 1);
        }

    }

    //删除 主评论以及主评论的所有子评论
    private void deleteAllCommentSuccess(Long dynamicID, Long commentID) {
        // Rather than editing rows, this path broadcasts and closes the screen.
        removeAllComment(dynamicID,commentID);
    }


    private void removeComment(int parentPosition, int position, Long dynamicID, Long commentID,
                               boolean isNew) {
        // For a nested reply, the reply at position is removed from its parent row and the moment
        // count drops by one. Otherwise the adapter removes the comment by ids.
        if (isNew) {
            CircleDetailItem commentItem = mAdapter.getData().get(parentPosition);
            CommentInfo info = (CommentInfo) commentItem.getObject();
            info.getReceiveContentList().remove(position);
            mAdapter.notifyItemChanged(parentPosition);
            mMomentInfo.setCommentNum(mMomentInfo.getCommentNum() - 1);
        } else {
            mAdapter.removeComment(dynamicID, commentID);
        }
        TextView tvCommentNum = (TextView) mAdapter.getViewByPosition(mRecyclerView, 0, R.id.tv_item_circle_comment);
        if (tvCommentNum != null) {
            // The displayed count follows mMomentInfo's count, which was lowered by one above
            // (by the adapter for a first-level comment).
            tvCommentNum.setText(CircleAdapter.getCircleMatch(mMomentInfo.getCommentNum()));
        }

        // Other screens learn of the change and the deleted comment through these two events.
        EventBus.getDefault().post(new CircleChangeEvent(mMomentInfo));
        EventBus.getDefault().post(new DeleteCommentEvent(dynamicID, commentID));
    }
    private void removeAllComment(Long dynamicID, Long commentID) {

        // The moment is broadcast as it stands, with no count change made here, and the screen
        // closes.
        EventBus.getDefault().post(new CircleChangeEvent(mMomentInfo));

        EventBus.getDefault().post(new DeleteCommentEvent(dynamicID, commentID));
        finish();
    }

    @Override
    public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
        // Load-more uses mMomentInfo's id, so it needs a successful refresh first; refresh itself
        // uses mMomentId from the intent.
        mPresenter.getCommentList(mMomentInfo.getId());
    }

    @Override
    public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
        mPresenter.getCircleDetail(mMomentId);
    }


    /**
     * 朋友圈列表item点击
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Type 1 rows give a MomentInfo and others a CommentInfo; the other variable stays null,
        // so moment cases expect row 0 and comment cases a comment row.
        CircleDetailItem circleItem = (CircleDetailItem) adapter.getData().get(position);
        // Comment avatars use a smaller size than the header avatar when building the small-avatar
        // URL.
        int headSize = MyApp.getInstance().getResources().getDimensionPixelSize(R.dimen.circle_comment_head_size);//头像大小
        MomentInfo info = null;
        CommentInfo commentInfo = null;
        if (circleItem.getItemType() == 1) {
            info = (MomentInfo) circleItem.getObject();
        } else {
            commentInfo = (CommentInfo) circleItem.getObject();
        }
        UserInfo mUserInfo = new UserInfo();
        switch (view.getId()) {
            case R.id.iv_item_circle_head://用户头像
                    BaiDuStatUtils.addMomentsClickUserInfo();
                    mUserInfo.setHeadPortrait(info.getHeadPortrait());
                    mUserInfo.setName(info.getName());
                    mUserInfo.setCountry(info.getCountry());
                    mUserInfo.setTalkId(info.getTalkId());
                    PersonalInfoActivity.start(CircleDetailActivity.this, info.getTalkId(), 8,ImageUtils.getSmallSizeAvatar(mUserInfo.getHeadPortrait(), headSize),view,mUserInfo);

                    overridePendingTransition(0,0);
                    break;
                case R.id.tv_item_circle_see_content_trans://朋友圈内容部分的翻译提示按钮
                    // The event carries only the row position; viewShowTranslation later reads its
                    // type to decide which text to update.
                    mPresenter.translate(info, commentInfo, new CircleTransEvent(position));
                    break;
                case R.id.tv_item_circle_address://朋友圈地址位置
                    LogUtil.d("点击地址了");
                    CircleTransEvent event = new CircleTransEvent(position);
                    // Type 3 marks an address request; viewShowTranslation does not handle that
                    // type.
                    event.setType(3);
                    mPresenter.translate(info, commentInfo, event);
                    break;
                case R.id.iv_delete_moments:
                    // Copied to an effectively final local so the dialog lambda can use it; the
                    // delete runs only after confirmation.
                    MomentInfo finalInfo = info;
                    DialogUtils.showConfirmDialog(this, getString(R.string.circle_item_delete_confirm), dialog -> {
                        mPresenter.deleteMoments(finalInfo.getId());
                        dialog.dismiss();
                    });
                    break;
                case R.id.fl_item_circle_follow:
                    mPresenter.toggleConcern(info);
                    break;
                case R.id.ll_option:
                    // The chosen action comes back through onActivityResult and
                    // onCircleOptionResult.
                    CircleOptionActivity.start(this, REQUEST_CODE_OPTION, info);
                    break;
                case R.id.iv_item_circle_comment_head://评论用户头像
                    mUserInfo.setHeadPortrait(commentInfo.getHeadPortrait());
                    mUserInfo.setName(commentInfo.getName());
                    mUserInfo.setCountry(commentInfo.getCountry());
                    mUserInfo.setTalkId(commentInfo.getTalkId());
                    PersonalInfoActivity.start(CircleDetailActivity.this, commentInfo.getTalkId(),8,ImageUtils.getSmallSizeAvatar(mUserInfo.getHeadPortrait(), headSize),view,mUserInfo);
                    overridePendingTransition(0,0);
                    break;
                case R.id.tv_item_circle_comment_reply://回复
                    mUserInfo.setHeadPortrait(commentInfo.getReceiveHeadPortrait());
                    mUserInfo.setName(commentInfo.getReceiveName());
                    mUserInfo.setCountry(commentInfo.getCountry());
                    mUserInfo.setTalkId(commentInfo.getReceiveTalkId());
                    // No avatar URL or shared view is passed here, unlike the other profile
                    // openings.
                    PersonalInfoActivity.start(CircleDetailActivity.this,  commentInfo.getReceiveTalkId(), 8,"",null,mUserInfo);
                    break;

                case R.id.rv_item_circle_comment:
                case R.id.tv_comment_outside_content:
                    // ClickUtil debounces rapid taps; comment rows and a loaded moment are needed
                    // before the second-level screen opens.
                    if(ClickUtil.cantClick()||commentInfo==null){
                        break;
                    }
                    if(mMomentInfo==null){
                        break;
                    }
                    // Recorded so a SecondLevleCommentChangeEvent from the next screen updates
                    // this row.
                    curPosition=position;
                    SecondCircleDetailActivity.showDetail(CircleDetailActivity.this, mMomentId, commentInfo.getId(), mMomentInfo.getTalkId(),commentInfo,mMomentInfo);

                    break;

                case R.id.tv_item_circle_comment_name:
                    // Tapping the name stages a reply to this first-level comment with no tap
                    // delay.
                    curPosition = position;
                    prepareCommentReply(commentInfo);
                    break;

                case R.id.tv_item_circle_comment_content:
                    // Tap timing: the view's tag holds a deadline 400 ms after a first tap, and
                    // the reply is posted for 450 ms. For example, a tap at 1000 sets 1400 and
                    // schedules a reply at 1450. A second tap at 1300 is before 1400, so it
                    // cancels the reply and translates.
                    curPosition = position;
                    //双击翻译，单击回复
                    Object doubleClickKey = view.getTag(R.id.double_click_time_key);
                    // An untagged view counts as Long.MIN_VALUE, so its first tap is treated as a
                    // single tap.
                    long DoubleClickTime = doubleClickKey != null ? (long) doubleClickKey : Long.MIN_VALUE;
                    if (System.currentTimeMillis() < DoubleClickTime) {
                        LogUtil.e("double_click_time_key双击:" + DoubleClickTime + ":" + System.currentTimeMillis());
                        if (handler != null) {
                            // The argument null clears all pending posts on this handler, which is
                            // where the single-tap reply lives.
                            handler.removeCallbacksAndMessages(null);
                        }
                        // The deadline is reset so a third quick tap starts a new single tap.
                        view.setTag(R.id.double_click_time_key, Long.MIN_VALUE);
                        // Comments with status 4 are not translated on double tap and are also
                        // kept out of the long-press menu.
                        if (commentInfo.getStatus() == 4) {
                            break;
                        }
                        mPresenter.translate(mMomentInfo, commentInfo, new CircleTransEvent(0, position));
                    } else {
                        LogUtil.e("double_click_time_key单击:" + DoubleClickTime + ":" + System.currentTimeMillis());
                        view.setTag(R.id.double_click_time_key, System.currentTimeMillis() + 400);
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }

                        // Captured in a final local for the delayed runnable, which also resets
                        // the tag before staging the reply.
                        CommentInfo replyTarget = commentInfo;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setTag(R.id.double_click_time_key, Long.MIN_VALUE);
                                prepareCommentReply(replyTarget);
                            }
                        }, 450);
                    }

                    break;

                case R.id.tv_item_circle_comment_trans://评论翻译按钮
                mPresenter.translate(mMomentInfo, commentInfo, new CircleTransEvent(0, position));
                break;

            case R.id.fl_item_circle_like://对朋友圈点赞交互
                // isLaud 0 is the state set after liking, so an already-liked moment ignores the
                // tap, and ClickUtil debounces repeats.
                if (info.getIsLaud() == 0 || ClickUtil.cantClick()) {
                    break;
                }
                GifUtils.showLikeGif(view.findViewById(R.id.iv_item_circle_like));
                String url = MomentUtil.getMomentThumbnailUrl(info);
                //统计点赞点击
                BaiDuStatUtils.addMomentsClickLikeCount();
                // The user's own moment raises laudRealNum and others raise laudNum, the same
                // field onMomentsShareChange displays for each case.
                if (info.getTalkId().equals(MyApp.getInstance().getTalkId())) {
                    mMomentInfo.setLaudRealNum(mMomentInfo.getLaudRealNum() + 1);
                    LogUtil.d("LaudRealNum:" + (mMomentInfo.getLaudRealNum() + 1));
                    LogUtil.d("--2", "点自己赞");
                } else {
                    mMomentInfo.setLaudNum(mMomentInfo.getLaudNum() + 1);
                    LogUtil.d("LaudNum():" + (mMomentInfo.getLaudNum() + 1));
                    LogUtil.d("--3", "点别人赞");
                }
                // Activity and daily-task counters advance only for likes on someone else's
                // moment.
                if (!TextUtils.equals(MyApp.getInstance().getTalkId(), info.getTalkId())) {
                    ActiveManager.getSharedInstance().addConsernTimes();
                    DayTaskManager.getSharedInstance().addLuckTaskTimes(DayTaskManager.LuckTaskTypeEnum.Zan);
                }

                // The moment is marked liked and broadcast before the request; the subscriber in
                // this activity then updates the like text and icon in row 0.
                mMomentInfo.setIsLaud(0);
                EventBus.getDefault().post(new CircleChangeEvent(mMomentInfo));

                //点赞
                mPresenter.addLikeNum(info.getId(), info.getTalkId(), url, position);
                break;

        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Long-press on comment text, or its view_all area, opens the popup unless the comment has
        // status 4. The popup is anchored at the content view.
        CircleDetailItem circleItem = (CircleDetailItem) adapter.getData().get(position);
        CommentInfo commentInfo = null;
        if (circleItem.getItemType() == 2) {
            commentInfo = (CommentInfo) circleItem.getObject();
            if (commentInfo != null && commentInfo.getStatus() != 4) {
                if (R.id.view_all == view.getId()
                        || R.id.tv_item_circle_comment_content == view.getId()) {
                    showCommentLongClickPopupWindow(view.findViewById(R.id.tv_item_circle_comment_content),
                            commentInfo, position);
                    return true;
                }
            }
        } else if (circleItem.getItemType() == 1) {
            MomentInfo info = (MomentInfo) circleItem.getObject();
            if (R.id.view_all == view.getId() || R.id.tv_item_circle_content == view.getId()) {
                CommentInfo ci = new CommentInfo();
                // The moment text is wrapped in a temporary CommentInfo so the same popup can copy
                // it.
                ci.setContent(info.getContent());

                showCommentLongClickPopupWindow(view.findViewById(R.id.tv_item_circle_content),
                        ci, position);
                return true;
            }
        }
        // Returning false lets the long press fall through for other child views.
        return false;
    }

    @Override
    public void onUserClicked(String talkId, CommentInfo commentInfo) {

    }

    @Override
    public void onImageClick(int momentPosition, int imagePosition) {
        // Images come from the moment at the given row, and mWorld is passed on to the viewer.
        MomentInfo momentInfo = (MomentInfo) mAdapter.getData().get(momentPosition).getObject();
        ImageScanActivity.show(this, momentInfo.getImages(), momentInfo.getId(), imagePosition, mWorld);
    }

    @Override
    public void onVideoClick(int momentPosition) {

    }

    @Override
    public void showLongClickPopupWindow(int position, View view, CommentInfo commentInfo,
                                         int secondLevelPosition) {
        // Row 0 gets a copy-only popup; comment rows get the copy button call with false, plus
        // translation using the current state and whether the user is an official id.
        CommentPopupWindow window =
                new CommentPopupWindow(this, mMomentInfo.getTalkId(), commentInfo);
        if (position == MOMENT_POSITION) {
            window.showOnlyCopyButton();
        } else {
            window.showCopyButton(false);
            window.showTransButton(true, commentInfo.isShowTrans(),
                    ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId()));

        }
        window.setOnCommentActionListener(index -> {
            if (index == 11) {//删除
                // The reply is removed locally right away with isNew true, using the parent row
                // and reply index, without waiting for the server.
                mPresenter.deleteComment(commentInfo.getDynamicId(),
                        commentInfo.getId());
                removeComment(position, secondLevelPosition, commentInfo.getDynamicId(),
                        commentInfo.getId(), true);

            } else if (index == 12) {//举报
                mPresenter.reportComment(commentInfo.getDynamicId(),
                        commentInfo.getId());
                reportCommentSuccess(commentInfo.getDynamicId(),
                        commentInfo.getId());
            } else if (index == 14) {//复制
                ClipboardUtils.copyText(CircleDetailActivity.this, commentInfo.getContent(),
                        "talkId");
                ToastUtil.showShortMessage(R.string.setting_feed_back_email_copy);
            } else if (index == 13) {//翻译
                // The secondary position lets viewShowTranslation find the reply inside its
                // parent's list.
                mPresenter.translate(mMomentInfo, commentInfo,
                        new CircleTransEvent(0, position, secondLevelPosition));
            } else if (index == 15) {//删除一级以及所有二级
                // This asks the presenter with the comment's talkId, then closes the screen
                // through deleteAllCommentSuccess.
                mPresenter.deleteDynamicComment(commentInfo.getDynamicId(),
                        commentInfo.getTalkId());
                deleteAllCommentSuccess(commentInfo.getDynamicId(),
                        commentInfo.getId());
            }
        });
        window.showOnMsgView(view);
    }

    @Override
    public void prepareCommentReply(int adapterPosition,CommentInfo mCommentInfo, int position, CommentInfo commentInfo) {
        //增加二级评论
        CommentInfo commentInfoV2 = new CommentInfo();
        commentInfoV2.setDynamicId(commentInfo.getDynamicId());
        commentInfoV2.setReceiveTalkId(commentInfo.getTalkId());
        commentInfoV2.setReceiveName(commentInfo.getName());
        commentInfoV2.setReceiveCommentId(commentInfo.getReceiveCommentId());
        commentInfoV2.setReceiveHeadPortrait(commentInfo.getHeadPortrait());
        commentInfoV2.setLevel(2);
        commentInfoV2.setDynamicTalkId(mMomentInfo.getTalkId());
        mReplyCommentInfo = commentInfoV2;
        this.adapterPosition=adapterPosition;
        etCircleCommentInput.setText("@" + commentInfo.getName() + ": ");
        replyName=etCircleCommentInput.getText().toString().trim();
        mReplyNameLength=etCircleCommentInput.getText().toString().trim().length();
        etCircleCommentInput.setSelection(etCircleCommentInput.getText().toString().trim().length());
        // Opens the keyboard through the panel helper built in onStart.
        mHelper.toKeyboardState(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageLockChanged(MyPhotoEvent circleEvent) {
        // Reads row 0 directly, so it expects the moment to be loaded. The first image whose id
        // matches is marked paid, its browse count rises by one, and row 0 is redrawn.
        CircleDetailItem momentItem = mAdapter.getData().get(MOMENT_POSITION);
        MomentInfo momentItemObject = (MomentInfo) momentItem.getObject();
        if (momentItemObject.getId() == circleEvent.mMomentsID) {
            List<ImageInfo> list = momentItemObject.getImages();
            if (list != null) {
                for (ImageInfo image : list) {
                    if (image.getId() == circleEvent.mPhotoID) {
                        image.setIsPay(1);
                        image.setBrowse(image.getBrowse() + 1);
                        mAdapter.notifyItemChanged(MOMENT_POSITION);
                        break;
                    }
                }
            }

        }
    }

    /**
     * 朋友圈信息变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsShareChange(CircleChangeEvent circleEvent) {
        // Row 0 is read before either branch, so a loaded moment is needed. A follow change
        // matches on author talkId. Any other change matches on moment id.
        CircleDetailItem momentItem = mAdapter.getData().get(MOMENT_POSITION);
        MomentInfo momentItemObject = (MomentInfo) momentItem.getObject();
        if (circleEvent.concern) {
            boolean matches = circleEvent.momentInfo.getTalkId().equals(mMomentInfo.getTalkId());
            if (matches) {
                mMomentInfo.setIsConcern(circleEvent.momentInfo.getIsConcern());
                // This branch sets visibility from the follow flag alone, without the own-moment
                // check made in setMomentHead.
                view.setVisibility(mMomentInfo.isConcern() ? View.VISIBLE : View.GONE);
                fl_item_circle_follow.setVisibility(mMomentInfo.isConcern() ?View.GONE:View.VISIBLE);
                view.setImageResource(R.mipmap.ic_follow_head);
            }
        } else if (momentItemObject.getId() == circleEvent.momentInfo.getId()) {
            // Row 0 and mMomentInfo both point at the broadcast instance, so later edits through
            // either reach the same object.
            CircleDetailItem item = mAdapter.getItem(0);
            item.setObject(circleEvent.momentInfo);
            mMomentInfo = circleEvent.momentInfo;

            // Only the like text and icon are updated in place, which avoids redrawing the whole
            // moment row; both lookups return null when row 0 is off screen.
            TextView likeText = (TextView) mAdapter.getViewByPosition(
                    mRecyclerView, 0, R.id.tv_item_circle_like);
            ImageView likeImage = (ImageView) mAdapter.getViewByPosition(
                    mRecyclerView, 0, R.id.iv_item_circle_like);
            // likeImage is assumed present whenever likeText is. Own moments count laudRealNum,
            // as the row shows it.
            if (likeText != null) {
                likeText.setText(CircleAdapter.getCircleMatch(MyApp.getInstance().getTalkId().equals(mMomentInfo.getTalkId())
                        ? mMomentInfo.getLaudRealNum() : mMomentInfo.getLaudNum()));
                // isLaud 0 shows the liked icon, matching the value the like tap sets.
                likeImage.setImageResource(mMomentInfo.getIsLaud() == 0 ? R.mipmap.ic_circle_liked : R.mipmap.ic_circle_like);
            }

        }
    }

    /**
     * Replying to a first-level comment: receiveCommentId is that comment's id. adapterPosition is
     * reset to -1, so the two-argument onSend handles the send.
     */
    private void prepareCommentReply(CommentInfo commentInfo) {
        //增加二级评论

        CommentInfo commentInfoV2 = new CommentInfo();
        // Unlike the nested variant, receiveCommentId is this comment's own id and the moment
        // thumbnail URL is attached.
        commentInfoV2.setDynamicId(commentInfo.getDynamicId());
        commentInfoV2.setUrl(MomentUtil.getMomentThumbnailUrl(mMomentInfo));
        commentInfoV2.setReceiveTalkId(commentInfo.getTalkId());
        commentInfoV2.setReceiveCommentId(commentInfo.getId());
        commentInfoV2.setReceiveHeadPortrait(commentInfo.getHeadPortrait());
        commentInfoV2.setLevel(2);
        commentInfoV2.setDynamicTalkId(mMomentInfo.getTalkId());
        mReplyCommentInfo = commentInfoV2;
        // Setting -1 sends the reply through the two-argument onSend, which posts it as
        // second-level because mReplyCommentInfo and replyName are both set.
        adapterPosition=-1;
        etCircleCommentInput.setText("@" + commentInfo.getName() + ": ");
        replyName=etCircleCommentInput.getText().toString().trim();
        mReplyNameLength=etCircleCommentInput.getText().toString().trim().length();
        etCircleCommentInput.setSelection(etCircleCommentInput.getText().toString().trim().length());
        mHelper.toKeyboardState(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardSuccess(CircleRewardEvent rewardEvent) {
        // The reward count rises by one and the moment is marked rewarded without a refresh.
        mMomentInfo.setRewardNum(mMomentInfo.getRewardNum() + 1);
        mMomentInfo.setIsReward(1);
        mAdapter.notifyItemChanged(MOMENT_POSITION);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCircle(DeleteCircleEvent data) {
        // Any DeleteCircleEvent closes the screen; the event's data is not checked.
        finish();
    }

    @Override
    public void onBackPressed() {
        // A registered listener can consume the back press, and the default handling runs only
        // when it does not.
        if (mRequestBackListener != null && mRequestBackListener.requestBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setRequestBackListener(RequestBackListener requestBackListener) {
        mRequestBackListener = requestBackListener;
    }

    /**
     * 是否隐藏评论列表
     */
    private boolean CommentHidden = false;

    /**
     * 发送评论
     */
    @Override
    public void onSend(String replyName, String replyText) {
        // When the user's status is not 2 and the comment switch is on, a notice dialog is shown
        // and the input and reply state are reset, with nothing sent.
        if (MyApp.getInstance().getUserInfo().getUserStatus() !=
                2 && ApolloConfig.COMMENT_SWITCH) {
            new CommonDialog.Builder(this)
                    .setTitle(getString(R.string.your_account_isunder))
                    .setNegativeButton("", (dialog) -> {

                    }).setPositiveClickListener((dialog) -> {
                dialog.dismiss();
            }).setCancelAble(false)
                    .create()
                    .show();
            adapterPosition=-1;
            this.replyName="";
            mReplyNameLength=-1;
            etCircleCommentInput.setText("");
            mHelper.resetState();
        } else {
            // Without a loaded moment there is nothing to address, so the reply state is reset and
            // nothing is sent.
            if (mMomentInfo == null) {
                adapterPosition=-1;
                this.replyName="";
                mReplyNameLength=-1;
                etCircleCommentInput.setText("");
                mHelper.resetState();
                return;
            }
            if (TextUtils.isEmpty(replyText.trim())) {
                adapterPosition=-1;
                this.replyName="";
                mReplyNameLength=-1;
                etCircleCommentInput.setText("");
                mHelper.resetState();
                return;
            }

            //短时间内评论次数过多时自动举报
            ApolloConfig.addNumberCommentMap(new NumberMofMpeopleBean(mMomentId + "", replyText, new Date().getTime()));
            // Each send is logged with its time. Once the log holds message_count entries and the
            // first-to-last span is within time_interval seconds, it is cleared and an automatic
            // report is sent. For example, with 5 and 10, five sends within 10000 ms trigger it.
            if (ApolloConfig.numberCommentMap.size() >= ApolloConfig.message_count) {
                NumberMofMpeopleBean firInfo = ApolloConfig.numberCommentMap.get(0);
                NumberMofMpeopleBean lastInfo = ApolloConfig.numberCommentMap.get(ApolloConfig.numberCommentMap.size() - 1);
                if (lastInfo.getTime() - firInfo.getTime() <= ApolloConfig.time_interval * 1000) {
                    ApolloConfig.numberCommentMap.clear();
                    // No image id applies to a comment, so an empty one is passed.
                    String ENCImageID = "";
                    String name = mMomentInfo.getName();
                    int TimeInterval = ApolloConfig.time_interval;
                    mPresenter.saveAutomaticReport(lastInfo.getMessage(), ENCImageID, firInfo.getMessage(), mMomentId, name,
                            TimeInterval);

                }
            }

            // The receiver is the reply draft's target if there is one, then the user passed to
            // showDetail, then the moment author.
            String receiveTalkId = "";
            if (mReplyCommentInfo != null) {

                receiveTalkId = mReplyCommentInfo.getReceiveTalkId();
            } else {
                if (mUserInfoNew != null) {
                    receiveTalkId = mUserInfoNew.getTalkId();
                } else {
                    if (mMomentInfo != null) {
                        receiveTalkId = mMomentInfo.getTalkId();
                    }
                }
            }
            // When BanUtils.isChat() is false, only official ids can receive; otherwise a toast
            // shows and the method returns with the input and reply state left in place.
            if (!BanUtils.isChat() && !ApolloConfig.officialIDList.contains(receiveTalkId)) {
                ToastUtil.showShortMessage(getString(R.string.this_function_can));
                return;
            }
            // The static counter tracks repeats of the same trimmed text across sends. For
            // example, sending "hi" three times gives 1, 2, then 3. The third is divisible by 3,
            // so the text is submitted with "6" and the counter goes to 0.
            if (Config.HistoryMessage.equals(replyText.trim())) {
                Config.ViolationMessageNumber++;
                if (Config.ViolationMessageNumber % 3 == 0) {
                    Config.ViolationMessageNumber = 0;
                    mPresenter.commitInfo(replyText, receiveTalkId, mMomentId, "6");
                }

            } else {
                Config.HistoryMessage = replyText.trim();
                Config.ViolationMessageNumber = 1;
            }

            String url = MomentUtil.getMomentThumbnailUrl(mMomentInfo);
            // A staged draft together with a prefix sends a second-level reply. Otherwise a new
            // first-level comment is built for the moment author, carrying the thumbnail URL.
            if (!TextUtils.isEmpty(replyName) && mReplyCommentInfo != null) {
                //二级回复 第一条回复二级的回复
                mReplyCommentInfo.setContent(replyText);
                mReplyCommentInfo.setDynamicTalkId(mMomentInfo.getTalkId());
                mPresenter.addSencondLevleComment(mReplyCommentInfo);
            } else {
                //回复一级评论
                CommentInfo info = new CommentInfo();
                info.setDynamicId(mMomentId);
                info.setDynamicTalkId(mMomentInfo.getTalkId());
                info.setContent(replyText);
                info.setUrl(url);
                info.setLevel(1);
                info.setReceiveTalkId(mMomentInfo.getTalkId());
                info.setReceiveName(mMomentInfo.getName());
                info.setReceiveHeadPortrait(mMomentInfo.getHeadPortrait());
                mPresenter.addComment(info);
            }
            // The reply state is reset as soon as the request is made; success or failure arrives
            // later through viewCommentAdded or viewCommentFailed.
            adapterPosition=-1;
                   this.replyName="";
        mReplyNameLength=-1;
        etCircleCommentInput.setText("");
        mHelper.resetState();
    }
    }

    /**
     * Nested-reply send; it relies on mReplyCommentInfo staged by prepareCommentReply(int, ...).
     * Unlike the two-argument variant, it has no moment null check, auto-report log or isChat
     * gate.
     */
    @Override
    public void onSend(int adapterPosition,String replyName, String replyText) {
        if (MyApp.getInstance().getUserInfo().getUserStatus() !=
                2 && ApolloConfig.COMMENT_SWITCH) {
            new CommonDialog.Builder(this)
                    .setTitle(getString(R.string.your_account_isunder))
                    .setNegativeButton("", (dialog) -> {

                    }).setPositiveClickListener((dialog) -> {
                dialog.dismiss();
            }).setCancelAble(false)
                    .create()
                    .show();
            this.adapterPosition=-1;
            this.replyName="";
            mReplyNameLength=-1;
            etCircleCommentInput.setText("");
            mHelper.resetState();
        } else {
            if (TextUtils.isEmpty(replyText.trim())) {
                this.adapterPosition=-1;
                this.replyName="";
                mReplyNameLength=-1;
                etCircleCommentInput.setText("");
                mHelper.resetState();
                return;
            }

            String receiveTalkId = "";
            if (mReplyCommentInfo != null) {

                receiveTalkId = mReplyCommentInfo.getReceiveTalkId();
            } else {
                if (mUserInfoNew != null) {
                    receiveTalkId = mUserInfoNew.getTalkId();
                } else {
                    if (mMomentInfo != null) {
                        receiveTalkId = mMomentInfo.getTalkId();
                    }
                }
            }
            if (Config.HistoryMessage.equals(replyText.trim())) {
                Config.ViolationMessageNumber++;
                if (Config.ViolationMessageNumber % 3 == 0) {
                    Config.ViolationMessageNumber = 0;
                    mPresenter.commitInfo(replyText, receiveTalkId, mMomentId, "6");
                }

            } else {
                Config.HistoryMessage = replyText.trim();
                Config.ViolationMessageNumber = 1;
            }
            // Storing the row on the draft sends the result through the adapterPosition branches
            // of viewCommentAdded and updateSecondLevelComment.
            mReplyCommentInfo.setAdapterPosition(adapterPosition);
            mReplyCommentInfo.setContent(replyText);
            if (mMomentInfo != null) {
                mReplyCommentInfo.setDynamicTalkId(mMomentInfo.getTalkId());
            }
            mPresenter.addSencondLevleComment(mReplyCommentInfo);

            this.adapterPosition=-1;
            this.replyName="";
            mReplyNameLength=-1;
            etCircleCommentInput.setText("");
            mHelper.resetState();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_OPTION) {
                onCircleOptionResult(mPresenter, this, data);
            }
        }
    }

    /**
     * 从朋友圈列表中移除被删除的评论
     */
    public static void onCircleCommentRemove(CircleAdapter adapter, long dynamicId, long commentId) {
        // Finds the moment by id in a list adapter and removes the matching comment from its
        // preview list. The loop breaks right after remove, so the for-each iterator is not
        // advanced again, which would throw ConcurrentModificationException. The outer loop stops
        // at the first matching moment.
        List<MomentInfo> list = adapter.getData();
        int size = list.size();
        int i;
        for (i = 0; i < size; i++) {
            MomentInfo info = list.get(i);
            if (info.getId() == dynamicId) {
                List<CommentInfo> comments = info.getDynamicComments();
                if (comments != null && comments.size() > 0) {
                    for (CommentInfo commentInfo : comments) {
                        if (commentInfo.getId() == commentId) {
                            //找出这条评论并移除
                            comments.remove(commentInfo);
                            //刷新delete--把评论删掉
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    public static void onCircleOptionResult(BaseCirclePresenter presenter, Context c, Intent data) {
        // The option screen returns either a moment or a user. For a moment, choice 0 (also the
        // default when the extra is missing) shares it, 1 toggles follow and 2 blocks the author's
        // moments. For a user, a bare MomentInfo carrying the talkId and follow flag is passed to
        // toggleConcern.
        MomentInfo info = MyApp.getInstance().getGson().fromJson(data.getStringExtra(
                "bundle_moments_info_info"), MomentInfo.class);

        if (info != null) {
            int choose = data.getIntExtra("bundle_result_request", 0);
            if (choose == 0) {//分享朋友圈
                ShareActivity.shareMoments(c, info);
            } else if (choose == 1) {//圈子关注
                presenter.toggleConcern(info);
            } else if (choose == 2) {//屏蔽一人圈子
                presenter.blockOneCircleList(info.getTalkId());
            }
        } else {
            String momentsUserInfoInfo = data.getStringExtra("bundle_moments_user_info");
            UserInfo userInfo = MyApp.getInstance().getGson().fromJson(momentsUserInfoInfo, UserInfo.class);
            MomentInfo refreshInfo = new MomentInfo();//单纯刷新item
            refreshInfo.setTalkId(userInfo.getTalkId());
            refreshInfo.setIsConcern(userInfo.getIsConcern());
            presenter.toggleConcern(refreshInfo);
        }
    }

    /**
     * 更新朋友圈前三条评论内容
     */
    private void updateMomentInfoComments() {
        // Copies rows 1 to 3 at most into mMomentInfo's preview. For example, a comment size of 5
        // gives length 3, and 2 gives 2. With no comments, the existing preview is left as is.
        if (mAdapter.getCommentSize() > 0) {
            int length = 0;
            if (mAdapter.getCommentSize() > 3) {
                length = 3;
            } else {
                length = mAdapter.getCommentSize();
            }
            List<CommentInfo> commentInfos = new ArrayList<>();
            for (int index = 0; index < length; index++) {
                CircleDetailItem commentItem = mAdapter.getData().get(index + 1);
                commentInfos.add((CommentInfo) commentItem.getObject());
            }
            mMomentInfo.setDynamicComments(commentInfos);
        }
    }

    /**
     * 长按显示操作
     */
    private void showCommentLongClickPopupWindow(View view,
                                                 CommentInfo commentInfo, int position) {
        // Same popup as showLongClickPopupWindow, but delete removes the row through
        // deleteCommentSuccess by ids, and translation has no secondary position.
        CommentPopupWindow window =
                new CommentPopupWindow(this, mMomentInfo.getTalkId(), commentInfo);
        if (position == MOMENT_POSITION) {
            window.showOnlyCopyButton();
        } else {
            window.showCopyButton(false);
            window.showTransButton(true, commentInfo.isShowTrans(),
                    ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId()));
        }
        window.setOnCommentActionListener(index -> {
            if (index == 11) {//删除
                mPresenter.deleteComment(commentInfo.getDynamicId(),
                        commentInfo.getId());
                deleteCommentSuccess(commentInfo.getDynamicId(),
                        commentInfo.getId());
            } else if (index == 12) {//举报
                mPresenter.reportComment(commentInfo.getDynamicId(),
                        commentInfo.getId());
                reportCommentSuccess(commentInfo.getDynamicId(),
                        commentInfo.getId());
            } else if (index == 14) {//复制
                ClipboardUtils.copyText(CircleDetailActivity.this, commentInfo.getContent(),
                        "talkId");
                ToastUtil.showShortMessage(R.string.setting_feed_back_email_copy);
            } else if (index == 13) {//翻译
                mPresenter.translate(mMomentInfo, commentInfo, new CircleTransEvent(0, position));
            } else if (index == 15) {//删除一级以及所有二级
                mPresenter.deleteDynamicComment(commentInfo.getDynamicId(),
                        commentInfo.getTalkId());
                deleteAllCommentSuccess(commentInfo.getDynamicId(),
                        commentInfo.getId());

            }
        });
        window.showOnMsgView(view);
    }


    //--------------------------------emoji键盘start---------------------------------------------

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
    }

    @Override
    public void onCommentClicked(CommentInfo commentInfo) {

    }

    @Override
    public void onCommentClicked(CommentInfo commentInfo, CommentInfo firstCommentInfo, int position) {
        // curPosition is set before the debounce check, so an ignored tap still updates it.
        curPosition=position;
        if(ClickUtil.cantClick()){
            return;
        }
        if(firstCommentInfo==null){

            return;
        }
        // Opens the second-level screen for the parent comment; a change made there comes back as
        // an event that uses curPosition.
        SecondCircleDetailActivity.showDetail(CircleDetailActivity.this, mMomentId, firstCommentInfo.getId(), mMomentInfo.getTalkId(),firstCommentInfo,mMomentInfo);

    }

    @Override
    public void onCommentClicked(CommentInfo commentInfo, CommentInfo mCommentInfo, int position, int subPosition) {

        // The position and sub-position let viewShowTranslation find the reply inside its parent
        // row.
        mPresenter.translate(mMomentInfo, commentInfo,
                new CircleTransEvent(0, position, subPosition));
    }

    /**
     * 加载更多二级评论
     */
    @Override
    public void onLoadsecondary(int adapterPosition,CommentInfo item) {
        // The page stored on the comment is requested, and the result arrives in
        // viewAddCommentList(int, ...), which advances that page.
        mPresenter.getSecondaryCommentList(item.getSecondaryPage(),adapterPosition,mMomentId,item.getId());

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The helper is built once; later onStart calls reuse it. Showing the emoji panel
        // refreshes it, and contentScrollOutsideEnable(false) and logTrack(true) are set at build
        // time.
        if (null == mHelper) {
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
                        public void onPanel(IPanelView view) {
                            LogUtil.e("---------iPanelView");
                            mEmojiPanel.refresh();

                        }

                        @Override
                        public void onPanelSizeChange(IPanelView panelView, boolean portrait, int oldWidth, int oldHeight, int width, int height) {
                            LogUtil.e("---------onPanelSizeChange b:" + portrait + "----i:" + oldWidth + "----i1:" + oldHeight + "----i2:" + width + "----i3:" + height);

                        }
                    })

                    .contentScrollOutsideEnable(false)
                    .logTrack(true)
                    .build();
        }
    }
}
