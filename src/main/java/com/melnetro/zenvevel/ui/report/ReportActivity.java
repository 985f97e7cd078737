/*
 * Shows a report screen for another user or one of their posts, where the reporter must attach at
 * least one and at most six images and may add a remark. The image grid is backed by imageList,
 * which holds chosen file paths plus a trailing IMAGE_ADD placeholder whenever fewer than six
 * images are present. Tapping the placeholder opens the picture selector, whose results return
 * through onActivityResult into selectedMedia. On creation the presenter first checks whether the
 * reported account is banned. The submit button hands the placeholder-free list to the presenter,
 * which calls back into the getters here for the talk id, remark, type and moment id.
 */
package com.melnetro.zenvevel.ui.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.ReportImageAdapter;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.manager.PictureSelectorManager;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.image.SimpleImageViewActivity;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

public class ReportActivity extends BaseMvpActivity<ReportPresenter> implements View.OnClickListener,
        ReportContract.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Sentinel entry in imageList that draws the add-image tile; it is filtered out before
     * counting or uploading images.
     */
    private static final String IMAGE_ADD = "image.add";
    /**
     * Intent extra key for the moment id; -1 means the report targets the user rather than a post.
     */
    private static final String BUNDLE_KEY_MOMENTS_ID = "bundle_moments_id";

    @BindView(R.id.tb_report)
    ToolbarView mToolbarView;
    @BindView(R.id.rv_report_images)
    RecyclerView rvImage;
    @BindView(R.id.et_report_remark)
    EditText etRemark;
    @BindView(R.id.btn_report)
    Button btnReport;
    @BindView(R.id.ll_report_proof_and_description)
    LinearLayout llProofRoot;

    private ReportImageAdapter mImageAdapter;
    /**
     * Same list object the adapter displays, so every edit here must be followed by
     * notifyDataSetChanged to show on screen.
     */
    private List<String> imageList;
    private String mTalkId;
    private List<String> messageList;
    private BizService mBizService;
    //动态ID，-1 表示举报用户
    private long mMomentsID;

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_report;
    }

    /**
     * Passes -1 as the moment id, so getReportType yields REPORT_USER and getDynamicId yields
     * null.
     */
    public static void report(Context context, String impeachTalkId) {
        report(context, impeachTalkId, -1L);
    }

    public static void report(Context context, String impeachTalkId, Long momentsID) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("talkId", impeachTalkId);
        intent.putExtra(BUNDLE_KEY_MOMENTS_ID, momentsID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        mTalkId = getIntent().getStringExtra("talkId");
        mMomentsID = getIntent().getLongExtra(BUNDLE_KEY_MOMENTS_ID, -1L);

        // Without a target talk id a toast is shown and setup stops before any view is initialised
        // or the ban check runs; the screen itself stays open.
        if (TextUtils.isEmpty(mTalkId)) {
            ToastUtil.showShortMessage(R.string.report_no_talk_id);
            return;
        }

        mBizService = BizService.getInstance(this.getApplicationContext());
        // The toolbar title follows the target: a user report when the moment id is -1, a moment
        // report otherwise.
        mToolbarView.init(this, mMomentsID == -1L ? R.string.report_user : R.string.report_moments);
        ImmersionBar.with(this)
                .titleBar(mToolbarView)
                .init();
        // If the account turns out to be banned, the presenter calls showBanResult, which closes
        // this screen.
        mPresenter.queryBanState(mTalkId);
        btnReport.setOnClickListener(this);
        imageList = new ArrayList<>();
        // The grid starts with only the add tile.
        imageList.add(IMAGE_ADD);
        mImageAdapter = new ReportImageAdapter(R.layout.item_report_image, imageList);
        mImageAdapter.setOnItemClickListener(this);
        mImageAdapter.setOnItemChildClickListener(this);
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        rvImage.setAdapter(mImageAdapter);
        messageList = new ArrayList<>();
    }


    @Override
    protected ReportPresenter onCreatePresenter() {
        return new ReportPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picture selector's request code is handled; a cancelled
        // pick leaves the grid unchanged.
        if (requestCode == com.luck.picture.lib.config.PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            selectedMedia(selectList);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnReport) {
            commit();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == mImageAdapter) {
            // Tapping a real image opens it full screen; tapping the add tile opens the selector.
            if (!IMAGE_ADD.equals(imageList.get(position))) {
                SimpleImageViewActivity.showImage(this, imageList.get(position));
            } else {
                selectImage();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_item_report_delete) {
            // When six real images fill the list, with no tile at index 5, the tile is appended
            // before removing, so five images plus the tile remain. Example: [a,b,c,d,e,f], delete
            // position 2 -> [a,b,c,d,e,f,ADD] -> [a,b,d,e,f,ADD].
            if (imageList.size() == 6 && !IMAGE_ADD.equals(imageList.get(5))) {
                imageList.add(IMAGE_ADD);
            }
            imageList.remove(position);
            mImageAdapter.notifyDataSetChanged();
        }
    }

    private void commit() {
        List<String> sourceList = getCleanImageList();
        // At least one image is required; a remark alone cannot be submitted.
        if (sourceList.isEmpty()) {
            ToastUtil.showShortMessage(R.string.report_please_upload_image);
            return;
        }
        mPresenter.commit(mBizService, sourceList);
    }

    @Override
    public void uploadImageFailed(int code, String msg) {
        // Only the numeric code is shown; msg is not displayed.
        ToastUtil.showShortMessage(getString(R.string.report_upload_failed, String.valueOf(code)));
    }

    @Override
    public void commitFinished() {
        ToastUtil.showShortMessage(R.string.report_commit_finished);
        finish();
    }

    @Override
    public String getReportTalkId() {
        return mTalkId;
    }

    @Override
    public String getRemark() {
        return etRemark.getText().toString();
    }

    @Override
    public Long getDynamicId() {
        // Turns the -1 sentinel into null, so user reports send no moment id.
        return mMomentsID == -1L ? null : mMomentsID;
    }

    @Override
    public String getReportType() {
        return mMomentsID == -1L ? ReportPresenter.REPORT_USER : ReportPresenter.REPORT_DYNAMIC;
    }

    @Override
    public void showBanResult(String errorMessage) {
        // The dialog cannot be cancelled and has no negative button, so confirming is the only way
        // out, and it also closes the report screen.
        new CommonDialog.Builder(this).setTitle(errorMessage)
                .setPositiveClickListener(dialog -> {
                    dialog.dismiss();
                    finish();
                })
                .setNegativeButton(null, null)
                .setCancelAble(false)
                .show();
    }

    private List<String> getCleanImageList() {
        List<String> sourceList = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            if (!IMAGE_ADD.equals(imageList.get(i))) {
                sourceList.add(imageList.get(i));
            }
        }
        return sourceList;
    }

    /**
     * Counts real images by subtracting placeholder entries from the size; e.g. [a,b,ADD] gives 3
     * - 1 = 2.
     */
    private int getImageListSize() {
        int count = 0;
        for (int i = 0; i < imageList.size(); i++) {
            if (IMAGE_ADD.equals(imageList.get(i))) {
                count++;
            }
        }
        return imageList.size() - count;
    }

    private void selectImage() {
        // Asks the selector for the remaining slots only; with 2 images it allows 4 more.
        PictureSelectorManager.selectPictureReport(this, 6 - getImageListSize());
    }

    private void selectedMedia(List<LocalMedia> mediaList) {
        // A missing or empty result is logged and ignored.
        if (mediaList == null || mediaList.isEmpty()) {
            LogUtil.e(TAG, "MediaList is null or empty.");
            return;
        }
        // Removes the add tile first, so new paths are appended after the existing images and the
        // tile can be re-added at the end.
        for (int m = 0; m < imageList.size(); m++) {
            if (IMAGE_ADD.equals(imageList.get(m))) {
                imageList.remove(m);
            }
        }
        for (int h = 0; h < mediaList.size(); h++) {
            // Caps the list at six images and drops extra picks. Example: 4 images and 3 picked
            // adds 2 and stops once the size is 6.
            if (imageList.size() > 5) {
                break;
            }
            LocalMedia localMedia = mediaList.get(h);
            imageList.add(localMedia.getAvailablePath());
        }
        // The tile comes back only while a slot is free, so the grid never holds more than six
        // entries.
        if (imageList.size() < 6) {
            imageList.add(IMAGE_ADD);
        }

        mImageAdapter.notifyDataSetChanged();
    }
}
