/*
 * Shows the VIP offer as a dialog-styled variant of OpenVipActivity with its own layout. The three
 * levels sit in a three-column grid with gutters, the banner is made visible, and tapping the
 * container or the close icon finishes the activity. The parent's help line, banner auto-scroll,
 * lifecycle flags and payment-result handling are reused. Level loading and buying go through
 * VipLevelDialogAdapter instead, and launch indexes 5 and 6 pay on channel 27.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.utils.DensityUtil;
import com.melnetro.zenvevel.widget.banner.ControlScrollSpeedLayoutManager;

import java.util.List;

public class OpenVipDialogActivity extends OpenVipActivity {

    /**
     * These static helpers hide the parent's, and their getIntent call resolves to this class's
     * version, so the activity started is OpenVipDialogActivity.
     */
    public static void start(Activity activity, Context context, int requestCode, int index) {
        Intent intent = getIntent(context, index);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, Context context, int requestCode, int index) {
        Intent intent = getIntent(context, index);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        mToolbar = findViewById(R.id.toolbar);
        mRcvBanner.setVisibility(View.GONE);
        if (mToolbar != null) {
            getWindow().setBackgroundDrawable(null);
            mToolbar.init(this, R.string.dialog_vip_title);
        }
        initAskHelp();

        mLayoutManager = new ControlScrollSpeedLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mLayoutManager.setSpeed(0.25f);
        mRcvBanner.setLayoutManager(mLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(mRcvBanner);

        // Three columns, one per level.
        mRcvVipLevel.setLayoutManager(new GridLayoutManager(this, 3));
        ((SimpleItemAnimator) mRcvVipLevel.getItemAnimator()).setSupportsChangeAnimations(false);
        mRcvVipLevel.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gutters: the left item gets 6dp on its right, the middle 3dp on each side, the
                // right 6dp on its left. Each cell gives up 6dp in total, so all three keep equal
                // content widths, and positions past 2 get no offset.
                int childLayoutPosition = mRcvVipLevel.getChildLayoutPosition(view);

                switch (childLayoutPosition) {
                    case 0:
                        outRect.set(0, 0, DensityUtil.dp2px(getApplicationContext(), 6), 0);
                        break;
                    case 1:
                        outRect.set(DensityUtil.dp2px(getApplicationContext(), 3), 0,
                                DensityUtil.dp2px(getApplicationContext(), 3), 0);
                        break;
                    case 2:
                        outRect.set(DensityUtil.dp2px(getApplicationContext(), 6), 0, 0, 0);
                        break;
                }
            }
        });
        // The banner hidden at the start of this method is shown again once its layout manager and
        // snap helper are attached.
        mRcvBanner.setVisibility(View.VISIBLE);
    }

    public static Intent getIntent(Context context, int index) {
        Intent intent = new Intent(context, OpenVipDialogActivity.class);
        intent.putExtra(BUNDLE_INDEX, index);
        return intent;
    }

    @OnClick( R.id.txt_vip_buy)
    public void buyVIP() {
        // Uses the dialog adapter; the parent's adapter field stays null here because
        // fillRechargeSort is overridden.
        if (mVipLevelDialogAdapter != null && mVipLevelDialogAdapter.getItemCount() > 0) {
            RechargeSortInfo item = mVipLevelDialogAdapter.getSelectItem();
            int channel;
            // Same mapping as the parent except for index 5, which counts addLightVipPayCount and
            // then shares channel 27 with index 6. Example: indexes 5 and 6 both pay on channel
            // 27, but only 5 bumps a counter.
            switch (mCurrentIndex) {
                case 0:
                    channel = 9;

                    break;
                case 1:
                    channel = 11;

                    break;
                case 2:
                    channel = 6;
                    AppCountInfoManage.addBackoutVipPayCount();
                    break;
                case 3:
                    channel = 5;
                    AppCountInfoManage.addMatchLikePaidCount();

                    break;
                case 4:
                    channel = 8;
                    AppCountInfoManage.addPrivatePaidCount();

                    break;
                case 5:
                    AppCountInfoManage.addLightVipPayCount();
                    // falls through to the same channel as index 6
                case 6:
                    channel = 27;
                    break;
                default:
                    channel = 5;
                    break;
            }
            item.orderType = 2;
            item.channelLocal = channel;
            item.localBuyVip = true;
            SelectPayTypeActivity.start(OpenVipDialogActivity.this, item, REQUEST_CODE_PAY);
        }
    }

    /**
     * Set by fillRechargeSort and null until a three-item list arrives.
     */
    protected VipLevelDialogAdapter mVipLevelDialogAdapter;

    @Override
    public void fillRechargeSort(List<RechargeSortInfo> rechargeSortInfoList) {
        // Keeps the parent's three-item rule and preselection, but puts the list into
        // VipLevelDialogAdapter and does not refresh the price labels.
        if (rechargeSortInfoList.size() <= 0 || rechargeSortInfoList.size() != 3) {
            return;
        }
        boolean selected = false;
        for (RechargeSortInfo rechargeSortInfo : rechargeSortInfoList) {
            if (rechargeSortInfo.number == 1) {
                rechargeSortInfo.selected = true;
                selected = true;
                break;
            }
        }
        if (!selected) {
            rechargeSortInfoList.get(0).selected = true;
        }
        mVipLevelDialogAdapter = new VipLevelDialogAdapter(rechargeSortInfoList);
        mRcvVipLevel.setAdapter(mVipLevelDialogAdapter);
    }

    /**
     * The container and the close icon both dismiss the screen.
     */
    @OnClick({R.id.fyt_container, R.id.iv_dialog_open_vip_close})
    public void clickOutSize() {
        finish();

    }

    @Override
    public int getContentView() {
        return R.layout.activity_open_vip_dialog;
    }

    @BindView(R.id.fyt_container)
    View mContainer;

    @BindView(R.id.iv_dialog_open_vip_close)
    View mImgClose;
}
