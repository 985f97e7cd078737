/*
 * Shows one image in a scan screen and decides, from the parsed ImageInfo, whether to show it
 * openly, blurred behind a lock, or as an already-destroyed placeholder. An image taller than
 * three times its width goes through ImageLoadTask to a local file and is shown in the subsampling
 * view; any other image loads through Glide into the photo view, with a thumbnail request first. A
 * blurred private image is unlocked elsewhere: tapping it posts ShowUnlockImageEvent, and a
 * matching UnlockImageSuccessEvent loads the real image and starts a five-second countdown. When
 * the countdown ends, the destroy image is shown and the tiles animation runs, and the activity
 * finishes when that animation ends. The fragment registers with EventBus in initView and
 * unregisters in onDestroy.
 */
package com.melnetro.zenvevel.ui.image.scan;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.luck.picture.lib.photoview.PhotoView;
import com.yalantis.starwars.TilesFrameLayout;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MediaInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.PayDrillProductInfoWrapInfo;
import com.melnetro.zenvevel.data.ShowUnlockImageEvent;
import com.melnetro.zenvevel.data.UnlockImageSuccessEvent;
import com.melnetro.zenvevel.eventbus.SaveMediaEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.image.BlurTransformation;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.ui.MvpFragment;
import com.melnetro.zenvevel.utils.CountDownTimerUtil;
import com.melnetro.zenvevel.utils.ImageLoadTask;
import com.melnetro.zenvevel.utils.ImageUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.LogUtil;

public class ImageScanItemFragment extends MvpFragment<ImageScanContract.ImageScanView, ImageScanPresenter> implements ImageScanContract.ImageScanView, View.OnClickListener{

    /**
     * Countdown length in milliseconds; with one-second ticks the label counts down the remaining
     * seconds.
     */
    private static final int DURATION_TIME = 5000;

    @BindView(R.id.iv_layout_image_scan_lock)
    ImageView mIvLayoutImageScanLock;

    @BindView(R.id.photo_view_image_splash)
    PhotoView mPhotoViewImageSplash;

    @BindView(R.id.scale_image_view)
    SubsamplingScaleImageView mScaleImageView;

    @BindView(R.id.tiles_frame_layout)
    TilesFrameLayout mTilesFrameLayout;

    @BindView(R.id.tv_image_splash_time)
    TextView mTvImageSplashTime;

    @BindView(R.id.card_count_down)
    View mCard;
    @BindView(R.id.iv_loading)
    ImageView loadingImageView;
    private ImageInfo mImageInfo;

    /**
     * Started only after an unlocked image has been displayed, either from mRequestListener or
     * from onImageLoadded with autoSplash set; images opened without a lock never start it.
     */
    private CountDownTimerUtil mCountDownTimer = new CountDownTimerUtil(DURATION_TIME, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down; for example 4300 ms left shows 4.
            long remainSeconds = millisUntilFinished / 1000L;
            String splashTimeText = getString(R.string.image_splash_time, (int)remainSeconds);
            mTvImageSplashTime.setText(splashTimeText);
        }

