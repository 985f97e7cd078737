/*
 * Shows the account security screen. It fills in the bound phone or email from the app's current
 * UserInfo and wires its rows to password reset, phone replacement or contact copying, account
 * logout, and clearing private chat conversations. The activity registers with EventBus in
 * initView and unregisters in onDestroy, so a UserInfoChangeEvent that arrives while it lives
 * rewrites the shown contact. Clearing chats goes through a confirmation dialog whose RongIMClient
 * callback posts a ConversationEvent and closes the screen on success.
 */
package com.melnetro.zenvevel.ui.set;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.ConversationEvent;
import com.melnetro.zenvevel.eventbus.UserInfoChangeEvent;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.set.logout.LogoutActivity;
import com.melnetro.zenvevel.ui.set.password.ResetPasswordActivity;
import com.melnetro.zenvevel.ui.set.phone.ReplacePhoneActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.ClipboardUtils;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.ToastUtil;

public class AccountSecurityActivity extends MvpActivity<SettingContract.SettingView, SettingPresenter> implements SettingContract.SettingView {

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    /**
     * These are plain fields filled by findViewById in initView, not by annotation, so they stay
     * null until initView has run.
     */
    private TextView settingChangePhone,meUsLogout,updatePsd,settingChangeKey;
    /**
     * Kept as a field so the clear-conversation callbacks, which run after the builder returns,
     * can dismiss the same dialog.
     */
    private CommonDialog commonDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(mToolbar).init();
        mToolbar.init(this, R.string.Account_security);
        EventBus.getDefault().register(this);
        settingChangePhone = findViewById(R.id.settingChangePhone);
        updatePsd = findViewById(R.id.updatePsd);
        meUsLogout = findViewById(R.id.meUsLogout);
        settingChangeKey = findViewById(R.id.settingChangeKey);

        // Phone takes priority over email. With phone "123" and email "a@b", the label is the
        // phone-number string and the value is "123". With only an email, the email label and
        // value are used. With neither, both views keep their layout text.
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        String phone = userInfo.getPhone();
        String email = userInfo.getEmail();
        if (!TextUtils.isEmpty(phone) || !TextUtils.isEmpty(email)) {
            settingChangeKey.setText(TextUtils.isEmpty(phone) ? R.string.bind_tab_email : R.string.setting_phone_number);
            settingChangePhone.setText(TextUtils.isEmpty(phone) ? email : phone);
        }

        // The password row is only made visible here; when Config reports no password, its
        // visibility is whatever the layout sets.
        if(Config.isUserHasPWD()){
            updatePsd.setVisibility(View.VISIBLE);
        }

        updatePsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetPasswordActivity.start(AccountSecurityActivity.this);
            }
        });

        // This row does not open a password screen: it goes through clickPhoneOrEmail, which
        // replaces the phone when one is bound and otherwise copies the email.
        findViewById(R.id.settingChangePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPhoneOrEmail();
            }
        });

        meUsLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogoutActivity.start(AccountSecurityActivity.this);
            }
        });

        findViewById(R.id.clearMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVerifyDialog();
            }
        });
    }
    private void showVerifyDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_logout_verify2, null);
        // The positive button clears only PRIVATE conversations in the Rong IM client, and the
        // dialog is cancelable so the user can back out without clearing.
        commonDialog = new CommonDialog.Builder(this)
                .setCancelAble(true)
                .setContentView(view)
                .setPositiveClickListener(dialog -> RongIMClient.getInstance().clearConversations(new RongIMClient.ResultCallback(){

                    @Override
                    public void onSuccess(Object o) {
                        // On success, other screens are told through ConversationEvent to refresh,
                        // then the dialog is dismissed before the activity finishes.
                        ToastUtil.showLongMessage(AccountSecurityActivity.this.getString(R.string.Cleared_successfully));
                        EventBus.getDefault().post(new ConversationEvent());
                        commonDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // On failure the dialog closes but the screen stays open, showing the
                        // client's error message.
                        ToastUtil.showLongMessage(errorCode.getMessage());
                        commonDialog.dismiss();
                    }
                }, Conversation.ConversationType.PRIVATE))
                .create();
        commonDialog.show();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    private void clickPhoneOrEmail() {
        // The choice is made on the phone in the current UserInfo, not on the label text.
        if (!TextUtils.isEmpty(MyApp.getInstance().getUserInfo().getPhone())) {
            BaiDuStatUtils.addSettingClickPhone();
            changePhone();
        } else {
            copyPhone();
        }
    }

    private void copyPhone() {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        // Copies the phone when present, otherwise the email, under the clip label
        // user_phone_email; since it is reached from clickPhoneOrEmail only when the phone is
        // empty, it copies the email there.
        ClipboardUtils.copyText(this, TextUtils.isEmpty(userInfo.getPhone()) ? userInfo.getEmail()
                : userInfo.getPhone(), "user_phone_email");
        ToastUtil.showShortMessage(R.string.setting_feed_back_email_copy);
    }

    private void changePhone() {
        ReplacePhoneActivity.start(this);
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public void queryAnchorIdentSucceed(int anchorIdentStatus, int anchorIdentReason) {

    }

    @Override
    public void updateAnchorStatusSuccess(int lastUserType) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPhoneChangeEvent(UserInfoChangeEvent event) {
        // Writes the event's phone into the contact view; the label beside it is not changed here.
        settingChangePhone.setText(event.mUserInfo.getPhone());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so EventBus no longer holds or delivers to
        // this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
