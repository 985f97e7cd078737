/*
 * Grid adapter for composing a post, with an "add" tile, image tiles and video tiles. The add tile
 * sits at index 0 while there is room for more media; removeItemAndCheckAdd puts it back when a
 * full list loses an item. Images carry a type of 1 (normal) or 2 (locked), and canLock allows one
 * lock for every LOCK_UNIT non-add items. Methods that change lock state call
 * notifyDataSetChangedWithLockCheck, which recomputes mCanLock before rebinding. Video tiles use a
 * lazily set-up player whose mute state is global: muted inline, unmuted in fullscreen.
 */
package com.melnetro.zenvevel.adapter.publish;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.VideoInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.ui.main.SupportRequestBackListener;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.widget.CoverVideoPlayer;

import java.util.List;

public class PublishAdapter extends BaseMultiItemQuickAdapter<PublishItem, BaseViewHolder> {

    /**
     * Holds the canLock result computed on the last notifyDataSetChangedWithLockCheck.
     */
    private boolean mCanLock;
    /**
     * Shows or hides the delete button on every image and video tile; setDelete rebinds the whole
     * list so all tiles update.
     */
    boolean isDelete = true;
    /**
     * Number of items needed for each lock allowed by canLock.
     */
    private final int LOCK_UNIT = 3;

    public void setDelete(boolean delete) {
        this.isDelete = delete;
        notifyDataSetChanged();
    }

    public PublishAdapter(List<PublishItem> data) {
        super(data);
        addItemType(PublishItem.TYPE_ADD, R.layout.item_publish_add);
        addItemType(PublishItem.TYPE_IMAGE, R.layout.item_publish_image);
        addItemType(PublishItem.TYPE_VIDEO, R.layout.item_publish_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishItem item) {
        // TYPE_ADD tiles need no binding; their layout is static.
        switch (helper.getItemViewType()) {
            case PublishItem.TYPE_IMAGE:
                convertImage(helper, (ImageInfo) item.getObject());
                break;
            case PublishItem.TYPE_VIDEO:
                convertVideo(helper, (VideoInfo) item.getObject());
                break;
        }

    }



    private void convertImage(BaseViewHolder helper, ImageInfo video) {
        helper.setVisible(R.id.iv_item_publish_delete,isDelete);
        // The delete button is registered as a child click, so the host gets the tile's position
        // and can pass it to removeItemAndCheckAdd.
        helper.addOnClickListener(R.id.iv_item_publish_delete);
        ShapeableImageView imageView = helper.getView(R.id.iv_item_publish_image);
        helper.setVisible(R.id.iv_item_publish_image_cover,false);
        GlideApp.with(mContext)
                .load(video.getUrl())
                .transforms(new CenterCrop())
                .into(imageView);
    }

    /**
     * 加载视频
     */
    private void convertVideo(BaseViewHolder helper, VideoInfo videoInfo) {
        helper.setVisible(R.id.iv_item_publish_delete,isDelete);
        helper.addOnClickListener(R.id.iv_item_publish_delete);
        CoverVideoPlayer videoPlayer = helper.getView(R.id.gsy_video_publish);
        // The ratio is set only when both sides are positive; otherwise the layout's own ratio
        // stays. Example: 1080×1920 gives "1080:1920".
        if(videoInfo.getHeight() > 0  && videoInfo.getWidth() >0) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
            params.dimensionRatio = videoInfo.getWidth() + ":" + videoInfo.getHeight();
            videoPlayer.setLayoutParams(params);
        }
        initVideoPlay(mContext,videoPlayer, videoInfo);
    }

    public void removeItemAndCheckAdd(int index){
        // The item is read before removal so its type can be checked afterwards.
        PublishItem item = mData.get(index);
        //先删除
        if(mData.get(0).getItemType() != PublishItem.TYPE_ADD) {
            mData.remove(index);
            mData.add(0,new PublishItem());
        } else {
            mData.remove(index);
        }
        // For VIP users only, deleting any image turns every locked image (type 2) back into a
        // normal one (type 1).
        if(item.getItemType() == PublishItem.TYPE_IMAGE && isVip()) {//删除图片后加锁图片变回普通图片
            for (int i = 0, size = mData.size(); i < size; i++) {
                PublishItem publishItem = mData.get(i);
                if(publishItem.getItemType() == PublishItem.TYPE_IMAGE) {
                    ImageInfo imageInfo = (ImageInfo) publishItem.getObject();
                    if(imageInfo.getType() == 2) {
                        imageInfo.setType(1);
                    }
                }
            }
        }
        notifyDataSetChangedWithLockCheck();
    }

    private boolean isVip() {
        // Any VIP level above zero counts.
        return MyApp.getInstance().getUserInfo().getVip() > 0;
    }

    /**
     * True when the list holds no add tile.
     */
    private boolean noEmpty() {
        for (PublishItem item : mData) {
            if(item.getItemType() == PublishItem.TYPE_ADD) {
                return false;
            }
        }
        return true;
    }

