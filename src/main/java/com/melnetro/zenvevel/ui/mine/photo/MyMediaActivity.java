/*
 * Shows a user's photos and videos in a three-column paged grid. For the signed-in user's own
 * album, it also offers an "add" placeholder for uploading and a selection mode for deleting.
 * initView reads the intent extras and sets the starting mode. initEvent either shows the items
 * passed in as JSON or starts a refresh, and the presenter answers through showPhotoList and the
 * delete and upload callbacks. mCurrentPage, mTotal and the adapter's list are shared by the
 * paging, the tap handler and the delete callbacks. EventBus is registered in initView and
 * unregistered in onDestroy; the screen posts page and delete events and listens for MyPhotoEvent.
 */
package com.melnetro.zenvevel.ui.mine.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.DeleteMediaInfo;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MediaInfo;
import com.melnetro.zenvevel.data.VideoInfo;
import com.melnetro.zenvevel.dialog.PublishSheet;
import com.melnetro.zenvevel.eventbus.DeleteMediaEvent;
import com.melnetro.zenvevel.eventbus.DeleteMediaWithOutEvent;
import com.melnetro.zenvevel.eventbus.LoadMorePhotoEvent;
import com.melnetro.zenvevel.eventbus.MyPhotoEvent;
import com.melnetro.zenvevel.manager.PictureSelectorManager;
import com.melnetro.zenvevel.ui.CameraActivity;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.image.scan.MyMediaScanActivity;
import com.melnetro.zenvevel.ui.mine.information.edit.EditPersonalInformationActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.DensityUtil;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.MediaUtils;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.utils.RTLUtils;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.utils.RcvUtils;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.ToastUtil;

/**
 * Acts as the view for ShowAndEditMediaPresenter. addAddItem and removeAddItem only act when
 * mTalkIDOther equals the signed-in talk ID, so other users' albums never get a placeholder at
 * index 0.
 */
public class MyMediaActivity extends MvpActivity<ShowAndEditMediaContract.ShowAndEditMediaView, ShowAndEditMediaPresenter> implements ShowAndEditMediaContract.ShowAndEditMediaView {

    /**
     * Intent extra keys written by the first start overload and read in initView and initEvent;
     * BUNDLE_CURRENT carries the caller's current items as a Gson JSON string.
     */
    private static final String BUNDLE_TALK_ID_OTHER = "bundle_talk_id_other";
    private static final String BUNDLE_TOTAL = "bundle_total";
    private static final String BUNDLE_POSITION = "bundle_position";
    private static final String BUNDLE_CURRENT_PAGE = "bundle_current_page";
    private static final String BUNDLE_CURRENT = "bundle_current";

