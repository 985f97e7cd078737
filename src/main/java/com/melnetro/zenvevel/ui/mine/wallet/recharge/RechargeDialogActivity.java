/*
 * Shows the recharge screen as a dialog-style activity that callers start for a result, reusing
 * the inherited recharge logic and layout handling. The static launchers differ only in which
 * extras they add: "rechargeType" always, plus "blueDiaNum", "appointBlueDiaNum" or the
 * "isNotEnough" flag. initView turns on dialog mode before the parent sets up, then picks the
 * title and header image and swaps in a three-column spacing decoration. Tapping the surrounding
 * container or the close button finishes the activity.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.utils.DensityUtil;

/**
 * 充值Dialog
 */
public class RechargeDialogActivity extends RechargeActivity {

    @BindView(R.id.text_title)
    TextView mTextTitle;

    /**
     * Overwritten in initView from the intent extra, so this initial value never reaches the UI.
     */
    private boolean isNotEnough = true;

    /**
     * Sends only the type, with no count extras.
     */
    public static void startDialog(Activity ctx, int requestCode, int rechargeType) {
        Intent intent = new Intent(ctx, RechargeDialogActivity.class);
        intent.putExtra("rechargeType", rechargeType);
        ctx.startActivityForResult(intent, requestCode);
    }

    /**
     * Also passes "appointBlueDiaNum" for the inherited code to read.
     */
    public static void startDialogBuyAppointBlueDiaNum(Activity ctx, int requestCode, int rechargeType,int appointBlueDiaNum) {
        Intent intent = new Intent(ctx, RechargeDialogActivity.class);
        intent.putExtra("rechargeType", rechargeType);
        intent.putExtra("appointBlueDiaNum",appointBlueDiaNum);
        ctx.startActivityForResult(intent, requestCode);
    }


    /**
     * 余额不足时的充值
     */
    public static void startDialogNotEnough(Activity ctx, int requestCode, int rechargeType, int blueDiaNum) {
        // Sets "isNotEnough" to true, which is what switches the title to the not-enough text.
        Intent intent = new Intent(ctx, RechargeDialogActivity.class);
        intent.putExtra("rechargeType", rechargeType);
        intent.putExtra("blueDiaNum", blueDiaNum);
        intent.putExtra("isNotEnough", true);
        ctx.startActivityForResult(intent, requestCode);
    }

    public static void startDialog(Activity ctx, int requestCode, int rechargeType, int blueDiaNum) {
        Intent intent = new Intent(ctx, RechargeDialogActivity.class);
        intent.putExtra("rechargeType", rechargeType);
        intent.putExtra("blueDiaNum", blueDiaNum);
        ctx.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_recharge_dialog;
    }

    @Override
    protected void initView() {
        // Set before super.initView() so the parent's setup already sees dialog mode.
        isDialog = true;
        super.initView();

        // Defaults to false, so only startDialogNotEnough produces the not-enough title.
        isNotEnough = getIntent().getBooleanExtra("isNotEnough", false);
        if (isNotEnough) {
            mTextTitle.setText(R.string.circle_block_img_tip_input_not_enough);
        } else {
            mTextTitle.setText(R.string.wallet_recharge);
        }

        // Types other than 1 and 10 keep whatever image the layout or parent set.
        if (rechargeType == 1) {
            mImageDiamond.setImageResource(R.mipmap.bg_pay_pink_diamond);
        } else if (rechargeType == 10) {
            mImageDiamond.setImageResource(R.mipmap.blue_dialment_bg);
        }

        int size = DensityUtil.dp2px(this, 2.0F);
        // Removes the parent's decoration first so its offsets don't add to these.
        mRcv.removeItemDecoration(itemDecoration);
        mRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // During item removal this can be -1, and in Java -1 % 3 is -1, so no case matches
                // and only the top offset applies.
                int position = parent.getChildAdapterPosition(view);
                outRect.top = size * 3;
                // Each column gets 2×size of horizontal inset in total, so the three columns stay
                // equal width. With size = 6px: column 0 has right 12, column 1 has 6/6, column 2
                // has left 12. That gives an 18px gap between neighbours and 18px top spacing.
                switch (position % 3) {
                    case 0:
                        outRect.right = size * 2;
                        break;
                    case 1:
                        outRect.left = size;
                        outRect.right = size;
                        break;
                    case 2:
                        outRect.left = size * 2;
                        break;
                }
            }
        });
    }

    /**
     * Both the dimmed outer area and the close icon only close the dialog.
     */
    @OnClick({R.id.fyt_container, R.id.image_close})
    public void clickOutSize() {
        finish();
    }
}
