/*
 * Composes a post from text, a grid of up to nine photos or a single video, an audience choice and
 * an optional city, then hands everything to PublishPresenter. The list mPublishItems is shared
 * with PublishAdapter and holds an add-button entry (type 0) at index 0, followed by photos (type
 * 1) or one video (type 2). Every handler that changes the list must then refresh the adapter. On
 * exit, a draft with content is either saved to PublishManager or cleared, and each path posts a
 * PublishStateEvent. onCreate restores any saved draft through setDataFromStore. The preview
 * screen reports photo deletions back through EventBus.
 */
package com.melnetro.zenvevel.ui.publish;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.publish.PublishAdapter;
import com.melnetro.zenvevel.adapter.publish.PublishItem;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.PublishInfo;
import com.melnetro.zenvevel.data.VideoInfo;
import com.melnetro.zenvevel.dialog.PublishSheet;
import com.melnetro.zenvevel.eventbus.PublishPreviewDeleteEvent;
import com.melnetro.zenvevel.eventbus.PublishStateEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.locate.LocationTool;
import com.melnetro.zenvevel.manager.PictureSelectorManager;
import com.melnetro.zenvevel.manager.PublishManager;
import com.melnetro.zenvevel.manager.UMShareManager;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.CameraActivity;
import com.melnetro.zenvevel.ui.main.RequestBackListener;
import com.melnetro.zenvevel.ui.main.SupportRequestBackListener;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.vip.OpenVipDialogActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.BanUtils;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.MediaUtils;
import com.melnetro.zenvevel.utils.NetUtil;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.utils.RTLUtils;
import com.melnetro.zenvevel.utils.RcvUtils;
import com.melnetro.zenvevel.utils.StatusBarUtil;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