    @BindView(R.id.tv_manager_album)
    TextView tvManagerAlbum;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.swipe_load)
    SwipeLoadLayout mSwipeLoadLayout;
    @BindView(R.id.toolbar)
    ToolbarView mToolbarView;
    /**
     * Set in initView when the signed-in talk ID is in ApolloConfig.officialIDList; it opens
     * selection mode at once and makes deleteMedia pass mTalkIDOther to the presenter.
     */
    private boolean isConfiguration;

    @BindView(R.id.lyt_select_all)
    View mViewSelectAll;
    @BindView(R.id.lyt_bottom_delete)
    View mViewBottomDelete;

    /**
     * Wraps the adapter for loading and empty states: showLoading runs in initView and showEmpty
     * on each first-page result.
     */
    private RcvLoadManger mRcvLoadManger;

    @BindView(R.id.img_delete)
    View mViewDelete;

    /**
     * Row to scroll to after setup; 0 means no scroll.
     */
    private int mPosition;
    /**
     * Page number sent to queryPhotoList: incremented on load-more and reset to 1 on refresh.
     */
    private int mCurrentPage;
    /**
     * Server-side item count, passed to endSwipeLoad to decide whether more pages remain.
     */
    private int mTotal;
    private String mTalkIDOther;

    private MyMediaAdapter mMediaAdapter;
    /**
     * One placeholder instance is reused, so remove(addTypeMediaInfoItem) finds the same object
     * before it is re-inserted.
     */
    private MediaInfo addTypeMediaInfoItem;

    /**
     * Serialises currentDatas to JSON so initEvent can show it without a request. An empty talkId
     * makes initView fall back to the signed-in user's ID.
     */
    public static void start(Context context, int position, int total, int currentPage, String talkId, List<MediaInfo> currentDatas) {
        Intent starter = new Intent(context, MyMediaActivity.class);
        starter.putExtra(BUNDLE_TOTAL, total);
        starter.putExtra(BUNDLE_POSITION, position);
        starter.putExtra(BUNDLE_CURRENT_PAGE, currentPage);
        starter.putExtra(BUNDLE_TALK_ID_OTHER, talkId);
        starter.putExtra(BUNDLE_CURRENT, MyApp.getInstance().getGson().toJson(currentDatas));
        context.startActivity(starter);
    }

    /**
     * Passes no extras, so initView uses position 0, total 0, page 1 and the signed-in talk ID,
     * and initEvent, finding no JSON, starts a refresh.
     */
    public static void start(Activity context,int requestCode){
        Intent starter = new Intent(context, MyMediaActivity.class);
        context.startActivityForResult(starter, requestCode);
    }
    /**
     * Request code given to CameraActivity.camera and matched in onActivityResult.
     */
    private static final int REQ_CODE_CAMERA = 0X02;
    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; MyPhotoEvent is delivered on the main thread.
        EventBus.getDefault().register(this);
        mRcv.setLayoutManager(new GridLayoutManager(this, 3));
        RcvUtils.closeItemChangeAnimations(mRcv);

        addTypeMediaInfoItem = MediaInfo.getADDTypeInstance();

        Intent intent = getIntent();
        // Missing extras default to position 0, total 0 and page 1.
        mPosition = intent.getIntExtra(BUNDLE_POSITION, 0);
        mTotal = intent.getIntExtra(BUNDLE_TOTAL, 0);
        mCurrentPage = intent.getIntExtra(BUNDLE_CURRENT_PAGE, 1);
        mTalkIDOther = intent.getStringExtra(BUNDLE_TALK_ID_OTHER);
        // A missing or empty talk ID means the viewer's own album.
        if (TextUtils.isEmpty(mTalkIDOther)) {
            mTalkIDOther = MyApp.getInstance().getTalkId();
        }
        // Pull-to-refresh starts disabled; initEvent enables it only when it has to fetch the
        // first page itself.
        mSwipeLoadLayout.setEnableRefresh(false);

        mToolbarView.init(this, R.string.personal_info_media);
        ImmersionBar.with(this).titleBar(mToolbarView).init();
        ImmersionBar.with(this).titleBar(findViewById(R.id.toolbarLayout)).init();

        // Gap of 2dp used for every cell.
        int size = DensityUtil.dp2px(this, 2);
        mRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // For column c = position % 3, start/end offsets are size and size/2 for c=0,
                // size/2 on both sides for c=1, and size/2 and size for c=2. With size 6px that is
                // 6/3, 3/3 and 3/6, so the outer edges and each inner join both come to 6px. A
                // position of -1 gives -1 % 3 == -1, so only the top offset is set.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                outRect.top = size;
                switch (childAdapterPosition % 3) {
                    case 0:
                        RTLUtils.setRectStart(outRect, size);
                        RTLUtils.setRectEnd(outRect, size/2);
                        break;
                    case 1:
                        RTLUtils.setRectStart(outRect, size/2);
                        RTLUtils.setRectEnd(outRect, size/2);
                        break;
                    case 2:
                        RTLUtils.setRectStart(outRect, size/2);
                        RTLUtils.setRectEnd(outRect, size);
                        break;
                }
            }
        });


        mMediaAdapter = new MyMediaAdapter();
        mRcvLoadManger = new RcvLoadManger(mMediaAdapter, this);
        // Shows the loading state until the first result reaches showPhotoList.
        mRcvLoadManger.showLoading();
        mRcv.setAdapter(mMediaAdapter);
        RcvUtils.closeItemChangeAnimations(mRcv);

        // Official accounts skip the manage button, see the delete bar and start in selection
        // mode. Other users see the manage button only on their own album.
        if(ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId())){
            isConfiguration = true;
            tvManagerAlbum.setVisibility(View.GONE);
            mViewBottomDelete.setVisibility(View.VISIBLE);
            mMediaAdapter.setInSelect(true);
        }else{
            tvManagerAlbum.setVisibility(TextUtils.equals(mTalkIDOther, MyApp.getInstance().getTalkId()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The adapter's subject emits the tapped adapter position.
        addSubscribe(mMediaAdapter.getPublishSubject().subscribe(integer -> {
            // type 4 is the "add" placeholder item
            if (integer == 0 && mMediaAdapter.getData().get(0).type == 4) {
                selectMedia();
            } else if (mMediaAdapter.isInSelect()) {
                MediaInfo item = mMediaAdapter.getItem(integer);
                if (item == null) return;
                // In selection mode, unselecting any item clears the select-all control. Selecting
                // one sets it only when the adapter is in select-all mode and reports every item
                // selected.
                if (!item.selected) {
                    mViewSelectAll.setSelected(false);
                } else {
                    if (mMediaAdapter.isNeedSelectAll() && mMediaAdapter.isSelectAll()) {
                        mViewSelectAll.setSelected(true);
                    }
                }
            } else {
                // On the user's own album, index 0 is the placeholder, so it is dropped with
                // subList(1, size) and the index shifts down by one. For example, tapping adapter
                // index 4 of 21 opens the viewer at 3 in a list of 20. Other albums pass the full
                // list and the unchanged index.
                if (TextUtils.equals(mTalkIDOther, MyApp.getInstance().getTalkId())) {
                    List<MediaInfo> subList = mMediaAdapter.getData().subList(1, mMediaAdapter.getData().size());
                    MyMediaScanActivity.start(MyMediaActivity.this, integer - 1, subList.size(), mCurrentPage, mTalkIDOther, subList);
                } else {
                    MyMediaScanActivity.start(MyMediaActivity.this, integer, mMediaAdapter.getData().size(), mCurrentPage, mTalkIDOther, mMediaAdapter.getData());
                }
            }
        }));
        mRcv.setAdapter(mMediaAdapter);
        // Scrolls only when the caller passed a non-zero start position.
        if (mPosition != 0) {
            mRcv.scrollToPosition(mPosition);
        }
    }

    /**
     * When EditPersonalInformationActivity is in the activity stack, returns the first three
     * non-placeholder thumbnails under "array" with result code 0, the value of RESULT_CANCELED.
     * For example, data [add, A, B, C, D] returns the thumbnails of A, B and C.
     */
    @Override
    public void finish() {
        if(ActivityUtils.containsActivity(EditPersonalInformationActivity.class)){
            ArrayList<String> arrayList = new ArrayList<>();
            int size = mMediaAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                if (mMediaAdapter.getItem(i).type != 4) {
                    arrayList.add(mMediaAdapter.getItem(i).thumbnail);
                }
                // Checked after each item, so the loop stops as soon as three are collected.
                if (arrayList.size() == 3) {
                    break;
                }
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("array", arrayList);
            setResult(0, intent);
        }
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageLockChanged(MyPhotoEvent photoEvent) {
        List<MediaInfo> datas = mMediaAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            MediaInfo media = datas.get(i);
            if (media.id == photoEvent.mPhotoID) {
                media.isPay = 1;
                mMediaAdapter.notifyItemChanged(i);
                break;
            }
        }
    }


    /**
     * Removing before inserting keeps a single placeholder at the head, even though this is called
     * from initEvent, showPhotoList, leaving selection mode and both delete callbacks.
     */
    private void addAddItem() {
        //添加加号按钮
        if (TextUtils.equals(mTalkIDOther, MyApp.getInstance().getTalkId())) {
            mMediaAdapter.getData().remove(addTypeMediaInfoItem);
            mMediaAdapter.getData().add(0, addTypeMediaInfoItem);
            mMediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes the placeholder out so selection and delete work only on real media.
     */
    private void removeAddItem() {
        if (TextUtils.equals(mTalkIDOther, MyApp.getInstance().getTalkId())) {
            mMediaAdapter.getData().remove(addTypeMediaInfoItem);
            mMediaAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void initEvent() {
        // Both paths go to queryPhotoList, whose result arrives in showPhotoList, which reads
        // mCurrentPage to choose between replacing and appending.
        mSwipeLoadLayout.setOnRefreshLoadListener(new OnRefreshLoadListener() {

            @Override
            public void onLoadMore(SwipeLoadHelper helper) {
                mCurrentPage++;
                presenter.queryPhotoList(mCurrentPage, mTalkIDOther);
            }

            @Override
            public void onRefresh(SwipeLoadHelper helper) {
                mCurrentPage = 1;
                presenter.queryPhotoList(mCurrentPage, mTalkIDOther);
            }
        });

        // Items handed over through BUNDLE_CURRENT are parsed back into MediaInfo; a missing or
        // empty extra leaves the list null.
        List<MediaInfo> currentDatas = null;
        if(!TextUtils.isEmpty(getIntent().getStringExtra(BUNDLE_CURRENT))){
            currentDatas = MyApp.getInstance().getGson().fromJson(getIntent().getStringExtra(BUNDLE_CURRENT), new TypeToken<List<MediaInfo>>(){}.getType());
        }

        // With nothing passed in, or less than one page, this enables refresh and starts one to
        // load page 1. Otherwise it shows the passed items and keeps the passed page, so load-more
        // continues from the next page.
        if(currentDatas == null || currentDatas.size() < MyMediaPresenter.getPageSize()){
            mSwipeLoadLayout.setEnableRefresh(true);
            mSwipeLoadLayout.onRefresh(mSwipeLoadLayout);
        }else{
            mMediaAdapter.setNewData(currentDatas);
            addAddItem();
        }
    }

    private void selectMedia() {
        // Type 2 opens the album picker and type 1 the camera; any other type does nothing.
        PublishSheet publishSheet = new PublishSheet(this, "publish");
        publishSheet.setHasImage(false);
        publishSheet.setOnPublishSelectListener(new PublishSheet.OnPublishSelectListener() {
            @Override
            public void onPublishSelection(int type) {
                if (2 == type) {
                    album();
                } else if (1 == type) {
                    camera();
                }
            }
        });
        publishSheet.show();
    }

    private void camera() {
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(PermissionTool.publish());
        // The camera opens only when the listener reports fromRequest as true; with false, nothing
        // happens here.
        permissionTool.check(new PermissionTool.OnPermissionListener() {
            @Override
            public void onPermissionGranted(boolean fromRequest) {
                if (fromRequest){
                    CameraActivity.camera(MyMediaActivity.this, REQ_CODE_CAMERA, false, false);
                }
            }
        });
    }

    private void album() {
        select();
    }

    private void select() {
        // Picks up to 9 items of any media type through the app's picker wrapper.
        PictureSelectorManager.selectPicturePuhlish(this, SelectMimeType.ofAll(), 9);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are read with PictureSelector.obtainSelectorList and handed to
        // selectedMedia only on RESULT_OK.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == RESULT_OK) {
                List<LocalMedia> photoResult = PictureSelector.obtainSelectorList(data);
                selectedMedia(photoResult);
            }
        }else if(requestCode == REQ_CODE_CAMERA){
            // A captured photo is inserted at index 1, right after the placeholder, and uploaded
            // alone as a one-item list with sort 0. A missing intent shows a toast instead.
            if(CameraActivity.RESULT_PHOTO == resultCode){//拍照
                if (data != null) {
                    String path = data.getStringExtra("path");
                    int width = data.getIntExtra("width", 0);
                    int height = data.getIntExtra("height", 0);

                    MediaInfo mediaInfo = new MediaInfo(path, 1);
                    mediaInfo.localThumbnail = FileUtil.getThumbnailPath(path);
                    mediaInfo.width = width;
                    mediaInfo.height = height;
                    mMediaAdapter.addData(1, mediaInfo);

                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setType(1);
                    imageInfo.setUrl(path);
                    imageInfo.setWidth(width);
                    imageInfo.setTalkId(MyApp.getInstance().getTalkId());
                    imageInfo.setHeight(height);
                    imageInfo.setSort(0);
                    imageInfo.setLocalThumbnail(mediaInfo.localThumbnail);

                    List<ImageInfo> imageInfos = new ArrayList<>();
                    imageInfos.add(imageInfo);

                    presenter.uploadFile(imageInfos);
                } else {
                    ToastUtil.showShortMessage(R.string.publish_camera_data_null);
                }
            }else if(CameraActivity.RESULT_VIDEO == resultCode){//拍摄
                if (data != null) {
                    String path = data.getStringExtra("path");
                    String thumbnail = FileUtil.saveVideoThumbnail(this, path);
                    MediaUtils.MediaSize videoSize = MediaUtils.getVideoSize(path);

                    MediaInfo mediaInfo = new MediaInfo(path, 3);
                    mediaInfo.localThumbnail = thumbnail;
                    mMediaAdapter.addData(1, mediaInfo);




                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setUrl(path);
                    videoInfo.setThumbnail(thumbnail);
                    videoInfo.setTalkId(MyApp.getInstance().getTalkId());
                    videoInfo.setWidth(videoSize.width);
                    videoInfo.setHeight(videoSize.height);
                    videoInfo.setType(3);

                    presenter.uploadFile(videoInfo);
                } else {
                    ToastUtil.showShortMessage(R.string.publish_camera_data_null);
                }
            }else if(CameraActivity.RESULT_ERROR == resultCode){
                ToastUtil.showShortMessage(R.string.publish_camera_error);
            }else if(CameraActivity.RESULT_NEED_AUDIO == resultCode){
                ToastUtil.showShortMessage(R.string.publish_audio_permission_request);
            }
        }
    }

    /**
     * 如果选择的是视频，直接上传
     * 如果是图片，等全部图片都选择完成之后才上传
     */
    private void selectedMedia(List<LocalMedia> photoResult) {
        // Each image is inserted at index 1, so picks A, B, C show as C, B, A after the
        // placeholder. Sort still carries the pick order i. The loop ends at the first video. The
        // image list is uploaded whenever it holds images.
        List<ImageInfo> imageInfos = new ArrayList<>();
        for (int i = 0; i < photoResult.size(); i++) {
            LocalMedia localMedia = photoResult.get(i);
            // For images, the available path serves as the display path, the upload URL and the
            // source of the local thumbnail.
            if (!PictureMimeType.isHasVideo(localMedia.getMimeType())) {
                String compressPath = localMedia.getAvailablePath();

                MediaInfo item = new MediaInfo(compressPath, 1);
                item.width = localMedia.getWidth();
                item.height = localMedia.getHeight();
                item.localThumbnail = FileUtil.getThumbnailPath(compressPath);
                mMediaAdapter.addData(1, item);


                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setType(1);
                imageInfo.setUrl(compressPath);
                imageInfo.setWidth(localMedia.getWidth());
                imageInfo.setTalkId(MyApp.getInstance().getTalkId());
                imageInfo.setHeight(localMedia.getHeight());
                imageInfo.setSort(i);
                imageInfo.setLocalThumbnail(FileUtil.getThumbnailPath(compressPath));
                imageInfos.add(imageInfo);
            } else {
                long fileSize = FileUtil.getFileSize(localMedia.getAvailablePath());
                // 100 * 1024 * 1024 = 104,857,600 bytes. A larger video shows a toast and ends the
                // loop, so only the images before it are uploaded.
                if(fileSize > 100 * 1024 *1024){
                    ToastUtil.showShortMessage(R.string.chat_video_size_limit);
                    break;
                }

                // The video's grid item uses getPath, while the thumbnail, size and upload use
                // getAvailablePath.
                String videoThumbnail = FileUtil.saveVideoThumbnail(this, localMedia.getAvailablePath());

                MediaInfo item = new MediaInfo(localMedia.getPath(), 3);
                item.width = localMedia.getWidth();
                item.height = localMedia.getHeight();
                item.localThumbnail = videoThumbnail;
                mMediaAdapter.addData(1, item);

                MediaUtils.MediaSize videoSize = MediaUtils.getVideoSize(localMedia.getAvailablePath());
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setUrl(localMedia.getAvailablePath());
                videoInfo.setThumbnail(videoThumbnail);
                videoInfo.setTalkId(MyApp.getInstance().getTalkId());
                videoInfo.setWidth(videoSize.width);
                videoInfo.setHeight(videoSize.height);
                videoInfo.setType(3);
                presenter.uploadFile(videoInfo);
                // Only the first video in a pick is handled; images picked before it still go up
                // in the batch below.
                break;
            }
        }
        if (!imageInfos.isEmpty()) {
            presenter.uploadFile(imageInfos);
        }
    }

    @OnClick(R.id.tv_manager_album)
    public void onManagerAlbum(TextView tvManagerAlbum){
        if(mMediaAdapter.isInSelect()){
            mMediaAdapter.setInSelect(false);
            mViewBottomDelete.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = this.tvManagerAlbum.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.tvManagerAlbum.setLayoutParams(layoutParams);
            this.tvManagerAlbum.setText(R.string.select);
            this.tvManagerAlbum.setSelected(false);
            addAddItem();
        }else{
            mViewBottomDelete.setVisibility(View.VISIBLE);
            mViewSelectAll.setSelected(false);
            mMediaAdapter.setInSelect(true);
            ViewGroup.LayoutParams layoutParams = this.tvManagerAlbum.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.tvManagerAlbum.setLayoutParams(layoutParams);
            this.tvManagerAlbum.setSelected(true);
            this.tvManagerAlbum.setText(R.string.cancel);
            removeAddItem();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activit_my_media;
    }

    @Override
    public ShowAndEditMediaPresenter createPresenter() {
        return new ShowAndEditMediaPresenter(this);
    }

    @Override
    public void showPhotoList(List<MediaInfo> items, int currentPageCount, int total) {
        mTotal = total;
        if (mCurrentPage == 1) {
            mRcvLoadManger.showEmpty();
            mMediaAdapter.setNewData(items);
        } else {
            mMediaAdapter.addData(items);
        }
        EventBus.getDefault().post(new LoadMorePhotoEvent(items, mCurrentPage));
        mSwipeLoadLayout.endSwipeLoad(mMediaAdapter.getItemCount(), mTotal, mCurrentPage == 1);

        if (mCurrentPage == 1) {
            addAddItem();
        }
    }

    @Override
    public void deleteMediaSuccess(List<DeleteMediaInfo> deleteIDList) {
        mMediaAdapter.removeIDs(deleteIDList);
        setTotal(mTotal - deleteIDList.size());
        checkEmptyAndRefresh();
        EventBus.getDefault().post(new DeleteMediaEvent(deleteIDList));
        mMediaAdapter.setInSelect(false);
        mViewBottomDelete.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = this.tvManagerAlbum.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.tvManagerAlbum.setLayoutParams(layoutParams);
        this.tvManagerAlbum.setText(R.string.select);
        this.tvManagerAlbum.setSelected(false);
        addAddItem();
    }

    /**
     * Clamps negative totals to 0.
     */
    private void setTotal(int total) {
        this.mTotal = Math.max(total, 0);
    }

    /**
     * An empty list triggers the layout's refresh, which refetches page 1.
     */
    public void checkEmptyAndRefresh() {
        if(mMediaAdapter.getData().size() == 0){
            mSwipeLoadLayout.onRefresh(mSwipeLoadLayout);
        }
    }

    @Override
    public void deleteMediaWithoutIDSuccess(List<DeleteMediaInfo> withoutIDs) {
        mMediaAdapter.removeWithOutIDs(withoutIDs);
        setTotal(withoutIDs.size());
        checkEmptyAndRefresh();
        EventBus.getDefault().post(new DeleteMediaWithOutEvent(withoutIDs));
        mMediaAdapter.setInSelect(false);
        mViewBottomDelete.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = this.tvManagerAlbum.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.tvManagerAlbum.setLayoutParams(layoutParams);
        this.tvManagerAlbum.setText(R.string.select);
        this.tvManagerAlbum.setSelected(false);
        addAddItem();
    }

    @Override
    public void onUploadFileSucceed(List<MediaInfo> mediaInfoList) {

    }

    @Override
    protected void onDestroy() {
        // Runs the select-all toggle once more before teardown, then unregisters from EventBus.
        selectAll();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.lyt_select_all)
    public void selectAll() {
        if(mViewSelectAll.isSelected()){
            mViewSelectAll.setSelected(false);
            mMediaAdapter.setNeedSelectAll(false);
        }else{
            mViewSelectAll.setSelected(true);
            mMediaAdapter.setNeedSelectAll(true);
        }
    }

    @OnClick(R.id.img_delete)
    public void deleteMedia() {
        if(mMediaAdapter.getRemoveIDs().size() == 0){
            return;
        }
        if(isConfiguration){
            if(mMediaAdapter.isNeedSelectAll()){
                presenter.deleteMediaWithoutID(mTalkIDOther, mMediaAdapter.getWithoutIDs());
            }else{
                presenter.deleteMedia(mTalkIDOther, mMediaAdapter.getRemoveIDs());
            }
        }else if (mMediaAdapter.isNeedSelectAll()) {
            presenter.deleteMediaWithoutID(mMediaAdapter.getWithoutIDs());
        } else {
            presenter.deleteMedia(mMediaAdapter.getRemoveIDs());
        }
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        presenter.queryPhotoList(mCurrentPage, mTalkIDOther);
    }
}
