/*
 * The Builder collects the packs, the wallet and a listener. create turns each pack into one list
 * row, titles the list with the blue-diamond balance, and maps the tapped row's index back to the
 * pack at that index. While the activity is missing or finishing, create returns null and shows
 * nothing, so callers must check the result.
 */
package com.melnetro.zenvevel.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.RechargeSortInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The blue-diamond packs to buy when the balance is short for a call: shows the balance and the
 * packs; choosing one hands it to the positive click. create() shows the dialog.
 */
public class BuyBlueDiamondDialog {

    public interface OnPositiveClick {
        void onPositiveClick(Dialog dialog, RechargeSortInfo info);
    }

    public static class Builder {
        private final Activity mActivity;
        private boolean mCancelable = true;
        /**
         * Never null: setRechargeSortInfo swaps null for an empty list, which gives a dialog with
         * a title and no rows.
         */
        private List<RechargeSortInfo> mInfos = new ArrayList<>();
        private MineWalletInfo mWalletInfo;
        private OnPositiveClick mPositiveClick;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setRechargeSortInfo(List<RechargeSortInfo> infos) {
            mInfos = infos == null ? new ArrayList<>() : infos;
            return this;
        }

        public Builder setMineWalletInfo(MineWalletInfo walletInfo) {
            mWalletInfo = walletInfo;
            return this;
        }

        public Builder setPositiveClick(OnPositiveClick positiveClick) {
            mPositiveClick = positiveClick;
            return this;
        }

        public AlertDialog create() {
            if (mActivity == null || mActivity.isFinishing()) {
                return null;
            }
            // Row i is built from mInfos.get(i), so the which index of a tap points back at the
            // same pack.
            String[] items = new String[mInfos.size()];
            for (int i = 0; i < items.length; i++) {
                RechargeSortInfo info = mInfos.get(i);
                items[i] = mActivity.getString(R.string.blue_diamond_item, info.code, String.valueOf(info.price));
            }
            // With no wallet info the title shows a balance of 0.
            int balance = mWalletInfo == null ? 0 : mWalletInfo.blueDia;
            AlertDialog dialog = new AlertDialog.Builder(mActivity)
                    .setTitle(mActivity.getString(R.string.blue_diamond_balance, String.valueOf(balance)))
                    .setItems(items, (d, which) -> {
                        // The list is closed before the listener gets the chosen pack.
                        d.dismiss();
                        if (mPositiveClick != null) {
                            mPositiveClick.onPositiveClick((Dialog) d, mInfos.get(which));
                        }
                    })
                    .setCancelable(mCancelable)
                    .create();
            dialog.show();
            return dialog;
        }
    }
}
