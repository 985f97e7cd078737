/*
 * Collects a live camera photo and, optionally, a new avatar, then submits them either as identity
 * verification or as an application to become a chatter, depending on the "toWhere" extra. The
 * static start overloads put newAvatarPath, toWhere and an optional isMain flag into the intent,
 * and set a static guard that blocks further launches until onBackPressed or onDestroy clears it.
 * In verification mode, commit uploads the photo together with any chosen avatar, and
 * uploadSuccess passes the returned URLs to setFaceUrl. setFaceSuccess then either finishes with
 * RESULT_OK, or first updates the profile when a new avatar path was given. In chatter mode, the
 * photo is uploaded right after capture, and commit sends the stored URL to insertAnchorIdent,
 * whose status decides whether the payment screen opens.
 */
package com.melnetro.zenvevel.ui.mine.auth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.FaceAuthInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.LogoutEvent;
import com.melnetro.zenvevel.eventbus.QueryUserInfoEvent;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.manager.NewUserValuePackManager;
import com.melnetro.zenvevel.manager.PictureSelectorManager;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chatter.askfor.AskForBecomeChatterPayActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.LogUtils;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * 真人认证
 */

public class FaceAuthActivity extends MvpActivity<FaceAuthContract.FaceAuthView, FaceAuthPresenter> implements FaceAuthContract.FaceAuthView {

    /**
     * Value of the "toWhere" extra that selects the verification flow. It is also the default when
     * the extra is absent, and the type code sent to setFaceUrl unless the screen was launched
     * with isMain.
     */
    public static final int FOR_TYPE_FACEAUTH = 1;

    /**
     * "toWhere" value for the chatter application flow: the photo is uploaded at capture time, and
     * commit calls insertAnchorIdent instead of uploading.
     */
    public static final int FOR_TYPE_BE_CHATTER = 2;


    //选人脸
    @BindView(R.id.img_face)
    ImageView mImgFace;

    //选人脸相机
    @BindView(R.id.img_camera)
    ImageView mImgCamera;

    @BindView(R.id.card_view)
    CardView mCardView;

    //提交
    @BindView(R.id.txt_commit)
    TextView mTxtCommit;

    @BindView(R.id.toolbar)
    ToolbarView mToolbarView;

    @BindView(R.id.image_auth_example)
    ImageView mImgAuthExample;

    //头像图片
    @BindView(R.id.avatarImage)
    ImageView avatarImage;
    //头像图片路径
    private String avatarImageUrl;

    //人脸页面类型申请成为主播
    private int curType = 0;

    /**
     * Static launch guard shared by every start overload. It is set before the intent is sent, so
     * while it is true any further start call returns without launching.
     */
    public static boolean isStartActivity;

    //申请成为主播
    private String beChatterFaceAuthImgUrl;

    //缩略图
    private String headPortraitThumb;

    /**
     * Request code for the payment screen; onActivityResult finishes this screen with RESULT_OK
     * when that screen returns RESULT_OK under this code.
     */
    public static final int REQUEST_CODE_BECOME_CHATTER = 1002;
    /**
     * Set to true only when an avatar was uploaded along with the face photo; setFaceSuccess
     * forwards it inside the FaceAuthInfo event.
     */
    private boolean isUpdate;

    /**
     * @param activity         调用起始类
     * @param newAvatarPath    修改头像时为修改的头像路径，其他情况为null
     * @param toWhere          去哪里 {@link FaceAuthActivity#FOR_TYPE_FACEAUTH}||{@link FaceAuthActivity#FOR_TYPE_BE_CHATTER}
     */

