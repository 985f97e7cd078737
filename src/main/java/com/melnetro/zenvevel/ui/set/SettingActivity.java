/*
 * Drives the main settings list. A SettingAdapter in a RecyclerView emits item positions and
 * toggle values through subjects, and this activity maps each one to a screen, a cache clear or a
 * Config update. Chatter status is read through the presenter's queryAnchorIdent and changed
 * through updateAnchorStatus; their callbacks show or hide the chatter row, save the new user type
 * and post a BecomeChatterEvent. A language choice returns through onActivityResult and is either
 * saved on the device or sent to the server.
 */
package com.melnetro.zenvevel.ui.set;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.Language;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.BecomeChatterEvent;
import com.melnetro.zenvevel.eventbus.LogoutEvent;
import com.melnetro.zenvevel.eventbus.UserInfoChangeEvent;
import com.melnetro.zenvevel.image.GlideCacheUtil;
import com.melnetro.zenvevel.manager.NewUserValuePackManager;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.adolescent.AdolescentActivity;
import com.melnetro.zenvevel.ui.chat.video.MeiYanSettingActivity;
import com.melnetro.zenvevel.ui.migrate.RecordMigrationActivity;
import com.melnetro.zenvevel.ui.region.LanguageActivity;
import com.melnetro.zenvevel.ui.set.about.AboutUsActivity;
import com.melnetro.zenvevel.ui.set.ad.ADActivity;
import com.melnetro.zenvevel.ui.set.blacklist.BlackListActivity;
import com.melnetro.zenvevel.ui.set.feedback.FeedbackActivity;
import com.melnetro.zenvevel.ui.set.phone.ReplacePhoneActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.ClipboardUtils;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

public class SettingActivity extends MvpActivity<SettingContract.SettingView, SettingPresenter> implements SettingContract.SettingView {

    @BindView(R.id.rcv)
    RecyclerView mRcv;

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;

