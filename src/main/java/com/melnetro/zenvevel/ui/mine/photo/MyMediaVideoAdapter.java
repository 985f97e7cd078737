/*
 * Renders MediaInfo items in a RecyclerView, as an inline video player for type 3 and as an image
 * viewer for every other type, editing the caller's list in place. fillVideo sets up the GSY
 * player with a callback. That callback keeps a static mute flag on CircleVideoAdapter and the
 * host activity's back handler in step with entering and leaving fullscreen. fillImage chooses
 * between a paid private placeholder, a blurred locked preview that posts an unlock event when
 * tapped, and the plain image. Taps on the viewer are emitted as adapter positions through a
 * PublishSubject.
 */
package com.melnetro.zenvevel.ui.mine.photo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.circle.CircleVideoAdapter;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MediaInfo;
import com.melnetro.zenvevel.data.ShowUnlockImageEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.ui.main.SupportRequestBackListener;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.widget.BaseViewHolder;
import com.melnetro.zenvevel.widget.BuriedPointGSYVideoPlayer;
import com.melnetro.zenvevel.widget.CoverVideoPlayer;
import com.melnetro.zenvevel.widget.LongImageViewer;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyMediaVideoAdapter extends RecyclerView.Adapter<MyMediaVideoAdapter.ViewHolder> {


    private List<MediaInfo> mImageInfos;
    private String mTalkID;
    private final PublishSubject<Integer> mPublishSubject = PublishSubject.create();
    /**
     * Play tag given to each player so that list playback can be matched to this adapter.
     */
    public static final String TAG = "MyMediaVideoAdapter";

    public MyMediaVideoAdapter(List<MediaInfo> imageInfos) {
        mImageInfos = imageInfos;
        mTalkID = MyApp.getInstance().getTalkId();
    }

    /**
     * Page 1 clears the list first. A full refresh runs when the list ends up empty or was empty
     * before the batch; otherwise only the new range is announced. Example: 10 items plus 5 on
     * page 2 calls notifyItemRangeInserted(10, 5).
     */
    public void fillData(List<MediaInfo> imageInfos, int pageIndex) {
        if (pageIndex == 1)
            mImageInfos.clear();
        int lastMediaPosition = mImageInfos.size();
        mImageInfos.addAll(imageInfos);
        if (mImageInfos.size() == 0 || lastMediaPosition == 0)
            notifyDataSetChanged();
        else {
            notifyItemRangeInserted(lastMediaPosition, imageInfos.size());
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
        MediaInfo imageInfo = mImageInfos.get(position);
        Context mContext = viewHolder.itemView.getContext();
        // Only type 3 is treated as video. Every other type, including 2, goes through fillImage.
        if (imageInfo.type == 3)
            fillVideo(viewHolder, imageInfo, mContext);
        else
            fillImage(viewHolder, imageInfo, mContext);

        // Reports the position at tap time, which may be RecyclerView.NO_POSITION while an update
        // is pending.
        viewHolder.mImageViewer.setOnClickListener(view -> mPublishSubject.onNext(viewHolder.getAdapterPosition()));
    }

    /**
     * For a video item, hides the image views and shows the player. setUpLazy takes the url
     * without starting playback, and the cover image comes from the thumbnail.
     */
    protected void fillVideo(ViewHolder viewHolder, MediaInfo item, Context mContext) {
        viewHolder.mIvLayoutImageScanLock.setVisibility(View.GONE);
        viewHolder.mImageViewer.setVisibility(View.GONE);
        viewHolder.videoPlayer.setVisibility(View.VISIBLE);
        //增加封面
        viewHolder.videoPlayer.loadCoverImage(item.thumbnail, R.mipmap.ic_launcher_ad);
        viewHolder.videoPlayer.setUpLazy(item.url, true, null, null, "");
        //设置返回键
        viewHolder.videoPlayer.getTitleTextView().setVisibility(View.GONE);
        // onClickBlank opens fullscreen only while this button is GONE.
        viewHolder.videoPlayer.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        viewHolder.videoPlayer.getFullscreenButton().setOnClickListener(v -> viewHolder.videoPlayer.startWindowFullscreen(mContext, false, true));
        // The tag and position identify which list row owns the playing video. The position is the
        // layout position at bind time.
        int position = viewHolder.getLayoutPosition();
        viewHolder.videoPlayer.setPlayTag(TAG);
        viewHolder.videoPlayer.setPlayPosition(position);
        //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
        viewHolder.videoPlayer.setAutoFullWithSize(false);
        //音频焦点冲突时是否释放
        viewHolder.videoPlayer.setReleaseWhenLossAudio(false);
        //全屏动画
        viewHolder.videoPlayer.setShowFullAnimation(false);
        //小屏时不触摸滑动
        viewHolder.videoPlayer.setIsTouchWiget(false);
        viewHolder.videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {

            }

            @Override
            public void onPrepared(String url, Object... objects) {

                // The video starts muted in the list and unmuted only when the fullscreen copy is
                // showing. The flag is static on CircleVideoAdapter, so it is shared beyond this
                // adapter.
                CoverVideoPlayer fullWindowPlayer = viewHolder.videoPlayer.getFullWindowPlayer();
                if (fullWindowPlayer != null && fullWindowPlayer.isShown()) {
                    CircleVideoAdapter.setNeedMute(false);
                } else {
                    CircleVideoAdapter.setNeedMute(true);
                }
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {

            }

            @Override
            public void onComplete(String url, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                // While fullscreen, the host activity's back handler leaves fullscreen and returns
                // true. It is installed only if the activity implements SupportRequestBackListener
                // and is not finishing.
                Activity activity = ActivityUtils.getActivityFromView(viewHolder.videoPlayer);
                if (activity != null && !activity.isFinishing() &&
                        activity instanceof SupportRequestBackListener) {
                    ((SupportRequestBackListener) activity).setRequestBackListener(() -> {
                        viewHolder.videoPlayer.onBackFullscreen();
                        return true;
                    });
                }
                CircleVideoAdapter.setNeedMute(false);
                // Assumes getFullWindowPlayer is non-null once fullscreen has been entered. Sets
                // that player's mute icon and makes it visible.
                viewHolder.videoPlayer.getFullWindowPlayer().setMuteImg(false);
                viewHolder.videoPlayer.getFullWindowPlayer().setMuteImgVisible(true);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                // Undoes onEnterFullscreen: clears the back handler and restores muted playback
                // for the list.
                Activity activity = ActivityUtils.getActivityFromView(viewHolder.videoPlayer);
                if (activity != null && !activity.isFinishing() && activity instanceof SupportRequestBackListener) {
                    ((SupportRequestBackListener) activity).setRequestBackListener(null);
                }
                CircleVideoAdapter.setNeedMute(true);
            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {


            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {
                // The back button was hidden in fillVideo, so a tap on an empty area of the
                // in-list player opens fullscreen.
                if (viewHolder.videoPlayer.getBackButton().getVisibility() == View.GONE) {
                    viewHolder.videoPlayer.startWindowFullscreen(mContext, false, true);
                }
            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }
        });
    }


    /**
     * Hides the player and picks one of three image states. Private means type 2 owned by another
     * talk ID, and talkId must then be non-null.
     */
    protected void fillImage(ViewHolder viewHolder, MediaInfo imageInfo, Context context) {
        viewHolder.videoPlayer.setVisibility(View.GONE);
        boolean isPrivatePhoto = imageInfo.type == 2 && !imageInfo.talkId.equals(mTalkID);
        if (isPrivatePhoto) {
            // Size of the lock's parent, copied onto the lock when it has to cover the whole item.
            ViewGroup.LayoutParams layoutParams = ((ViewGroup) viewHolder.mIvLayoutImageScanLock.getParent()).getLayoutParams();

            if (imageInfo.isPay == 1) {
                viewHolder.mIvLayoutImageScanLock.setVisibility(View.VISIBLE);
                viewHolder.mImageViewer.setVisibility(View.GONE);
                // Each branch sets the lock's size and scale type because holders are reused. The
                // paid branch stretches the lock to the parent's size, and the unpaid branch
                // shrinks it back to a wrap-content icon.
                viewHolder.mIvLayoutImageScanLock.getLayoutParams().width = layoutParams.width;
                viewHolder.mIvLayoutImageScanLock.getLayoutParams().height = layoutParams.height;
                viewHolder.mIvLayoutImageScanLock.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.mIvLayoutImageScanLock.setImageResource(R.mipmap.unlock_destory);
                // The paid placeholder has no tap action, so any listener left from an earlier
                // bind is removed.
                viewHolder.mIvLayoutImageScanLock.setOnClickListener(null);
            } else {
                viewHolder.mIvLayoutImageScanLock.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewHolder.mIvLayoutImageScanLock.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewHolder.mIvLayoutImageScanLock.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                viewHolder.mIvLayoutImageScanLock.setImageResource(R.mipmap.ic_circle_lock);
                viewHolder.mIvLayoutImageScanLock.setVisibility(View.VISIBLE);
                viewHolder.mImageViewer.setVisibility(View.VISIBLE);
                viewHolder.mImageViewer.showBlurImage(imageInfo.url);

                // Tapping either the blurred image or the lock counts a private-photo click and
                // posts a ShowUnlockImageEvent carrying the media id, its talkId and the dynamic
                // id.
                viewHolder.mImageViewer.setOnClickListener(view -> {
                    AppCountInfoManage.addPrivatePhotoClickCount();
                    EventBus.getDefault().post(new ShowUnlockImageEvent(Long.valueOf(imageInfo.id), imageInfo.talkId, Long.valueOf(imageInfo.dynamicId)));
                });
                viewHolder.mIvLayoutImageScanLock.setOnClickListener(view -> {
                    AppCountInfoManage.addPrivatePhotoClickCount();
                    EventBus.getDefault().post(new ShowUnlockImageEvent(Long.valueOf(imageInfo.id), imageInfo.talkId, Long.valueOf(imageInfo.dynamicId)));
                });
            }
        } else {
            viewHolder.mIvLayoutImageScanLock.setVisibility(View.GONE);
            viewHolder.mImageViewer.setVisibility(View.VISIBLE);
            // Non-private items show the full image, passing the stored width and height to the
            // viewer.
            viewHolder.mImageViewer.showImage(imageInfo, imageInfo.width, imageInfo.height);
        }
    }

    @Override
    public int getItemCount() {
        return mImageInfos.size();
    }

    public List<MediaInfo> getData() {
        return mImageInfos;
    }

    /**
     * Appends without clearing. Example: 8 items plus 4 new ones calls notifyItemRangeInserted(8,
     * 4).
     */
    public void addData(List<MediaInfo> imageInfos) {
        int lastPositon = mImageInfos.size();
        mImageInfos.addAll(imageInfos);
        notifyItemRangeInserted(lastPositon, imageInfos.size());
    }

    public PublishSubject<Integer> getPublishSubject() {
        return mPublishSubject;
    }

    protected int getLayoutId() {
        return R.layout.layout_image_scan_item_rcv_personal_video;
    }

    /**
     * Holds the image viewer, lock overlay and video player. The fields are assigned by
     * MyMediaVideoAdapter$ViewHolder_ViewBinding.
     */
    protected static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.long_image_viewer)
        LongImageViewer mImageViewer;
        @BindView(R.id.iv_layout_image_scan_lock)
        ImageView mIvLayoutImageScanLock;
        @BindView(R.id.gsy_video_circle)
        BuriedPointGSYVideoPlayer videoPlayer;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

}
