/*
 * Shows a one-tap login screen that greets the current user by name, masked phone number and
 * avatar, and offers third-party and email login below. It extends LoginUmengActivity and reuses
 * its bindings and its go and checkIsSelect flow. Each login button passes a login-type code to go
 * when the stored agreement acceptance is true, or to checkIsSelect otherwise. The payment channel
 * and store decide first which third-party buttons appear. The remote hidden list in ApolloConfig
 * then narrows them, and it is applied again on every UpdateThirdPartEvent.
 */
package com.melnetro.zenvevel.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.UpdateThirdPartEvent;
import com.melnetro.zenvevel.manager.UMShareManager;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.DensityUtil;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.widget.glide.RectRoundCorners;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zenvevel.paylib.PayUtils;

public class OneKeyLoginActivity extends LoginUmengActivity {

    /**
     * OneKeyLoginActivity_ViewBinding fills these fields; the TextView for the user's name uses
     * the id view1.
     */
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.view1)
    TextView tvOneKeyName;
    @BindView(R.id.tv_one_key_phone)
    TextView tvOneKeyPhone;
    @BindView(R.id.btn_other_pone)
    View btnOtherPone;
    @BindView(R.id.tv_one_key_phone_layout)
    View tvOneKeyPhoneLayout;


    @Override
    protected int onLayoutResId() {
        return R.layout.activity_one_key_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so anything the parent's onCreate reads of it already sees
        // true. The flag is also passed to Config.getContractSelectedKey, so it selects which
        // agreement-acceptance key this class reads.
        isFakeOneKeyLogin = true;
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        if (userInfo != null) {
            // A null phone and an empty one are both reduced to the empty string, and either hides
            // the phone row entirely.
            String phone = TextUtils.isEmpty(userInfo.getPhone()) ? "" : userInfo.getPhone();
            if (TextUtils.isEmpty(phone)) {
                tvOneKeyPhoneLayout.setVisibility(View.GONE);
            } else {
                tvOneKeyPhoneLayout.setVisibility(View.VISIBLE);
                // Mask the middle digits of longer phone numbers
                if (phone.length() > 10) {
                    // For example, 12345678901 keeps its first three and last four characters and
                    // becomes 123****8901; numbers of ten characters or fewer are shown unmasked.
                    tvOneKeyPhone.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
                } else {
                    tvOneKeyPhone.setText(phone);
                }
            }
            // A missing name falls back to the communication string resource.
            tvOneKeyName.setText(TextUtils.isEmpty(userInfo.getName()) ? getString(R.string.communication) : userInfo.getName());
        }
        // Uses the avatar URL if present, else the launcher icon; either way the image gets 10 dp
        // corners converted to pixels.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getHeadPortrait())) {
            Glide.with(this).load(userInfo.getHeadPortrait())
                    .transform(new RectRoundCorners(DensityUtil.dp2px(this, 10))).into(ivLogo);

        } else {
            Glide.with(this).load(R.mipmap.ic_launcher)
                    .transform(new RectRoundCorners(DensityUtil.dp2px(this, 10))).into(ivLogo);
        }

        View btnQqView = findViewById(R.id.btn_qq);
        View btnXiaomiView = findViewById(R.id.btn_xiaomi);
        View btnWechatView = findViewById(R.id.btn_wechat);
        View btnSinaView = findViewById(R.id.btn_sina);
        View btnFacebookView = findViewById(R.id.btn_facebook);
        View btnGoogleView = findViewById(R.id.btn_google);
        View btnHuaweiView = findViewById(R.id.btn_huawei);
        View btnEmalView = findViewById(R.id.btn_emal);
        // The Xiaomi button is shown only on Xiaomi builds, independently of the branches below.
        if (mPayUtils.isXiaoMi()){
            btnXiaomiView.setVisibility(View.VISIBLE);
        }else {
            btnXiaomiView.setVisibility(View.GONE);
        }

        // With Huawei pay, the QQ, WeChat, Sina, Facebook and Google buttons are hidden and the
        // Huawei button keeps its layout visibility. On Google Play only Google and Facebook are
        // forced visible. Otherwise only the Huawei button is hidden. updateThirdPartyLogin only
        // hides buttons, so it can narrow this choice but never re-show one.
        if (mPayUtils.isHWPay()) {
            btnQqView.setVisibility(View.GONE);
            btnWechatView.setVisibility(View.GONE);
            btnSinaView.setVisibility(View.GONE);
            btnFacebookView.setVisibility(View.GONE);
            btnGoogleView.setVisibility(View.GONE);
        } else if (UMShareManager.isGooglePlayMarket()) {
            btnWechatView.setVisibility(View.GONE);
            btnQqView.setVisibility(View.GONE);
            btnSinaView.setVisibility(View.GONE);
            btnGoogleView.setVisibility(View.VISIBLE);
            btnHuaweiView.setVisibility(View.GONE);
            btnFacebookView.setVisibility(View.VISIBLE);
        } else {
            btnHuaweiView.setVisibility(View.GONE);
        }
        // Current-phone login uses type 32. It goes straight to go when the agreement was
        // accepted, else through checkIsSelect, and the one-key status is recorded as 1 in both
        // branches.
        findViewById(R.id.btn_cur_phone_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = (Boolean) SPUtil.get(Config.getContractSelectedKey(isFakeOneKeyLogin), false);
                if (isSelected) {
                    go(32);
                } else {
                    checkIsSelect(32);
                }
                Config.setUsePhoneOneKeyLoginStatus(1);
            }
        });
        // Each third-party button passes its own login-type code to thirdLoginClick, for example
        // QQ 19, WeChat 18 and Xiaomi 34.
        btnQqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdLoginClick(19);
            }
        });
        btnWechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdLoginClick(18);
            }
        });
        btnSinaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdLoginClick(20);
            }
        });
        btnFacebookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdLoginClick(21);
            }
        });
        btnGoogleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdLoginClick(22);
            }
        });
        btnHuaweiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdLoginClick(23);
            }
        });
        btnXiaomiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdLoginClick(34);
            }
        });
        btnEmalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from ActivityUtils.currentActivity() rather than this, so the new screen
                // opens from whichever activity is on top.
                Intent intent = new Intent();
                intent.setClass(ActivityUtils.currentActivity(), EmalLoginUmengActivity.class);
                ActivityUtils.currentActivity().startActivity(intent);
            }
        });

        findViewById(R.id.btn_other_pone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the general LoginUmengActivity with intent_type_key set to 25.
                intent.putExtra("intent_type_key", 25);
                intent.setClass(ActivityUtils.currentActivity(), LoginUmengActivity.class);
                ActivityUtils.currentActivity().startActivity(intent);
            }
        });
        // Applied last so the remote hidden list overrides the visibility chosen above.
        updateThirdPartyLogin();

    }

    /**
     * Hides each button named in ApolloConfig.thirdPartyLoginHidden; names with no case, such as
     * huawei, are ignored. An exception, for example from a null list or a null entry, is printed
     * and ends the loop, so later entries are not applied.
     */
    private void updateThirdPartyLogin() {
        try {
            for (String s : ApolloConfig.thirdPartyLoginHidden) {

                switch (s) {

                    case ("qq"):
                        findViewById(R.id.btn_qq).setVisibility(View.GONE);
                        break;
                    case ("wechat"):
                        findViewById(R.id.btn_wechat).setVisibility(View.GONE);
                        break;
                    case ("facebook"):
                        findViewById(R.id.btn_facebook).setVisibility(View.GONE);
                        break;
                    case ("google"):
                        findViewById(R.id.btn_google).setVisibility(View.GONE);
                        break;
                    case ("weibo"):
                        findViewById(R.id.btn_sina).setVisibility(View.GONE);
                        break;
                    case ("xiaomi"):
                        findViewById(R.id.btn_xiaomi).setVisibility(View.GONE);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus delivers this on the main thread, where view visibility may be changed; it
     * reapplies the hidden list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onUpdateThirdPartEvent(UpdateThirdPartEvent mUpdateThirdPartEvent) {
        updateThirdPartyLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the checkbox reflects acceptance changed elsewhere. Google
        // builds show it as selected regardless, though the stored preference is left unchanged.
        boolean isSelected = (Boolean) SPUtil.get(Config.getContractSelectedKey(isFakeOneKeyLogin), false);
        if (PayUtils.getInstance(this).isGoogle()) {
            isSelected = true;
        }
        mImageContractIsSelected.setSelected(isSelected);
    }


    /**
     * Same agreement gate as current-phone login, without recording the one-key status.
     */
    private void thirdLoginClick(int logType) {
        boolean isSelected = (Boolean) SPUtil.get(Config.getContractSelectedKey(isFakeOneKeyLogin), false);
        if (isSelected) {
            go(logType);
        } else {
            checkIsSelect(logType);
        }
    }
}
