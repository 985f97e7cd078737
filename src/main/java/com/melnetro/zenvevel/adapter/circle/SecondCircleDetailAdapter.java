/*
 * Binds a moment-detail list in a RecyclerView, using item type 3 for the moment row and type 2
 * for comment rows. Both are chosen in convert and filled from CommentInfo objects. The static
 * helpers fill the header, counters, media and translation parts of a moment view from a
 * MomentInfo, and take every collaborator as an argument without touching instance state.
 * Single-image and video sizing relies on static pixel sizes that fillSize derives from the screen
 * width. Video rows configure a GSY player whose mute flag lives in the process-wide
 * GSYVideoManager. removeComment and removeAllComment edit the data list in place, lower the
 * moment's comment count, and then notify the list.
 */
package com.melnetro.zenvevel.adapter.circle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.circle.office.OfficeCheckUtils;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VideoInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.ui.circle.option.SaveOptionActivity;
import com.melnetro.zenvevel.ui.main.SupportRequestBackListener;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.utils.InputUtil;
import com.melnetro.zenvevel.utils.RTLUtils;
import com.melnetro.zenvevel.utils.RcvUtils;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.TimeUtil;
import com.melnetro.zenvevel.widget.BuriedPointGSYVideoPlayer;
import com.melnetro.zenvevel.widget.CoverVideoPlayer;
import com.melnetro.zenvevel.widget.UserFlagLinearLayout;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import melnetro.basecode.utils.LogUtil;

/**
 * Each item is a CircleDetailItem wrapper, and BaseMultiItemQuickAdapter picks its layout from the
 * type-to-layout table built in the constructor.
 */
public class SecondCircleDetailAdapter extends BaseMultiItemQuickAdapter<CircleDetailItem, BaseViewHolder>{
    /**
     * Also used as the play tag of every video player set up here, which marks players from this
     * list to the shared GSY manager.
     */
    public static final String TAG = "CircleVideoAdapter";
    /**
     * Pixel sizes for a single image, computed by fillSize from the screen width; being static,
     * all instances share them, and 0 means not computed yet.
     */
    private static float sWidthMainW=0;
    private static float sWidthMainH=0;
    private static float sHeightMainW=0;
    private static float sHeightMainH=0;
    private static float sRectSize=0;
    /**
     * Country code to Region lookup, read once at construction and used by getCountryFlag for
     * comment flags.
     */
    private Map<String,Region> mRegionMap;
    /**
     * Single span instance laid over the reply prefix of every comment row; it is built with
     * colour value 0.
     */
    private ForegroundColorSpan mColorSpan;
    /**
     * Pool given to each nested image grid, so grid cells are recycled across rows rather than per
     * row.
     */
    private RecyclerView.RecycledViewPool mPoolImage=new RecyclerView.RecycledViewPool();
    private OnMediaClickListener mOnMediaClickListener;

    public void setOnMediaClickListener(OnMediaClickListener onMediaClickListener) {
        mOnMediaClickListener = onMediaClickListener;
    }

    /**
     * Passing null to the base adapter starts it with no data. Type 3 maps to the moment detail
     * layout and type 2 to the comment layout. The static sizes are recomputed on every
     * construction.
     */
    public SecondCircleDetailAdapter() {
        super(null);
        addItemType(3, R.layout.item_second_circle_detail);
        addItemType(2, R.layout.item_circle_second_comment);
        mRegionMap = RegionUtil.getInstance().getRegionMap();
        mColorSpan = new ForegroundColorSpan(0);
        fillSize();
    }

    /**
     * With a 1080 px wide screen: the wide box is 1080*233/360 = 699 by 699*167/223 ≈ 523, the
     * tall box is 1080*167/360 = 501 by 501*223/167 = 669, and the square side is 1080*300/648 =
     * 500.
     */
    private static void fillSize(){
        DisplayMetrics mDisplayMetrics = MyApp.getInstance().getResources().getDisplayMetrics();
        int mSreenW = mDisplayMetrics.widthPixels;
        sWidthMainW =233f*mSreenW/360f;
        sWidthMainH =sWidthMainW*167f/223f;
        sHeightMainW =mSreenW*167f/360f;
        sHeightMainH =sHeightMainW*223f/167f;
        sRectSize =(float) mSreenW*(300f/648f);
    }

