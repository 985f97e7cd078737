/*
 * Runs a feedback screen that collects a text description, an optional contact email and attached
 * images or a video, then hands them to the presenter. initView picks one of two layouts from an
 * intent extra and seeds mPublishItems, the list the three-column grid adapter renders, with an
 * add tile of item type 0. Tapping that tile opens the picker through select; picked media comes
 * back through onActivityResult into selectedMedia, which appends image (type 1) or video items to
 * the same list. checkAndCommit validates text, email and attachments before presenter.commit, and
 * commitSuccess closes the screen.
 */
package com.melnetro.zenvevel.ui.set.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.publish.PublishAdapter;
import com.melnetro.zenvevel.adapter.publish.PublishItem;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.VideoInfo;
import com.melnetro.zenvevel.manager.PictureSelectorManager;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.publish.PublishPreviewActivity;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.MediaUtils;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;

import melnetro.basecode.utils.ToastUtil;

public class FeedbackActivity extends MvpActivity<FeedbackContract.FeedbackView, FeedbackPresenter> implements FeedbackContract.FeedbackView {

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.edt)
    EditText mEdt;
    @BindView(R.id.txt_tip_welcome)
    TextView mTxtTipWelcome;
    @BindView(R.id.txt_tip_qq)
    TextView mTxtTipQq;
    @BindView(R.id.txt_tip_id)
    TextView mTxtTipId;
    @BindView(R.id.txt_tip_email)
    TextView mTxtTipEmail;
    @BindView(R.id.txt_tip_facebook)
    TextView txtTipFacebook;
    @BindView(R.id.txt_tip_whatsapp)
    TextView txtTipWhatsapp;
    @BindView(R.id.img_delete)
    View mViewDelete;
    @BindView(R.id.tv_your_contact_title)
    View tvYourContactTitle;
    @BindView(R.id.ed_your_emil)
    EditText edYourEmil;
    @BindView(R.id.tv_feedback_content_title)
    View tvFeedbackContentCitle;
    @BindView(R.id.rv_publish_content)
    RecyclerView mRecyclerView;

    /**
     * Shared between the adapter, the click handlers, select, previewImages and checkAndCommit;
     * index 0 holds the add tile until selectedMedia removes it, and code here that uses size - 1
     * or position 0 relies on that layout.
     */
    private List<PublishItem> mPublishItems;
    private PublishAdapter mAdapter;

    /**
     * Read once in initView; it switches the toolbar title, which inputs are shown, the length and
     * email checks in checkAndCommit, and the type sent to the presenter (2 instead of 1).
     */
    private boolean fromForgetPWDUI = false;

    public static void start(Context context) {
        // No extra is set, so initView reads the default false and shows the plain feedback
        // layout.
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    public static void startFromForgetPWDUI(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        // The key must match the one read in initView, or the screen silently opens in default
        // mode.
        intent.putExtra("fromForgetPWDUI", true);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {

        fromForgetPWDUI = getIntent().getBooleanExtra("fromForgetPWDUI", false);
        // Forget-password mode hides the welcome and group tips and shows the contact title, email
        // field and content title; the else branch hides those three again so both modes set them
        // explicitly.
        if (fromForgetPWDUI) {
            mToolbar.init(this, R.string.recharge_ask_help_contact);
            mEdt.setHint(R.string.forget_pwd_feedback);
            mTxtTipQq.setVisibility(View.GONE);
            mTxtTipWelcome.setVisibility(View.GONE);

            tvYourContactTitle.setVisibility(View.VISIBLE);
            edYourEmil.setVisibility(View.VISIBLE);
            tvFeedbackContentCitle.setVisibility(View.VISIBLE);

        } else {
            mToolbar.init(this, R.string.setting_feed_back);
            tvYourContactTitle.setVisibility(View.GONE);
            edYourEmil.setVisibility(View.GONE);
            tvFeedbackContentCitle.setVisibility(View.GONE);
        }

        // Applied after the toolbar setup so the toolbar layout is laid out under the immersive
        // status bar.
        ImmersionBar.with(this).titleBar(findViewById(R.id.toolbarLayout)).init();
        // Both tip texts are format strings filled from ApolloConfig values at the time the screen
        // opens.
        mTxtTipQq.setText(getString(R.string.feedback_qq_text, ApolloConfig.QQ_group));
        mTxtTipId.setText("FaceBook: example.support");
        mTxtTipEmail.setText(getString(R.string.feedback_email_text, ApolloConfig.Official_Email));
        txtTipWhatsapp.setText("WhatsApp: 0015550100000");

        mPublishItems = new ArrayList<>();
        // Seeds the list with the add tile, so an untouched screen has exactly one item of type 0.
        mPublishItems.add(new PublishItem());

        mAdapter = new PublishAdapter(mPublishItems);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only types 0 and 1 react to a tap; a video item does nothing here and can only
                // be changed through its child views.
                int itemType = mPublishItems.get(position).getItemType();
                if (itemType == 0) {
                    selectMedia();
                } else if (1 == itemType) {
                    previewImages(position);
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Either child action changes the list inside the adapter, and the refresh below
                // runs for both branches and also for any other child view.
                if (view.getId() == R.id.iv_item_publish_locked) { //解锁
                    mAdapter.unlockItem(position);
                } else if (view.getId() == R.id.iv_item_publish_delete) { //删除
                    mAdapter.removeItemAndCheckAdd(position);
                }
                mAdapter.notifyDataSetChangedWithLockCheck();
            }
        });
    }

    /**
     * 选择媒体资源后
     */
    private void selectedMedia(List<LocalMedia> selectList) {
        boolean foundVideo = false;
        // Includes the add tile when present: with only the tile (size 1), two picked images get
        // sort values 1 and 2.
        int previousImagesCount = mPublishItems.size();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            //设置AndroidQ的数据
            PictureSelectorManager.setLocalMediaForAndroidQ(media);
            if (PictureMimeType.isHasVideo(media.getMimeType())) { //视频
                long videoSize = FileUtil.getFileSize(media.getAvailablePath());
                // The limit is 100 * 1024 * 1024 bytes (100 MiB). A larger video drops the rest of
                // the selection; items added before it are kept and shown.
                if (videoSize > 104857600L) {
                    ToastUtil.showShortMessage(R.string.chat_video_size_limit);
                    break;
                }
                // Marks that the tile must be dropped below, and the break after the item keeps it
                // to one video per selection.
                foundVideo = true;
                MediaUtils.MediaSize videoSize1 = MediaUtils.getVideoSize(media.getAvailablePath());
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setUrl(media.getAvailablePath());
                videoInfo.setThumbnail(media.getVideoThumbnailPath());
                videoInfo.setWidth(videoSize1.width);
                videoInfo.setDynamicId(media.getDuration());
                videoInfo.setHeight(videoSize1.height);
                mPublishItems.add(new PublishItem(videoInfo));
                break;
            } else { //图片
                String path = media.getAvailablePath();
                MediaUtils.MediaSize ss = MediaUtils.getImageSize(path);
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setType(1);
                imageInfo.setUrl(path);
                imageInfo.setWidth(ss.width);
                imageInfo.setHeight(ss.height);
                // With the tile plus two images (size 3) before picking, two new images get sort
                // values 3 and 4.
                imageInfo.setSort(previousImagesCount + i);
                String thumbPath = FileUtil.getThumbnailPath(path);
                imageInfo.setLocalThumbnail(thumbPath);
                mPublishItems.add(new PublishItem(imageInfo));
            }
        }
        // Drops index 0, the add tile from initView, once more than 6 entries exist or a video was
        // added.
        if (mPublishItems.size() > 6 || foundVideo) {
            // With the tile plus four images, picking two gives size 7, so the tile goes and six
            // images remain; with the tile plus five (size 6) the tile stays.
            mPublishItems.remove(0);
        }
        mAdapter.notifyDataSetChangedWithLockCheck();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request is handled, and a cancelled pick leaves the list unchanged.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST: // 图库选择
                if (resultCode == RESULT_OK) {
                    //多选回调
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    selectedMedia(selectList);
                }
                break;
        }
    }

    /**
     * 选择资源
     */
    private void selectMedia() {
        select();
    }

    /**
     * 选择
     */
    private void select() {
        // Counts attachments by leaving out the add tile: with the tile plus two images,
        // itemsCount is 2, so only images are offered and at most 4 more; with just the tile,
        // itemsCount is 0, so images or a video are offered, up to 6.
        int itemsCount = mPublishItems.size() - 1;
        PictureSelectorManager.selectPicturePuhlish(this, itemsCount > 0 ? SelectMimeType.ofImage() : SelectMimeType.ofAll(), 6 - itemsCount);
    }


    /**
     * 预览图片
     */
    private void previewImages(int imagePosition) {
        // Builds the preview from image items only, so the tile and any video do not shift the
        // index passed to the preview screen.
        ArrayList<ImageInfo> previewList = new ArrayList<>();
        for (PublishItem item : mPublishItems) {
            if (item.getItemType() == 1) {
                previewList.add((ImageInfo) item.getObject());
            }
        }
        // The start index is found by the tapped item's object: for [tile, image A, image B],
        // tapping position 2 gives index 1 in [A, B].
        PublishPreviewActivity.start(this, previewList.indexOf(mPublishItems.get(imagePosition).getObject()), previewList);
    }

    @OnClick(R.id.img_delete)
    public void deleteInfo() {
        // Emptying the field triggers afterTextChanged, which hides this delete icon again.
        mEdt.setText("");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon shows only when the trimmed text is non-empty, so text made of spaces
                // alone keeps it hidden.
                mViewDelete.setVisibility(TextUtils.isEmpty(mEdt.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });
        // The toolbar's right button acts as submit; it is looked up here rather than bound with
        // the other views.
        findViewById(R.id.tv_toolbar_btn_right).setOnClickListener(view -> {
            checkAndCommit();
        });
    }


    private void checkAndCommit() {
        String content = mEdt.getText().toString().trim();
        // Length limits apply only in forget-password mode and use the trimmed text, so 5 to 500
        // characters pass.
        if (fromForgetPWDUI && content.length() < 5) {
            ToastUtil.showShortMessage(R.string.feedback_length_min_words_tips);
            return;
        }
        if (fromForgetPWDUI && content.length() > 500) {
            ToastUtil.showShortMessage(R.string.feedback_length_max_words_tips);
            return;
        }
        String email = edYourEmil.getText().toString().trim();
        // The email is required only in forget-password mode; only its trimmed length is checked,
        // not its format.
        if (fromForgetPWDUI && email.length() <= 0) {
            ToastUtil.showShortMessage(R.string.input_your_emil);
            return;
        }
        if (mPublishItems == null) {
            showToast(getString(R.string.Please_Upload_a_Screenshot_of_The_Problem));
            return;
        }
        // A list holding only the add tile has no attachment, so at least one image or video is
        // required in both modes.
        if (mPublishItems.size() == 1 && mPublishItems.get(0).getItemType() == 0) {
            showToast(getString(R.string.Please_Upload_a_Screenshot_of_The_Problem));
            return;
        }
        // In default mode there is no length check, so empty text only reaches this branch and
        // gets the fill-in message.
        if (!TextUtils.isEmpty(content)) {
            int type = 1;
            if (fromForgetPWDUI) {
                type = 2;
            }
            // The whole list is passed as it stands, including the add tile when it has not been
            // removed.
            presenter.commit(content, email, mPublishItems, type);
        } else {
            showToast(getString(R.string.Please_Fill_in_The_Problem_Description));
        }
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    public void commitSuccess() {
        ToastUtil.showShortMessage(R.string.feedback_success);
        // Closes the screen only after a successful commit; on failure the entered data stays in
        // place.
        finish();
    }
}