    public void lockItem(int index){
        ((ImageInfo)mData.get(index).getObject()).setType(2);
        notifyDataSetChangedWithLockCheck();
    }

    public void unlockItem(int index){
        ((ImageInfo)mData.get(index).getObject()).setType(1);
        notifyDataSetChangedWithLockCheck();
    }

    public boolean canLock(){
        int imageCount = getImageNum();
        // Integer division sets the allowance: [add, 7 images] gives 7 / 3 = 2 locks, so a third
        // lock is refused once two images are locked. getImageNum also counts video tiles.
        return getLockNum() < (imageCount / LOCK_UNIT);
    }

    private int getImageNum(){
        int count = mData.size();
        // Requires a non-empty list; only an add tile at index 0 is excluded from the count.
        if(mData.get(0).getItemType() == PublishItem.TYPE_ADD) {
            count --;
        }
        return count;
    }

    private int getLockNum(){
        int count = 0;
        for(int i = 0;i < mData.size();i ++){
            // Only image items with type 2 are counted; video items are skipped before the cast.
            if(mData.get(i).getItemType() == PublishItem.TYPE_IMAGE &&
                    ((ImageInfo)mData.get(i).getObject()).getType() == 2){
                count ++;
            }
        }
        return count;
    }

    public void notifyDataSetChangedWithLockCheck(){
        // mCanLock is recomputed before the rebind so views bound during this pass read the
        // current value.
        mCanLock = canLock();
        notifyDataSetChanged();
    }

    private static void initVideoPlay(Context context, CoverVideoPlayer videoPlayer, VideoInfo item) {
        videoPlayer.setEnlargeImageRes(R.mipmap.video_to_big);
        videoPlayer.setShrinkImageRes(R.mipmap.video_to_small);
        videoPlayer.loadCoverImage(item.getThumbnail(), R.mipmap.ic_launcher_ad);
        // setUpLazy defers the player set-up until playback starts; the second argument turns
        // caching on.
        videoPlayer.setUpLazy(item.getUrl(), true, null, null, "");
        //隐藏title
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        videoPlayer.getBackButton().setVisibility(View.GONE);
        //防止错位setPlayTag
        videoPlayer.setPlayTag(TAG);
        videoPlayer.setAutoFullWithSize(false);
        //音频焦点冲突时是否释放
        videoPlayer.setReleaseWhenLossAudio(false);
        //全屏动画
        videoPlayer.setShowFullAnimation(false);
        //小屏时不触摸滑动
        videoPlayer.setIsTouchWiget(false);
        //全屏时打开声音，小屏时静音
        videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {

            }

            @Override
            public void onPrepared(String url, Object... objects) {
                // Mute is set on the shared GSYVideoManager: the video is unmuted only when a
                // full-window player exists and is visible.
                CoverVideoPlayer fullWindowPlayer = videoPlayer.getFullWindowPlayer();
                if (fullWindowPlayer != null && fullWindowPlayer.isShown()) {
                    setNeedMute(false);
                } else {
                    setNeedMute(true);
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
            public void onEnterFullscreen(String url, Object... objects) {
                //按下back键监听
                Activity activity = ActivityUtils.getActivityFromView(videoPlayer);
                // While fullscreen, the host activity's back handler exits fullscreen and returns
                // true, instead of leaving the screen.
                if (activity != null && !activity.isFinishing() && activity instanceof SupportRequestBackListener) {
                    ((SupportRequestBackListener) activity).setRequestBackListener(() -> {
                        videoPlayer.onBackFullscreen();
                        return true;
                    });
                }
                setNeedMute(false);
                // The fullscreen player starts unmuted and shows its mute toggle.
                videoPlayer.getFullWindowPlayer().setMuteImg(false);
                videoPlayer.getFullWindowPlayer().setMuteImgVisible(true);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                //按下back键清除监听
                Activity activity = ActivityUtils.getActivityFromView(videoPlayer);
                // Removes the back handler so back acts normally again after leaving fullscreen.
                if (activity != null && !activity.isFinishing() && activity instanceof SupportRequestBackListener) {
                    ((SupportRequestBackListener) activity).setRequestBackListener(null);
                }
                setNeedMute(true);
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
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {
                // initVideoPlay hides the back button, so a tap on the blank area of the inline
                // player opens it in fullscreen.
                if (videoPlayer.getBackButton().getVisibility() == View.GONE) {
                    videoPlayer.startWindowFullscreen(context, false, true);
                }
            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }

            @Override
            public void onComplete(String url, Object... objects) {

            }
        });
    }

    private static void setNeedMute(boolean needMute) {
        // The mute flag lives on the GSYVideoManager singleton, so it affects whatever video is
        // currently playing.
        GSYVideoManager.instance().setNeedMute(needMute);
    }
}