    /**
     * Counts every entry except one, treating one entry as the non-comment moment; an empty list
     * yields 0 instead of -1.
     */
    public int getCommentSize() {
        int size = getData().size() - 1;
        return size < 0 ? 0 : size;
    }

    @Override
    protected void convert(BaseViewHolder holder, CircleDetailItem item) {
        // The view type chooses the binder; any type other than 2 or 3 binds nothing.
        int type = holder.getItemViewType();
        switch (type){
            case 2:
                convertComment(holder, (CommentInfo) item.getObject());
                break;
            case 3:
                convertMoment(holder, (CommentInfo) item.getObject());
                break;
        }
    }


    /**
     * Fills a moment header from MomentInfo: name, user badges, date, country, avatar, follow
     * badge and address. It reads only its arguments plus app-wide state, so no adapter instance
     * is needed.
     */
    public static void convertMomentHead(Context mContext, Map<String, Region> regionMap,BaseViewHolder holder, MomentInfo myMomentsListBean) {
        TextView ctvItemCircleName = holder.getView(R.id.tv_item_circle_name);
        ctvItemCircleName.setText(InputUtil.getMaxEmxLengthText(myMomentsListBean.getName(),14,true));
        ((UserFlagLinearLayout) holder.getView(R.id.user_flag_layout)).fillInfo(myMomentsListBean.getSex(),myMomentsListBean.getVip(),myMomentsListBean.getTalkId(),myMomentsListBean.getIdentStatus(),false,4,myMomentsListBean.getMedalCode());
        LogUtil.d("--初始化标签","IdentStatus:"+myMomentsListBean.getIdentStatus());
        int drawableCountry = 0;
        String countryName="";
        // An unknown country leaves the flag drawable at 0 and the country text empty.
        Region region = regionMap.get(myMomentsListBean.getCountry());
        if(region!=null){
            drawableCountry=region.getFlag();
            countryName = region.getName();
        }
        holder.setText(R.id.tv_date, TimeUtil.getTimeStr(myMomentsListBean.getCreateTime(),true));
        TextView textView = holder.getView(R.id.tv_item_circle_country);
        textView.setText(TextUtils.isEmpty(countryName) ? "" : countryName);
        RTLUtils.setCompoundDrawablesWithIntrinsicBounds(textView,drawableCountry,0,0,0);
        holder.addOnClickListener(R.id.iv_item_circle_head);
        boolean isFollowed = false;
        ImageView imageHead = holder.getView(R.id.iv_item_circle_head);
        int dimensionPixelSize = MyApp.getInstance().getResources().getDimensionPixelSize(R.dimen.circle_item_head_size);
        GlideApp.with(mContext).load(ImageUtils.getSmallSizeAvatar(myMomentsListBean.getHeadPortrait(), dimensionPixelSize))
                .placeholder(UserInfo.getPlaceHolder(myMomentsListBean.getSex()))
                .dontAnimate().circleCrop().into(imageHead);

        if(myMomentsListBean.getIsFriend()!=null){
            int isFriend = myMomentsListBean.getIsFriend();
        }
        // The follow badge is shown only when the moment belongs to another user and OfficeConfig
        // reports that user as followed.
        isFollowed =  OfficeConfig.isConcern(myMomentsListBean.getTalkId());
        holder.setVisible(R.id.iv_item_circle_status, !TextUtils.equals(MyApp.getInstance().getTalkId(),  myMomentsListBean.getTalkId()) && isFollowed);
        holder.setImageResource(R.id.iv_item_circle_status, R.mipmap.ic_follow_head);
        // The translated address replaces the original only while translation is shown and the
        // translation is non-empty.
        String address = "";
        if (!TextUtils.isEmpty(myMomentsListBean.getAddress())) {
            address = myMomentsListBean.getAddress();
        }
        if (myMomentsListBean.isShowTransContent() && !TextUtils.isEmpty(myMomentsListBean.getTransAddress())) {
            address = myMomentsListBean.getTransAddress();
        }
        // Visibility follows the original address alone, so a moment with only a translated
        // address keeps the address views hidden.
        holder.setGone(R.id.ll_item_circle_address_container, !TextUtils.isEmpty(myMomentsListBean.getAddress()));
        holder.setGone(R.id.tv_item_circle_address, !TextUtils.isEmpty(myMomentsListBean.getAddress()));
        holder.setText(R.id.tv_item_circle_address, address);
    }
    /**
     * Sets up the delete, option and follow controls and the like and comment counters. Every
     * clickable child is registered so the adapter's child-click listener receives its taps.
     */
    public static void convertMomentMath(BaseViewHolder holder, MomentInfo myMomentsListBean, boolean showDeleteWhenIsMyself) {


        // The follow visibility set in this branch is overwritten by the check at the end of the
        // method.
        if (MyApp.getInstance().getTalkId().equals(myMomentsListBean.getTalkId())) {
            // Delete shows only for one's own moment when the caller asks for it; otherwise
            // ll_option is left as it was.
            if (showDeleteWhenIsMyself){
                holder.setGone(R.id.iv_delete_moments, true);
                holder.addOnClickListener(R.id.iv_delete_moments);
                holder.setGone(R.id.ll_option, false);
            }
            //如果是自己的话，不显示关注按钮
            holder.setGone(R.id.fl_item_circle_follow, false);
        } else {
            holder.setGone(R.id.ll_option, true);
            holder.setGone(R.id.fl_item_circle_follow, true);
        }


        // The owner sees the real like count (getLaudRealNum), while others see getLaudNum.
        if (MyApp.getInstance().getTalkId().equals(myMomentsListBean.getTalkId())){
            holder.setText(R.id.tv_item_circle_like, CircleAdapter.getCircleMatch(myMomentsListBean.getLaudRealNum()));
        }else{
            holder.setText(R.id.tv_item_circle_like, CircleAdapter.getCircleMatch(myMomentsListBean.getLaudNum()));
        }


        holder.setText(R.id.tv_item_circle_comment, CircleAdapter.getCircleMatch(myMomentsListBean.getCommentNum()));
        holder.addOnClickListener(R.id.fl_item_circle_like);
        holder.addOnClickListener(R.id.fl_item_circle_comment);
        holder.addOnClickListener(R.id.fl_item_circle_follow);
        holder.addOnClickListener(R.id.ll_option);
        holder.setImageResource(R.id.iv_item_circle_like, myMomentsListBean.getIsLaud() == 0 ? R.mipmap.ic_circle_liked : R.mipmap.ic_circle_like);
        TextView view = holder.getView(R.id.tv_item_circle_like);
        // Follow shows only on another user's moment, while that user is not followed yet.
        holder.setGone(R.id.fl_item_circle_follow, !MyApp.getInstance().getTalkId().equals(myMomentsListBean.getTalkId())
                && !OfficeConfig.isConcern(myMomentsListBean.getTalkId()));
    }

