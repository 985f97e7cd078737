/*
 * Feeds square media tiles to a RecyclerView from a list of MediaInfo that it shares with its
 * caller and edits in place. The constructor fixes the tile size and reads the current talk ID
 * once. onBindViewHolder sizes each tile and hands it to fillImage, which chooses a paid
 * placeholder, a blurred locked preview or the plain image. The paging and deletion methods change
 * the list and then notify the RecyclerView. Tile taps leave through a PublishSubject as adapter
 * positions.
 */
package com.melnetro.zenvevel.ui.mine.photo;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.photoview.RoundPhotoView;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.DeleteMediaInfo;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MediaInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.image.BlurTransformation;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.widget.BaseViewHolder;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyMediaScanAdapter extends RecyclerView.Adapter<MyMediaScanAdapter.ViewHolder> {


    /**
     * This is the caller's list itself, not a copy. clear and addAll mutate it, so it must be
     * modifiable, and any edit made elsewhere needs a matching notify call.
     */
    private List<MediaInfo> mImageInfos;
    /**
     * Read once at construction. Used to tell the viewer's own private photos from other users'
     * photos.
     */
    private String mTalkID;
    private final PublishSubject<Integer> mPublishSubject = PublishSubject.create();
    /**
     * Side length in pixels of every tile. Example: a 1080 px wide screen with a 20 px
     * margin_mini_l gives (1080 - 60) / 3.5 = 291 after truncation, so three and a half tiles fit
     * across.
     */
    private int mSize;

    public MyMediaScanAdapter(List<MediaInfo> imageInfos) {
        mImageInfos = imageInfos;
        mTalkID = MyApp.getInstance().getTalkId();
        Resources resources = MyApp.getInstance().getResources();
        int screenWidth = resources.getDisplayMetrics().widthPixels
                - resources.getDimensionPixelOffset(R.dimen.margin_mini_l) * 3;
        mSize = (int) (screenWidth / 3.5f);
    }

    /**
     * Page 1 replaces the list and later pages append to it. A full refresh runs for page 1, or
     * while the list holds five items or fewer; otherwise only the appended range is announced.
     * Example: 3 items plus a page-2 batch of 4 gives size 7, so notifyItemRangeInserted(3, 4) is
     * called.
     */
    public void fillData(List<MediaInfo> imageInfos, int pageIndex) {
        if (pageIndex == 1)
            mImageInfos.clear();
        int lastPostion = mImageInfos.size();
        mImageInfos.addAll(imageInfos);
        if (pageIndex == 1 || mImageInfos.size() <= 5) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(lastPostion, imageInfos.size());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Width and height are forced to mSize on every bind. The cast below relies on the child
        // having margin layout params. Only position 0 gets a start margin; other positions are
        // set back to 0 because a recycled holder may have shown position 0 before.
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        layoutParams.width = mSize;
        layoutParams.height = mSize;
        ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(position == 0 ?
                viewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.margin_small_l) : 0);
        MediaInfo imageInfo = mImageInfos.get(position);
        Context mContext = viewHolder.itemView.getContext();
        fillImage(viewHolder, imageInfo, mContext);
        // getAdapterPosition is read at tap time, so the emitted index follows later inserts and
        // removals. It can be RecyclerView.NO_POSITION while a layout update is pending.
        viewHolder.mPhotoViewImageSplash.setOnClickListener(view -> mPublishSubject.onNext(viewHolder.getAdapterPosition()));
    }

    /**
     * Shows the play icon and hides the lock, then loads the thumbnail instead of the full url.
     */
    protected void fillVideo(ViewHolder viewHolder, MediaInfo imageInfo, Context context) {

        viewHolder.mImgVideoStart.setVisibility(View.VISIBLE);
        viewHolder.mIvLayoutImageScanLock.setVisibility(View.GONE);
        GlideApp.with(context)
                .load(ImageUtils.getLoadUrl(imageInfo.thumbnail))
                .into(viewHolder.mPhotoViewImageSplash);
    }


    protected void fillImage(ViewHolder viewHolder, MediaInfo imageInfo, Context context) {

        viewHolder.mImgVideoStart.setVisibility(View.GONE);
        // Private means type 2 owned by another talk ID. talkId is dereferenced only when type is
        // 2, and it must then be non-null.
        boolean isPrivatePhoto = imageInfo.type == 2 && !imageInfo.talkId.equals(mTalkID);
        viewHolder.mPhotoViewImageSplash.setScaleType(ImageView.ScaleType.FIT_XY);
        if (isPrivatePhoto) {
            if (imageInfo.isPay == 1) {
                viewHolder.mIvLayoutImageScanLock.setVisibility(View.GONE);
                viewHolder.mPhotoViewImageSplash.setVisibility(View.VISIBLE);
                // Cancels any load still bound to this recycled view, so that load cannot replace
                // the fixed unlock image set on the next line.
                GlideApp.with(context).clear(viewHolder.mPhotoViewImageSplash);
                viewHolder.mPhotoViewImageSplash.setImageResource(R.mipmap.unlock_destory_rectangle);
            } else {
                viewHolder.mIvLayoutImageScanLock.setVisibility(View.VISIBLE);
                viewHolder.mPhotoViewImageSplash.setVisibility(View.VISIBLE);
                GlideApp.with(context)
                        .load(ImageUtils.getLoadUrl(imageInfo.url))
                        .transform(new BlurTransformation(25, 20))
                        .into(viewHolder.mPhotoViewImageSplash);
            }
        } else {
            viewHolder.mIvLayoutImageScanLock.setVisibility(View.GONE);
            viewHolder.mPhotoViewImageSplash.setVisibility(View.VISIBLE);
            // Every branch sets the lock and play-icon visibility because holders are reused. The
            // play icon is hidden at the top and shown again only for type 3.
            GlideApp.with(context)
                    .load(ImageUtils.getLoadUrl(imageInfo.url))
                    .centerCrop()
                    .placeholder(R.mipmap.place_holder_home)
                    .into(viewHolder.mPhotoViewImageSplash);

            //视频类型
            if (imageInfo.type == 3) {
                viewHolder.mImgVideoStart.setVisibility(View.VISIBLE);
                viewHolder.mIvLayoutImageScanLock.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mImageInfos.size();
    }

    public List<MediaInfo> getData() {
        return mImageInfos;
    }

    public void setNewData(List<MediaInfo> imageInfos) {
        mImageInfos.clear();
        mImageInfos.addAll(imageInfos);
        notifyDataSetChanged();
    }

    public void addData(List<MediaInfo> imageInfos) {
        int lastPositon = mImageInfos.size();
        mImageInfos.addAll(imageInfos);
        notifyItemRangeInserted(lastPositon, imageInfos.size());
    }

    /**
     * Deletes every entry whose id and dynamicId pair matches one of ids, then redraws the whole
     * list. The inner break stops at the first matching key.
     */
    public void remove(List<DeleteMediaInfo> ids) {

        List<MediaInfo> deletedInfos = new ArrayList<>();
        for (MediaInfo mediaInfo1 : getData()) {
            for (DeleteMediaInfo id : ids) {
                if (mediaInfo1.id == id.mediaID && mediaInfo1.dynamicId == id.dynamicID) {
                    deletedInfos.add(mediaInfo1);
                    break;
                }
            }
        }
        getData().removeAll(deletedInfos);

        notifyDataSetChanged();
    }

    /**
     * The reverse of remove: matched entries are kept and all others are dropped. Example: data A,
     * B, C with only B matching gives newData A, C, and removing those leaves just B.
     */
    public void removeWithOut(List<DeleteMediaInfo> ids) {

        List<MediaInfo> deletedInfos = new ArrayList<>();
        for (MediaInfo mediaInfo1 : getData()) {
            for (DeleteMediaInfo id : ids) {
                if (mediaInfo1.id == id.mediaID && mediaInfo1.dynamicId == id.dynamicID) {
                    deletedInfos.add(mediaInfo1);
                    break;
                }
            }
        }
        List<MediaInfo> newData = new ArrayList<>(getData());
        newData.removeAll(deletedInfos);
        getData().removeAll(newData);

        notifyDataSetChanged();
    }

    /**
     * Builds keys from a moment's images (type 2) or its single video (type 3). Any other type, or
     * missing media, yields no keys and leaves the list unchanged.
     */
    public void deleteMoments(MomentInfo momentsInfo) {
        if (momentsInfo == null) {
            return;
        }
        List<MediaInfo> ids = new ArrayList<>();
        if (momentsInfo.getType() == 2) {
            if (momentsInfo.getImages() != null && momentsInfo.getImages().size() > 0) {
                for (ImageInfo img : momentsInfo.getImages()) {
                    ids.add(new MediaInfo(img.getDynamicId(), img.getId()));
                }
            }
        } else if (momentsInfo.getType() == 3) {
            if (momentsInfo.getVideo() != null) {
                ids.add(new MediaInfo(momentsInfo.getVideo().getDynamicId(), momentsInfo.getVideo().getId()));
            }
        }

        boolean needRefresh = false;

        //从数据中移除该动态的媒体
        for (Iterator<MediaInfo> iterator1 = getData().iterator(); iterator1.hasNext(); ) {
            MediaInfo mediaInfo1 = iterator1.next();
            for (MediaInfo mediaInfo2 : ids) {
                if (mediaInfo1.dynamicId == mediaInfo2.dynamicId && mediaInfo1.id == mediaInfo2.id) {
                    iterator1.remove();
                    ids.remove(mediaInfo2);
                    needRefresh = true;
                    break;
                }
            }
        }


        // Redraws only when at least one entry was removed.
        if (needRefresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Emits the adapter position of each tapped tile. Because it is a PublishSubject, subscribers
     * get only taps made after they subscribe.
     */
    public PublishSubject<Integer> getPublishSubject() {
        return mPublishSubject;
    }

    protected int getLayoutId() {
        return R.layout.layout_image_scan_item_rcv_personal;
    }

    /**
     * Holds the tile image, lock overlay and play icon. The fields are assigned by
     * MyMediaScanAdapter$ViewHolder_ViewBinding.
     */
    protected static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.photo_view_image_splash)
        RoundPhotoView mPhotoViewImageSplash;
        @BindView(R.id.iv_layout_image_scan_lock)
        ImageView mIvLayoutImageScanLock;
        @BindView(R.id.img_video_start)
        ImageView mImgVideoStart;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
