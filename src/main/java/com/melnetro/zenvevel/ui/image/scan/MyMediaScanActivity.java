/*
 * Shows a horizontal, one-item-per-page gallery of media that arrives through a sticky
 * MediaScanEvent, with a "position/total" title kept in step. The sticky event sets the adapter,
 * start position and paging state. Each scroll that comes to rest reports the shown position and,
 * near the end of the list, asks the presenter for the next page. When another user's media is
 * shown, the wallet and the product price must both load before an unlock dialog can appear. A
 * successful unlock marks the item paid, runs a countdown and then a tiles animation that closes
 * the screen; recharge results feed back into the wallet and into what happens on leaving.
 */
package com.melnetro.zenvevel.ui.image.scan;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.yalantis.starwars.TilesFrameLayout;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MediaInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.PayDrillProductInfo;
import com.melnetro.zenvevel.data.PayDrillProductInfoWrapInfo;
import com.melnetro.zenvevel.data.ShowUnlockImageEvent;
import com.melnetro.zenvevel.eventbus.LoadMorePhotoEvent;
import com.melnetro.zenvevel.eventbus.MediaScanEvent;
import com.melnetro.zenvevel.eventbus.MyPhotoEvent;
import com.melnetro.zenvevel.eventbus.ScanSelectPhotoEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.system.SystemMessageActivity;
import com.melnetro.zenvevel.ui.main.RequestBackListener;
import com.melnetro.zenvevel.ui.main.SupportRequestBackListener;
import com.melnetro.zenvevel.ui.mine.photo.MyMediaPresenter;
import com.melnetro.zenvevel.ui.mine.photo.MyMediaVideoAdapter;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.result.RechargeResultNewUserActivity;
import com.melnetro.zenvevel.utils.CountDownTimerUtil;
import com.melnetro.zenvevel.utils.RcvUtils;
import com.melnetro.zenvevel.utils.StatusBarUtil;
import com.melnetro.zenvevel.widget.LongImageViewer;
import com.melnetro.zenvevel.widget.banner.ControlScrollSpeedLayoutManager;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMediaScanActivity extends MvpActivity<ImageScanContract.ImageScanView, ImageScanPresenter>
            implements ImageScanContract.ImageScanView, SupportRequestBackListener {

    private static final String BUNDLE_POSITION = "bundle_position";
    private static final String BUNDLE_TOTAL = "bundle_total";
    private static final String BUNDLE_CURRENT_PAGE = "bundle_current_page";
    private static final String BUNDLE_CURRENT = "bundle_current";
    private static final String BUNDLE_TALK_ID_OTHER = "bundle_talk_id_other";

    /**
     * Request codes that tell apart a return from the recharge dialog and a return from the
     * follow-up bind flow in onActivityResult.
     */
    private static final int REQUEST_CODE_RECHARGE = 1001;
    private static final int REQUEST_CODE_RECHARGE_FREE = 1002;

    /**
     * Countdown length in milliseconds; with 1000 ms ticks the label counts down from about 5 to
     * 0.
     */
    private static final int DURATION_TIME = 5000;

    //数据
    private int mTotal;
    private int mCurrentPage;
    private String mTalkIDOther;
    private String mTalkID;
    private MyMediaVideoAdapter mMediaAdapter;
    private int mNextPage;
    private int mPosition;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.tv_image_scan_order)
    TextView tvOrder;
    @BindView(R.id.iv_image_scan_back)
    ImageView ivBack;

    @BindView(R.id.fyt_splash)
    FrameLayout mFytSplash;
    @BindView(R.id.tiles_frame_layout)
    TilesFrameLayout mTilesFrameLayout;
    @BindView(R.id.long_image_viewer)
    LongImageViewer mPhotoView;
    @BindView(R.id.tv_image_splash_time)
    TextView mTvSplashTime;
    private PayDrillProductInfo mPayDrillProductInfo;
    private MineWalletInfo mMineWalletInfo;

    /**
     * Runs only after an unlock; it shows the remaining seconds, then starts the tiles animation
     * whose finish listener closes the activity.
     */
    private CountDownTimerUtil mCountDownTimer = new CountDownTimerUtil(DURATION_TIME, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4999 ms shows as 4.
            int time = (int) (millisUntilFinished / 1000);
            String text = getString(R.string.image_splash_time, time);
            mTvSplashTime.setText(text);
        }

        @Override
        public void onFinish() {
            String text = getString(R.string.image_splash_time, 0);
            mTvSplashTime.setText(text);
            // If the animation runs out of memory, finishing here ends the screen just as the
            // animation's finish listener would.
            try {
                mTilesFrameLayout.startAnimation();
            } catch (OutOfMemoryError e) {
                finish();
            }

        }
    };
    private ControlScrollSpeedLayoutManager mLayoutManager;
    private RequestBackListener mRequestBackListener;
    /**
     * Stays null until a recharge result arrives; putResult acts only when it holds true.
     */
    private Boolean mRechargeSuccess;
    public static final long MOMENTS_ID_NOT_MOMENTS = -1001L;

    /**
     * Posts the list and paging state as a sticky event before launching, so the new activity
     * receives it when it registers on the bus in initEvent; the list goes by reference and not
     * through the Intent.
     */
    public static void start(Context context
            , int position, int total
            , int currentPage, String talkIDOther
            , List<MediaInfo> currentDatas
    ) {
        MediaScanEvent mediaScanEvent = new MediaScanEvent();
        mediaScanEvent.setTotal(total);
        mediaScanEvent.setPosition(position);
        mediaScanEvent.setTalkIDOther(talkIDOther);
        mediaScanEvent.setCurrentDatas(currentDatas);
        mediaScanEvent.setCurrentPage(currentPage);
        EventBus.getDefault().postSticky(mediaScanEvent);
        
        context.startActivity(new Intent(context, MyMediaScanActivity.class));
    }

    @Override
    protected void initView() {
        StatusBarUtil.setColorRes(this, R.color.image_scan_title_bg);
        getWindow().setBackgroundDrawable(null);
        initRcv();
    }

    private void initRcv() {
        mLayoutManager = new ControlScrollSpeedLayoutManager(
                this, RecyclerView.HORIZONTAL, false);
        mLayoutManager.setSpeed(0.25f);
        mRcv.setLayoutManager(mLayoutManager);
        // PagerSnapHelper makes every fling settle on a single item, so the first completely
        // visible position at idle is the page being shown.
        RcvUtils.closeItemChangeAnimations(mRcv);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRcv);

    }

    /**
     * Delivered as soon as initEvent registers, because the event is sticky. A negative page is
     * clamped to 0, and mNextPage equal to mCurrentPage means no page request is in flight. The
     * dialog call at the end returns early until both the wallet and product replies have arrived;
     * fillProduct and showMineWalletInfo call it again then.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEvent(MediaScanEvent mediaScanEvent) {
        mPosition = mediaScanEvent.getPosition();
        mTotal = mediaScanEvent.getTotal();
        mCurrentPage = mediaScanEvent.getCurrentPage();
        if (mCurrentPage < 0) {
            mCurrentPage = 0;
        }
        mNextPage = mCurrentPage;

        mTalkIDOther = mediaScanEvent.getTalkIDOther();
        if (mTalkIDOther != null) {
            presenter.queryMineWalletInfo();
            presenter.queryPayProduct();
        }

        mMediaAdapter = new MyMediaVideoAdapter(mediaScanEvent.getCurrentDatas());
        mRcv.setAdapter(mMediaAdapter);
        // Position 0 is where the list already starts, so only other positions need a scroll.
        if (mPosition != 0) {
            mRcv.scrollToPosition(mPosition);
        }
        mTalkID = MyApp.getInstance().getTalkId();
        fillPosition(mPosition);
        showCurrentUnlockDialog(mediaScanEvent.getCurrentDatas());
    }

    //显示当前页码的解锁dialog
    private void showCurrentUnlockDialog(List<MediaInfo> currentDatas) {

        // mPosition must be a valid index into this list.
        MediaInfo current = currentDatas.get(mPosition);
        //当前照片是别人的私有照片并且还没有解锁
        if (!TextUtils.equals(mTalkID, mTalkIDOther)
                && current.type == 2
                && current.isPay == 2) {
            onShowUnlockEvent(new ShowUnlockImageEvent(current.id, mTalkIDOther, current.dynamicId));
        }
    }

    @Override
    protected void initEvent() {
        EventBus.getDefault().register(this);
        // The back arrow runs the same putResult as system back but does not ask
        // mRequestBackListener first.
        ivBack.setOnClickListener(v -> {
            putResult();
            finish();
        });
        mRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acting only at idle skips the positions passed during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    // NO_POSITION means no item is fully visible; mPosition keeps its last value
                    // then.
                    if (position != RecyclerView.NO_POSITION) {
                        mPosition = position;
                        fillPosition(position);
                    }

                    // 接近列表末尾且上一页已加载完时，加载下一页
                    if (mTalkIDOther != null && position > mMediaAdapter.getItemCount() - 5
                            && mCurrentPage == mNextPage
                    ) {
                        mNextPage++;
                        presenter.queryPhotoList(mNextPage, mTalkIDOther);
                    }
                }
            }
        });
        mTilesFrameLayout.setOnAnimationFinishedListener(this::finish);
    }

    /**
     * Updates the title, tells subscribers which position is selected, and hands another user's
     * unpaid item to mPhotoView.
     */
    private void fillPosition(int position) {
        setTitleOrder(position);

        EventBus.getDefault().post(new ScanSelectPhotoEvent(position));

        // Keeps mCurrentPage no larger than the last list index; for example, with 3 items a value
        // of 5 becomes 2.
        if (mCurrentPage >= mMediaAdapter.getData().size()) {
            mCurrentPage = mMediaAdapter.getData().size() - 1;
        }
        // The bounds check stops a stale position from reading past the list.
        if (position < mMediaAdapter.getData().size()) {
            MediaInfo current = mMediaAdapter.getData().get(position);
            //当前照片不是用户自己的照片
            boolean isOtherUserPhotos = current.type == 2 && !TextUtils.equals(current.talkId, mTalkID);
            if (isOtherUserPhotos && current.isPay == 2) {
                mPhotoView.showImage(current, current.width, current.height);
            }
        }
    }

    @Override
    public ImageScanPresenter createPresenter() {
        return new ImageScanPresenter(this);
    }

    @Override
    public void unlockSuccess(long dynamicID, long imageID) {
        AppCountInfoManage.addPrivatePhotoUnlockCount(false);
        unLockItem(dynamicID, imageID);
        EventBus.getDefault().post(new MyPhotoEvent(dynamicID, imageID));

    }

    /**
     * Finds the first item matching both the dynamic ID and the image ID. With no match nothing
     * changes and no countdown starts. Otherwise it sets isPay to 1, redraws only that row, and
     * shows the splash overlay while the countdown runs.
     */
    public void unLockItem(long dynamicID, long imageID) {
        List<MediaInfo> listData = mMediaAdapter.getData();
        int size = listData.size();
        int target = -1;
        for (int i = 0; i < size; i++) {
            MediaInfo mediaInfo = listData.get(i);
            if (mediaInfo.dynamicId == dynamicID && mediaInfo.id == imageID) {
                target = i;
                break;
            }
        }
        if (target == -1) {
            return;
        }
        listData.get(target).isPay = 1;
        mMediaAdapter.notifyItemChanged(target);

        //播放动画
        //播放倒计时
        mFytSplash.setVisibility(View.VISIBLE);
        mCountDownTimer.start();
    }

    @Override
    public void fillProduct(PayDrillProductInfoWrapInfo data) {
        mPayDrillProductInfo = data.getPhotoProduct();
        if (mMineWalletInfo != null) {
            showCurrentUnlockDialog(mMediaAdapter.getData());
        }
    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
        mMineWalletInfo = mineWalletInfo;
        if (mPayDrillProductInfo != null) {
            showCurrentUnlockDialog(mMediaAdapter.getData());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_RECHARGE) {
                if (SelectPayTypeActivity.paySuccess(data)) {
                    presenter.queryMineWalletInfo();
                    mRechargeSuccess = true;
                } else {
                    mRechargeSuccess = false;
                    RechargeResultNewUserActivity.checkShouldGoBindPhoneOrEmail(MyMediaScanActivity.this, REQUEST_CODE_RECHARGE_FREE, false);
                }
            } else if (requestCode == REQUEST_CODE_RECHARGE_FREE) {
                presenter.queryMineWalletInfo();
            }
        }
    }

    private void setTitleOrder(int position) {
        // Example: position 0 with a total of 12 shows "1/12"; the total comes from the launch
        // event.
        String order = (position + 1) + "/" + mTotal;
        tvOrder.setText(order);
    }

    /**
     * 信息解锁弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowUnlockEvent(ShowUnlockImageEvent showUnlockImageEvent) {
        if (mPayDrillProductInfo == null || mMineWalletInfo == null) {
            return;
        }
        //解锁请求的dialog
        View dialogView = View.inflate(this, R.layout.dialog_friends_unlock_img, null);
        TextView txt = dialogView.findViewById(R.id.txt);
        // Equal amounts are enough, so a balance of 30 unlocks a price of 30; the unlock sends the
        // product code as text and the user's country.
        if (mMineWalletInfo.totalPrice >= mPayDrillProductInfo.unitPrice) {
            txt.setText(SystemMessageActivity.getDiamondStr(getString(R.string.circle_block_img_tip_input, mPayDrillProductInfo.unitPrice), "*"));
            new CommonDialog.Builder(this)
                    .setContentView(dialogView)
                    .setPositiveClickListener(dialog -> {
                        AppCountInfoManage.addUnlockPrivatePhotosOk();
                        dialog.dismiss();
                        presenter.unlock(showUnlockImageEvent.dynamicId, showUnlockImageEvent.imageID,
                                MyApp.getInstance().getTalkId(), showUnlockImageEvent.talkID,
                                String.valueOf(mPayDrillProductInfo.code),
                                MyApp.getInstance().getUserInfo().getCountry());

                    })
                    .setNegativeListener(dialog -> {
                        AppCountInfoManage.addUnlockPrivatePhotosCancel();
                        dialog.dismiss();
                    })
                    .show();
        } else {
            // With too little balance, the only action opens recharge under REQUEST_CODE_RECHARGE,
            // and its result comes back through onActivityResult.
            txt.setText(getString(R.string.circle_block_img_tip_input_not_enough));
            new CommonDialog.Builder(this)
                    .setContentView(dialogView)
                    .setPositiveButton(R.string.wallet_recharge, dialog -> {
                        dialog.dismiss();
                        AppCountInfoManage.addPrivatePhotosPaidCount();
                        RechargeDialogActivity.startDialog(this, REQUEST_CODE_RECHARGE, 10);
                    })
                    .show();
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_image_scan_rcv;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tiles view is told about resume and pause so it follows the activity lifecycle.
        mTilesFrameLayout.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTilesFrameLayout.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initEvent, so the bus holds no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showPhotoList(List<MediaInfo> datas, int nextPage, int total) {
        boolean isRefresh = false;
        if (mCurrentPage == 1) {
            isRefresh = true;
        }
        if (datas.size() == MyMediaPresenter.getPageSize()) {//返回的数据不足一页，就不会触发再次加载
            mCurrentPage = mNextPage;
        }
        mMediaAdapter.fillData(datas, mNextPage);
        if (!isRefresh) {//刷新第一页时，就不发通知告诉页码变化了
            EventBus.getDefault().post(new LoadMorePhotoEvent(datas, mNextPage));
        }
    }

    @Override
    public void onBackPressed() {
        // A registered listener can consume back by returning true; otherwise the recharge result
        // is handled before the normal back.
        if ((mRequestBackListener != null && mRequestBackListener.requestBack())) {
            return;
        }
        putResult();
        super.onBackPressed();
    }

    private void putResult() {
        // The null check comes first because unboxing a null Boolean throws.
        if (mRechargeSuccess != null && mRechargeSuccess) {
            RechargeResultNewUserActivity.checkShouldGoBindPhoneOrEmail(this, 9527, mRechargeSuccess);
        }
    }


    @Override
    public void setRequestBackListener(RequestBackListener requestBackListener) {
        this.mRequestBackListener = requestBackListener;
    }
}
