/*
 * Screen where the user picks a region and a sex, then asks for a quick video match. Clicks on the
 * two option pairs set selection state, which getCountryIndex and getSexIndex read back as 0 or 1
 * once the match button is pressed and video-chat permissions are granted. The presenter answers
 * with either a user list, which starts an outgoing call if it holds at least three entries, or an
 * error code, where 132 opens a recharge dialog. Meanwhile a Handler loop raises a shown join
 * count every two seconds until the activity is destroyed.
 */
package com.melnetro.zenvevel.ui.chat.grapChat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.video.video3.VideoCallActivity4;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.widget.QMUIRadiusImageView;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.List;

public class GrapChatActivity extends MvpActivity<GrapChatContract.GrapChatView, GrapChatPresenter> implements GrapChatContract.GrapChatView {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GrapChatActivity.class));
    }

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.ll_container_global)
    View llContainerGlobal;
    @BindView(R.id.ll_container_china)
    View llContainerChina;
    @BindView(R.id.ll_container_man)
    View llContainerMan;
    @BindView(R.id.ll_container_woman)
    View llContainerWoman;
    @BindView(R.id.tv_join_num)
    TextView tvJoinNum;
    @BindView(R.id.userAvatar)
    QMUIRadiusImageView userAvatar;

    /**
     * Shown join count; initView replaces this start value with a random one before the first tick
     * runs.
     */
    private int personNum = 5439;
    /**
     * Increments used in turn, one per tick, wrapping after the seventh; one full cycle adds 50.
     */
    private int[] addRule = new int[]{3, 7, 11, 15, 9, 4, 1};
    private int addIndex = 0;

    private Handler handler = new Handler();

    /**
     * Schedules one tick two seconds out, and each tick schedules the next, so the loop runs until
     * onDestroy clears the handler queue. Starting from 6000 the display reads 6003, 6010, 6021,
     * 6036, and so on.
     */
    private void addNum() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                personNum += addRule[addIndex];
                addIndex++;
                // Go back to the first increment once the last one has been used.
                if (addIndex > addRule.length - 1) {
                    addIndex = 0;
                }
                tvJoinNum.setText(String.valueOf(personNum));
                addNum();
            }
        }, 2000);
    }

    @Override
    protected int getContentView() {
        return R.layout.grap_chat_activity;
    }

    @Override
    protected void initView() {
        getWindow().setBackgroundDrawable(null);
        ImmersionBar.with(this).titleBar(mToolbar).init();
        mToolbar.init(this, R.string.Live_Video_Chat);
        mToolbar.setBackIcon(R.mipmap.back_icon);
        mToolbar.setTitleTextColor(R.color.video_call_dialing_text);
        mToolbar.setBackgroundColor(0);
        // Default filters are women and global, which both getters report as index 0.
        llContainerWoman.setSelected(true);
        llContainerGlobal.setSelected(true);
        // The first tick fires two seconds later, so it increments the random value set just
        // below.
        addNum();
        initStatusBar();
        // Random start from 5439 to 10199, since Math.random() stays below 1 and the cast
        // truncates.
        personNum = (int) (5439 + (Math.random() * 4761));
        tvJoinNum.setText(String.valueOf(personNum));
        // Shows the signed-in user's avatar thumbnail in the centre.
        GlideApp.with(this).load(ImageUtils.getLoadUrl(MyApp.getInstance().getUserInfo().getHeadPortraitThumb())).into(userAvatar);
        // Three background rings, each with its own rotation animation.
        ImageView imageView = findViewById(R.id.image_avatar_bg);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
        imageView.startAnimation(animation);

        ImageView imageView1 = findViewById(R.id.image_avatar_bg1);
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.rotate_animation1);
        imageView1.startAnimation(animation1);

        ImageView imageView3 = findViewById(R.id.image_avatar_bg2);
        Animation animation3 = AnimationUtils.loadAnimation(this, R.anim.rotate_animation3);
        imageView3.startAnimation(animation3);

    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            // 内容延伸到透明状态栏下方
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.ll_container_global, R.id.ll_container_china})
    public void onSelectCountry(View view) {
        // Clear both, then mark the clicked one, so exactly one region stays selected.
        llContainerGlobal.setSelected(false);
        llContainerChina.setSelected(false);
        view.setSelected(true);
    }

    @OnClick({R.id.ll_container_woman, R.id.ll_container_man})
    public void onSelectSex(View view) {
        // Same single-choice rule for the sex pair.
        llContainerWoman.setSelected(false);
        llContainerMan.setSelected(false);
        view.setSelected(true);
    }

    // 0海外, 1中国
    private int getCountryIndex() {
        int index = 0;
        // Any state other than China selected reports 0.
        if (llContainerChina.isSelected()) index = 1;
        return index;
    }

    //0,女生
    private int getSexIndex() {
        int index = 0;
        if (llContainerMan.isSelected()) index = 1;
        return index;
    }

    private static final int REQUEST_CODE_RECHARGE = 1004;

    @OnClick(R.id.tv_grap_chat)
    public void onClick(View view) {
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(PermissionTool.videoChat());
        // The query is sent only when the permissions are granted; a refusal does nothing here.
        permissionTool.check(itHasPermission -> {
            if (itHasPermission) {
                presenter.queryFastChat(getCountryIndex(), getSexIndex());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the pending tick so the self-scheduling loop stops and no longer touches the
        // views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public GrapChatPresenter createPresenter() {
        return new GrapChatPresenter(this);
    }

    @Override
    public void queryFastChatSuccess(List<IMUserInfo> userInfoArrayList) {
        // No list, or fewer than three candidates, is treated as everyone being busy.
        if (userInfoArrayList == null || userInfoArrayList.size() < 3) {
            showToast(getString(R.string.cant_grap_chatter_is_busy));
        } else {
            VideoCallActivity4.callOutGrapChat(this, userInfoArrayList);
        }
    }

    @Override
    public void queryFastChaError(int code) {
        switch (code) {
            // Code 132 opens the recharge dialog under REQUEST_CODE_RECHARGE; all other codes are
            // ignored.
            case 132:
                RechargeDialogActivity.startDialog(this, REQUEST_CODE_RECHARGE, 10);
                break;
            default:
                break;
        }
    }

}
