/*
 * Shows up to three images of a moment in a grid and reports taps on them. The constructor and
 * fillImages keep the full image count but copy only the first three items, then pass the list to
 * the base adapter through process4ImagesData. convert hides cells without a URL and puts the full
 * count on the last real cell. It picks a resized URL or a server thumbnail and loads it with
 * Glide. Taps on cells with a URL go into a PublishSubject that callers reach through getSubject.
 */
package com.melnetro.zenvevel.adapter.circle;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.ImageUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class CircleImageAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {
    /**
     * A cell gets the long-picture tag when height divided by width, in whole numbers, reaches
     * this value.
     */
    public static final int LONG_PIC_RATIO = 3;
    /**
     * Edge length in pixels of the square that each cell's URL is resized to.
     */
    private int mSmallSize;
    private List<ImageInfo> mData;
    private final PublishSubject<ImageInfo> mSubject = PublishSubject.create();
    /**
     * Number of images passed in before the cut to three; it drives the count overlay.
     */
    private int iamgeListSize;

    public CircleImageAdapter(int layoutResId, @Nullable List<ImageInfo> data) {
        super(layoutResId);
        Resources resources = MyApp.getInstance().getResources();
        mData = new ArrayList<>();
        iamgeListSize = data == null ? 0 : data.size();
        if(data != null && data.size() > 3){
            mData.addAll(data.subList(0, 3));
        }else if (data != null) {
            mData.addAll(data);
        }
        // Takes a third of the screen width less the outer margins, then subtracts the cell's
        // inner margins: a 1080 px screen with margins of 30 and 6 gives (1080 − 60) / 3 − 12 =
        // 328.
        mSmallSize = (resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelOffset(R.dimen.margin_default_s) * 2) / 3 - resources.getDimensionPixelOffset(R.dimen.margin_mini) * 2;
        process4ImagesData();
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageInfo item) {
        ImageView imageView = helper.getView(R.id.iv_item_circle_image);
        Context context = imageView.getContext();
        helper.addOnClickListener(R.id.view_container);
        // Only cells with a URL emit, and the item carries its adapter position so the subscriber
        // knows which image was tapped.
        helper.getView(R.id.view_container).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.getUrl())) {
                item.mLocalPosition = helper.getAdapterPosition();
                mSubject.onNext(item);
            }
        });

        // getData counts only items with URLs, so with seven images the third cell (position 2)
        // shows "7".
        if(helper.getAdapterPosition() == getData().size() - 1 && iamgeListSize > 3){
            helper.setGone(R.id.imageSizeLayout, true).setText(R.id.imageSizeText, "" + iamgeListSize);
        }else{
            helper.setGone(R.id.imageSizeLayout, false);
        }

        // A cell without a URL returns before any Glide load, which leaves its image hidden.
        if (TextUtils.isEmpty(item.getUrl())) {
            helper.setVisible(R.id.tv_item_circle_image_long, false);
            imageView.setVisibility(View.GONE);
            return;
        } else {
            imageView.setVisibility(View.VISIBLE);
        }

        String textUrl = ImageUtils.getResizedUrl(item.getUrl(), 1, mSmallSize, mSmallSize);
        // The server thumbnail replaces the resized URL only when one exists and the remote config
        // flag equals 1.
        if (!TextUtils.isEmpty(item.getThumbnail()) && ApolloConfig.dynamicCircleUseThumbnailFromServer == 1) {
            textUrl = item.getThumbnail();
        }
        // Type 2 items show the browse count and keep the lock icon until paid.
        boolean isDestory = item.getType() == 2;
        helper.setVisible(R.id.iv_item_circle_image_lock, item.getIsPay() != 1 && isDestory);
        helper.setVisible(R.id.tv_item_circle_image_scan, isDestory);
        helper.setText(R.id.tv_item_circle_image_scan, String.valueOf(item.getBrowse()));
        int width = item.getWidth() > 0 ? item.getWidth() : 500;
        int height = item.getHeight() > 0 ? item.getHeight() : 500;
        // Uses integer division: a 500 × 1500 image gives 3 and is tagged long, while 500 × 1400
        // gives 2 and is not. Missing sizes default to 500, which gives a ratio of 1.
        helper.setVisible(R.id.tv_item_circle_image_long, height / width >= LONG_PIC_RATIO);
        if (isDestory) {
            //阅后即焚
            if (item.getIsPay() == 1) {
                //已经阅读
                GlideApp.with(context).clear(imageView);
                // Clears any pending Glide request on this recycled view first, so a late load
                // cannot overwrite the static unlock image.
                imageView.setImageResource(R.mipmap.unlock_destory_rectangle);
            } else {
                //没有阅读
                GlideApp.with(context)
                        .load(textUrl)
                        .placeholder(R.mipmap.place_holder_home)
                        .transforms(new RoundedCorners(5), new CenterCrop())
                        .into(imageView);
            }
        } else {
            GlideApp.with(context)
                    .load(textUrl)
                    .placeholder(R.mipmap.place_holder_home)
                    .transforms(new RoundedCorners(5), new CenterCrop())
                    .into(imageView);
        }
    }

    /**
     * A PublishSubject delivers a tap only to subscribers present when it happens; earlier taps
     * are not replayed.
     */
    public PublishSubject<ImageInfo> getSubject() {
        return mSubject;
    }

    /**
     * Applies the same three-item cut as the constructor to the new images and refreshes the
     * adapter.
     */
    public void fillImages(List<ImageInfo> images) {
        mData.clear();
        iamgeListSize = images == null ? 0 : images.size();
        if(images != null && images.size() > 3){
            mData.addAll(images.subList(0, 3));
        }else if (images != null) {
            mData.addAll(images);
        }
        process4ImagesData();
    }

    private void process4ImagesData() {
        // Inserts an empty ImageInfo at index 2 only when exactly four items are present and every
        // one has a URL.
        if (!hasEmpty(mData) && mData.size() == 4) {
            mData.add(2, new ImageInfo());
        }
        setNewData(mData);
    }

    @Override
    public List<ImageInfo> getData() {
        // Builds a new list with only the items whose URL is non-empty, so empty placeholders
        // never count in sizes or positions taken from it.
        List<ImageInfo> data = new ArrayList<>();
        for (ImageInfo image : mData) {
            if (!TextUtils.isEmpty(image.getUrl())) {
                data.add(image);
            }
        }
        return data;
    }

    public boolean hasEmpty() {
        // Checks the base adapter's own list, which still holds placeholders, instead of the
        // filtered getData.
        return hasEmpty(super.getData());
    }

    public boolean hasEmpty(List<ImageInfo> data) {
        // Returns true at the first item with an empty URL; an empty list returns false.
        for (ImageInfo info : data) {
            if (TextUtils.isEmpty(info.getUrl())) {
                return true;
            }
        }
        return false;
    }
}
