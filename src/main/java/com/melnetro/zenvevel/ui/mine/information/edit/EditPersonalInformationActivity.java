/*
 * Lets the user edit their profile: a signature box with a remaining-character counter, a
 * draggable grid of photo and video items, and a real-person verification row. initView takes a
 * copy of the app's user and asks the presenter for the current album, which answers through
 * fillAvatar. Media comes in through a sheet that leads to the gallery picker, the photo camera or
 * the video recorder. Camera photos are cropped to a square before upload, and both upload
 * callbacks add the result to the grid with the status chosen in selectMedia. Back compares the
 * edited copy and the grid with the online state, sends only the changed parts to the presenter,
 * and the screen finishes on its success callback.
 */
package com.melnetro.zenvevel.ui.mine.information.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.crash.FileUtils;
import com.melnetro.zenvevel.data.AvatarInfo;
import com.melnetro.zenvevel.data.FaceAuthInfo;
import com.melnetro.zenvevel.data.Language;
import com.melnetro.zenvevel.data.PersonalInformationExtraFlagInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.dialog.NewPublishSheet;
import com.melnetro.zenvevel.manager.PictureSelectorManager;
import com.melnetro.zenvevel.ui.CameraActivity;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.main.RequestBackListener;
import com.melnetro.zenvevel.ui.main.SupportRequestBackListener;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.ui.mine.auth.FaceAuthActivity;
import com.melnetro.zenvevel.ui.mine.photo.MyMediaActivity;
import com.melnetro.zenvevel.ui.user.CompleteActivity;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.MediaUtils;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.drag.DraggableItemView;
import com.melnetro.zenvevel.widget.drag.DraggableSquareView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.ToastUtil;

/**
 * Serves as the presenter's view and as a back-press host: a RequestBackListener set through
 * setRequestBackListener can consume back before any save starts.
 */
public class EditPersonalInformationActivity extends MvpActivity<EditPersonalInfoAndAvatarContract.EditPersonalInfoAndAvatarView, EditPersonalInfoAndAvatarPresenter> implements EditPersonalInfoAndAvatarContract.EditPersonalInfoAndAvatarView, SupportRequestBackListener {

    @BindView(R.id.edt_personal_signature)
    EditText mEdtPersonalSignature;

    @BindView(R.id.txt_count)
    TextView mTxtCount;
    @BindView(R.id.certification_view)
    TextView certificationView;
    @BindView(R.id.certification_layout)
    ConstraintLayout certificationLayout;

    @BindView(R.id.lyt_birthday)
    View mLytBirthday;

    @BindView(R.id.drag_squire)
    DraggableSquareView mDraggableSquareView;

    @BindView(R.id.toolbar)
    ToolbarView mToolbarView;

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    /**
     * Used only to show the remaining count, so it does not limit typing by itself; 12 trimmed
     * characters display as 38/50.
     */
    private final static int REMARK_MAX_LENGTH = 50;
    /**
     * Request codes that onActivityResult switches on. REQ_CODE_CAMERA is also the code passed
     * when face verification is launched.
     */
    private final static int REQUEST_CODE_LANGUAGE = 0x3e9;
    private final static int REQUEST_UPLOAD_FILE_CODE = 0x343;
    private final static int REQ_CODE_CAMERA = 0x3eb;
    private final static int REQ_CODE_LOCATION = 0x3ec;
    private BizService mBizService;

    /**
     * Working copy of the user from getUserInfoNewInstance; edits go here and are compared with
     * MyApp's getUserInfo on back. onResume replaces it on every resume, so only edits still held
     * in views, such as the signature text, outlast a trip to another screen.
     */
    private UserInfo mUserInfo;
    /**
     * Photo URLs of the album as loaded from the server, in grid order; checkAvatarChanged
     * compares the grid against this snapshot.
     */
    private List<String> mImagesUrl = new ArrayList<>();
    private boolean mHeadPortraitChanged;


