package com.melnetro.zenvevel.ui.match;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.UserInfoWrapResultInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.image.GlideBorderCircleCrop;
import com.melnetro.zenvevel.image.GlideRequest;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.IntentUtils;
import com.melnetro.zenvevel.utils.UserUtil;

import melnetro.basecode.utils.LogUtil;

/**
 * Shown after a mutual match: slides both avatars in, then offers chat or back. The back key is
 * disabled.
 */
public class MatchSucceedActivity extends BaseMvpActivity implements View.OnClickListener {

    private final static String TAG = "MatchSucceedActivity";
    /**
     * Extra keys for in-app launches. INTENT_* below are the query parameter names for launches
     * from a web link.
     */
    private static final String BUNDLE_TALK_ID = "bundle_talk_id";
    private static final String BUNDLE_HEAD_PORTRAIT = "bundle_head_portrait";
    private static final String BUNDLE_USER_INFO = "bundle_user_info";
    @BindView(R.id.iv_match_succeed_head_me)
    ImageView ivHeadMe;
    @BindView(R.id.iv_match_succeed_head_you)
    ImageView ivHeadYou;
    @BindView(R.id.btn_match_succeed_chat)
    Button btnChat;
    @BindView(R.id.btn_match_succeed_back)
    Button btnBack;

    private int mScreenWidth; //屏幕宽度
    private String mTalkID;
    private String mHeadPortrait;
    private UserInfo mUserInfo;
    public final static String INTENT_TALK_ID = "intent_talk_id";
    public final static String INTENT_HEAD_PORTRAIT = "intent_head_portrait";

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    /**
     * Every call sends the match message over IM before the screen opens.
     */
    public static void show(Context context, UserInfo userInfo){
        //发送一个信息给匹配上的人
        ImUtils.sendMatchSuccessMessage(userInfo.getTalkId(), MyApp.getInstance().getUserInfo().getName(),
                userInfo.getName(), userInfo.getLanguage());

        Intent intent = new Intent(context, MatchSucceedActivity.class);
        intent.putExtra(BUNDLE_TALK_ID, userInfo.getTalkId());
        intent.putExtra(BUNDLE_HEAD_PORTRAIT, userInfo.getHeadPortraitWithSize());
        // Full user info goes along, so chat can open without a network fetch.
        intent.putExtra(BUNDLE_USER_INFO, userInfo);
        context.startActivity(intent);
    }

    /**
     * Builds the query string that onCreate reads back for "/MatchSuccess" links.
     */
    public static String getIntentParameter(String talkID,String head) {
        String[] names = new String[]{INTENT_TALK_ID,INTENT_HEAD_PORTRAIT};
        String[] values = new String[]{talkID,head};
        return IntentUtils.appendParameter(names,values);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // A link carries only the talk id and avatar. They are copied into the normal extra keys
        // so one path reads both launch kinds. User info is then missing and is loaded in init.
        if (IntentUtils.checkWeb(intent,"/MatchSuccess")) {
            String talkId = intent.getData().getQueryParameter(INTENT_TALK_ID);
            String head = intent.getData().getQueryParameter(INTENT_HEAD_PORTRAIT);
            intent.putExtra(BUNDLE_TALK_ID, talkId);
            intent.putExtra(BUNDLE_HEAD_PORTRAIT, head);
        }

        mTalkID = intent.getStringExtra(BUNDLE_TALK_ID);
        mHeadPortrait = intent.getStringExtra(BUNDLE_HEAD_PORTRAIT);
        mUserInfo = (UserInfo) intent.getSerializableExtra(BUNDLE_USER_INFO);
        // Without a talk id there is nothing to show or load.
        if (mTalkID == null) {
            LogUtil.e(TAG, "UserInfo should not be null.");
            finish();
            return;
        }
        init();
    }

    private void init() {
        btnChat.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        int borderColor = getResources().getColor(R.color.colorPrimaryDark);
        int borderWidth = getResources().getDimensionPixelSize(R.dimen.match_succeed_head_border);

        // Placeholder with the same border crop, shown while each avatar loads.
        GlideRequest<Drawable> loadThumbnail = GlideApp.with(this)
                .load(R.mipmap.ic_launcher_ad)
                .transform(new GlideBorderCircleCrop(borderWidth,borderColor));
        //我的头像
        String mineHead = MyApp.getInstance().getUserInfo().getHeadPortraitWithSize();

        GlideApp.with(this).load(mineHead)
                .transform(new GlideBorderCircleCrop(borderWidth,borderColor))
                .thumbnail(loadThumbnail)
                .into(ivHeadMe);

        GlideApp.with(this)
                .load(mHeadPortrait)
                .transform(new GlideBorderCircleCrop(borderWidth,borderColor))
                .thumbnail(loadThumbnail)
                .into(ivHeadYou);

        // Must be set before startAnim, which starts each head half a screen width off to its
        // side.
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;

        startAnim();

        if (mUserInfo == null) {
            // Background preload. Its errors are not reported because openChat is false.
            loadUserInfo(false);
        }
    }

    private void loadUserInfo(final boolean openChat) {
        String uid = MyApp.getInstance().getTalkId();

        RetrofitManager.getService().getUserDetailInfo(uid, mTalkID)
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<UserInfoWrapResultInfo>() {
                    @Override
                    public void onSucceed(UserInfoWrapResultInfo entity) {
                        super.onSucceed(entity);
                        if (entity != null) {
                            mUserInfo = entity.user;
                        }
                        // When openChat is true, chat opens even if the response carried no user.
                        if (openChat) {
                            toChat();
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        // Errors are reported only when the user asked to chat.
                        if (openChat) {
                            super.onFailed(i, s);
                        }
                    }
                });
    }

    private void startAnim() {
        ObjectAnimator headMeTrans = ObjectAnimator.ofFloat(ivHeadMe, "translationX", -mScreenWidth/2, 0);
        ObjectAnimator headMeAlpha = ObjectAnimator.ofFloat(ivHeadMe, "alpha", 0, 1);
        ObjectAnimator headYouTrans = ObjectAnimator.ofFloat(ivHeadYou, "translationX", mScreenWidth/2, 0);
        ObjectAnimator headYouAlpha = ObjectAnimator.ofFloat(ivHeadYou, "alpha", 0, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(headMeTrans).with(headMeAlpha).with(headYouTrans).with(headYouAlpha);
        // All four animations run together over 1000 ms.
        animatorSet.setDuration(1000).start();

    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_match_succeed;
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.cantClick()) {
            return;
        }

        if (view == btnChat) {
            BaiDuStatUtils.addMatchSuccessGoChat();
            AppCountInfoManage.addMatchSuccessChatCount();
            if (mUserInfo != null) {
                toChat();
            } else {
                loadUserInfo(true);
            }
        } else if (view == btnBack) {
            BaiDuStatUtils.addMatchSuccessContinue();
            AppCountInfoManage.addMatchSuccessContinueCount();
            // If MainActivity is not in the stack, as after a link launch, it is started first,
            // but only when UserUtil.loadUser() returns true.
            if (!ActivityUtils.containsActivity(MainActivity.class)) {
                if (UserUtil.loadUser()) {
                    startActivities(new Intent[]{new Intent(this, MainActivity.class), new Intent(this, MatchFragment.class)});
                    finish();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    private void toChat() {
        ChatActivity.navToChat(this, mUserInfo);
        finish();
    }

    /**
     * Left empty so back does not close the screen. The buttons are the only way out.
     */
    @Override
    public void onBackPressed() {

    }
}
