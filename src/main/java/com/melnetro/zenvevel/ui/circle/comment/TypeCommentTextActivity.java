/*
 * Screen for typing a text comment on a moment, or a reply to an existing comment, with an emoji
 * panel. Each start overload passes its target as Gson JSON under its own extra. initView decodes
 * whichever extra is present, and the send button builds a CommentInfo whose target fields come
 * from the moment if there is one, else from the comment. That CommentInfo goes to the presenter,
 * which answers through addCommentSuccess or addCommentFailed; both close the screen with no
 * animation. Sending also tracks repeated identical text in static Config fields, so the count
 * carries over between screens.
 */
package com.melnetro.zenvevel.ui.circle.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.effective.android.panel.PanelSwitchHelper;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.panel.IPanelView;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.eventbus.CircleChangeEvent;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.utils.LogUtils;
import com.melnetro.zenvevel.utils.MomentUtil;
import com.melnetro.zenvevel.utils.keyboard.KeyboardHeightObserver;
import com.melnetro.zenvevel.widget.emoji.EmojiPanel;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;

/**
 * 仿微信 输入评论
 */
public class TypeCommentTextActivity extends MvpActivity<TypeCommentTextContract.TypeCommentTextView, TypeCommentTextPresenter> implements TypeCommentTextContract.TypeCommentTextView, KeyboardHeightObserver {
    /**
     * Extra holding a MomentInfo as JSON; each start overload sets only one of the two extras.
     */
    private static final String BUNDLE_ALL = "bundle_all";
    private static final String BUNDLE_COMMENT = "bundle_comment";

    @BindView(R.id.emoji_panel)
    EmojiPanel mEmojiPanel;
    @BindView(R.id.et_circle_comment_input)
    EditText etCircleCommentInput;

    private MomentInfo mMomentInfo;
    private CommentInfo mCommentInfo;
    /**
     * Built once in onStart; the null check keeps later onStart calls, such as returning from the
     * background, from building a second helper.
     */
    private PanelSwitchHelper mHelper;

    public static void start(Context context, MomentInfo info) {
        Intent intent = new Intent(context, TypeCommentTextActivity.class);
        intent.putExtra(BUNDLE_ALL, MyApp.getInstance().getGson().toJson(info));
        context.startActivity(intent);
    }

    public static void start(Context context, CommentInfo info) {
        Intent intent = new Intent(context, TypeCommentTextActivity.class);
        intent.putExtra(BUNDLE_COMMENT, MyApp.getInstance().getGson().toJson(info));
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.new_activity_type_comment_text;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mHelper == null) {
            //多布局切换管理器：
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
                            // Re-renders the emoji panel each time it becomes the shown panel.
                            mEmojiPanel.refresh();

                        }

