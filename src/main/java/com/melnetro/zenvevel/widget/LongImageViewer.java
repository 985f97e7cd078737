/*
 * Shows one remote image in one of two stacked views, chosen from the image's pixel size. A
 * blurred preview or an ordinary image goes into the zoomable photo view through Glide. For an
 * image at least three times taller than wide, a small fit-center thumbnail goes into the photo
 * view first. A background task then fetches the full image and hands it to the subsampling view,
 * which becomes visible while the photo view is hidden. A looping loading animation stays on top
 * until the full load succeeds or fails.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.MediaInfo;
import com.melnetro.zenvevel.image.BlurTransformation;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.ImageLoadTask;
import com.melnetro.zenvevel.utils.ImageUtils;

import java.util.concurrent.Executors;

import melnetro.basecode.utils.LogUtil;

/**
 * 加载长图
 */
public class LongImageViewer extends FrameLayout {

    /**
     * Target for blurred, ordinary and thumbnail images; it is visible whenever the subsampling
     * view is not.
     */
    private PhotoView mPhotoView;

    /**
     * Tiled view used only for long images, made visible once the background fetch succeeds.
     */
    private SubsamplingScaleImageView mScaleImageView;
    private ImageView loadingImageView;

    public LongImageViewer(Context context) {
        this(context, null);
    }

    public LongImageViewer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongImageViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout must supply all three ids found below, or the later view calls fail on a null
        // field.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_long_image_viewer, this);
        mScaleImageView = findViewById(R.id.layout_long_image_viewer_scale_view);
        mPhotoView = findViewById(R.id.layout_long_image_viewer_photo_view);
        loadingImageView = findViewById(R.id.iv_loading);
    }

    /**
     * 显示模糊图
     */
    public void showBlurImage(String imgUrl) {
        String url = ImageUtils.getLoadUrl(imgUrl);
        loadBlurPic(url);
    }

    /**
     * 显示图片
     *
     * @param mediaInfo    图片信息
     * @param frameLayoutW 图片宽度
     * @param frameLayoutH 图片高度
     */
    public void showImage(MediaInfo mediaInfo, int frameLayoutW, int frameLayoutH) {
        String url = ImageUtils.getLoadUrl(mediaInfo.url);

        // The passed sizes are the image's own width and height, used only to choose the path.
        if (isLongPic(frameLayoutW, frameLayoutH)) {
            Rect viewRect = getViewRect();
            // A long image is scaled against the area this widget shows, not against the image
            // size.
            loadLongPic(url, viewRect.width(), viewRect.height());
        } else {
            // 加载普通图
            loadNormalPic(url);
        }
    }

    /**
     * 判断是否是长图
     *
     * @param width  图片宽度
     * @param height 图片高度
     */
    private boolean isLongPic(int width, int height) {
        // Integer division, so the ratio is floored: 1000x2999 gives 2 (ordinary), 1000x3000 gives
        // 3 (long). A zero or negative width returns false before any division by zero can happen.
        return width > 0 && (height / width) >= 3;
    }

    /**
     * 控件内容显示最大区域
     */
    private Rect getViewRect() {
        // Before the first layout pass the measured size is 0, so the screen size stands in for
        // it.
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            return new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        } else {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            return new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
    }

    private void loadBlurPic(String url) {
        // Both loaders for the photo view first hide the subsampling view, so a long image shown
        // earlier does not stay on top.
        mScaleImageView.setVisibility(View.INVISIBLE);
        mPhotoView.setVisibility(View.VISIBLE);
        GlideApp
                .with(getContext())
                .load(url)
                .transform(new BlurTransformation(25, 20))
                .into(mPhotoView);
    }

    private void loadNormalPic(String url) {
        mScaleImageView.setVisibility(View.INVISIBLE);
        mPhotoView.setVisibility(View.VISIBLE);
        //加载动画
        loadingImageView.setVisibility(VISIBLE);
        // The loading indicator is itself an animated raw resource loaded through Glide.
        GlideApp.with(getContext()).load(R.raw.loading).into(loadingImageView);

        String fitCenterhumbnalUrl = ImageUtils.getFitCenterhumbnalUrl(url);
        // Fit-center thumbnail request, shown in the photo view until the full image replaces it.
        RequestBuilder<Drawable> tmpRequest = Glide.with(getContext()).load(fitCenterhumbnalUrl);

        GlideApp
                .with(getContext())
                .load(url)
                .addListener(new RequestListener<Drawable>() {
                    // Returning false in both callbacks lets Glide go on to set the image or its
                    // error state itself. This listener only hides the spinner.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadingImageView.setVisibility(GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingImageView.setVisibility(GONE);
                        return false;
                    }
                })
                .thumbnail(tmpRequest)
                .into(mPhotoView);
    }

    private void loadLongPic(String url, int frameLayoutW, int frameLayoutH) {
        String fitCenterhumbnalUrl = ImageUtils.getFitCenterhumbnalUrl(url);
        // The thumbnail fills the photo view while the full long image is fetched, so something is
        // shown at once.
        GlideApp
                .with(getContext())
                .load(fitCenterhumbnalUrl)
                .into(mPhotoView);

        //加载动画
        loadingImageView.setVisibility(VISIBLE);
        GlideApp.with(getContext()).load(R.raw.loading).into(loadingImageView);

        // The callback is where the spinner is hidden. On success, result is used as the image
        // location. On failure, it is only logged, so the thumbnail stays visible.
        final ImageLoadTask task = new ImageLoadTask((requestSuccess, result) -> {
            loadingImageView.setVisibility(GONE);
            if (requestSuccess) {
                /**
                 (设置图片的宽度和长度) 如果没有设置,系统将采用图片的宽度和长度,图片自动满铺屏幕
                 平常设置的宽度为：宽：屏的宽    高：图片的高
                 显示长图真实宽度为：宽：(手机屏*屏宽/图的宽)    高：  屏高
                 加载长图步骤：
                 1.计算长图出现宽高、真实宽高等
                 2.设置长图状态数据
                 如：setImage（ImageSource.uri(imageUri.getPath()), new ImageViewState(setScale, center, setOrientation)）;
                 缩放值：setScale
                 center:x,y 坐标,若长图想默认从上面显示则为（0,0），若长图需要从中间开始显示，则需按比例要求设定
                 setOrientation:显示方向：（值SubsamplingScaleImageView.Orientation）
                 **/
                float scale = ImageLoadTask.getImageScale(frameLayoutW, frameLayoutH, result);
                // Focus point (0,0) opens the long image at its top, using the computed scale and
                // orientation 0.
                ImageViewState mImageViewState = new ImageViewState(scale, new PointF(0, 0), 0);
                mScaleImageView.setImage(ImageSource.uri(result), mImageViewState);
                mScaleImageView.setVisibility(View.VISIBLE);
                mPhotoView.setVisibility(View.INVISIBLE);
            } else {
                LogUtil.e("LongImageViewer", result);
            }
        });
        // Each call creates a fresh cached thread pool to run the fetch for this url.
        task.executeOnExecutor(Executors.newCachedThreadPool(), url);
    }
}