    /**
     * Both overloads start the screen for a result; the caller gets RESULT_OK after a successful
     * save.
     */
    public static void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), EditPersonalInformationActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, EditPersonalInformationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_personal_information;
    }

    @Override
    protected void initView() {
        // Clears the window background so only the layout draws.
        getWindow().setBackgroundDrawable(null);
        // Matters on first creation; onResume overwrites this copy each time it runs.
        if (mUserInfo == null) {
            mUserInfo = MyApp.getInstance().getUserInfoNewInstance();
        }
        // Paired with the unregister in onDestroy so FaceAuthInfo events reach onEventBusMessage
        // while the screen exists.
        EventBus.getDefault().register(this);
        mToolbarView.init(this, R.string.me_info_edit);
        mToolbarView.toggleRightTextVisible(true);
        mToolbarView.setRightIcon(R.mipmap.preview_personal_info_bg);
        mBizService = BizService.getInstance(getApplicationContext());
        ImmersionBar.with(this)
                .titleBar(mToolbarView)
                .init();
        // fillUserInfo needs mUserInfo from above, and the counter is computed after the signature
        // text has been filled in.
        fillUserInfo();
        fillCanInputCount();
        initLanguageSetting();
        // Maps the verification status to label and clickability: 0 and 5 stay tappable, 1 and 3
        // show in-progress and are disabled, 2 shows completed and is disabled; any other value
        // keeps the layout's defaults.
        if (mUserInfo.getIdentStatus() == 0) {
            certificationLayout.setEnabled(true);
            certificationView.setText(getString(R.string.complete_the_real_person));
        } else if (mUserInfo.getIdentStatus() == 5) {
            certificationLayout.setEnabled(true);
            certificationView.setText(getString(R.string.real_person_authentication));
        } else if (mUserInfo.getIdentStatus() == 1 || mUserInfo.getIdentStatus() == 3) {
            certificationLayout.setEnabled(false);
            certificationView.setText(getString(R.string.during_the_certi));
        } else if (mUserInfo.getIdentStatus() == 2) {
            certificationLayout.setEnabled(false);
            certificationView.setText(getString(R.string.completed_real));
        }

    }

    /**
     * When the constellation is empty but a birthday exists, it is derived from the birthday and
     * stored on the working copy.
     */
    private void fillUserInfo() {
        mEdtPersonalSignature.setText(mUserInfo.getIntroduce());
        if (TextUtils.isEmpty(mUserInfo.getConstellation()) && mUserInfo.getBirthday() != null) {
            mUserInfo.setConstellation(CompleteActivity.getConstellation(mUserInfo.getBirthday()));
        }
        fillLanguage();
        initAvatar();
        initFlagInteresting();
    }


    private void initLanguageSetting() {
    }

    private void initFlagInteresting() {
    }

    private void initAvatar() {
        // Asynchronous; the presenter replies through fillAvatar.
        presenter.queryAvatar(mUserInfo.getTalkId());
    }

    /**
     * Clears the baseline first, so a null result leaves it empty and the grid untouched. A list
     * over six loses one trailing entry, so 7 items become 6; this removes from the caller's list.
     * Only non-empty photoUrls enter the baseline, while every entry is passed to the grid with
     * its index.
     */
    @Override
    public void fillAvatar(List<AvatarInfo> AvatarInfos) {
        this.mImagesUrl.clear();
        if (null == AvatarInfos) {
            return;
        }
        if (AvatarInfos.size() > 6) {
            AvatarInfos.remove(AvatarInfos.size() - 1);
        }

        for (AvatarInfo uPhotoInfo : AvatarInfos) {
            if (!TextUtils.isEmpty(uPhotoInfo.photoUrl)) {
                this.mImagesUrl.add(uPhotoInfo.photoUrl);
            }
        }

        int i = 0;
        // Slots are filled in list order, index 0 first.
        for (AvatarInfo uPhotoInfo : AvatarInfos) {
            this.mDraggableSquareView.fillItemImage(AvatarInfos, uPhotoInfo, i++, false);
        }

    }

    /**
     * Returns the grid's media in its current order, the same list onBackPressed saves.
     */
    public List<AvatarInfo> getCurrentMedias() {
        return mDraggableSquareView.getAllMedia();
    }

    /**
     * Removal goes straight to the grid; the change is picked up on back by checkAvatarChanged.
     */
    public void deleteItem(DraggableItemView draggableItemView) {
        mDraggableSquareView.onDeleteImage(draggableItemView);
    }


    @Override
    public void uploadSuccess(String url, String headPortraitThumb) {
        mDraggableSquareView.addItem(url, "", headPortraitThumb, mCurrentSelectStatus);
    }


    /**
     * An image upload fills the first and third arguments of addItem and leaves the second empty;
     * a video fills the first two and leaves the third empty. Both use the status last set in
     * selectMedia.
     */
    @Override
    public void uploadVideoSuccess(String videoUploadHeadPotrait, String headPortraitUrlThumb) {
        mDraggableSquareView.addItem(videoUploadHeadPotrait, headPortraitUrlThumb, "", mCurrentSelectStatus);
    }

    @Override
    public void updateUserInfoSuccess(UserInfo userInfo) {
        // Returns RESULT_OK to the launcher before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateUserInfoFail(UserInfo userInfo) {

    }

    @Override
    public void viewUploadFailed() {
        // Only hides the progress indicator; the grid stays as it was.
        hideProgressView();
    }

    @Override
    public boolean isNickNameChanged() {
        // True when the working copy's name differs from the app's current user.
        return !TextUtils.equals(mUserInfo.getName(), MyApp.getInstance().getUserInfo().getName());
    }


    @Override
    public boolean isHeadPortraitChanged() {
        return mHeadPortraitChanged;
    }

    @Override public EditPersonalInfoAndAvatarPresenter createPresenter() {
        return new EditPersonalInfoAndAvatarPresenter(this);
    }

    @Override
    protected void initEvent() {
        mEdtPersonalSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                fillCanInputCount();
            }
        });
        // The preview shows unsaved edits: the signature is copied into mUserInfo first, then
        // passed with the grid's current media.
        mToolbarView.setRightIconClickListener(v -> {
            fillCurrentUserInfo();
            PersonalInfoActivity.start(this, mUserInfo, mDraggableSquareView.getAllMedia());
        });

        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

        });

    }

    /**
     * Counts trimmed length against the fixed limit: "  hi  " gives 50 - 2 = 48 and the label
     * 48/50; an empty box gives 50/50.
     */
    private void fillCanInputCount() {
        String signature = mEdtPersonalSignature.getText().toString();
        int canInputCount = REMARK_MAX_LENGTH - (TextUtils.isEmpty(signature) ? 0 : signature.trim().length());
        mTxtCount.setText(canInputCount + "/" + REMARK_MAX_LENGTH);
    }


    @OnClick(R.id.lyt_birthday)
    public void selectBirthDay() {
        // Opens NewEditPersonalInformationActivity with request code 100001; onActivityResult has
        // no case for that code, so its result is not acted on here.
        NewEditPersonalInformationActivity.start(this, 100001);
    }

    @OnClick(R.id.my_media)
    public void startMyMedia() {
        MyMediaActivity.start(this, 0, 0, 0, MyApp.getInstance().getTalkId(), null);
    }

    /**
     * Upload-file and camera results are handled whatever the resultCode and return early; all
     * other codes are handled only on RESULT_OK. Face verification is started with REQ_CODE_CAMERA
     * too, so its result goes through the camera switch and does nothing unless it carries one of
     * the CameraActivity result codes.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_UPLOAD_FILE_CODE:
                if (data != null) {
                    List<String> photos = data.getStringArrayListExtra("array");
                    setUpAlbumPreviewPic(photos);
                }
                return;
            // 相机返回
            case REQ_CODE_CAMERA:

                // The camera reports its outcome in resultCode: a photo goes to cropping, while a
                // video uploads directly with a thumbnail.
                switch (resultCode) {
                    // 拍照成功
                    case CameraActivity.RESULT_PHOTO:
                        if (null != data) {
                            String photoPath = data.getStringExtra("path");
                            goCrop(photoPath);
                        } else {
                            ToastUtil.showShortMessage(R.string.publish_camera_data_null);
                        }
                        break;
                    // 录像成功
                    case CameraActivity.RESULT_VIDEO:
                        if (null != data) {
                            String videoPath = data.getStringExtra("path"); //视频地址
                            String firstFramePath = data.getStringExtra("firstFramePath"); //第一帧路径
                            String thumbPath;
                            // Prefers the first frame the camera already saved; otherwise a
                            // thumbnail is taken from the video file.
                            if (!TextUtils.isEmpty(firstFramePath)) {
                                thumbPath = firstFramePath;
                            } else {
                                thumbPath = FileUtil.saveVideoThumbnail(this, videoPath);
                            }
                            //上传视频
                            presenter.uploadVideo(mBizService, videoPath, thumbPath);

                        } else {
                            ToastUtil.showShortMessage(R.string.publish_camera_data_null);
                        }
                        break;

                    case CameraActivity.RESULT_ERROR:
                        ToastUtil.showShortMessage(R.string.publish_camera_error);
                        break;
                    case CameraActivity.RESULT_NEED_AUDIO:
                        ToastUtil.showShortMessage(R.string.publish_audio_permission_request);
                        break;
                }
                return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LANGUAGE:
                    if (data != null) {
                        updateLanguage(data.getParcelableExtra("language"), data.getBooleanExtra("language_local", false));
                    }
                    break;
                // Only a single selection is uploaded; any other count is ignored.
                // setLocalMediaForAndroidQ runs before the path is read.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    if (selectList.size() == 1) {
                        LocalMedia media = selectList.get(0);
                        PictureSelectorManager.setLocalMediaForAndroidQ(media);
                        if (PictureMimeType.isHasVideo(media.getMimeType())) {//视频上传
                            String videoPath = media.getAvailablePath();
                            String thumbPath = FileUtil.saveVideoThumbnail(this, videoPath);
                            MediaUtils.getVideoSize(media.getAvailablePath());

                            //上传视频
                            presenter.uploadVideo(mBizService, media.getAvailablePath(), thumbPath);

                        } else {//图片上传
                            presenter.uploadImage(mBizService, media.getAvailablePath());
                        }
                    }
                    break;
                // region UCrop Result
                case UCrop.REQUEST_CROP:
                    // The crop output is the file URI built in goCrop, so getPath gives the cached
                    // file's path.
                    Uri resultUri = UCrop.getOutput(data);
                    presenter.uploadImage(mBizService, resultUri.getPath());
                    break;
                // endregion
            }
        }


    }

    /**
     * Parses the JSON list under the extra key with the app's Gson; the anonymous TypeToken
     * subclass keeps the generic element type for the parse.
     */
    private List<PersonalInformationExtraFlagInfo> getFlagAndInteresting(Intent data) {
        return MyApp.getInstance().getGson().fromJson(data.getStringExtra("bundle_edit_flag_interesting_all"),
                new TypeToken<List<PersonalInformationExtraFlagInfo>>() {
                }.getType());
    }

    public void addInteresting() {

    }

    private void setUpAlbumPreviewPic(List<String> photos) {
    }

    private void fillLanguage() {
    }

    /**
     * The camera opens only after the publish1 permissions are granted; a denial does nothing.
     */
    private void camera() {
        PermissionTool tool = new PermissionTool(EditPersonalInformationActivity.this);
        tool.putPermissions(PermissionTool.publish1());
        tool.check(granted -> {
            if (granted) {
                CameraActivity.camera(EditPersonalInformationActivity.this, REQ_CODE_CAMERA, true, false);
            }
        });
    }

    /**
     * Same as camera but with the publish2 permissions; the third argument is true only when the
     * chosen status is 0.
     */
    private void cameraVideo() {
        PermissionTool tool = new PermissionTool(EditPersonalInformationActivity.this);
        tool.putPermissions(PermissionTool.publish2());
        tool.check(granted -> {
            if (granted) {
                CameraActivity.camera(EditPersonalInformationActivity.this, REQ_CODE_CAMERA, mCurrentSelectStatus == 0, false);
            }
        });
    }

    public void selectIcon() {

        // Passes the status chosen in selectMedia on to the picker.
        PictureSelectorManager.selectPictureEditPerson(EditPersonalInformationActivity.this, mCurrentSelectStatus);
    }

    /**
     * Set by selectMedia and read by the upload callbacks and video capture; it starts at 0 and
     * keeps its last value until selectMedia runs again.
     */
    private int mCurrentSelectStatus;

    /**
     * 选择图片、拍照、视频
     */
    public void selectMedia(int status) {
        // Stored before the sheet opens, because the upload finishes later and its callback reads
        // this value when adding to the grid.
        this.mCurrentSelectStatus = status;
        NewPublishSheet sheet = new NewPublishSheet(this, "publish");
        sheet.setHasImage(false);
        sheet.setOnPublishSelectListener(type -> {
            // Sheet types: 2 opens the gallery, 1 takes a photo, 3 records video; any other value
            // does nothing.
            if (2 == type) {//图片
                selectIcon();
            } else if (1 == type) {//拍照:
                camera();
            } else if (3 == type) {//视频:
                cameraVideo();
            }
        });
        sheet.show();

    }


    private void fillCurrentUserInfo() {
        // The signature lives only in the EditText until this copy, so it must run before any
        // comparison or preview.
        mUserInfo.setIntroduce(mEdtPersonalSignature.getText().toString().trim());
    }

    /**
     * Delivered on the main thread. An event carrying an added image puts it in the grid with
     * status 0, and in every case the row switches to the disabled in-progress state without
     * reading identStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(FaceAuthInfo faceAuthInfo) {
        if (faceAuthInfo.isAdd()) {
            mDraggableSquareView.addItem(faceAuthInfo.getImageUrl(), "", faceAuthInfo.getHeadPortraitThumb(), 0);

        }
        certificationLayout.setEnabled(false);
        certificationView.setText(getString(R.string.during_the_certi));
    }

    @OnClick(R.id.certification_layout)
    public void onCertificationLayout() {

        // Statuses 0, 5, 1 and 3 open face verification the same way; 2 or any other value does
        // nothing.
        if (mUserInfo.getIdentStatus() == 0) {
            FaceAuthActivity.start(this, REQ_CODE_CAMERA,null,1);
        } else if (mUserInfo.getIdentStatus() == 5) {
            FaceAuthActivity.start(this, REQ_CODE_CAMERA,null,1);
        } else if (mUserInfo.getIdentStatus() == 1 || mUserInfo.getIdentStatus() == 3) {
            FaceAuthActivity.start(this, REQ_CODE_CAMERA,null,1);
        }

    }

    @Override
    public void saveUserInfoAvatarSuccess(UserInfo AvatarInfo, List<AvatarInfo> AvatarInfos) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void saveUserInfoAvatarFail() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void uploadHeadPortraitSuccess(UserInfo userInfo) {


    }

    /**
     * Compares only the introduce text; the parameter mUserInfo shadows the field.
     */
    private boolean checkChanged(UserInfo userInfo, UserInfo mUserInfo) {
        if (!TextUtils.equals(userInfo.getIntroduce(), mUserInfo.getIntroduce())) {
            return true;
        }
        return false;
    }

    /**
     * Reports a change when the counts differ or any position's photoUrl differs, so reordering
     * counts: baseline [a, b] against grid [b, a] returns true at index 0.
     */
    private boolean checkAvatarChanged() {
        List<AvatarInfo> data = this.mDraggableSquareView.getAllMedia();
        int imagekSize = data.size();
        int localImagekSize = this.mImagesUrl.size();
        if (imagekSize != localImagekSize) {
            return true;
        } else {
            for (int i = 0, count = data.size(); i < count; i++) {
                boolean isAvatarChanged = !TextUtils.equals(data.get(i).photoUrl, this.mImagesUrl.get(i));
                if (isAvatarChanged) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Back doubles as save. The signature is copied in, statuses are stamped, and a registered
     * RequestBackListener may consume the press first. With no change the screen closes normally;
     * otherwise the presenter gets the user only if the text changed and the grid list only if the
     * album changed (an empty list otherwise), and closing waits for its success callback.
     */
    @Override
    public void onBackPressed() {
        this.fillCurrentUserInfo();
        UserInfo online = MyApp.getInstance().getUserInfo();
        boolean personalInfoChanged = this.checkChanged(online, this.mUserInfo);
        boolean photoAlbumChange = this.checkAvatarChanged();

        // Stamped on the working copy before the listener check, so they are set even when the
        // press is consumed: "3" when the value differs from the online user, "2" when it matches.
        if (!TextUtils.equals(online.getIntroduce(), this.mUserInfo.getIntroduce())) {
            this.mUserInfo.setIntroduceStatus("3");
        } else {
            this.mUserInfo.setIntroduceStatus("2");
        }

        if (!TextUtils.equals(online.getName(), this.mUserInfo.getName())) {
            this.mUserInfo.setNameStatus("3");
        } else {
            this.mUserInfo.setNameStatus("2");
        }

        // Set only on change; an unchanged album leaves the field as loaded.
        if (photoAlbumChange) this.mUserInfo.setIsUpdateHeadPortrait(2);
        if (this.mRequestBackListener != null && this.mRequestBackListener.requestBack()) {
            return;
        }
        if (!personalInfoChanged && !photoAlbumChange) {
            super.onBackPressed();
        } else {
            List<AvatarInfo> avatarInfoList;
            if (photoAlbumChange) {
                avatarInfoList = this.mDraggableSquareView.getAllMedia();
            } else {
                avatarInfoList = new ArrayList<AvatarInfo>();
            }
            this.presenter.saveUserInfoAvatar(personalInfoChanged ? this.mUserInfo : null, avatarInfoList);
        }
    }

    private RequestBackListener mRequestBackListener;

    @Override
    public void setRequestBackListener(RequestBackListener requestBackListener) {
        // Holds a single listener; a later call replaces it.
        this.mRequestBackListener = requestBackListener;
    }

    private void updateLanguage(Language language, boolean isNative) {
        // Only the language code is stored on the working copy.
        mUserInfo.setLanguage(language.getCode());
        fillLanguage();
    }


    /**
     * Crops to a fixed 1:1 square with bottom controls hidden. The output goes to a cache-dir file
     * named by current milliseconds plus the source suffix; http paths are parsed as URIs and
     * local paths wrapped as file URIs. The result returns under UCrop.REQUEST_CROP.
     */
    private void goCrop(String path) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(this, R.color.bar_grey));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.bar_grey));
        options.setToolbarWidgetColor(Color.WHITE);
        options.setCircleDimmedLayer(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(false);
        options.setToolbarTitle(getString(R.string.avatar_crop));
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);

        boolean http = PictureMimeType.isHasHttp(path);
        String suffix = PictureMimeType.getLastSourceSuffix(path);
        File file = new File(FileUtils.getDiskCacheDir(this), System.currentTimeMillis() + suffix);

        UCrop.of(http ? Uri.parse(path) : Uri.fromFile(new File(path)), Uri.fromFile(file))
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including return from crop, camera or language screens, replacing
        // the working copy with a fresh one.
        mUserInfo = MyApp.getInstance().getUserInfoNewInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription made in initView.
        EventBus.getDefault().unregister(this);
    }
}