    public static void start(Activity activity, int requestCode, String newAvatarPath, int toWhere) {
        if (isStartActivity) return;
        isStartActivity = true;
        Intent intent = new Intent(activity, FaceAuthActivity.class);
        // May be null; initData reads it back, and setFaceSuccess updates the profile avatar only
        // when it is non-empty.
        intent.putExtra("newAvatarPath", newAvatarPath);
        intent.putExtra("toWhere", toWhere);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the overload above, but also passes isMain, which turns back-press into a logout and
     * makes the submitted type 4 instead of FOR_TYPE_FACEAUTH.
     */
    public static void start(Activity activity, int requestCode, String newAvatarPath, int toWhere, boolean isMain) {
        if (isStartActivity) return;
        isStartActivity = true;
        Intent intent = new Intent(activity, FaceAuthActivity.class);
        intent.putExtra("newAvatarPath", newAvatarPath);
        intent.putExtra("toWhere", toWhere);
        intent.putExtra("isMain", isMain);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, int requestCode, String newAvatarPath, int toWhere) {
        if (isStartActivity) return;
        isStartActivity = true;
        // Launching through the fragment sends the result to the fragment's onActivityResult
        // rather than the host activity's.
        Intent intent = new Intent(fragment.getActivity(), FaceAuthActivity.class);
        intent.putExtra("newAvatarPath", newAvatarPath);
        intent.putExtra("toWhere", toWhere);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, int requestCode, String newAvatarPath, int toWhere, boolean isMain) {
        if (isStartActivity) return;
        isStartActivity = true;
        Intent intent = new Intent(fragment.getActivity(), FaceAuthActivity.class);
        intent.putExtra("newAvatarPath", newAvatarPath);
        intent.putExtra("toWhere", toWhere);
        intent.putExtra("isMain", isMain);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // A missing extra falls back to verification mode.
        curType = intent.getIntExtra("toWhere", FOR_TYPE_FACEAUTH);
        mToolbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        if (FOR_TYPE_FACEAUTH == curType) {
            mToolbarView.init(this, R.string.name12);
        } else {
            mToolbarView.init(this, R.string.chatter_permission_applicaion);
            mTxtCommit.setText(FaceAuthActivity.this.getString(R.string.commit));
        }
        ImmersionBar.with(this).titleBar(mToolbarView).init();
        // Picks one of two example images. An even draw such as 42 shows example 2, and an odd one
        // such as 17 shows example 1; chatter mode always uses example 2. systemPhotoPath is set
        // to the matching reference photo, which is later sent with the submission.
        int random = new Random().nextInt(100);
        if (random % 2 == 0 || curType == FOR_TYPE_BE_CHATTER) {
            mImgAuthExample.setImageResource(R.mipmap.bg_auth_example2);
            systemPhotoPath = "http://assets.example/img/ident2.png";
        } else {
            mImgAuthExample.setImageResource(R.mipmap.bg_auth_example1);
            systemPhotoPath = "http://assets.example/img/ident1.png";
        }

        // Shows the current profile avatar; onActivityResult replaces it if the user picks a new
        // one.
        GlideApp.with(this)
                .load(MyApp.getInstance().getUserInfo().getHeadPortraitWithSize())
                .into(avatarImage);
    }

    @Override
    public void onBackPressed() {
        isStartActivity = false;
        // When launched with isMain, backing out logs the user out: it sets the logout flag,
        // records a stats click, posts LogoutEvent, resets the pack manager and finishes.
        // Otherwise back behaves normally.
        if (getIntent().getBooleanExtra("isMain", false)) {
            Config.isUserLogout = true;
            BaiDuStatUtils.addSettingClickLogout();
            EventBus.getDefault().post(new LogoutEvent());
            NewUserValuePackManager.getSharedInstance().reset();
            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the launch guard so a later start call can open the screen again.
        isStartActivity = false;
        LogUtils.e("------------>>>>MainActivity   onDestroy");
        // Posts QueryUserInfoEvent only when ActivityUtils reports a stack count of one or less.
        if (ActivityUtils.getActivityStack(this) <= 1)
            EventBus.getDefault().post(new QueryUserInfoEvent());
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // setFaceSuccess checks this value to choose between finishing directly and updating the
        // profile first.
        newAvatarPath = getIntent().getStringExtra("newAvatarPath");
    }

    public static final int REQ_CODE_CAMERA = 1003;
    public static final int REQ_CODE_CAMERA1 = 1004;

    private String newAvatarPath;
    /**
     * Local path of the captured face photo. Verification mode uploads it at commit; chatter mode
     * uploads it at capture and reloads it as the preview after the upload succeeds.
     */
    private String identPhotoPath;
    //系统拍摄认证照片
    private String systemPhotoPath;


    @OnClick(R.id.img_face)
    public void goSelectFace() {
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(PermissionTool.chatCamera());
        // The camera opens only when the permission is granted; a denial does nothing.
        permissionTool.check(granted -> {
            if (granted) {
                PictureSelectorManager.openCamera(this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first captured item is used.
                        LocalMedia localMedia = result.get(0);
                        identPhotoPath = localMedia.getAvailablePath();
                        // Chatter mode defers the preview and enabling commit until uploadSuccess,
                        // so commit cannot run before beChatterFaceAuthImgUrl is set.
                        if (curType == FOR_TYPE_BE_CHATTER) {
                            presenter.uploadImage(identPhotoPath);
                        } else {
                            GlideApp.with(FaceAuthActivity.this)
                                    .load(identPhotoPath)
                                    .centerCrop()
                                    .into(mImgFace);
                            mTxtCommit.setEnabled(true);
                            //隐藏照相按钮
                            mImgCamera.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    @OnClick(R.id.avatarImage)
    public void goAvatarImage() {
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(PermissionTool.albumWithCamera());
        permissionTool.check(new PermissionTool.OnPermissionListener() {
            @Override
            public void onPermissionGranted(boolean granted) {
                if (granted) {
                    // Clears any earlier choice so that, if the picker returns nothing, the avatar
                    // counts as not chosen and uploadSuccess takes the photo-only branch.
                    avatarImageUrl = "";
                    // A picked image is read back in onActivityResult under
                    // PictureConfig.CHOOSE_REQUEST.
                    PictureSelectorManager.selectPictureComplete(FaceAuthActivity.this);
                }
            }
        });
    }

    /**
     * 下一步
     */
    @OnClick(R.id.txt_commit)
    public void nextStep() {
        // In chatter mode the photo URL was already stored by uploadSuccess, so commit only
        // submits it together with the reference photo.
        if (curType == FOR_TYPE_BE_CHATTER) {
            //申请成为主播直接上传
            presenter.insertAnchorIdent(beChatterFaceAuthImgUrl, systemPhotoPath);

        } else {
            // An empty avatarImageUrl means no avatar was picked; the presenter uploads a
            // thumbnail of the photo alongside it.
            presenter.uploadImage(identPhotoPath, avatarImageUrl);

        }
        LogUtil.d("--auth", "上传真人头像");
    }


    @Override
    public FaceAuthPresenter createPresenter() {
        return new FaceAuthPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_face_auth;
    }

    @Override
    public void uploadSuccess(List<String> path) {
        // Chatter mode keeps the first returned URL for nextStep, then shows the preview and
        // enables commit.
        if (curType == FOR_TYPE_BE_CHATTER) {
            beChatterFaceAuthImgUrl = path.get(0);
            GlideApp.with(this)
                    .load(identPhotoPath)
                    .centerCrop()
                    .into(mImgFace);
            mTxtCommit.setEnabled(true);
            //隐藏照相按钮
            mImgCamera.setVisibility(View.GONE);

        } else {
            // No avatar chosen: only the photo URL is sent, with null avatar fields; the type is 4
            // when isMain is set, else 1.
            if (TextUtils.isEmpty(avatarImageUrl))
                presenter.setFaceUrl(path.get(0), systemPhotoPath, null, null, getIntent().getBooleanExtra("isMain", false) ? 4 : FOR_TYPE_FACEAUTH);
            else {
                // Avatar chosen: the list is expected to be [photo, avatar, thumbnail], so it
                // needs at least three entries. With fewer, both avatar fields fall back to the
                // current profile avatar.
                isUpdate = true;
                if (path != null && path.size() > 2) {
                    avatarImageUrl = path.get(1);
                    headPortraitThumb = path.get(2);
                } else {
                    avatarImageUrl = MyApp.getInstance().getUserInfo().getHeadPortraitWithSize();
                    headPortraitThumb = MyApp.getInstance().getUserInfo().getHeadPortraitWithSize();
                }
                presenter.setFaceUrl(path.get(0), systemPhotoPath, avatarImageUrl, headPortraitThumb, getIntent().getBooleanExtra("isMain", false) ? 4 : FOR_TYPE_FACEAUTH);
            }

        }
    }


    @Override
    public void uploadFail() {
        // Upload failures only show a toast; the screen stays open, so the user can commit again.
        ToastUtil.showShortMessage(R.string.publish_upload_error);
    }

    @Override
    public void setFaceSuccess() {
        // Without a new avatar path, this posts FaceAuthInfo, sets identStatus to 1, clears the
        // auth-failure tip flag keyed by talk id, and finishes with RESULT_OK. Otherwise the
        // profile is updated first, and updateUserInfoSucceed finishes the screen.
        if (TextUtils.isEmpty(newAvatarPath)) {
            EventBus.getDefault().post(new FaceAuthInfo(avatarImageUrl, headPortraitThumb, isUpdate));
            MyApp.getInstance().getUserInfo().setIdentStatus(1);
            setResult(RESULT_OK);
            SPUtil.put("Key_AuthFailureTips" + MyApp.getInstance().getTalkId(), false);
            finish();
        } else {
            UserInfo userInfo = MyApp.getInstance().getUserInfo();
            // The avatar path passed at launch is written into the cached user info before it is
            // sent to the server.
            userInfo.setHeadPortrait(newAvatarPath);
            userInfo.setIsUpdateHeadPortrait(2);
            presenter.updateUserInfo(userInfo);
        }
    }

    @Override
    public void insertAnchorIdentSuccess(int status) {
        // Status 2 opens the payment screen under REQUEST_CODE_BECOME_CHATTER; any other status
        // finishes with RESULT_OK.
        if (status == 2) {
            AskForBecomeChatterPayActivity.start(this, REQUEST_CODE_BECOME_CHATTER);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a single-item selection is applied. Its local path becomes avatarImageUrl, which
        // makes nextStep upload the avatar too.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (selectList.size() == 1) {
                LocalMedia localMedia = selectList.get(0);
                PictureSelectorManager.setLocalMediaForAndroidQ(localMedia);
                String finalPath = localMedia.getAvailablePath();
                avatarImageUrl = finalPath;
                GlideApp.with(this)
                        .load(finalPath)
                        .into(avatarImage);
            }

        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_BECOME_CHATTER) {
            // Passes the payment screen's success back to whoever launched this screen.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void updateUserInfoSucceed(UserInfo userInfo) {
        LogUtil.d("--auth", "更新用户信息成功回调");
        setResult(RESULT_OK);
        // Clears the same auth-failure tip flag as setFaceSuccess before finishing.
        SPUtil.put("Key_AuthFailureTips" + MyApp.getInstance().getTalkId(), false);
        finish();
    }
}