public class PublishActivity extends BaseMvpActivity<PublishPresenter> implements PublishContract.View,
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemLongClickListener, SupportRequestBackListener {

    /**
     * Request codes that onActivityResult uses to tell the VIP screen, the in-app camera and the
     * system location settings apart. The album picker returns under PictureConfig.CHOOSE_REQUEST
     * instead.
     */
    private static final int REQ_CODE_VIP = 0x1;
    private static final int REQ_CODE_CAMERA = 0x2;
    private static final int REQ_CODE_LOCATION = 0x3;

    @BindView(R.id.iv_toolbar_back)
    ImageView ivBack;

    @BindView(R.id.tv_toolbar_btn_right)
    TextView tvFinish;

    @BindView(R.id.rv_publish_content)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_publish_content)
    EditText etContent;

    @BindView(R.id.tv_publish_to_world)
    TextView tvWorld;

    @BindView(R.id.tv_publish_to_friend)
    TextView tvFriend;

    @BindView(R.id.switch_btn_publish_location)
    SwitchButton mSwitchButton;

    @BindView(R.id.tv_publish_location)
    EditText tvLocation;

    @BindView(R.id.empty)
    View empty;

    @BindView(R.id.rl_publish_location)
    View rlPublishLocationContainer;

    @BindView(R.id.rl_publish_vip)
    View viewVip;

    @BindView(R.id.tv_publish_vip)
    TextView tvVip;

    private LocationTool mLocationTool;

    private BizService mBizService;

    /**
     * The same list object is handed to PublishAdapter, so changes made here reach the grid once
     * the adapter is notified. The add button, if present, is always at index 0 and is dropped
     * once the list would exceed nine entries or holds a video.
     */
    private List<PublishItem> mPublishItems;
    private PublishAdapter mAdapter;
    /**
     * Only the audience permission is set on this object here (2 = world, 1 = friends); it is
     * passed to the presenter when publishing.
     */
    private MomentInfo mMomentInfo = new MomentInfo();
    private RequestBackListener mRequestBackListener;
    /**
     * Set only by a finished locate, and never reset. getAddress also requires the switch to be
     * on, so text typed or restored into the location field alone is not sent.
     */
    private boolean mLocationSuccess = false;

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration here is paired with the unregister in onDestroy; it lets
        // onDeleteImageEvent receive deletions from the preview screen.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).titleBar(findViewById(R.id.TopBarLayout)).init();
        mBizService = BizService.getInstance(getApplicationContext());
        // The grid starts holding just the add-button entry; setDataFromStore may then append
        // stored media after it.
        mPublishItems = new ArrayList<>();
        // 添加按钮
        PublishItem publishItem = new PublishItem();
        mPublishItems.add(publishItem);
        mAdapter = new PublishAdapter(mPublishItems);
        // 关闭item变化动画
        RcvUtils.closeItemChangeAnimations(mRecyclerView);
        // Three columns, so nine photos fill a 3x3 grid, and the span lookup set in initEvent
        // makes a video take a whole row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mAdapter);

        StatusBarUtil.setLightMode(this);
        initInternalUser();
        initEvent();
        initLocation();
        // World is the default audience; setDataFromStore, which runs afterwards, overrides it
        // when a draft was saved.
        changePublishRange(true);
        setDescription();
        setVIP();
        setDataFromStore();
    }

    /**
     * Asks whether to keep the draft and cannot be dismissed without choosing. Saving stores the
     * media, audience, text and address in PublishManager and marks the state DEFAULT. Discarding
     * clears the store. Both choices post a DEFAULT PublishStateEvent and close the screen.
     */
    private void showStoreTips() {
        new CommonDialog.Builder(this)
                .setTitle(getString(R.string.save_cur_edit))
                .setPositiveButton(R.string.save_content, new CommonDialog.OnDialogOptionClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        PublishManager.getSharedInstance().saveAllMediaData(mPublishItems);
                        PublishInfo publishInfo = new PublishInfo();
                        publishInfo.setPermission(mMomentInfo.getPermission());
                        publishInfo.setContent(getContent());
                        publishInfo.setAddress(getAddress());
                        PublishManager.getSharedInstance().savePublishInfo(publishInfo);
                        PublishManager.getSharedInstance().setPublishState(PublishManager.PublishStateEnum.DEFAULT);
                        EventBus.getDefault().post(new PublishStateEvent(PublishManager.PublishStateEnum.DEFAULT));
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(R.string.not_save_content, new CommonDialog.OnDialogOptionClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        PublishManager.getSharedInstance().clearStore();
                        EventBus.getDefault().post(new PublishStateEvent(PublishManager.PublishStateEnum.DEFAULT));
                        dialog.dismiss();
                        finish();
                    }
                })
                .setCancelAble(false)
                .show();
    }

    @Override
    public void onBackPressed() {
        // A registered RequestBackListener gets the first chance at the back press; returning true
        // consumes it before any draft handling or the cancel count.
        if (mRequestBackListener != null && mRequestBackListener.requestBack()) {
            return;
        }

        AppCountInfoManage.addPublicCircleResultCancelCount();
        if (isShowSaveDialog()) {
            showStoreTips();
        } else {
            PublishManager.getSharedInstance().clearStore();
            EventBus.getDefault().post(new PublishStateEvent(PublishManager.PublishStateEnum.DEFAULT));
            // Reached only when nothing is worth saving, so the draft store is cleared before the
            // normal back behaviour closes the screen.
            super.onBackPressed();
        }
    }

    /**
     * Same exit decision as onBackPressed, used by the toolbar back icon, but it neither consults
     * the RequestBackListener nor adds to the cancel count.
     */
    private void askForExit() {
        if (isShowSaveDialog()) {
            showStoreTips();
        } else {
            PublishManager.getSharedInstance().clearStore();
            EventBus.getDefault().post(new PublishStateEvent(PublishManager.PublishStateEnum.DEFAULT));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen with nothing worth saving clears any earlier stored draft; a
        // non-empty draft is kept until the user chooses in showStoreTips.
        if (!isShowSaveDialog()) {
            PublishManager.getSharedInstance().clearStore();
            EventBus.getDefault().post(new PublishStateEvent(PublishManager.PublishStateEnum.DEFAULT));
        }
    }

    /**
     * A draft counts as worth saving if the text is non-empty or the grid holds any media. For
     * example, only the add button (one entry with a null object) gives false. A lone video, whose
     * add button was removed, is one entry with an object and gives true.
     */
    private boolean isShowSaveDialog() {
        if (!TextUtils.isEmpty(getContent())) {
            return true;
        }
        if (mPublishItems == null || mPublishItems.size() <= 0) {
            return false;
        }
        if (mPublishItems.size() == 1 && mPublishItems.get(0).getObject() == null) {
            return false;
        }
        return true;
    }

    private void setDataFromStore() {
        PublishInfo publishInfo = PublishManager.getSharedInstance().getPublishInfo();
        if (publishInfo != null) {
            // Stored permission 2 restores the world audience; any other value selects friends.
            changePublishRange(publishInfo.getPermission() == 2);
            if (!TextUtils.isEmpty(publishInfo.getAddress())) {
                // initEvent has already attached the switch listener, so checking the switch here
                // goes through the same handler as a user toggle.
                mSwitchButton.setChecked(true);
                tvLocation.setText(publishInfo.getAddress());
            }
            etContent.setText(publishInfo.getContent());
        }
        List<ImageInfo> imageInfoList = PublishManager.getSharedInstance().getImageInfos();
        if (imageInfoList != null) {
            for (ImageInfo imageInfo : imageInfoList) {
                PublishItem publishItem = new PublishItem(imageInfo);
                mPublishItems.add(publishItem);
            }
            // With the add button at index 0, nine restored photos make ten entries, so the button
            // is removed and the nine photos fill the grid.
            if (mPublishItems.size() > 9) { // nine photos and the add button
                // 移除添加按钮
                mPublishItems.remove(0);
            }
            // Stored photos take precedence, so a stored video is restored only when no photo list
            // was stored.
            return;
        }
        VideoInfo videoInfo = PublishManager.getSharedInstance().getVideoInfo();
        if (videoInfo != null) {
            PublishItem publishItem = new PublishItem(videoInfo);
            mPublishItems.add(publishItem);
            // As with a video picked (selectedMedia), the add button goes: nothing is added beside a video.
            mPublishItems.remove(0);
        }
    }

    private void showLockNum(int current) {
    }

    private void setDescription() {

    }

    private void initInternalUser() {

    }

    /**
     * Wires every control. The publish button is throttled to one click per 1000 ms, and it stays
     * unclickable after a publish starts until the presenter reports failure, cancellation or
     * missing content.
     */
    private void initEvent() {
        // 返回
        ivBack.setOnClickListener(this);

        // 发布到世界
        tvWorld.setOnClickListener(this);

        // 发布到好友
        tvFriend.setOnClickListener(this);

        // 成为VIP
        viewVip.setOnClickListener(this);

        // 点击发表
        addSubscribe(RxView.clicks(tvFinish).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(unit -> {
            // When BanUtils.isChat() is false, publishing is refused with a toast before the
            // network check.
            if (!BanUtils.isChat()) {
                ToastUtil.showShortMessage(getString(R.string.this_function_can));
                return;
            }
            Log.e("showProgressView", "showProgressView");
            if (NetUtil.isNetConnected(PublishActivity.this)) {
                // Disabled here to stop a second publish; viewPublishFailed, viewUploadFailed,
                // viewUploadCanceled and promptInputContent re-enable it, while success finishes
                // the activity.
                tvFinish.setClickable(false);
                mPresenter.publish(mBizService, mMomentInfo, mPublishItems);
            } else {
                ToastUtil.showShortMessage(R.string.no_network);
            }
        }));

        // 定位
        mSwitchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            BaiDuStatUtils.addPublishMomentsLocation();
            // 变色
            mSwitchButton.setBackColorRes(isChecked ? R.color.blue_nomal1 : R.color.blue_nomal2);
            // 保存配置
            Config.setLocationState(isChecked);
            // With location services off, the system settings screen is opened; onActivityResult
            // under REQ_CODE_LOCATION then either locates or turns the switch back off.
            if (isChecked) {
                if (mLocationTool != null && mLocationTool.isLocationEnabled()) {
                    locate();
                } else {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQ_CODE_LOCATION);
                }
            } else {
                // Unchecking clears the shown city, and getAddress already returns "" while the
                // switch is off.
                tvLocation.setText("");
            }
        });

        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // 视频占满一行
        mAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            // Type 2 is a video, so it spans all 3 columns; photos and the add button take one
            // cell each.
            if (mPublishItems.get(position).getItemType() == 2) {
                return 3;
            }
            return 1;
        });
    }

    /**
     * Attaches callbacks that fill the city text and flag mLocationSuccess when a fix arrives. It
     * then restores the switch from the saved Config state and starts locating right away if that
     * state is on.
     */
    private void initLocation() {
        mLocationTool = new LocationTool(this);
        mLocationTool.setOnLocationToolListener(new LocationTool.OnLocationToolListener() {
            @Override
            public void onLocateFinished(Address address) {
                LogUtil.e(TAG, "Location finished...");
                mLocationSuccess = true;
                tvLocation.setText(LocationTool.getCityName(address));
            }

            @Override
            public void onLocateEnabled(boolean result) {
                LogUtil.e(TAG, "Location enabled...");
                mSwitchButton.setChecked(result);
                Config.setLocationState(result);
            }
        });
        mSwitchButton.setChecked(Config.isLocationOpen());
        if (Config.isLocationOpen()) {
            locate();
        }

        // When UMShareManager reports a Google Play build, the location row is hidden and the
        // empty view is shown in its place.
        if (UMShareManager.isGooglePlayMarket()) {
            rlPublishLocationContainer.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            rlPublishLocationContainer.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    protected PublishPresenter onCreatePresenter() {
        return new PublishPresenter(this);
    }

    @Override
    public String getContent() {
        return etContent.getText().toString();
    }

    @Override
    public void viewPublishSuccess(String content) {
        finish();
    }

    @Override
    public void viewPublishFailed() {
        this.hideProgressView();
        tvFinish.setClickable(true);
    }

    @Override
    public void viewUploading(int progress) {
    }

    @Override
    public void viewUploadFailed() {
        this.hideProgressView();
        tvFinish.setClickable(true);
        ToastUtil.showShortMessage(R.string.publish_upload_error);
    }

    @Override
    public void viewUploadCanceled() {
        this.hideProgressView();
        tvFinish.setClickable(true);
        LogUtil.i(TAG, "用户取消上传");
    }

    @Override
    public void promptInputContent() {
        this.hideProgressView();
        tvFinish.setClickable(true);
        ToastUtil.showShortMessage(R.string.publish_no_content);
    }

    @Override
    public String getAddress() {
        // For example, with the switch on but no locate finished yet, this returns "" even if the
        // field shows a restored city.
        return mSwitchButton.isChecked() && mLocationSuccess ? tvLocation.getText().toString() : "";
    }

    /**
     * Asks for coarse and fine location together. When permission is denied, both the switch and
     * the stored Config state are turned off, so the next launch does not try to locate again.
     */
    private void locate() {
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionTool.putPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionTool.check(hasPermission -> {
            if (hasPermission) {
                LogUtil.e(TAG, "Now locate------------");
                mLocationTool.locate();
            } else {
                mSwitchButton.setChecked(false);
                Config.setLocationState(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Returns early while ClickUtil.cantClick() is true, which guards all four views handled
        // below.
        if (ClickUtil.cantClick()) {
            return;
        }

        if (v == ivBack) {
            askForExit();
        } else if (v == tvWorld) {
            changePublishRange(true);
        } else if (v == tvFriend) {
            changePublishRange(false);
        } else if (v == viewVip) {
            openVIP();
        }
    }

    /**
     * Swaps the checked and unchecked icons between the two audience labels and stores the
     * matching permission: world gives 2, friends gives 1.
     */
    private void changePublishRange(boolean world) {
        int worldImage = world ? R.mipmap.ic_publish_check_on : R.mipmap.ic_publish_check_off;
        int friendImage = world ? R.mipmap.ic_publish_check_off : R.mipmap.ic_publish_check_on;
        RTLUtils.setCompoundDrawablesWithIntrinsicBounds(tvWorld, worldImage, 0, 0, 0);
        RTLUtils.setCompoundDrawablesWithIntrinsicBounds(tvFriend, friendImage, 0, 0, 0);
        mMomentInfo.setPermission(world ? 2 : 1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the add button and photos react to a tap; a video entry (type 2) has no action
        // here.
        switch (mPublishItems.get(position).getItemType()) {
            case 0: // 添加
                selectMedia();
                break;
            case 1: // 图片
                previewImages(position);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Long-pressing any media entry switches the adapter into delete mode and consumes the
        // event; the add button returns false and is left alone.
        if (mPublishItems.get(position).getItemType() != 0) {
            mAdapter.setDelete(true);
            return true;
        }
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_item_publish_lock_on) {
            // Locking requires VIP. A non-VIP user is sent to the VIP screen and returns before
            // the refresh, because nothing changed.
            if (mAdapter.canLock()) {
                // 加锁
                if (isVip()) {
                    mAdapter.lockItem(position);
                } else {
                    openVIP();
                    return;
                }
            }
        } else if (view.getId() == R.id.iv_item_publish_locked) {
            mAdapter.unlockItem(position);
        } else if (view.getId() == R.id.iv_item_publish_delete) {
            mAdapter.removeItemAndCheckAdd(position);
        }
        // Runs after every branch except the non-VIP one, so locks, unlocks and deletions show up
        // in the grid.
        mAdapter.notifyDataSetChangedWithLockCheck();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the VIP label whatever the result code, since the user may have bought or
        // renewed on that screen.
        if (requestCode == REQ_CODE_VIP) {
            // 更新
            setVIP();
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) { // 从相册选择
            if (resultCode == RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                selectedMedia(selectList);
            }
        } else if (requestCode == REQ_CODE_CAMERA) { // 相机选择
            if (resultCode == CameraActivity.RESULT_PHOTO) { //拍照返回
                if (data != null) {
                    String path = data.getStringExtra("path");
                    int width = data.getIntExtra("width", 0);
                    int height = data.getIntExtra("height", 0);
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setType(1);
                    // The sort value is the list size before adding, so the add button is counted;
                    // with the button and two photos, the new photo gets sort 3.
                    imageInfo.setSort(mPublishItems.size());
                    imageInfo.setWidth(width);
                    imageInfo.setHeight(height);
                    imageInfo.setUrl(path);
                    imageInfo.setLocalThumbnail(FileUtil.getThumbnailPath(path));
                    mPublishItems.add(new PublishItem(imageInfo));
                    // As in setDataFromStore, a tenth entry means nine photos plus the add button,
                    // so the button goes.
                    if (mPublishItems.size() > 9) {
                        // 移除添加按钮
                        mPublishItems.remove(0);
                    }
                    mAdapter.notifyDataSetChangedWithLockCheck();
                } else {
                    ToastUtil.showShortMessage(R.string.publish_camera_data_null);
                }
            } else if (resultCode == CameraActivity.RESULT_VIDEO) { //录像
                if (data != null) {
                    String path = data.getStringExtra("path");
                    String thumbnail = FileUtil.saveVideoThumbnail(this, path);
                    // The last entry is removed before the video is added. When the list holds
                    // only the add button, that removes the button, and the video ends up as the
                    // sole entry.
                    MediaUtils.MediaSize mediaSize = MediaUtils.getVideoSize(path);
                    //去掉最后一个
                    mPublishItems.remove(mPublishItems.size() - 1);
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setWidth(mediaSize.width);
                    videoInfo.setHeight(mediaSize.height);
                    videoInfo.setUrl(path);
                    videoInfo.setThumbnail(thumbnail);
                    mPublishItems.add(new PublishItem(videoInfo));
                    mAdapter.notifyDataSetChangedWithLockCheck();
                } else {
                    ToastUtil.showShortMessage(R.string.publish_camera_data_null);
                }
            } else if (resultCode == CameraActivity.RESULT_ERROR) { //录像出错
                ToastUtil.showShortMessage(R.string.publish_camera_error);
            } else if (resultCode == CameraActivity.RESULT_NEED_AUDIO) { //需要录音权限
                ToastUtil.showShortMessage(R.string.publish_audio_permission_request);
            }
        } else if (requestCode == REQ_CODE_LOCATION) {
            // Coming back from the system settings, the switch is turned off if location is still
            // disabled; otherwise locating starts, with its permission check.
            if (mLocationTool != null) {
                if (!mLocationTool.isLocationEnabled()) {
                    mSwitchButton.setChecked(false);
                } else {
                    locate();
                }
            }
        }
    }

    private void selectMedia() {
        PublishSheet publishSheet = new PublishSheet(this, "publish");
        // The sheet is told whether photos are already present; position 2 opens the album and 1
        // the camera.
        publishSheet.setHasImage(hasImage());
        publishSheet.setOnPublishSelectListener(new PublishSheet.OnPublishSelectListener() {
            @Override
            public void onPublishSelection(int position) {
                if (position == 2) { // 相册
                    album();
                } else if (position == 1) { // 相机
                    camera();
                }
            }
        });
        publishSheet.show();
    }

    /**
     * Opens CameraActivity only after the chat camera permissions are granted, passing hasImage()
     * along; on denial nothing happens.
     */
    private void camera() {
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(PermissionTool.chatCamera());
        permissionTool.check(new PermissionTool.OnPermissionListener() {
            @Override
            public void onPermissionGranted(boolean hasPermission) {
                if (hasPermission) {
                    CameraActivity.camera(PublishActivity.this, REQ_CODE_CAMERA, hasImage(), false);
                }
            }
        });
    }

    private void album() {
        select();
    }


    private void select() {
        // 已有图片时只能继续选图片
        int size = mPublishItems.size() - 1;
        int limitCount = 9 - size;
        PictureSelectorManager.selectPicturePuhlish(
                PublishActivity.this,
                size > 0 ? SelectMimeType.ofImage() : SelectMimeType.ofAll(),
                limitCount);
    }

    /**
     * Appends picked photos in order. The first video found is added alone, ends the loop and
     * removes the add button. The sort value counts the add button: with the button and two photos
     * (size 3), the first new photo gets sort 3.
     */
    private void selectedMedia(List<LocalMedia> selectList) {
        int size = mPublishItems.size();
        boolean isAddVideo = false;
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia localMedia = selectList.get(i);
            PictureSelectorManager.setLocalMediaForAndroidQ(localMedia);
            if (!PictureMimeType.isHasVideo(localMedia.getMimeType())) {
                String path = localMedia.getAvailablePath(); //androidQ 下用getAvailablePath获取地址
                //获取图片的宽高
                MediaUtils.MediaSize mediaSize = MediaUtils.getImageSize(path);
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setType(1);
                imageInfo.setUrl(path);
                imageInfo.setWidth(mediaSize.width);
                imageInfo.setHeight(mediaSize.height);
                imageInfo.setSort(size + i);
                imageInfo.setLocalThumbnail(FileUtil.getThumbnailPath(path));
                mPublishItems.add(new PublishItem(imageInfo));
            } else {
                long fileLength = FileUtil.getFileSize(localMedia.getAvailablePath());
                // The limit is 100 * 1024 * 1024 = 104,857,600 bytes; a larger video ends the
                // method with a toast, before the add-button check and the adapter refresh below.
                if (fileLength > 100 * 1024 * 1024) {
                    ToastUtil.showShortMessage(R.string.chat_video_size_limit);
                    return;
                }
                String thumbnail = FileUtil.saveVideoThumbnail(this, localMedia.getAvailablePath());
                MediaUtils.MediaSize mediaSize = MediaUtils.getVideoSize(localMedia.getAvailablePath());
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setUrl(localMedia.getAvailablePath());
                videoInfo.setThumbnail(thumbnail);
                videoInfo.setWidth(mediaSize.width);
                videoInfo.setHeight(mediaSize.height);
                mPublishItems.add(new PublishItem(videoInfo));
                isAddVideo = true;
                break;
            }
        }
        if (!isAddVideo) {
            showLockNum(mPublishItems.size());
        }
        // Either the list now holds nine photos plus the add button, or a video was added; in both
        // cases no more media can be added, so the button is removed.
        if (mPublishItems.size() > 9 || isAddVideo) {
            // 移除添加按钮
            mPublishItems.remove(0);
        }
        mAdapter.notifyDataSetChangedWithLockCheck();
    }

    private boolean isVip() {
        // Any VIP level above zero counts as VIP, both for locking items and for the label chosen
        // in setVIP.
        return MyApp.getInstance().getUserInfo().getVip() > 0;
    }

    private boolean hasImage() {
        // Media are always appended after the add button, so the last entry shows what the grid
        // holds. Only the add button, or a video, gives false.
        return mPublishItems.get(mPublishItems.size() - 1).getItemType() == 1;
    }

    private void setVIP() {
        boolean isVip = isVip();
        int resId = isVip ? R.string.publish_vip_renew : R.string.publish_vip_buy;
        tvVip.setText(resId);
    }

    private void openVIP() {
        OpenVipDialogActivity.start(this, this, REQ_CODE_VIP, 4);
    }

    private void previewImages(int position) {
        List<ImageInfo> images = new ArrayList<>();
        for (PublishItem publishItem : mPublishItems) {
            if (publishItem.getItemType() == 1) {
                images.add((ImageInfo) publishItem.getObject());
            }
        }
        // The preview pages through the photos alone, so it opens on the tapped photo's index among them.
        PublishPreviewActivity.start(this, images.indexOf(mPublishItems.get(position).getObject()), (ArrayList<ImageInfo>) images);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteImageEvent(PublishPreviewDeleteEvent event) {
        // The preview screen posts deletions back here (an index among the photos, which follow the
        // add button while it is shown), and the adapter removes the item and restores the add button if needed.
        mAdapter.removeItemAndCheckAdd(event.getPosition() + (mPublishItems.get(0).getItemType() == 0 ? 1 : 0));
    }

    @Override
    protected void onDestroy() {
        // Tears down what onCreate set up: the EventBus registration, any video players and the
        // location tool.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
        if (mLocationTool != null) {
            mLocationTool.onDestroy();
        }
    }

    @Override
    public void setRequestBackListener(RequestBackListener requestBackListener) {
        // Stored so that onBackPressed can offer the back press to this listener first.
        mRequestBackListener = requestBackListener;
    }

    @Override
    public void onProgressViewCanceled() {
        super.onProgressViewCanceled();
        // A cancelled progress view also cancels the presenter's publish.
        mPresenter.cancel();
    }

}
