/*
 * Shows a swipeable, full-screen set of images from one moment with an "n/total" counter, and lets
 * the user spend diamonds to unlock locked images posted by other users. initView validates the
 * intent extras and builds the pager. initData asks the presenter for the wallet balance and the
 * photo unlock product, and whichever of showMineWalletInfo or fillProduct answers second may open
 * the unlock dialog for the page on screen. Unlock requests go through the presenter, whose
 * success callback posts EventBus events. When the balance is too low, the user is routed to
 * recharge screens whose results return in onActivityResult and refresh the wallet, while
 * mRechargeSuccess carries a successful recharge to putResult, which both back paths call before
 * leaving.
 */
package com.melnetro.zenvevel.ui.image;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.PayDrillProductInfo;
import com.melnetro.zenvevel.data.PayDrillProductInfoWrapInfo;
import com.melnetro.zenvevel.data.ShowUnlockImageEvent;
import com.melnetro.zenvevel.data.UnlockImageSuccessEvent;
import com.melnetro.zenvevel.eventbus.MyPhotoEvent;
import com.melnetro.zenvevel.eventbus.SaveMediaEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.system.SystemMessageActivity;
import com.melnetro.zenvevel.ui.circle.option.SaveOptionActivity;
import com.melnetro.zenvevel.ui.image.scan.ImageScanViewPagerAdapter;
import com.melnetro.zenvevel.ui.image.unlock.UnlockImageContract;
import com.melnetro.zenvevel.ui.image.unlock.UnlockImagePresenter;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.result.RechargeResultNewUserActivity;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.LogUtil;

public class ImageScanActivity extends MvpActivity<UnlockImageContract.UnlockImageView, UnlockImagePresenter> implements UnlockImageContract.UnlockImageView {

    private static final int REQUEST_CODE_RECHARGE = 1001;//充值弹窗
    /**
     * Request code for the bind-phone-or-email check started after a failed recharge; an OK result
     * from that check refreshes the wallet.
     */
    private static final int REQUEST_CODE_RECHARGE_FREE = 1002;
    /**
     * 不是朋友圈本身的图片时使用的朋友圈id
     */
    public static final long MOMENTS_ID_NOT_MOMENTS = -1001l;
    /**
     * Intent key for the world flag, which is passed to AppCountInfoManage when an unlock
     * succeeds.
     */
    private static final String BUNDLE_IS_WORLD = "bundle_is_world";
    @BindView(R.id.vp_image_scan)
    ViewPager mViewPager;
    @BindView(R.id.tv_image_scan_order)
    TextView tvOrder;
    @BindView(R.id.iv_image_scan_back)
    ImageView ivBack;
    private List<ImageInfo> mImageInfos;
    private long mMomentId;
    private boolean mIsWorld;
    /**
     * Page to show first; it is read once from the intent and not updated on swipes, so
     * mViewPager.getCurrentItem() is the source for the page on screen.
     */
    private int mFirstShowPosition;
    private PayDrillProductInfo mPayDrillProductInfo;//解锁信息
    private MineWalletInfo mMineWalletInfo;//当前钻石信息
    /**
     * Null until a recharge result arrives, true after a successful one and false after a failed
     * one; only true makes putResult start the bind check.
     */
    private Boolean mRechargeSuccess;

