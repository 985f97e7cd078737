/*
 * Collects two identity photos, uploads each through the presenter, and submits both URLs as a
 * chatter application; a pay panel instead shows the first price the presenter returns and opens
 * the payment-type screen with it. Tapping a photo container checks permissions, opens the picture
 * selector and records the slot in curType. onActivityResult uploads the chosen file under that
 * slot, and uploadPictureSuccess fills the matching image and URL. The commit button is enabled
 * only while both URLs are non-empty. Results coming back from the pay screen, and successful
 * results from the payment-type screen, finish this activity with RESULT_OK.
 */
package com.melnetro.zenvevel.ui.chatter.askfor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.eventbus.LogoutEvent;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.manager.NewUserValuePackManager;
import com.melnetro.zenvevel.manager.PictureSelectorManager;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.DensityUtil;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请成为美女
 */
public class AskForBecomeChatterActivity extends MvpActivity<AskForBecomeChatterContract.AskForBecomeChatterView, AskForBecomeChatterPresenter> implements AskForBecomeChatterContract.AskForBecomeChatterView {

    /**
     * Slot ids stored in curType and passed to the presenter on upload; they select which URL
     * field and ImageView uploadPictureSuccess updates. curType starts at 0, which matches
     * neither.
     */
    private static final int ICCARD_TYPE = 1;
    private static final int ICCARD_AND_PERSON_TYPE = 2;
    /**
     * Request codes used by onActivityResult to recognise the payment-type screen and the pay
     * screen.
     */
    public static final int REQUEST_CODE_RECHARGE = 1001;
    public static final int REQUEST_CODE_BECOME_CHATTER = 1002;

    /**
     * Values for toWhere: the first shows the photo form; any other value shows the pay panel and
     * queries prices.
     */
    public static final int TO_BECOME_CHATTER_UI = 1;
    public static final int TO_SURE_PAY_UI = 2;

    public static void start(Activity context, int requsetCode) {
        Intent starter = new Intent(context, AskForBecomeChatterActivity.class);
        context.startActivityForResult(starter, requsetCode);
    }

