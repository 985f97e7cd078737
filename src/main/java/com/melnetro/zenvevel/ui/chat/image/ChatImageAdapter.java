/*
 * Shows each ChatImageInfo as a pager page with a drag-to-dismiss photo view, a loading spinner
 * and a "removed image" placeholder layout. Items flagged local whose cache file exists load
 * straight from the cache; all others load the remote url with the spinner showing. If that load
 * fails with a message naming FileNotFoundException, the item is marked isImageNotExit and the
 * placeholder layout is drawn into a bitmap, which notExitImagePlaceholder keeps and later rows
 * reuse. A tap sends the row's adapter position through mPublishSubject to the host, and a long
 * press opens the save screen unless the image is marked missing.
 */
package com.melnetro.zenvevel.ui.chat.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ChatImageInfo;
import com.melnetro.zenvevel.im.FileUtil;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.ui.circle.option.SaveOptionActivity;
import com.melnetro.zenvevel.utils.DensityUtil;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.widget.DragPhotoView;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import melnetro.basecode.utils.LogUtil;

public class ChatImageAdapter extends BaseQuickAdapter<ChatImageInfo, BaseViewHolder> {

    /**
     * Emits positions only to observers subscribed at the moment of the tap, so the host must
     * subscribe through getPublishSubject before any tap can happen.
     */
    private final PublishSubject<Integer> mPublishSubject = PublishSubject.create();
    private Context mContext;
    private DragPhotoView.OnExitListener mOnExitListener;
    /**
     * Stays null until a delayed placeholder render completes; until then, each missing-image
     * failure schedules its own render.
     */
    private Bitmap notExitImagePlaceholder;

    public ChatImageAdapter(Context context, List<ChatImageInfo> data, DragPhotoView.OnExitListener onExitListener) {
        super(R.layout.item_chat_image, data);
        mContext = context;
        mOnExitListener = onExitListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatImageInfo item) {
        DragPhotoView imageNormal = helper.getView(R.id.image_normal);
        ImageView loadingView = helper.getView(R.id.iv_loading);
        View placeholderContainer = helper.getView(R.id.ll_image_removed_placeholder_container);

        imageNormal.setOnExitListener(mOnExitListener);
        // The bound item is stored as a tag so that delayed callbacks can check the recycled view
        // still shows the same item.
        imageNormal.setTag(R.id.image_normal, item);

        // The position is read at click time, not bind time, so it follows the holder's current
        // place in the list.
        imageNormal.setOnClickListener(view -> mPublishSubject.onNext(helper.getAdapterPosition()));

        // Rows are recycled, so a placeholder left visible by an earlier item's failure has to be
        // hidden again here.
        placeholderContainer.setVisibility(View.GONE);

        imageNormal.setVisibility(View.VISIBLE);

        imageNormal.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Missing images offer no save action; both branches return false, so the long
                // press is never consumed.
                if(item.isImageNotExit) return false;
                SaveOptionActivity.start(mContext,item.url,1,false);
                return false;
            }
        });
        loadLocalImg(item,imageNormal,loadingView,placeholderContainer);
    }

    private void loadLocalImg(ChatImageInfo chatImageInfo, ImageView imageView, ImageView loadingImageView,View llImageRemovedPlaceholderContainer) {
        // Decodes the thumbnail file synchronously on each bind; with no thumbnail path there is
        // no placeholder and the failure fallback clears the image.
        final Drawable finalPlaceholder = chatImageInfo.mThumPath != null ? Drawable.createFromPath(chatImageInfo.mThumPath) : null;
        Context context = imageView.getContext();

        // Both checks are needed: a local item whose cache file is gone falls through to the
        // network load of url.
        if (chatImageInfo.local && FileUtil.isCacheFileExist(chatImageInfo.urlLocal)) {
            loadingImageView.setVisibility(View.GONE);
            GlideApp.with(MyApp.getInstance().getApplicationContext())
                    .load(FileUtil.getCacheFilePath(chatImageInfo.urlLocal))
                    .placeholder(finalPlaceholder)
                    .into(imageView);
        } else {
            loadingImageView.setVisibility(View.VISIBLE);
            GlideApp.with(context).load(R.raw.loading).into(loadingImageView);

            GlideApp.with(context)
                    .load(ImageUtils.getLoadUrl(chatImageInfo.url))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Posting to the main looper makes the view changes below run on the
                            // UI thread, after Glide's callback returns.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingImageView.setVisibility(View.GONE);
                                    if (e != null) {
                                        String glideMessage = e.getMessage();
                                        LogUtil.d("onLoadFailed", "onLoadFailed:" + Thread.currentThread());
                                        // Only failures whose message text contains
                                        // FileNotFoundException count as a removed image; every
                                        // other failure drops to the thumbnail fallback at the
                                        // end.
                                        if (!TextUtils.isEmpty(glideMessage) && glideMessage.contains("FileNotFoundException")) {
                                            // Made visible so that the placeholder has laid-out
                                            // content to draw; the cached-bitmap branch hides it
                                            // again at once.
                                            llImageRemovedPlaceholderContainer.setVisibility(View.VISIBLE);
                                            chatImageInfo.isImageNotExit = true;
                                            if(notExitImagePlaceholder!=null){
                                                GlideApp.with(context).load(notExitImagePlaceholder).into(imageView);
                                                llImageRemovedPlaceholderContainer.setVisibility(View.GONE);
                                            }else{
                                                GlideApp.with(context).load(R.drawable.translate_image).into(imageView);
                                                // Render the placeholder layout into a bitmap once it has been drawn, and reuse it afterwards
                                                imageView.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The 200 ms delay lets a layout pass measure the
                                                        // container before it is drawn; the first render to
                                                        // finish fills the shared field.
                                                        Bitmap bitmap = loadBitmapFromView(llImageRemovedPlaceholderContainer);
                                                        notExitImagePlaceholder = bitmap;
                                                        llImageRemovedPlaceholderContainer.setVisibility(View.GONE);
                                                        // Compares by identity: if the row was rebound
                                                        // during the delay, the bitmap is still cached but
                                                        // is not put into this view.
                                                        if (imageView.getTag(R.id.image_normal) == chatImageInfo) {
                                                            GlideApp.with(context).load(bitmap).into(imageView);
                                                        }
                                                    }
                                                },200);
                                            }

                                            // Skips the thumbnail fallback below.
                                            return;
                                        }
                                    }
                                    // Reached on a null exception or on any other failure message.
                                    imageView.setImageDrawable(finalPlaceholder);
                                }
                            });
                            // Returning false leaves Glide's own failure handling for the target
                            // in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loadingImageView.setVisibility(View.GONE);
                            // Returning false lets Glide set the loaded drawable into imageView
                            // itself.
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    /**
     * Forces v to lay out at screen width by 248dp and draws it into a new ARGB_8888 bitmap of
     * that size, so the content is placed within that box and not at v's on-screen size; at 4
     * bytes a pixel, 1080×744 takes about 3.2 MB.
     */
    public Bitmap loadBitmapFromView(View v) {
        int screenWidth = MyApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        int imageHeight = DensityUtil.dp2px(MyApp.getInstance(),248);
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.layout(0, 0, screenWidth, imageHeight);
        v.draw(canvas);
        return bitmap;
    }

    public PublishSubject<Integer> getPublishSubject() {
        return mPublishSubject;
    }

}
