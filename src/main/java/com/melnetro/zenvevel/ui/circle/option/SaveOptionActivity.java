/*
 * Shows a one-row-list menu for saving a picture or video, reusing the option screen's layout and
 * slide-in animation. start passes the media path, its type and a local flag as extras. initData
 * reads the path and the type and installs a SaveOptionAdapter, whose subject emits the index of
 * the tapped row. Index 0 asks for album permission and, once granted, saves through MediaSaver.
 * Every emission, every tap on the background and every back press closes the screen with no
 * transition.
 */
package com.melnetro.zenvevel.ui.circle.option;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.MediaSaver;
import com.melnetro.zenvevel.utils.permission.PermissionUtils;

import melnetro.basecode.utils.ToastUtil;

public class SaveOptionActivity extends MvpActivity<MvpView, MvpBasePresenter<MvpView>> {

    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.view_bg)
    View mBG;

    private SaveOptionAdapter mSaveOptionAdapter;

    private String mediaPath;
    /**
     * 1 for an image and 2 for a video, as saveMediaToLocal documents; 0 when the extra is
     * missing.
     */
    private int mediaType;

    public static void start(Context context, String mediaPath, int mediaType, boolean isLocal) {
        Intent intent = new Intent(context, SaveOptionActivity.class);
        intent.putExtra("mediaPath", mediaPath);
        intent.putExtra("mediaType", mediaType);
        intent.putExtra("isLocal", isLocal);
        context.startActivity(intent);
    }

    @Override
    public MvpBasePresenter<MvpView> createPresenter() {
        return new MvpBasePresenter<>();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_cicle_option;
    }

    @Override
    protected void initView() {
        mRcv.setLayoutManager(new LinearLayoutManager(this));

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                mRcv, "translationY", 200F, 0F);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mRcv, "alpha", 0.6f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(objectAnimator).with(alphaAnimator);
        // The same slide and fade as the circle option menu, but over 100 ms.
        set.setDuration(100).start();
    }

    @Override
    protected void initData() {
        mSaveOptionAdapter = new SaveOptionAdapter();
        mRcv.setAdapter(mSaveOptionAdapter);
        mediaPath = getIntent().getStringExtra("mediaPath");
        mediaType = getIntent().getIntExtra("mediaType", 0);
    }

    @Override
    protected void initEvent() {
        // Bound to the activity lifecycle through RxCommon; finishSelf runs on every emission,
        // right after the permission request starts for index 0.
        mSaveOptionAdapter.getIntegerPublishSubject().compose(RxCommon.rxCommonWithLifeCycle(this))
                .subscribe(integer -> {
                    //noinspection ConstantConditions
                    if (integer == 0) { // 保存
                        checkSavePermission();
                    }
                    finishSelf();
                });
    }

    @OnClick(R.id.view_bg)
    public void hide() {
        finishSelf();
    }

    /**
     * Back acts like a tap on the background, so the screen closes without the default transition.
     */
    @Override
    public void onBackPressed() {
        finishSelf();
    }

    private void finishSelf() {
        finish();
        // 去掉activity的方式切换动画
        overridePendingTransition(0, 0);
    }

    private void checkSavePermission() {
        // When ClickUtil.cantClick() is true, no permission request or save happens.
        if (ClickUtil.cantClick()) return;
        PermissionUtils.album(this, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted(boolean isGranted) {
                if (isGranted) {
                    // Uses the fields set in initData rather than reading the intent again.
                    saveMediaToLocal(mediaType, mediaPath);
                }
            }
        });
    }

    /**
     * 保存媒体（视频或者图片）到本地
     *
     * @param mediaType 1：图片；2：视频
     */
    private void saveMediaToLocal(int mediaType, String mediaUrl) {
        new MediaSaver(mediaType, mediaUrl).startSaving(((success, message) -> {
            // save_succ shows only on success, for an image or a "file:" path. Failures show
            // a toast only for "error_media_path".
            if (success && (mediaType == 1 || mediaUrl.startsWith("file:"))) {//如果是直接保存图片
                ToastUtil.showShortMessage(R.string.save_succ);
            } else if (success && mediaType == 2) {
                // For example, a successful type 2 save whose path does not start with "file:"
                // shows downloading rather than save_succ.
                ToastUtil.showShortMessage(R.string.downloading);
            } else if (!success && "error_media_path".equals(message)) {
                ToastUtil.showShortMessage(R.string.create_media_path_error);
            }
        }));
    }
}