    /**
     * Shows at most one kind of media per moment: nothing for type 1, a grid or single image for
     * type 2, a video for type 3. Click events go to listener with the holder's position.
     */
    public static void convertMomentMedia(BaseQuickAdapter baseQuickAdapter,Context context,BaseViewHolder holder, MomentInfo myMomentsListBean, OnMediaClickListener listener, RecyclerView.RecycledViewPool rcvImagePool){


        RecyclerView rcvImages = holder.getView(R.id.rv_item_circle);
        // Nested grids share the pool passed in, so image cells move between rows.
        rcvImages.setRecycledViewPool(rcvImagePool);
        RcvUtils.closeItemChangeAnimations(rcvImages);
        rcvImages.setNestedScrollingEnabled(false);
        ImageView ivFullImage = holder.getView(R.id.rv_item_image_full);
        View txtLongImage = holder.getView(R.id.txt_circle_image_long);
        View frameVideo= holder.getView(R.id.fyt_video_circle);
        BuriedPointGSYVideoPlayer videoPlayer = holder.getView(R.id.gsy_video_circle);
        // All four media views are hidden first, so a recycled holder never keeps the previous
        // moment's media; early returns below leave them all hidden.
        rcvImages.setVisibility(View.GONE);
        frameVideo.setVisibility(View.GONE);
        ivFullImage.setVisibility(View.GONE);
        txtLongImage.setVisibility(View.GONE);

        // Type 1 shows no media; anything other than 1, 2 or 3 also ends here with all media
        // hidden.
        if (myMomentsListBean.getType() == 1) {
        } else if (myMomentsListBean.getType() == 2) {

            if(myMomentsListBean.getImages()==null||myMomentsListBean.getImages().isEmpty()){
                return;
            }


            //显示图片
            boolean equalOne = myMomentsListBean.getImages().size()==1;
            // One image takes the full-image path; two or more go into a three-column grid.
            int maxColumnCount= equalOne?1:3;
            if(maxColumnCount == 3){
                rcvImages.setVisibility(View.VISIBLE);
                // A recycled row keeps its grid adapter, which is refilled with fillImages. That
                // way the subscription below is made only once per grid view.
                if(rcvImages.getAdapter()!=null){
                    ((CircleImageAdapter)rcvImages.getAdapter()).fillImages(myMomentsListBean.getImages());
                }else {
                    CircleImageAdapter adapter = new CircleImageAdapter(R.layout.item_circle_image, myMomentsListBean.getImages());
                    // The subscription is made when the adapter is created, so it keeps the
                    // listener and holder from that bind; the holder stays the same object for the
                    // recycled view, so its layout position is current.
                    adapter.getSubject().subscribe(mediaItem -> {
                        if(listener!=null){
                            int position = mediaItem.mLocalPosition;
                            // When the grid adapter reports an empty cell, any tap past index 2 is
                            // shifted back by one. Cell 4 then reports image 3, so the index
                            // counts real images only.
                            if(adapter.hasEmpty()&&mediaItem.mLocalPosition>2){
                                position--;
                            }
                            // Taps on cells with an empty URL are dropped before reaching the
                            // listener.
                            if(TextUtils.isEmpty(mediaItem.getUrl())){
                                return;
                            }
                            listener.onImageClick(holder.getLayoutPosition(),position);
                        }
                    });
                    rcvImages.setLayoutManager(new GridLayoutManager(context, 3));
                    rcvImages.setAdapter(adapter);
                }

            }else {
                // Static helpers can run before any adapter is constructed, so sizes are filled
                // lazily here.
                if(sWidthMainW==0){
                    fillSize();
                }
                ivFullImage.setVisibility(View.VISIBLE);
                List<ImageInfo> images = myMomentsListBean.getImages();
                ImageInfo imageInfo = images.get(0);
                ViewGroup.LayoutParams layoutParams = ivFullImage.getLayoutParams();
                // The aspect ratio picks the box. For example, 1080x1920 gives 0.5625 < 0.95, so
                // the tall box is used; 1920x1080 gives 1.78 > 1.05, so the wide box is used;
                // ratios from 0.95 to 1.05 use the square. A zero height with non-zero width gives
                // float infinity and so counts as wide.
                boolean vertical = (1.0f*imageInfo.getWidth()/imageInfo.getHeight())<0.95;
                boolean hor = (1.0f*imageInfo.getWidth()/imageInfo.getHeight())>1.05;

                if(vertical){//竖图
                    layoutParams.width = (int) sHeightMainW;
                    layoutParams.height = (int) sHeightMainH;
                }else if(hor){
                    layoutParams.width = (int) sWidthMainW;
                    layoutParams.height = (int) sWidthMainH;
                }else {
                    layoutParams.width = (int) sRectSize;
                    layoutParams.height = (int) sRectSize;
                }
                // The requested image is resized to the chosen box, so the loaded bitmap matches
                // the view's pixel size.
                String resizedUrl= ImageUtils.getResizedUrl(imageInfo.getUrl(), 1,layoutParams.width,layoutParams.height);

                String imageUrl = resizedUrl;
                // The server thumbnail replaces the resized URL only if it is non-empty and the
                // remote flag dynamicCircleUseThumbnailFromServer equals 1.
                if (!TextUtils.isEmpty(imageInfo.getThumbnail()) && ApolloConfig.dynamicCircleUseThumbnailFromServer == 1) {
                    imageUrl = imageInfo.getThumbnail();
                }
                GlideApp.with(context).load(imageUrl).centerCrop().placeholder(R.mipmap.place_holder_home).into(ivFullImage);
                // The single image always reports image index 0 and uses the adapter position,
                // while grid taps use the layout position.
                ivFullImage.setOnClickListener(view -> {
                    if(listener!=null){
                        listener.onImageClick(holder.getAdapterPosition(), 0);
                    }
                });
                // The long-image label shows when height/width is at least 3. For example,
                // 500x1600 shows it and 500x1400 hides it. It is skipped when either side is 0, so
                // nothing divides by zero.
                if(imageInfo.getWidth()!=0&&imageInfo.getHeight()!=0){
                    txtLongImage.setVisibility((imageInfo.getHeight()/imageInfo.getWidth())<3?View.GONE:View.VISIBLE);
                }
            }
        } else if (myMomentsListBean.getType() == 3)  {

            // Without video data the video frame stays hidden.
            if(myMomentsListBean.getVideo()==null){
                return;
            }

            frameVideo.setVisibility(View.VISIBLE);
            VideoInfo videoInfo = myMomentsListBean.getVideo();

            // Portrait videos, taller than wide, take half the usable width; other videos take all
            // of it.
            boolean equalOne = videoInfo.getHeight()>videoInfo.getWidth();
            int maxColumnCount= equalOne?2:1;
            // Usable width is the screen minus two margin_default_s and two margin_mini. For
            // example, with a 1080 px screen and margins of 30 and 10 it is 1000, and a portrait
            // video gets 500.
            int videoW = (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelOffset(R.dimen.margin_default_s) * 2 - context.getResources().getDimensionPixelOffset(R.dimen.margin_mini) * 2) / maxColumnCount ;
            ViewGroup.LayoutParams videoLayoutParams = videoPlayer.getLayoutParams();
            videoLayoutParams.width=videoW;
            // Height keeps the video's aspect: a 720x1280 video at width 500 gets 500/720*1280 ≈
            // 888. Unknown sizes fall back to half the width.
            if(videoInfo.getHeight()>0&&videoInfo.getWidth()>0){
                videoLayoutParams.height=(int) (videoW / 1.0f / videoInfo.getWidth() * videoInfo.getHeight());
            }else {
                videoLayoutParams.height=videoW/2;
            }
            initVideoPlay(baseQuickAdapter, videoPlayer, videoInfo,context, holder.getLayoutPosition());
        }

    }



