/*
 * Builds a small screen in code, with a tip, a price line and a pay button, and loads the fee
 * list, keeping only its first entry as the fee. The pay button starts disabled and is enabled
 * only when that load succeeds with a non-empty list, so it cannot be clicked before then. Paying
 * is handed to SelectPayTypeActivity under this screen's own request code. Only a RESULT_OK for
 * that code closes this screen, passing RESULT_OK on.
 */
package com.melnetro.zenvevel.ui.chatter.askfor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.data.RechargeSortWrapInfo;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.utils.ReleaseUtils;

import java.util.List;

/**
 * The last step of a chatter application: the fee (price list type 11) is shown and paid
 * through SelectPayTypeActivity. A paid fee returns RESULT_OK to the caller.
 */
public class AskForBecomeChatterPayActivity extends AppCompatActivity {
    /**
     * Request code for the pay-type screen; onActivityResult checks it so that results for other
     * requests are ignored.
     */
    private static final int REQUEST_CODE_PAY = 1201;
    private TextView mPriceView;
    private Button mPayButton;
    /**
     * First entry of the fetched price list; null until queryFee succeeds with at least one price,
     * which is why the click listener checks it.
     */
    private RechargeSortInfo mFee;

    /**
     * The caller gets RESULT_OK under its requestCode only after a paid fee; leaving without
     * paying returns Android's default cancelled result.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AskForBecomeChatterPayActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView tip = new TextView(this);
        tip.setText(R.string.become_chatter_will_pay_bill);
        mPriceView = new TextView(this);
        mPriceView.setId(R.id.chatter_fee);
        mPayButton = new Button(this);
        mPayButton.setId(R.id.chatter_pay);
        mPayButton.setText(R.string.recharge_select_pay_type);
        // Stays disabled if the fee query fails or returns an empty list.
        mPayButton.setEnabled(false);
        root.addView(tip);
        root.addView(mPriceView);
        root.addView(mPayButton);
        setContentView(root);
        mPayButton.setOnClickListener(v -> {
            if (mFee != null) {
                SelectPayTypeActivity.start(this, mFee, REQUEST_CODE_PAY);
            }
        });
        queryFee();
    }

    private void queryFee() {
        // Same request as the presenter's queryPayPrice: list type 11, build channel and pay type,
        // the user's country and the app language; a failure leaves the price blank and the button
        // disabled.
        RetrofitManager.getService()
                .queryPayPrice2(11, ReleaseUtils.getChannel(), ReleaseUtils.getPayType(), MyApp.getInstance().getUserInfo().getCountry(), LanguageUtils.getLanguage())
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<RechargeSortWrapInfo>() {
                    @Override
                    public void onSucceed(RechargeSortWrapInfo wrapInfo) {
                        super.onSucceed(wrapInfo);
                        List<RechargeSortInfo> prices = wrapInfo.payPrices;
                        if (prices != null && !prices.isEmpty()) {
                            // Only the first price is used; any further entries in the list are
                            // ignored.
                            mFee = prices.get(0);
                            mPriceView.setText(getString(R.string.unit_dollar_input, String.valueOf(mFee.usPrice)));
                            mPayButton.setEnabled(true);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as a cancelled payment, leaves this screen open with the button
        // still enabled, so the user can try again.
        if (requestCode == REQUEST_CODE_PAY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
