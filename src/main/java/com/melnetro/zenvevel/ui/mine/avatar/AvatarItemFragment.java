/*
 * Shows one album entry, given as a JSON string in the fragment arguments, either as a still image
 * or as a video player. newInstance serializes the AvatarInfo and the review flag into the bundle.
 * initView rebuilds the entry from that bundle and shows or hides the review and violation
 * overlays. It then posts the audit status on the default EventBus and picks the image path or
 * initVideo from the entry's photoType. initData and initEvent do nothing, and the presenter is
 * the plain base wrapper.
 */
package com.melnetro.zenvevel.ui.mine.avatar;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AvatarInfo;
import com.melnetro.zenvevel.eventbus.AvatrItenEventBean;
import com.melnetro.zenvevel.im.FileUtil;
import com.melnetro.zenvevel.image.BlurTransformation;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.mvp.IBaseView;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.ui.MvpFragment;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.widget.NoFullScreenCoverVideoPlayer;

import org.greenrobot.eventbus.EventBus;

public class AvatarItemFragment extends MvpFragment<IBaseView, WrapMvpBasePresenter<IBaseView>> {

    /**
     * Bundle keys shared by newInstance (writer) and initView (reader); renaming one without the
     * other makes initView read null and false.
     */
    private static final String BUNDLE_AVATAR = "bundle_avatar";
    private static final String BUNDLE_IS_InReview = "bundle_isInReview";
    @BindView(R.id.img_avatar)
    ImageView mImgAvatar;
    @BindView(R.id.video_avatar)
    NoFullScreenCoverVideoPlayer mVideoAvatar;
    @BindView(R.id.view_violation_bg)
    View mViolationBG;
    @BindView(R.id.img_violation)
    View mViolation;
    private AvatarInfo mAvatarInfo;
    @BindView(R.id.img_cover)
    ImageView imgCover;
    @BindView(R.id.fl_under_review_container)
    View flUnderReviewContainer;
    @BindView(R.id.btn_in_review)
    View btnInReview;

    /**
     * Only a default; initView overwrites it from the arguments before any view state depends on
     * it.
     */
    private boolean isInReview = false;

    /**
     * The entry goes in as a Gson JSON string, and initView builds a new AvatarInfo from that
     * string, so later changes to the caller's object never reach the fragment.
     */
    public static AvatarItemFragment newInstance(AvatarInfo AvatarInfo, boolean isInReview) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_AVATAR, MyApp.getInstance().getGson().toJson(AvatarInfo));
        bundle.putBoolean(BUNDLE_IS_InReview, isInReview);
        AvatarItemFragment fragment = new AvatarItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected int onLayoutResId() {
        return R.layout.fragment_avatar_item;
    }

    @Override
    public void initView() {
        // Requires arguments set by newInstance; a fragment built another way has null arguments
        // and fails here before any view is touched.
        mAvatarInfo = MyApp.getInstance().getGson().fromJson(getArguments().getString(BUNDLE_AVATAR), AvatarInfo.class);
        isInReview = getArguments().getBoolean(BUNDLE_IS_InReview, false);
        if (isInReview) {
            flUnderReviewContainer.setVisibility(View.VISIBLE);
            // Under review, the photo is loaded as a bitmap through the blur transformation into
            // imgCover inside the now visible review container, with the emotion placeholder shown
            // until it loads.
            MultiTransformation multiTransformation = new MultiTransformation(new BlurTransformation(160, 1));
            RequestOptions requestOptions = new RequestOptions()
                    .fitCenter();
            RequestOptions options = RequestOptions.bitmapTransform(multiTransformation);
            GlideApp.with(this).asBitmap().fitCenter().apply(options).
                    load(mAvatarInfo.photoUrl).placeholder(R.mipmap.myself_emotion_placeholder).into(imgCover);
            LanguageUtils.getLanguage();
        } else {
            flUnderReviewContainer.setVisibility(View.GONE);
        }

        mViolationBG.setOnClickListener(v -> {

        });
        // Only auditStatus 3 shows both overlay views; every other value hides them, so the two
        // always share one visibility.
        if (mAvatarInfo.auditStatus == 3) {
            mViolationBG.setVisibility(View.VISIBLE);
            mViolation.setVisibility(View.VISIBLE);
        } else {
            mViolationBG.setVisibility(View.GONE);
            mViolation.setVisibility(View.GONE);
        }
        // A plain (non-sticky) post, so only subscribers registered at this moment receive the
        // status, once per initView.
        EventBus.getDefault().post(new AvatrItenEventBean(mAvatarInfo.auditStatus));
        // photoType 3 goes to initVideo, which hides the image view; every other type hides the
        // player and loads the photo instead.
        if (mAvatarInfo.photoType == 3) {
            initVideo();
        } else {
            // Placeholder choice, traced: position 0 with a cached thumbnail file uses that file;
            // any nonzero position uses the placeholder mipmap even when a cached file exists;
            // position 0 with no cache leaves it null.
            Drawable drawable = null;
            if (mAvatarInfo.thumbnail != null && FileUtil.isCacheFileExist(mAvatarInfo.thumbnail)) {
                drawable = Drawable.createFromPath(FileUtil.getCacheFilePath(mAvatarInfo.thumbnail));
            }
            if (mAvatarInfo.position != 0) {
                drawable = ContextCompat.getDrawable(MyApp.getInstance(), R.mipmap.myself_emotion_placeholder);
            }
            mVideoAvatar.setVisibility(View.GONE);
            mImgAvatar.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(mAvatarInfo.photoUrl)
                    .placeholder(drawable)
                    .centerCrop().into(mImgAvatar);
        }
    }

    /**
     * Depends on mAvatarInfo already being set by initView. It swaps visibility to the player and
     * loads the thumbnail as the cover, with the launcher mipmap resource passed along. It hides
     * the title and back button and sets up the video URL lazily with caching on.
     */
    public void initVideo() {
        mVideoAvatar.setVisibility(View.VISIBLE);
        mImgAvatar.setVisibility(View.GONE);
        mVideoAvatar.loadCoverImage(mAvatarInfo.thumbnail, R.mipmap.ic_launcher_ad);
        mVideoAvatar.setUpLazy(mAvatarInfo.photoUrl, true
                , null, null, "");
        //隐藏title
        mVideoAvatar.getTitleTextView().setVisibility(View.GONE);
        //设置返回键
        mVideoAvatar.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        mVideoAvatar.getFullscreenButton().setOnClickListener(v -> {
            // Fullscreen opens in a window over the current context instead of the player's
            // default button behaviour.
            mVideoAvatar.startWindowFullscreen(mContext, false, true);
        });
        mVideoAvatar.setPlayTag(TAG);
        mVideoAvatar.setAutoFullWithSize(false);
        //音频焦点冲突时是否释放
        mVideoAvatar.setReleaseWhenLossAudio(false);
        //全屏动画
        mVideoAvatar.setShowFullAnimation(false);
        //小屏时不触摸滑动
        mVideoAvatar.setIsTouchWiget(false);
    }


    /**
     * A bare wrapper presenter is enough because nothing in this fragment calls into it.
     */
    @Override
    public WrapMvpBasePresenter<IBaseView> createPresenter() {
        return new WrapMvpBasePresenter<>(this);
    }
}