    /**
     * Configures a list-embedded player for one video and installs callbacks. These handle mute,
     * fullscreen entry and exit, the back-key hook and the long-press save option; position is the
     * row to refresh when fullscreen opens.
     */
    private static void initVideoPlay( BaseQuickAdapter baseQuickAdapter,BuriedPointGSYVideoPlayer videoPlayer, VideoInfo videoInfo,Context context, int position) {
        videoPlayer.loadCoverImage(videoInfo.getThumbnail(), R.mipmap.ic_launcher_ad);
        // The URL is set lazily, so nothing is prepared until playback starts.
        videoPlayer.setUpLazy(videoInfo.getUrl(), true, null, null, "");
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.setPlayTag(TAG);
        // Tag plus position identify this row's player to the shared GSY manager.
        videoPlayer.setPlayPosition(position);
        videoPlayer.setAutoFullWithSize(false);
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setShowFullAnimation(false);
        // Touch gestures such as seek and volume swipes are turned off for the small list player.
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                // A video starts muted in the list and unmuted only if its fullscreen player is
                // already showing.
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
            public void onComplete(String url, Object... objects) {
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                // The row is refreshed because its player view has moved into the fullscreen
                // window.
                baseQuickAdapter.notifyItemChanged(position);
                Activity activityFromView = ActivityUtils.getActivityFromView(videoPlayer);
                // A host activity that supports back interception gets a hook so back leaves
                // fullscreen; the hook returns true after handling it.
                if(activityFromView != null  &&  !activityFromView.isFinishing() && activityFromView instanceof SupportRequestBackListener){
                    ((SupportRequestBackListener)activityFromView).setRequestBackListener(()->{
                        videoPlayer.onBackFullscreen();
                        return true;
                    });
                }
                // Fullscreen plays with sound, and the fullscreen player shows an unmuted mute
                // icon.
                setNeedMute(false);
                videoPlayer.getFullWindowPlayer().setMuteImg(false);
                videoPlayer.getFullWindowPlayer().setMuteImgVisible(true);
                // A long press in fullscreen opens SaveOptionActivity for the video URL.
                videoPlayer.getFullWindowPlayer().setOnVideoLongClickListener(new CoverVideoPlayer.OnVideoLongClickListener() {
                    @Override
                    public void onLongClick() {
                        SaveOptionActivity.start(context,videoInfo.getUrl(),2,false);
                    }
                });
            }


            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                // The back hook is cleared on exit so back works normally again in the list.
                Activity activityFromView = ActivityUtils.getActivityFromView(videoPlayer);
                if(activityFromView != null  &&  !activityFromView.isFinishing() && activityFromView instanceof SupportRequestBackListener){
                    ((SupportRequestBackListener)activityFromView).setRequestBackListener(null);
                }
                // Leaving fullscreen returns playback to muted.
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
                // Tapping the blank area of the list player opens fullscreen
                if(videoPlayer.getBackButton().getVisibility() == View.GONE){
                    videoPlayer.startWindowFullscreen(context, false, true);
                }
            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {
                LogUtil.d("点击空白全屏");
            }
        });
    }

    /**
     * The mute flag is global to GSYVideoManager, so it affects whatever video the manager is
     * currently playing, not only this list.
     */
    public static void setNeedMute(boolean needMute){
        GSYVideoManager.instance().setNeedMute(needMute);
    }

    public static void convertMomentOther(BaseViewHolder holder, MomentInfo myMomentsListBean) {
        //翻译相关
        boolean isContentTrans = myMomentsListBean.isShowTransContent() && !TextUtils.isEmpty(myMomentsListBean.getContent());
        // The toggle reads "hide translation" while translated content is shown and "see
        // translation" otherwise.
        int seeTranslationId = isContentTrans ? R.string.circle_item_hide_translation : R.string.circle_item_see_translation;



        ((TextView)holder.getView(R.id.tv_item_circle_content_translation)).setMovementMethod(LinkMovementMethod.getInstance());
        // Translated text goes through OfficeCheckUtils for this author, and LinkMovementMethod
        // makes any link spans in the result clickable.
        holder.setText(R.id.tv_item_circle_content_translation, TextUtils.isEmpty(myMomentsListBean.getTransContent()) ? "" : OfficeCheckUtils.convertOfficeMoments(myMomentsListBean.getTalkId(), holder.itemView.getContext(), myMomentsListBean.getTransContent()));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.tv_item_circle_see_content_trans).getLayoutParams();
        // Gravity is set on both branches, so a recycled view never keeps the other direction.
        if (RTLUtils.isRight2Left()) {
            layoutParams.gravity = Gravity.END;
        } else {
            layoutParams.gravity = Gravity.START;
        }

        holder.setText(R.id.tv_item_circle_see_content_trans, seeTranslationId);
        // The translation text view is visible only while translation is on and the original
        // content is non-empty.
        holder.setGone(R.id.tv_item_circle_content_translation, isContentTrans);
        holder.addOnClickListener(R.id.tv_item_circle_see_content_trans);

    }

    /**
     * Binds the type 3 row from a CommentInfo: avatar, flag, name, content, time and the
     * translation toggle, with no reply prefix.
     */
    private void convertMoment(BaseViewHolder holder, CommentInfo item) {
        ImageView imageHead = holder.getView(R.id.iv_item_circle_comment_head);
        int dimensionPixelSize = MyApp.getInstance().getResources().getDimensionPixelSize(R.dimen.circle_comment_head_size);
        GlideApp.with(mContext).load(ImageUtils.getSmallSizeAvatar(item.getHeadPortrait(), dimensionPixelSize)).circleCrop().into(imageHead);
        holder.addOnClickListener(R.id.iv_item_circle_comment_head);
        ImageView imageFlag = holder.getView(R.id.iv_item_circle_comment_flag);
        GlideApp.with(mContext).load(getCountryFlag(item.getCountry())).circleCrop().into(imageFlag);

        holder.setText(R.id.tv_item_circle_comment_name, item.getName());
        TextView tvContent = holder.getView(R.id.tv_item_circle_comment_content);
        // Status 4 overwrites the item's content with the deleted-comment text. The change
        // persists in the data, and the translate toggle is hidden.
        if(item.getStatus() == 4){
            item.setContent(MyApp.getInstance().getString(R.string.comment_has_deleted));
            tvContent.setTypeface(null, Typeface.BOLD_ITALIC);
            holder.setGone(R.id.tv_item_circle_comment_trans,false);
        } else {
            tvContent.setTypeface(null, Typeface.NORMAL);
            holder.setGone(R.id.tv_item_circle_comment_trans,true);
        }

        // The shown text is the translation when isShowTrans is set, otherwise the original.
        boolean isCommentTrans = item.isShowTrans();
        String content = isCommentTrans ? item.getTransContent() : item.getContent();
        holder.setText(R.id.tv_item_circle_comment_reply, "");
        holder.setGone(R.id.tv_item_circle_comment_reply, false);
        holder.addOnClickListener(R.id.tv_item_circle_comment_reply);

        // The span covers zero characters here, which keeps the same content-building shape as
        // convertComment with an empty prefix.
        SpannableString contentSpannableString = new SpannableString("" + content);
        contentSpannableString.setSpan(mColorSpan, 0, "".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_item_circle_comment_content, contentSpannableString);

        holder.addOnClickListener(R.id.tv_item_circle_comment_content);
        holder.addOnLongClickListener(R.id.view_all);
        holder.addOnLongClickListener(R.id.tv_item_circle_comment_content);

        // The toggle is selected while the original text is shown.
        holder.getView(R.id.tv_item_circle_comment_trans).setSelected(!isCommentTrans);
        holder.addOnClickListener(R.id.tv_item_circle_comment_trans);
        holder.setText(R.id.tv_item_circle_comment_time, TimeUtil.getTimeStr(item.getCreateTime()));
    }

    private void convertComment(BaseViewHolder holder, CommentInfo item) {

        ImageView imageHead = holder.getView(R.id.iv_item_circle_comment_head);
        int dimensionPixelSize = MyApp.getInstance().getResources().getDimensionPixelSize(R.dimen.circle_comment_head_size);
        GlideApp.with(mContext).load(ImageUtils.getSmallSizeAvatar(item.getHeadPortrait(), dimensionPixelSize)).circleCrop().into(imageHead);
        holder.addOnClickListener(R.id.iv_item_circle_comment_head);
        ImageView imageFlag = holder.getView(R.id.iv_item_circle_comment_flag);
        GlideApp.with(mContext).load(getCountryFlag(item.getCountry())).circleCrop().into(imageFlag);
        holder.setText(R.id.tv_item_circle_comment_name, item.getName());

        TextView tvContent = holder.getView(R.id.tv_item_circle_comment_content);
        // Only top-level comments (level 1) with status 4 become the deleted-comment text; other
        // levels keep their content.
        if(item.getLevel() == 1 && item.getStatus() == 4){
            item.setContent(MyApp.getInstance().getString(R.string.comment_has_deleted));
            tvContent.setTypeface(null, Typeface.BOLD_ITALIC);
            holder.setGone(R.id.tv_item_circle_comment_trans,false);
        } else {
            tvContent.setTypeface(null, Typeface.NORMAL);
            holder.setGone(R.id.tv_item_circle_comment_trans,true);
        }

        boolean isCommentTrans = item.isShowTrans();
        String content = isCommentTrans ? item.getTransContent() : item.getContent();
        // An empty receiver name gives no prefix. Receiver "Sam" gives "@Sam ", five characters,
        // which the span then covers from 0 to 5.
        String reply = TextUtils.isEmpty(item.getReceiveName()) ? "" : ("@" + item.getReceiveName() + " ");
        holder.setText(R.id.tv_item_circle_comment_reply, reply);
        holder.setGone(R.id.tv_item_circle_comment_reply, !TextUtils.isEmpty(item.getReceiveName()));
        holder.addOnClickListener(R.id.tv_item_circle_comment_reply);

        SpannableString contentSpannableString = new SpannableString(reply + content);
        contentSpannableString.setSpan(mColorSpan, 0, reply.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_item_circle_comment_content, contentSpannableString);

        holder.addOnClickListener(R.id.tv_item_circle_comment_content);
        holder.addOnClickListener(R.id.tv_item_circle_comment_name);
        holder.addOnLongClickListener(R.id.view_all);
        holder.addOnLongClickListener(R.id.tv_item_circle_comment_content);

        holder.getView(R.id.tv_item_circle_comment_trans).setSelected(!isCommentTrans);
        holder.addOnClickListener(R.id.tv_item_circle_comment_trans);
        holder.setText(R.id.tv_item_circle_comment_time, TimeUtil.getTimeStr(item.getCreateTime()));
    }


    /**
     * Returns the region's flag resource, or 0 when the code is empty or not in the map.
     */
    private int getCountryFlag(String countryCode) {
        int drawableFlag = 0;
        if (!TextUtils.isEmpty(countryCode)) {
            Region region = mRegionMap.get(countryCode);
            if (null != region) {
                drawableFlag = region.getFlag();
            }
        }
        return drawableFlag;
    }

    /**
     * Scans the list from the top and removes only the first comment whose dynamic id and id both
     * match, then stops. Null ids throw NullPointerException on equals.
     */
    public void removeComment(Long dynamicId, Long commentId) {
        List<CircleDetailItem> data = getData();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            CircleDetailItem item = data.get(i);
            if(item.getObject() instanceof CommentInfo){
                CommentInfo commentResult = (CommentInfo) item.getObject();
                // Both ids must match, since comment ids are compared only within one dynamic.
                if(dynamicId.equals(commentResult.getDynamicId()) && commentId.equals(commentResult.getId())){
                    remove(i);
                    break;
                }
            }else if(item.getObject() instanceof MomentInfo){
                // Every moment entry met before the match has its comment count lowered by one and
                // is refreshed.
                MomentInfo dynamicList = (MomentInfo) item.getObject();
                dynamicList.setCommentNum(dynamicList.getCommentNum()-1);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Removes every comment entry matching both ids and lowers the moment's count. Removal goes
     * through the data list's iterator, so the base adapter is not told per item; the final
     * notifyDataSetChanged covers it.
     */
    public void removeAllComment(Long dynamicId, Long commentId) {
        Iterator<CircleDetailItem> iterator = getData().iterator();
        MomentInfo dynamicInfo = null;
        while (iterator.hasNext()) {
            CircleDetailItem item = iterator.next();
            if(item.getObject() instanceof CommentInfo){
                CommentInfo commentResult = (CommentInfo) item.getObject();
                if(dynamicId.equals(commentResult.getDynamicId()) && commentId.equals(commentResult.getId())){
                    // Replies are subtracted only if a moment entry was seen earlier in the scan.
                    // For example, a count of 10 with one moment ahead and a comment with 3
                    // replies ends at 10 - 1 - 3 = 6.
                    if(null!=dynamicInfo&&null!=commentResult.getReceiveContentList()){
                        int commentCount=commentResult.getReceiveContentList().size();
                        dynamicInfo.setCommentNum(dynamicInfo.getCommentNum()-commentCount);
                        // Position 0 is refreshed here, as the moment entry is expected first.
                        notifyItemChanged(0);
                    }
                    // The iterator's own remove keeps the loop valid while entries are deleted.
                    iterator.remove();
                }
            }else if(item.getObject() instanceof MomentInfo){
                // Each moment entry is remembered for the reply subtraction and has its count
                // lowered by one for the removed comment.
                dynamicInfo = (MomentInfo) item.getObject();
                dynamicInfo.setCommentNum(dynamicInfo.getCommentNum()-1);
                notifyDataSetChanged();

            }
        }
        notifyDataSetChanged();
    }

    /**
     * Callback for media taps on a moment row.
     */
    public interface OnMediaClickListener {

        /**
         * mediaPosition is the row's position in the list; imagePosition is the real image index
         * within the moment, 0 for a single image.
         */
        void onImageClick(int mediaPosition, int imagePosition);

        void onVideoClick(int mediaPosition);

    }
}