                        @Override
                        public void onPanelSizeChange(IPanelView panelView,
                                                      boolean portrait, int width, int height, int oldWidth, int oldHeight) {
                            LogUtil.e("---------onPanelSizeChange b:" + portrait + "----i:" + width + "----i1:" + height + "----i2:" + oldWidth + "----i3:" + oldHeight);
                        }
                    })
                    .contentScrollOutsideEnable(false)
                    .logTrack(true)
                    .build(true);

        }
    }

    @Override
    protected void initView() {
        // A missing extra gives null, which leaves the matching field null; the helper methods
        // below use that null to tell a moment comment from a reply.
        String json = getIntent().getStringExtra(BUNDLE_ALL);
        String json2 = getIntent().getStringExtra(BUNDLE_COMMENT);
        if (json != null) {
            mMomentInfo = MyApp.getInstance().getGson().fromJson(json, MomentInfo.class);
        }
        if (json2 != null) {
            mCommentInfo = MyApp.getInstance().getGson().fromJson(json2, CommentInfo.class);
        }

        //表情面板设置为透明
        mEmojiPanel.setBackgroundColor(Color.TRANSPARENT);
        // Emoji picked in the panel are inserted into the comment input.
        mEmojiPanel.bindTextView(etCircleCommentInput);
        findViewById(R.id.iv_circle_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or whitespace-only input does nothing: nothing is sent and the screen
                // stays open.
                if (TextUtils.isEmpty(etCircleCommentInput.getText().toString().trim())) {
                    return;
                }
                // Stays empty when neither target was decoded; it is only used for the repeat
                // report.
                String otherTalkId = "";
                if (mMomentInfo != null) otherTalkId = mMomentInfo.getTalkId();
                else if (mCommentInfo != null) otherTalkId = mCommentInfo.getTalkId();
                // Repeat counting, traced: sending "hi" sets HistoryMessage to "hi" and the count
                // to 1. The second "hi" makes 2, and the third makes 3; 3 % 3 == 0, so the count
                // is reset to 0 and a report of type "5" is sent. The next three repeats reach 3
                // again and report again. The comment itself is still sent in every case.
                if (Config.HistoryMessage.equals(etCircleCommentInput.getText().toString().trim())) {
                    Config.ViolationMessageNumber++;
                    if (Config.ViolationMessageNumber % 3 == 0) {
                        Config.ViolationMessageNumber = 0;
                        presenter.commitInfo(etCircleCommentInput.getText().toString().trim(), otherTalkId, "5");
                    }
                } else {
                    Config.HistoryMessage = etCircleCommentInput.getText().toString().trim();
                    Config.ViolationMessageNumber = 1;
                }
                CommentInfo info = new CommentInfo();
                // 圈子评论时该值为talkId
                if (mMomentInfo != null) info.setDynamicTalkId(mMomentInfo.getTalkId());
                info.setDynamicId(getMomentId());
                info.setContent(etCircleCommentInput.getText().toString().trim());
                info.setUrl(getMomentUrl());
                info.setLevel(getCommentLevel());
                info.setReceiveTalkId(getReplyTalkId());
                info.setReceiveName(getReplyName());
                info.setReceiveHeadPortrait(getReplyHeadPortrait());
                // Only replies carry the id of the comment being answered.
                if (mCommentInfo != null) info.setReceiveCommentId(mCommentInfo.getId());
                // The presenter adds the sender's details and time before posting.
                presenter.addComment(info);
            }
        });

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Tapping the container closes the screen without sending.
     */
    @OnClick(R.id.fyt_container)
    public void hideComment() {
        finishSelf();
    }

    @Override
    public TypeCommentTextPresenter createPresenter() {
        return new TypeCommentTextPresenter(this);
    }

    @Override
    public void addCommentSuccess(CommentInfo comment) {
        // The toast is shown only when that setting is exactly 2.
        if (ApolloConfig.COMMENT_MODERATION == 2) {
            showToast(MyApp.getInstance().getString(R.string.public_display));
        }
        // For a reply there is no moment here, so no list update is posted. comment is null when
        // the server response had no id, and it is passed on as is.
        if (mMomentInfo != null) {
            mMomentInfo.updateComment(comment);
            // 发送通知 通知圈子列表更新评论列表
            EventBus.getDefault().post(new CircleChangeEvent(mMomentInfo));
        }
        LogUtils.e("------------finishSelf");
        finishSelf();
    }

    @Override
    public void addCommentFailed() {
        finishSelf();
        LogUtils.e("------------finishSelf1");
    }

    /**
     * Does not call super, so back always goes through finishSelf and gets the same animation-free
     * close.
     */
    @Override
    public void onBackPressed() {
        finishSelf();
        LogUtils.e("------------finishSelf2");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 键盘高度 监听回调
     *
     * @param height      键盘高度
     * @param orientation 横竖屏
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Only positive heights are stored, so the keyboard closing (height 0) does not overwrite
        // the saved height.
        if (height > 0) {
            Config.setKeyboardHeight(height);
        }
    }

    private void finishSelf() {
        finish();
        // Zero animation resources turn off the exit transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Returns 2 for a reply, 1 for a comment on a moment, and 0 if neither was decoded. The
     * comment is checked first here, while the other helpers check the moment first.
     */
    private int getCommentLevel() {
        int level = 0;
        if (mCommentInfo != null) level = 2;
        else if (mMomentInfo != null) level = 1;
        return level;
    }

    /**
     * A reply uses the comment's dynamicId, so it attaches to the same moment as the comment it
     * answers. Returns null if neither target exists.
     */
    private Long getMomentId() {
        Long momentId = null;
        if (mMomentInfo != null) momentId = mMomentInfo.getId();
        else if (mCommentInfo != null) momentId = mCommentInfo.getDynamicId();
        return momentId;
    }

    /**
     * A moment's thumbnail is derived from the moment; a reply reuses the URL already stored on
     * the comment.
     */
    private String getMomentUrl() {
        String url = null;
        if (mMomentInfo != null) url = MomentUtil.getMomentThumbnailUrl(mMomentInfo);
        else if (mCommentInfo != null) url = mCommentInfo.getUrl();
        return url;
    }

    /**
     * The receiver is the moment's author, or the author of the comment being answered.
     */
    private String getReplyTalkId() {
        String replyTalkId = null;
        if (mMomentInfo != null) replyTalkId = mMomentInfo.getTalkId();
        else if (mCommentInfo != null) replyTalkId = mCommentInfo.getTalkId();
        return replyTalkId;
    }

    private String getReplyName() {
        String replyName = null;
        if (mMomentInfo != null) replyName = mMomentInfo.getName();
        else if (mCommentInfo != null) replyName = mCommentInfo.getName();
        return replyName;
    }

    private String getReplyHeadPortrait() {
        String replyHeadPortrait = null;
        if (mMomentInfo != null) replyHeadPortrait = mMomentInfo.getHeadPortrait();
        else if (mCommentInfo != null) replyHeadPortrait = mCommentInfo.getHeadPortrait();
        return replyHeadPortrait;
    }
}