    /**
     * With isMain true, back press logs the user out; the two-argument start leaves the extra
     * absent, which is read as false.
     */
    public static void start(Activity context, int requsetCode, boolean isMain) {
        Intent starter = new Intent(context, AskForBecomeChatterActivity.class);
        starter.putExtra("isMain", isMain);
        context.startActivityForResult(starter, requsetCode);
    }

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.iv_iccard_forward_photo)
    ImageView ivIccardForwardPhoto;
    @BindView(R.id.iv_iccard_forward_photo_vertical)
    ImageView ivIccardForwardPhotoVertical;
    @BindView(R.id.text_commit)
    TextView textCommit;
    @BindView(R.id.iv_close_iccard)
    View ivCloseIccard;
    @BindView(R.id.iv_close_iccard_person)
    View ivCloseIccardPerson;
    @BindView(R.id.scrollView)
    View scrollView;
    @BindView(R.id.ll_become_chatter_pay_container)
    View llBecomeChatterPayContainer;
    @BindView(R.id.tv_pay_price_tips)
    TextView tvPayPriceTips;

    /**
     * Uploaded URLs for the two slots; null or empty means the slot is not filled, and both must
     * be set before commit.
     */
    private String iccatForwardPic;
    private String iccatAndPersonForwardPic;
    /**
     * Written when the picker opens and read when its result arrives in onActivityResult.
     */
    private int curType = 0;
    private int toWhere = TO_BECOME_CHATTER_UI;
    /**
     * First price from fillRechargeSort; stays null until a non-empty list arrives, and while it
     * is null the pay button re-queries prices.
     */
    private RechargeSortInfo rechargeSortInfo;


    @Override
    protected int getContentView() {
        return R.layout.activity_ask_for_become_chatter;
    }

    @Override
    protected void initView() {
        // Both panels start hidden and only the one matching toWhere is shown, so one panel is
        // visible.
        llBecomeChatterPayContainer.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        if (toWhere == TO_BECOME_CHATTER_UI) {
            mToolbar.init(this, R.string.chatter_permission_applicaion);
            scrollView.setVisibility(View.VISIBLE);
            textCommit.setText(MyApp.getInstance().getString(R.string.commit));
        }else {
            mToolbar.init(this, R.string.chatter_permission_applicaion);
            llBecomeChatterPayContainer.setVisibility(View.VISIBLE);
            // Only the pay panel shows a price, so prices are queried only on this branch.
            presenter.queryPayPrice();
        }
        ImmersionBar.with(this).titleBar(mToolbar).init();
    }

    @Override
    protected void initData() {

    }

    @Override
    public AskForBecomeChatterPresenter createPresenter() {
        return new AskForBecomeChatterPresenter(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void uploadPictureSuccess(int uploadType, String localPath, String uploadUrl) {
        // uploadType is the slot recorded when the upload started, so the URL goes to the slot
        // the photo was picked for.
        if (uploadType == ICCARD_TYPE) {
            iccatForwardPic = uploadUrl;
            GlideApp.with(this)
                    .load(localPath)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(this, 5))))
                    .into(ivIccardForwardPhoto);
            ivCloseIccard.setVisibility(View.VISIBLE);
        } else if (uploadType == ICCARD_AND_PERSON_TYPE) {
            iccatAndPersonForwardPic = uploadUrl;
            GlideApp.with(this)
                    .load(localPath)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(this, 5))))
                    .into(ivIccardForwardPhotoVertical);
            ivCloseIccardPerson.setVisibility(View.VISIBLE);
        }
        // Re-evaluated after each upload: with the first slot set and the second null it is false,
        // and once both are set it becomes true.
        textCommit.setEnabled(!TextUtils.isEmpty(iccatForwardPic) && !TextUtils.isEmpty(iccatAndPersonForwardPic));
    }

    @Override
    public void insertAnchorIdentSuccess(int status) {
        // Status 2 opens the pay screen for REQUEST_CODE_BECOME_CHATTER; any other status returns
        // RESULT_OK at once.
        if (status == 2) {
            AskForBecomeChatterPayActivity.start(this, REQUEST_CODE_BECOME_CHATTER);
        }else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void fillRechargeSort(List<RechargeSortInfo> datas) {
        // An empty list leaves rechargeSortInfo null and the tip text unchanged. Otherwise only
        // the first entry is used: the price format depends on isChinese, and the tip reads the
        // will-pay text, a space, the price, then the auth-bill text in parentheses.
        if (datas.size() > 0) {
            this.rechargeSortInfo = datas.get(0);
            String price = getString(MyApp.getInstance().getUserInfo().isChinese() ? R.string.unit_dollar_input_chinese : R.string.unit_dollar_input, datas.get(0).getPrice());
            String price1 = MyApp.getInstance().getString(R.string.become_chatter_will_pay_bill) + " " +
                    price + " (" + MyApp.getInstance().getString(R.string.auth_bill) + ")";
            tvPayPriceTips.setText(price1);
        }


    }

    @OnClick({R.id.text_commit, R.id.iv_close_iccard, R.id.iv_close_iccard_person, R.id.fl_iccard_forward_photo_container, R.id.fl_iccard_forward_photo_vertical_container,R.id.tv_to_pay})
    public void onClick(View v) {
        // When ClickUtil.cantClick() returns true, the tap is ignored before any branch runs.
        if (ClickUtil.cantClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.text_commit:
                // Reachable only while both URLs are set, under the enable rule applied after each
                // upload or removal.
                presenter.insertAnchorIdent(iccatForwardPic, iccatAndPersonForwardPic);
                break;
                case R.id.tv_to_pay:
                // If the price query failed or returned nothing, a tap retries it instead of
                // opening payment.
                if (rechargeSortInfo == null) {
                    presenter.queryPayPrice();
                } else {
                    SelectPayTypeActivity.start(this, rechargeSortInfo, REQUEST_CODE_RECHARGE);
                }
                break;
            case R.id.iv_close_iccard:
                // Removing a photo clears its URL, restores the placeholder and recomputes
                // enablement, which is then false because this slot is now null.
                iccatForwardPic = null;
                ivCloseIccard.setVisibility(View.GONE);
                ivIccardForwardPhoto.setImageResource(R.mipmap.ic_iccat_placeholder);
                textCommit.setEnabled(!TextUtils.isEmpty(iccatForwardPic) && !TextUtils.isEmpty(iccatAndPersonForwardPic));
                break;
            case R.id.iv_close_iccard_person:
                iccatAndPersonForwardPic = null;
                ivCloseIccardPerson.setVisibility(View.GONE);
                ivIccardForwardPhotoVertical.setImageResource(R.mipmap.ic_iccat_placeholder_vertical);
                textCommit.setEnabled(!TextUtils.isEmpty(iccatForwardPic) && !TextUtils.isEmpty(iccatAndPersonForwardPic));
                break;
            case R.id.fl_iccard_forward_photo_container:
                PermissionTool tool = new PermissionTool(this);
                tool.putPermissions(PermissionTool.albumWithCamera());
                tool.check(new PermissionTool.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted(boolean granted) {
                        if (granted) {
                            // curType is set after the picker is launched but before its result
                            // can come back, since the result arrives later in onActivityResult;
                            // if permission is denied, curType keeps its old value.
                            PictureSelectorManager.selectPictureBecomeChatter(AskForBecomeChatterActivity.this, 232, 156);
                            curType = ICCARD_TYPE;
                        }
                    }
                });
                break;
            case R.id.fl_iccard_forward_photo_vertical_container:
                PermissionTool tool2 = new PermissionTool(this);
                tool2.putPermissions(PermissionTool.albumWithCamera());
                tool2.check(new PermissionTool.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted(boolean granted) {
                        if (granted) {
                            PictureSelectorManager.selectPictureBecomeChatter(AskForBecomeChatterActivity.this, 230, 184);
                            curType = ICCARD_AND_PERSON_TYPE;
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188: request code of the picture selector
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            // Exactly one selected item is required; a null, empty or multi-item result is ignored
            // and nothing is uploaded.
            if (selectList == null || selectList.size() != 1) {
                return;
            }
            String localPath = selectList.get(0).getAvailablePath();
            // curType still holds the slot recorded when this pick was started.
            presenter.uploadImage(curType, localPath);
        } else if (requestCode == REQUEST_CODE_RECHARGE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (requestCode == REQUEST_CODE_BECOME_CHATTER) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // From the main flow, backing out logs the user out: it sets the logout flag, posts
        // LogoutEvent, resets the new-user pack manager and finishes. Otherwise, on the photo
        // form, RESULT_OK is set before the default back handling runs.
        if (getIntent().getBooleanExtra("isMain", false)) {
            Config.isUserLogout = true;
            EventBus.getDefault().post(new LogoutEvent());
            NewUserValuePackManager.getSharedInstance().reset();
            finish();
        }else if (toWhere == TO_BECOME_CHATTER_UI) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    private void showVerifyDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_logout_verify, null);
        MyApp.getInstance().getUserInfo();

        CommonDialog dialog = new CommonDialog.Builder(this)
                .setCancelAble(true)
                .setContentView(contentView)
                .setPositiveClickListener(dialog1 -> {
                })
                .create();
        dialog.show();
    }
}