    /**
     * Passed to both LanguageActivity launches, so their results are handled by one branch in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_LANGUAGE = 1001;

    private SettingAdapter mSettingAdapter;
    /**
     * Records the direction of the last chatter toggle, so updateAnchorStatusSuccess can report it
     * in BecomeChatterEvent after the server replies.
     */
    private boolean isChangeToChatter = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mToolbar.init(this, R.string.setting_title);
        ImmersionBar.with(this).titleBar(mToolbar).init();
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        // The result arrives in queryAnchorIdentSucceed, which uses mSettingAdapter created in
        // initData.
        presenter.queryAnchorIdent();
    }

    @Override
    protected void initData() {

        mSettingAdapter = new SettingAdapter(this);

        mRcv.setAdapter(mSettingAdapter);

        // The numbers in this switch must match what SettingAdapter emits for each item; -1 is
        // ignored, and any unmatched value falls through to default.
        addSubscribe(mSettingAdapter.getIntegerPublishSubject().subscribe(position -> {
            if (position == -1) {
                return;
            }

            switch (position) {
                case 12:
                    // Clears both the Glide disk and memory caches, then lets the adapter refresh
                    // its cache row.
                    GlideCacheUtil.getInstance().clearImageAllCache(this);
                    GlideCacheUtil.getInstance().clearImageMemoryCache(this);
                    mSettingAdapter.clearCache();
                    break;
                case 7:

                    startActivity(new Intent(this, AccountSecurityActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(this, RecordMigrationActivity.class));

                    break;
                case 8:
                    AboutUsActivity.start(this);
                    break;
                case 9:
                    ADActivity.start(this);
                    break;

                // Items 0 and 1 open the same language screen with the same request code; only
                // item 0 passes the extra true argument.
                case 0:

                    LanguageActivity.start(this, REQUEST_CODE_LANGUAGE, true);
                    break;

                case 1:

                    LanguageActivity.start(this, REQUEST_CODE_LANGUAGE);

                    break;

                case 10:
                    BaiDuStatUtils.addSettingClickFeedBack();
                    FeedbackActivity.start(this);
                    break;
                case 2:
                    BlackListActivity.start(this);
                    break;
                case 6:
                    startActivity(new Intent(this, MeiYanSettingActivity.class));
                    break;
                case 11:
                    PushSettiingActivity.start(this);
                    break;
                case 13:
                    startActivity(new Intent(this,AdolescentActivity.class));
                    break;
                default:
                    break;
            }
        }));

        addSubscribe(mSettingAdapter.getBooleanPublishSubject().subscribe(selected -> {
            // The voice toggle is saved at once and confirmed with a custom centred toast.
            Config.setVoiceEnable(selected);
            showVoiceToast(selected);
        }));

        addSubscribe(mSettingAdapter.getMeiYanPublishSubject().subscribe(isOpened -> {
            // Saves the beauty toggle, then asks the adapter to refresh that switch.
            Config.setMeiYanEnable(isOpened);
            mSettingAdapter.updateMeiYanBtnState();
        }));

        addSubscribe(mSettingAdapter.getChatterPublishSubject().subscribe(open -> {
            // The adapter refreshes the switch first, so it is updated even when
            // ClickUtil.cantClick rejects a rapid tap and no request is made.
            mSettingAdapter.updateChatterBtnState();
            if (ClickUtil.cantClick()) {
                return;
            }
            isChangeToChatter = open;
            // Opening sends status 2 straight away; closing first asks for confirmation and sends
            // status 1 only if the user agrees.
            if (open) {
                presenter.updateAnchorStatus(2);
            } else {
                closeChatter();
            }
        }));

        // Anchor types 2, 4, 5 and 6 keep the chatter row and every other type hides it: type 1
        // hides it, type 5 keeps it. queryAnchorIdentSucceed may later show or hide it again.
        if (MyApp.getInstance().getUserInfo().getAnchorType() != 2
                && MyApp.getInstance().getUserInfo().getAnchorType() != 4
                && MyApp.getInstance().getUserInfo().getAnchorType() != 5
                && MyApp.getInstance().getUserInfo().getAnchorType() != 6) {
            mSettingAdapter.hideChatterItem();
        }
    }

    @Override
    protected void initEvent() {

    }

    private void closeChatter() {
        mSettingAdapter.updateChatterBtnState();
        // The dialog cannot be cancelled by back or outside taps, so only its two buttons close
        // it, and the cancel button sends nothing.
        new CommonDialog.Builder(this)
                .setTitle(getString(R.string.close_chatter))
                .setDes(R.string.close_chatter_tips)
                .setPositiveButton(R.string.ensure, new CommonDialog.OnDialogOptionClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        presenter.updateAnchorStatus(1);
                    }
                })
                .setNegativeButton(R.string.cancel, new CommonDialog.OnDialogOptionClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setCancelAble(false)
                .show();
    }

    /**
     * Builds a toast from a custom layout whose icon and text are picked by the flag, shown
     * centred on screen.
     */
    private void showVoiceToast(Boolean isEnable) {
        View toastView = LayoutInflater.from(this).inflate(R.layout.toast_voice_enable, null);
        ImageView imageView = toastView.findViewById(R.id.image_logo);
        imageView.setImageResource(isEnable ? R.mipmap.logo_voice_enable : R.mipmap.logo_voice_unenable);
        TextView textView = toastView.findViewById(R.id.text_tips);
        textView.setText(isEnable ? R.string.setting_voice_enable : R.string.setting_voice_unenable);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
        toast.show();
    }

    @OnClick(R.id.logout)
    public void onClick(View view) {
        // Sets the global logout flag, records the click, posts LogoutEvent for other components,
        // resets NewUserValuePackManager and closes this screen.
        Config.isUserLogout=true;
        BaiDuStatUtils.addSettingClickLogout();
        EventBus.getDefault().post(new LogoutEvent());
        NewUserValuePackManager.getSharedInstance().reset();
        finish();
    }

    /**
     * Chooses phone replacement when a phone is bound and otherwise copies the email, with the
     * same logic as in AccountSecurityActivity.
     */
    private void clickPhoneOrEmail() {
        if (!TextUtils.isEmpty(MyApp.getInstance().getUserInfo().getPhone())) {
            BaiDuStatUtils.addSettingClickPhone();
            changePhone();
        } else {
            copyPhone();
        }
    }

    private void changePhone() {
        ReplacePhoneActivity.start(this);
    }

    /**
     * Falls back to the email when the phone is empty and confirms with a short toast.
     */
    private void copyPhone() {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        ClipboardUtils.copyText(this, TextUtils.isEmpty(userInfo.getPhone()) ? userInfo.getEmail()
                : userInfo.getPhone(), "user_phone_email");
        ToastUtil.showShortMessage(R.string.setting_feed_back_email_copy);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return that carries data is handled; a cancelled return or a missing
        // intent leaves the settings unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LANGUAGE:
                    if (data != null) {
                        Language language = data.getParcelableExtra("language");
                        // language_local defaults to false, so a result without it is treated as a
                        // server-side language change.
                        boolean languageLocal = data.getBooleanExtra("language_local", false);
                        updateLanguage(language, languageLocal);
                    }
                    break;
            }
        }
    }

    private void updateLanguage(final Language language, boolean isLocal) {

        // A local choice is only saved on the device; this branch makes no server call and no
        // adapter update.
        if (isLocal) {
            LanguageUtils.saveSelectLanguage(this, language.getCode(), true);

        } else {

            final UserInfo user = MyApp.getInstance().getUserInfo();
            // The user object is changed before the request, so the in-memory language is already
            // the new one even if the call fails, while Config.saveUserInfo runs only on success.
            user.setInviterTalkId(null);
            user.setLanguage(language.getCode());
            MyApp.getInstance().getUserInfo().setLanguage(language.getCode());

            // The request is tied to this activity's lifecycle through
            // RxCommon.rxCommonWithLifeCycle.
            RetrofitManager.getService().updateUserLanguage(user.getTalkId(), user.getCountry(), user.getLanguage())
                    .compose(RxCommon.rxCommonWithLifeCycle(this))
                    .subscribe(new RespObserver<Void>() {
                        @Override
                        public void onSucceed(Void jsonObject) {
                            LogUtil.e("------------>>>" + MyApp.getInstance().getUserInfo().getLanguage());
                            // On success, the adapter shows the new language and the updated user
                            // info is saved.
                            mSettingAdapter.changeUserLanguage(language);
                            Config.saveUserInfo(MyApp.getInstance().getUserInfo());
                        }

                        @Override
                        public void onFailed(int errorCode, String msg) {
                            super.onFailed(errorCode, msg);
                        }
                    });
        }
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public void queryAnchorIdentSucceed(int anchorIdentStatus, int anchorIdentReason) {
        // A user whose type is already 2 is treated as verified, and the status is forced to 4.
        // For example, userType 2 with status 0 still shows the chatter row, while any status
        // other than 4 hides it.
        if (MyApp.getInstance().getUserInfo().getUserType() == 2) {
            anchorIdentStatus = 4;
        }
        if (anchorIdentStatus == 4) {
            mSettingAdapter.showChatterItem();
        } else {
            mSettingAdapter.hideChatterItem();
        }
        mSettingAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateAnchorStatusSuccess(int anchorStatus) {
        // The new status becomes the user type and is saved; the event carries isChangeToChatter
        // from the toggle that started the request.
        MyApp.getInstance().getUserInfo().setUserType(anchorStatus);
        Config.saveUserInfo(MyApp.getInstance().getUserInfo());
        EventBus.getDefault().post(new BecomeChatterEvent(isChangeToChatter));
        mSettingAdapter.updateChatterBtnState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPhoneChangeEvent(UserInfoChangeEvent event) {
        // Only the phone from the changed user info is passed on to the adapter.
        mSettingAdapter.changeUserPhone(event.mUserInfo.getPhone());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so no further events reach this activity.
        EventBus.getDefault().unregister(this);
    }
}