    /**
     * @param context
     * @param imageInfos     图片集合的数据
     * @param dynamicId      朋友圈id
     * @param imagePosition  当前第几张图
     * @param world
     */
    public static void show(Context context, List<ImageInfo> imageInfos, long dynamicId, int imagePosition, boolean world) {
        Intent intent = new Intent(context, ImageScanActivity.class);
        // The cast requires the list to implement Serializable (an ArrayList does); a list that
        // does not throws ClassCastException here, in the caller.
        intent.putExtra("images", (Serializable) imageInfos);
        intent.putExtra("momentId", dynamicId);
        intent.putExtra("imagePosition", imagePosition);
        intent.putExtra(BUNDLE_IS_WORLD, world);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays; it is
        // set here, before the layout is applied.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_image_scan;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(findViewById(R.id.topView)).init();
        mIsWorld = getIntent().getBooleanExtra(BUNDLE_IS_WORLD, false);
        mFirstShowPosition = getIntent().getIntExtra("imagePosition", 0);
        // A missing extra falls back to -1, which fails the check below and finishes the activity,
        // since MOMENTS_ID_NOT_MOMENTS (-1001) is the only negative id accepted. For example, -1
        // is negative and not -1001, so finish() runs, while -1001 passes.
        mMomentId = getIntent().getLongExtra("momentId", -1);
        try {
            // If the extra is not a List, the ClassCastException is caught and mImageInfos stays
            // null, so the empty check below finishes the activity.
            mImageInfos = (List<ImageInfo>) getIntent().getSerializableExtra("images");
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (mMomentId < 0 && mMomentId != MOMENTS_ID_NOT_MOMENTS) {
            LogUtil.e(TAG, "动态Id为负");
            finish();
            return;
        }

        if (mImageInfos == null || mImageInfos.isEmpty()) {
            LogUtil.e(TAG, "images 图片数据为空");
            finish();
            return;
        }

        // imagePosition must be in 0..size-1; showCurrentUnlockDialog indexes the list with the
        // page on screen, which starts at it.
        setTitleOrder(mFirstShowPosition);

        ImageScanViewPagerAdapter imageScanViewPagerAdapter = new ImageScanViewPagerAdapter(getSupportFragmentManager(), mImageInfos);
        // A limit of size + 1 is larger than the distance between any two pages, so every image
        // fragment stays alive once created and none is rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(mImageInfos.size() + 1);
        mViewPager.setAdapter(imageScanViewPagerAdapter);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        // The start page has to be selected before showCurrentUnlockDialog runs, because that
        // method reads getCurrentItem().
        mViewPager.setCurrentItem(mFirstShowPosition);

        setProgressViewCancelable(false);

        // Returns without a dialog unless the wallet and the product are both already loaded;
        // otherwise fillProduct or showMineWalletInfo repeats this call once both are present.
        showCurrentUnlockDialog(mImageInfos);
    }

    private ViewPager.SimpleOnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            setTitleOrder(position);
        }
    };

    @Override
    protected void initData() {
        // The two requests are independent and may answer in either order; each callback checks
        // the other's field before it shows the dialog.
        presenter.queryMineWalletInfo();//拉取钻石
        presenter.queryPayProduct();//拉取解锁系统信息
    }

    @Override
    protected void initEvent() {
        // Paired with the unregister in onDestroy; the subscribers below run on the main thread.
        EventBus.getDefault().register(this);
        ivBack.setOnClickListener((v) -> {
            putResult();
            finish();
        });
    }

    @Override
    public UnlockImagePresenter createPresenter() {
        return new UnlockImagePresenter(this);
    }

    @Override
    public void unlockSuccess(long dynamicID, long imageID) {
        AppCountInfoManage.addPrivatePhotoUnlockCount(mIsWorld);
        EventBus.getDefault().post(new UnlockImageSuccessEvent(dynamicID, imageID));
        int index = -1;
        for (int i = 0, size = mImageInfos.size(); i < size; i++) {
            if (mImageInfos.get(i).getDynamicId() == dynamicID && mImageInfos.get(i).getId() == imageID) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            EventBus.getDefault().post(new MyPhotoEvent(mImageInfos.get(index).getDynamicId(), mImageInfos.get(index).getId()));
        }
    }

    @Override
    public void fillProduct(PayDrillProductInfoWrapInfo info) {
        // Keeps only the photo product, whose unitPrice and code drive the unlock dialog and the
        // unlock request.
        mPayDrillProductInfo = info.getPhotoProduct();

        if (mMineWalletInfo != null)
            showCurrentUnlockDialog(mImageInfos);
    }

    @Override
    public void showMineWalletInfo(MineWalletInfo info) {
        // Also reached after a successful recharge, because onActivityResult queries the wallet
        // again; with the product already loaded, the dialog is shown again for the current page
        // using the new balance.
        mMineWalletInfo = info;
        if (mPayDrillProductInfo != null) showCurrentUnlockDialog(mImageInfos);
    }

    private void putResult() {
        // Only a successful recharge in this session starts the bind check, while null (no
        // recharge) and false do nothing. Request code 9527 falls into the default branch of
        // onActivityResult.
        if (mRechargeSuccess != null && mRechargeSuccess) {
            RechargeResultNewUserActivity.checkShouldGoBindPhoneOrEmail(this, 9527, mRechargeSuccess);
        }
    }

    @Override
    public void onBackPressed() {
        putResult();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled recharge leaves
        // mRechargeSuccess unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RECHARGE://从充值页面回来的
                    if (SelectPayTypeActivity.paySuccess(data)) {
                        presenter.queryMineWalletInfo();
                        mRechargeSuccess = true;
                    } else {//充值失败
                        mRechargeSuccess = false;
                        // The OK result of this check arrives as REQUEST_CODE_RECHARGE_FREE and
                        // refreshes the wallet.
                        RechargeResultNewUserActivity.checkShouldGoBindPhoneOrEmail(this, REQUEST_CODE_RECHARGE_FREE, false);
                    }
                    break;
                case REQUEST_CODE_RECHARGE_FREE:

                    presenter.queryMineWalletInfo();

                    break;
                default:
                    break;
            }
        }
    }

    private void setTitleOrder(int position) {
        // Converts the 0-based page into a 1-based count: page 0 of 5 images shows "1/5".
        String order = (position + 1) + "/" + mImageInfos.size();
        tvOrder.setText(order);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageSaveEvent(SaveMediaEvent event) {
        // Ignores events that have no path; otherwise it opens the save options for that path.
        if (event != null && !TextUtils.isEmpty(event.getMediaPath())) {
            SaveOptionActivity.start(this, event.getMediaPath(), 1, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowUnlockEvent(ShowUnlockImageEvent showUnlockImageEvent) {//点击显示解锁对话框
        // Until both the unlock product and the wallet are loaded, a tap does nothing.
        if (mPayDrillProductInfo == null || mMineWalletInfo == null) return;
        View contentView = View.inflate(this, R.layout.dialog_friends_unlock_img, null);
        TextView tv = contentView.findViewById(R.id.txt);

        // The balance must at least equal the unit price: with a price of 50, a balance of 50 gets
        // the unlock dialog and a balance of 49 gets the recharge dialog.
        if (mMineWalletInfo.totalPrice >= mPayDrillProductInfo.unitPrice) {//钻石足够解锁
            tv.setText(SystemMessageActivity.getDiamondStr(getString(R.string.circle_block_img_tip_input, mPayDrillProductInfo.unitPrice), "*"));
            new CommonDialog.Builder(ImageScanActivity.this).setContentView(contentView).setPositiveClickListener(dialog -> {
                AppCountInfoManage.addUnlockPrivatePhotosOk();
                dialog.dismiss();
                // The moment id comes from this activity and the image and owner talk ids from the
                // event; the product code is sent as a string along with the current user's talk
                // id and country.
                presenter.unlock(mMomentId, showUnlockImageEvent.imageID, MyApp.getInstance().getTalkId(), showUnlockImageEvent.talkID, String.valueOf(mPayDrillProductInfo.code), MyApp.getInstance().getUserInfo().getCountry());
            }).setNegativeListener(dialog -> {
                AppCountInfoManage.addUnlockPrivatePhotosCancel();
                dialog.dismiss();
            }).show();
        } else {
            tv.setText(getString(R.string.circle_block_img_tip_input_not_enough));
            new CommonDialog.Builder(ImageScanActivity.this).setContentView(contentView).setPositiveButton(R.string.wallet_recharge, dialog -> {
                dialog.dismiss();
                AppCountInfoManage.addPrivatePhotosPaidCount();
                // The recharge result returns to onActivityResult under REQUEST_CODE_RECHARGE.
                RechargeDialogActivity.startDialog(this, REQUEST_CODE_RECHARGE, 10);
            }).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示当前页的解锁对话框
     */
    private void showCurrentUnlockDialog(List<ImageInfo> currentDatas) {
        // Indexes the list by the page on screen, so that page must lie within the list.
        ImageInfo imageInfo = currentDatas.get(mViewPager.getCurrentItem());
        // The current user's own images never prompt an unlock.
        if (TextUtils.equals(imageInfo.getTalkId(), MyApp.getInstance().getTalkId())) return;
        // Only images whose type and pay state both equal 2 open the dialog, and onShowUnlockEvent
        // still waits for the wallet and product data.
        if (imageInfo.getType() == 2 && imageInfo.getIsPay() == 2) {
            onShowUnlockEvent(new ShowUnlockImageEvent(imageInfo));//解锁对话框
        }
    }

}