        @Override
        public void onFinish() {
            String splashTimeText = getString(R.string.image_splash_time, 0);
            mTvImageSplashTime.setText(splashTimeText);
            mCard.setVisibility(View.GONE);
            mScaleImageView.setVisibility(View.INVISIBLE);
            mPhotoViewImageSplash.setVisibility(View.VISIBLE);
            // Swaps in the destroy image before the tiles animation, so the viewed image is
            // replaced for the rest of the screen's life.
            mPhotoViewImageSplash.setImageResource(R.mipmap.unlock_destory);
            try {
                // If the animation runs out of memory, the activity is finished at once instead of
                // waiting for the animation-finished listener set in initEvent.
                mTilesFrameLayout.startAnimation();
            } catch (OutOfMemoryError e) {
                getActivity().finish();
            }
        }
    };

    /**
     * Used only by loadImage, the unlocked path. A failed load turns the label into a retry button
     * handled by onClick; a successful load starts the countdown. Returning false leaves Glide to
     * handle the result normally.
     */
    private RequestListener<Drawable> mRequestListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            mTvImageSplashTime.setText(R.string.image_splash_load_failed);
            mTvImageSplashTime.setOnClickListener(ImageScanItemFragment.this);
            loadingImageView.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            mCountDownTimer.start();
            loadingImageView.setVisibility(View.GONE);
            return false;
        }
    };

    /**
     * The ImageInfo travels as JSON in the arguments so the fragment can be rebuilt from its
     * Bundle; initView parses it back with the same Gson instance.
     */
    public static ImageScanItemFragment newInstance(ImageInfo imageInfo) {
        Bundle args = new Bundle();
        String imageInfoStr = MyApp.getInstance().getGson().toJson(imageInfo);
        args.putString(BUNDLE_ALL, imageInfoStr);
        ImageScanItemFragment fragment = new ImageScanItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String BUNDLE_ALL = "bundle_all";


    @Override
    public void initView() {
        // Registration happens here because unlock results arrive as EventBus events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        String imageInfoStr = bundle.getString(BUNDLE_ALL);
        mImageInfo = MyApp.getInstance().getGson().fromJson(imageInfoStr, ImageInfo.class);
        // Type 2 marks a private image; saveImage uses the same test to refuse saving.
        boolean isPrivatePhoto = mImageInfo.getType() == 2;

        //true. 属于别人私密照片
        //false. 公开照片、自己的私密照片
        boolean needShowLockIcon = isPrivatePhoto// 如果是私密照片。
                                && !mImageInfo.getTalkId().equals(MyApp.getInstance().getTalkId());// 并且不是自己的。

        // Locked images never load unblurred here; the unblurred load waits for
        // onUnlockImageSuccessEvent.
        if(needShowLockIcon){
            ViewGroup viewGroup = (ViewGroup) mIvLayoutImageScanLock.getParent();
            ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();

            //已解锁过，显示已销毁图片
            if(mImageInfo.getIsPay() == 1){
                mIvLayoutImageScanLock.setVisibility(View.VISIBLE);
                mPhotoViewImageSplash.setVisibility(View.GONE);
                // The destroyed placeholder is stretched to the parent's size, which is why FIT_XY
                // is set.
                mIvLayoutImageScanLock.getLayoutParams().width = layoutParams.width;
                mIvLayoutImageScanLock.getLayoutParams().height = layoutParams.height;
                mIvLayoutImageScanLock.setScaleType(ImageView.ScaleType.FIT_XY);
                mIvLayoutImageScanLock.setImageResource(R.mipmap.unlock_destory);
            } else {
                //显示高斯模糊图片，然后解锁
                mIvLayoutImageScanLock.setVisibility(View.VISIBLE);
                mPhotoViewImageSplash.setVisibility(View.VISIBLE);
                // The blurred image loads from the full URL, with the fit-center thumbnail URL as
                // a quicker first request; both pass through the loading spinner shown below.
                String loadUrl = ImageUtils.getLoadUrl(mImageInfo.getUrl());
                String mImageInfoUrl = ImageUtils.getFitCenterhumbnalUrl(loadUrl);
                RequestBuilder<Drawable> thumbnail = Glide.with(getContext()).load(mImageInfoUrl);
                loadingImageView.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(R.raw.loading).into(loadingImageView);
                GlideApp.with(this).load(loadUrl).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadingImageView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingImageView.setVisibility(View.GONE);
                        return false;
                    }
                }).transform(new BlurTransformation(25,20))
                        .thumbnail(thumbnail)
                        .into(mPhotoViewImageSplash);

                // The photo and the lock icon both do the same thing: count the tap and ask,
                // through EventBus, for the unlock flow for this image.
                mPhotoViewImageSplash.setOnClickListener(view -> {
                    AppCountInfoManage.addPrivatePhotoClickCount();
                    EventBus.getDefault().post(new ShowUnlockImageEvent(mImageInfo));
                });
                mIvLayoutImageScanLock.setOnClickListener(view -> {
                    AppCountInfoManage.addPrivatePhotoClickCount();
                    EventBus.getDefault().post(new ShowUnlockImageEvent(mImageInfo));
                });
            }

        } else {
            mIvLayoutImageScanLock.setVisibility(View.GONE);
            // Height over width of at least 3 counts as long; for example 3000 by 1000 gives 3, so
            // the subsampling view is used.
            boolean isLongPic = (mImageInfo.getHeight() / mImageInfo.getWidth()) >= 3;
            if (isLongPic) {
                mPhotoViewImageSplash.setVisibility(View.INVISIBLE);
                mScaleImageView.setVisibility(View.VISIBLE);
                // autoSplash is false, so a public or own long image never starts the countdown.
                loadLongImage(false);
            } else {

                String loadUrl = ImageUtils.getLoadUrl(mImageInfo.getUrl());
                String mImageInfoUrl = ImageUtils.getFitCenterhumbnalUrl(loadUrl);
                RequestBuilder<Drawable> thumbnail = Glide.with(getContext()).load(mImageInfoUrl);
                loadingImageView.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(R.raw.loading).into(loadingImageView);

                mPhotoViewImageSplash.setVisibility(View.VISIBLE);
                mScaleImageView.setVisibility(View.INVISIBLE);
                // This listener only hides the spinner, so no countdown runs for images shown
                // without a lock.
                GlideApp.with(this).load(loadUrl).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadingImageView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingImageView.setVisibility(View.GONE);
                        return false;
                    }
                }).thumbnail(thumbnail)
                        .into(mPhotoViewImageSplash);
            }
        }


    }

    @Override
    public void initEvent() {
        // Closes the screen once the tiles animation has run, skipping the call if the fragment is
        // detached or the activity is already finishing.
        mTilesFrameLayout.setOnAnimationFinishedListener(() -> {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        });

        // Returning false leaves the long press unconsumed after the save request.
        mPhotoViewImageSplash.setOnLongClickListener(view -> {
            saveImage();
            return false;
        });

        mScaleImageView.setOnLongClickListener(view -> {
            saveImage();
            return false;
        });

    }

    @Override
    public void initData() {
        // Placeholder label text, later replaced by the countdown or by the load-failed text.
        mTvImageSplashTime.setText(R.string.image_splash_loading);
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.layout_image_scan_item;
    }

    @Override
    public ImageScanPresenter createPresenter() {
        return new ImageScanPresenter(this);
    }

    /**
     * Every open item fragment receives each unlock event, so both dynamic id and image id must
     * match before this one reacts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnlockImageSuccessEvent(UnlockImageSuccessEvent unlockImageSuccessEvent){
        if(unlockImageSuccessEvent.dynamicID == mImageInfo.getDynamicId() && unlockImageSuccessEvent.imageID == mImageInfo.getId()){

            // The countdown card is shown and the lock hidden before loading, and the load path
            // chosen below starts the countdown.
            mCard.setVisibility(View.VISIBLE);
            mIvLayoutImageScanLock.setVisibility(View.GONE);

            if(isLongPic()){
                loadLongImage(true);
            } else {
                loadImage();
            }
        }
    }

    /**
     * Reload of the unlocked image, used after unlock and on retry. The label's click listener is
     * cleared first so it cannot retry again while a load is in flight.
     */
    private void loadImage() {
        String loadUrl = ImageUtils.getLoadUrl(mImageInfo.getUrl());
        String mImageInfoUrl = ImageUtils.getFitCenterhumbnalUrl(loadUrl);
        RequestBuilder<Drawable> thumbnail = Glide.with(getContext()).load(mImageInfoUrl);
        loadingImageView.setVisibility(View.VISIBLE);
        GlideApp.with(getContext()).load(R.raw.loading).into(loadingImageView);
        mTvImageSplashTime.setOnClickListener(null);
        GlideApp.with(this).load(loadUrl).thumbnail(thumbnail)
                .listener(mRequestListener)
                .into(mPhotoViewImageSplash);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so its ticks and onFinish do not run after the view is torn down.
        mCountDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // TilesFrameLayout needs lifecycle calls forwarded to it, here and in onPause.
        mTilesFrameLayout.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mTilesFrameLayout.onPause();
    }


    /**
     * The presenter callbacks below have empty bodies in this fragment.
     */
    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {

    }

    @Override
    public void onClick(View view) {
        // The label is the only view given this listener, and only after a failed load.
        if(view == mTvImageSplashTime){
            loadImage();
        }
    }

    private boolean isLongPic(){

        // Same long-image test as initView, returning false when no ImageInfo is parsed yet.
        return mImageInfo != null && (mImageInfo.getHeight() / mImageInfo.getWidth()) >= 3;
    }

    @Override
    public void fillProduct(PayDrillProductInfoWrapInfo payDrillProductInfoWrap) {

    }

    @Override
    public void unlockSuccess(long dynamicId, long imageID) {

    }

    @Override
    public void showPhotoList(List<MediaInfo> datas, int nextPage, int isLastPage) {

    }

    private void saveImage(){

        // Private images are never saved; other images post their URL for saving elsewhere.
        if(mImageInfo != null && mImageInfo.getType() != 2){
            LogUtil.e(TAG, "发送图片路径");
            SaveMediaEvent saveMediaEvent = new SaveMediaEvent(mImageInfo.getUrl(), 2);
            EventBus.getDefault().post(saveMediaEvent);

        }
    }

    /**
     * 获取大图
     */
    private void loadLongImage(boolean autoSplash) {
        // Clears any retry listener left from an earlier failure.
        mTvImageSplashTime.setOnClickListener(null);

        loadingImageView.setVisibility(View.VISIBLE);
        GlideApp.with(getContext()).load(R.raw.loading).into(loadingImageView);

        // The task downloads the image off the main thread and reports back through the weakly
        // held listener; each call creates a new cached thread pool.
        ImageLoadTask task = new ImageLoadTask(new ImageScanItemFragment.OnImageLoadListener(this,autoSplash));
        task.executeOnExecutor(Executors.newCachedThreadPool(), ImageUtils.getLoadUrl(mImageInfo.getUrl()));
    }

    public void onImageLoadded(boolean loadSuccess, String filePath, boolean autoSplash) {
        // The task can finish after the fragment is detached or its views are unbound, in which
        // case the result is dropped.
        if (isDetached() || loadingImageView == null) {
            return;
        }

        loadingImageView.setVisibility(View.GONE);

        if (loadSuccess) {
            // The image starts at the scale ImageLoadTask computes for this file, anchored at the
            // top-left corner with no rotation.
            float mScale = ImageLoadTask.getImageScale(mContext, filePath);
            PointF center = new PointF(0, 0);
            ImageViewState state = new ImageViewState(mScale,center,0);
            mScaleImageView.setImage(ImageSource.uri(filePath),state);
            if(mScaleImageView != null){
                mScaleImageView.setVisibility(View.VISIBLE);
            }
            if (mPhotoViewImageSplash != null) {
                mPhotoViewImageSplash.setVisibility(View.INVISIBLE);
            }

            // True only on the unlock path, so the countdown begins once the long image is on
            // screen.
            if(autoSplash){
                mCountDownTimer.start();
            }

        } else {
            // A tap on the label then goes to onClick, which reloads through loadImage.
            mTvImageSplashTime.setText(R.string.image_splash_load_failed);
            mTvImageSplashTime.setOnClickListener(this);
        }
    }

    /**
     * 大图监听类
     */
    static class OnImageLoadListener implements ImageLoadTask.OnImageLoadListener {

        /**
         * Held weakly so a running task does not keep a closed fragment alive; if the fragment has
         * been collected, the result is ignored.
         */
        private WeakReference<ImageScanItemFragment> mFragmentWeakReference;

        /**
         * Passed through unchanged to onImageLoadded to decide whether the countdown starts.
         */
        private boolean mAutoSplash;

        public OnImageLoadListener(ImageScanItemFragment lengPicViewHolder, boolean autoSplash) {
            mFragmentWeakReference = new WeakReference<>(lengPicViewHolder);
            mAutoSplash = autoSplash;
        }

        @Override
        public void onImageLoaded(boolean loadSuccess, String filePath) {
            if (mFragmentWeakReference.get() != null) {
                mFragmentWeakReference.get().onImageLoadded(loadSuccess, filePath,mAutoSplash);
            }
        }
    }
}
