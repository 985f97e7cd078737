/*
 * Lets the user pick one image, previews it as a circle, and uploads it as the avatar through
 * UploadAvatarPresenter. The type extra, read once in initView, decides what follows a successful
 * upload: the first-time flow moves on through EnterActivityUtils, and both types close the
 * screen. The picked path lives only in mPath between onActivityResult and the commit tap. Of the
 * review callbacks inherited from ReviewIconNickNameView, only userNeedTicket acts.
 */
package com.melnetro.zenvevel.ui.review;

import android.app.Activity;
import com.melnetro.zenvevel.manager.TicketManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.data.ReviewResultInfo;
import com.melnetro.zenvevel.manager.PictureSelectorManager;
import com.melnetro.zenvevel.ui.EnterActivityUtils;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.utils.UserUtil;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.List;

import melnetro.basecode.utils.ToastUtil;

/**
 * Avatar upload. Type 0: the user has no avatar yet (from EnterActivityUtils), and after the
 * upload the start hands on to the next step. Type 1: the review rejected the avatar (from the
 * main screen), and the screen closes after the upload.
 */
public class UploadAvatarActivity extends MvpActivity<UploadAvatarContract.ReviewIconNickNameView, UploadAvatarPresenter>
        implements UploadAvatarContract.UploadAvatarView {

    /**
     * Extra key written by start and read in initView; its values are TYPE_FIRST or TYPE_REUPLOAD.
     */
    public static final String BUNDLE_TYPE = "type";
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_REUPLOAD = 1;
    /**
     * onActivityResult only accepts results that carry this request code.
     */
    private static final int REQ_CODE_PICTURE = 188;

    private ImageView mImageAvatar;
    /**
     * Null until a picture is picked; the commit button refuses to upload while it is empty.
     */
    private String mPath;
    private int mType;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, UploadAvatarActivity.class);
        intent.putExtra(BUNDLE_TYPE, type);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_upload_avatar;
    }

    @Override
    public UploadAvatarPresenter createPresenter() {
        return new UploadAvatarPresenter(this);
    }

    @Override
    protected void initView() {
        // A missing extra counts as TYPE_FIRST, so a plain intent takes the first-time path.
        mType = getIntent().getIntExtra(BUNDLE_TYPE, TYPE_FIRST);
        ToolbarView toolbarView = findViewById(R.id.toolbar);
        toolbarView.init(this, R.string.upload_avatar_title);
        mImageAvatar = findViewById(R.id.iv_upload_avatar);
    }

    @Override
    protected void initEvent() {
        mImageAvatar.setOnClickListener(v -> selectPicture());
        findViewById(R.id.tv_upload_avatar_pick).setOnClickListener(v -> selectPicture());
        findViewById(R.id.btn_upload_avatar_commit).setOnClickListener(v -> {
            // The tap is dropped when ClickUtil.cantClick() says so, before the path check and the
            // upload.
            if (ClickUtil.cantClick()) return;
            if (TextUtils.isEmpty(mPath)) {
                ToastUtil.showShortMessage(R.string.upload_avatar_pick_first);
                return;
            }
            presenter.uploadAvatar(BizService.getInstance(getApplicationContext()), mPath);
        });
    }

    @Override
    protected void initData() {
    }

    private void selectPicture() {
        PermissionTool tool = new PermissionTool(this);
        tool.putPermissions(PermissionTool.albumWithCamera());
        // A refused permission ends here with no message.
        tool.check(agree -> {
            if (agree) {
                PictureSelectorManager.selectPictureComplete(this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves mPath and the preview as they were.
        if (requestCode == REQ_CODE_PICTURE && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> list = PictureSelector.obtainSelectorList(data);
            if (list != null && !list.isEmpty()) {
                // Only the first selected item is used, through the path getAvailablePath returns
                // for it.
                mPath = list.get(0).getAvailablePath();
                Glide.with(this).load(mPath).transform(new CircleCrop()).into(mImageAvatar);
            }
        }
    }

    @Override
    public void uploadAvatarSucceed(String url) {
        // The cached user already holds the new head portrait, written by
        // UploadAvatarPresenter.saveHead before its server update.
        UserUtil.updateUserInfo(MyApp.getInstance().getUserInfo());
        if (mType == TYPE_FIRST) {
            // The next step is started before this screen finishes; TYPE_REUPLOAD only finishes.
            EnterActivityUtils.toNextStep(this);
        }
        finish();
    }

    @Override
    public void uploadAvatarFailed(int code, String msg) {
        // The code is appended to the message, so an upload that returns no address shows the text
        // followed by -1.
        ToastUtil.showShortMessage(getString(R.string.complete_upload_head_error) + code);
    }

    @Override
    public void shouldReUploadIconNickName() {
    }

    @Override
    public void shouldBannedDialog(int status, String msg, long date) {
    }

    @Override
    public void showWarningDialog(ReviewResultInfo info) {
    }

    @Override
    public void userNeedTicket() {
        // Hands over to the ticket screen through TicketManager; this screen is not finished here.
        TicketManager.getSharedInstance().startTicketActivity();
    }
}
