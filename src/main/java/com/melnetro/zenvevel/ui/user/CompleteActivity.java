/*
 * Runs the profile completion screen, where the user sets a nickname, language, country, birthday
 * and sex, and can add an optional inviter ID. Every edit is written into the shared UserInfo from
 * MyApp and then calls setButtonImage, which switches the submit button to its highlighted style
 * only when the same checks that checkCommit enforces all pass. Submitting runs checkCommit, which
 * fills the remaining fields and hands UserInfo to CompletePresenter; the presenter reports back
 * through the CompleteContract.View callbacks, and updateFinish moves on through
 * EnterActivityUtils. EventBus registration and the keyboard height provider are opened in
 * onCreate and released in onDestroy, and the keyboard observer is attached only between onResume
 * and onPause.
 */
package com.melnetro.zenvevel.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.data.Language;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.dialog.CompleteSexSheet;
import com.melnetro.zenvevel.eventbus.SelectSexEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.manager.PictureSelectorManager;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.EnterActivityUtils;
import com.melnetro.zenvevel.ui.region.LanguageActivity;
import com.melnetro.zenvevel.ui.region.RegionActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.InputUtil;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.utils.NavigationBarUtil;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.UserUtil;
import com.melnetro.zenvevel.utils.ZeroDateUtil;
import com.melnetro.zenvevel.utils.keyboard.KeyboardHeightObserver;
import com.melnetro.zenvevel.utils.keyboard.KeyboardHeightProvider;
import com.melnetro.zenvevel.widget.TimePicker;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;

import java.io.File;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * 完善信息
 */
public class CompleteActivity extends BaseMvpActivity<CompletePresenter> implements CompleteContract.View, KeyboardHeightObserver {

    private static final String TAG = "CompleteActivity";
    private static final String BUNDLE_AVATAR_URL = "avatar_url";
    /**
     * Request codes used to tell the country picker's result from the language picker's result in
     * onActivityResult.
     */
    private static final int REQ_COUNTRY_SELECT = 1;
    private static final int REQ_CODE_LANGUAGE = 2;
    /**
     * 昵称
     */
    @BindView(R.id.et_complete_nicky)
    EditText etName;
    /**
     * 使用语言
     */
    @BindView(R.id.tv_complete_language)
    TextView tvCompleteLanguage;
    /**
     * 国家
     */
    @BindView(R.id.tv_complete_country)
    TextView tvCountry;
    /**
     * 生日
     */
    @BindView(R.id.tv_complete_birthday)
    TextView tvBirth;
    /**
     * 性别
     */
    @BindView(R.id.tv_complete_sex)
    TextView tvSex;
    /**
     * 提交
     */
    @BindView(R.id.btn_complete)
    TextView btnCommit;
    /**
     * Man and woman option images; selectMan and selectWoman swap their selected and unselected
     * pictures.
     */
    @BindView(R.id.iv_select_man_bg)
    ImageView ivSelectManGg;
    @BindView(R.id.iv_select_woman_bg)
    ImageView ivSelectWomanGg;
    @BindView(R.id.tb_complete)
    ToolbarView mToolbarView;
    /**
     * 是否选择了性别
     */
    private boolean isSexSelect = false;
    @BindView(R.id.iv_complete_country)
    ImageView ivCountry;
    @BindView(R.id.ryt_bottom)
    ConstraintLayout mRytBottom;
    @BindView(R.id.lyt_content)
    View mContent;
    @BindView(R.id.lyt_key_broad)
    LinearLayout mLytKeyBroad;
    @BindView(R.id.et_complete_inviter_id)
    EditText etInviterID;
    @BindView(R.id.ryt_invite_id)
    View mRytInviteID;
    @BindView(R.id.txt_invite_tip)
    TextView mTxtInviteTip;

    /**
     * Locale of the first region passed to setCountry, which is later than the initial default
     * only if no default region was found; updateFinish compares the final country against it.
     */
    private String mStartCountry;
    private BizService mBizService;
    /**
     * 用户输入的用户信息
     */
    private UserInfo mUserInfo;
    /**
     * 国家数据
     */
    private Region mRegion;
    private boolean isFromMain = false;

    /**
     * Started after the first layout pass and closed in onDestroy; it reports to this activity
     * only while its observer is set in onResume.
     */
    private KeyboardHeightProvider mKeyboardHeightProvider;
    /**
     * Language code shown on screen, kept so that onActivityResult can ignore a pick that matches
     * the current language.
     */
    private String mLanguage;

    /**
     * Launches the screen, passing the avatar URL as an extra under BUNDLE_AVATAR_URL.
     */
    public static void start(Context context, String avatarUrl) {
        Intent intent = new Intent(context, CompleteActivity.class);
        intent.putExtra(BUNDLE_AVATAR_URL, avatarUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onSelectSexEvent can receive events
        // only while the activity exists.
        EventBus.getDefault().register(this);
        mToolbarView.init(this, R.string.complete_user_info);
        ImmersionBar.with(this).titleBar(mToolbarView).init();
        mBizService = BizService.getInstance(getApplicationContext());
        mUserInfo = MyApp.getInstance().getUserInfo();
        // Edits the shared MyApp UserInfo in place rather than a copy, so every setter below
        // changes that object directly.
        UserUtil.updateSystemInfo(mUserInfo);
        setInviterId();
        String name = mUserInfo.getName();
        // A non-empty name passes through InputUtil.getMaxEmxLengthText with a limit of 20 before
        // it is shown; setName ignores an empty or null name.
        setName(!TextUtils.isEmpty(name) ? InputUtil.getMaxEmxLengthText(name, 20) : name);
        mKeyboardHeightProvider = new KeyboardHeightProvider(this);

        // When no language is stored, falls back to LanguageUtils.getLanguage() and writes it into
        // UserInfo, so mLanguage below is filled even on first entry.
        if (TextUtils.isEmpty(mUserInfo.getLanguage())) {
            //获取用户选择的语言
            String sysLanguage = LanguageUtils.getLanguage();
            mUserInfo.setLanguage(sysLanguage);
        }
        //语言显示
        String languageName = RegionUtil.getLanguageName(this, mUserInfo.getLanguage());
        mLanguage = mUserInfo.getLanguage();
        tvCompleteLanguage.setText(languageName);

        //国家 语言 使用默认的
        String country = mUserInfo.getCountry();
        // With no stored country, the default locale is written into UserInfo. If
        // RegionUtil.getRegion finds no region for it, setCountry is not called and mRegion stays
        // null, so submit is refused until a country is picked.
        if (TextUtils.isEmpty(country)) {
            country = RegionUtil.getDefaultLocale();
            mUserInfo.setCountry(country);
        }
        Region countryRegion = RegionUtil.getRegion(getApplicationContext(), country);
        if (countryRegion != null) {
            setCountry(countryRegion);
        }

        // Two watchers are attached: the nickname check watcher from InputUtil, and a second one
        // that recalculates the button style after each edit.
        etName.addTextChangedListener(new InputUtil.NickNameCheckTextWatch(etName));
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setButtonImage();
            }
        });
        // Started through post so the provider begins only once mContent has been attached and
        // laid out.
        mContent.post(() -> mKeyboardHeightProvider.start());
        initEvent();
        // Keeps the progress view from being dismissed by the user while requests run.
        setProgressViewCancelable(false);
        initLanguageSetting();
    }

    /**
     * 初始化语言设置
     */
    private void initLanguageSetting() {
        // Hints on the inviter, nickname and birthday fields stay for Chinese only; for every
        // other language they are cleared.
        if (LanguageUtils.isChinese()) return;

        etInviterID.setHint("");
        etName.setHint("");
        tvBirth.setHint("");
    }

    private void initEvent() {
        // Submit taps pass through RxCommon.throttleFirst before checkCommit runs; the
        // subscription is registered through addSubscribe.
        addSubscribe(RxView.clicks(btnCommit)
                .compose(RxCommon.throttleFirst())
                .subscribe(v -> {
                    checkCommit();
                }));
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_complete;
    }

    @Override
    protected CompletePresenter onCreatePresenter() {
        return new CompletePresenter(this);
    }

    @Override
    public void updateHeadFailed(int code, String msg) {
        // Appends the numeric error code to the upload error text, so code 500 would show the
        // message followed by "500".
        ToastUtil.showShortMessage(getString(R.string.complete_upload_head_error) + String.valueOf(code));
    }

    @Override
    public void updateHeadSucceed(String url) {
        // Replaces the local file path that downloadEnd stored with the returned URL before the
        // full user info is sent.
        mUserInfo.setHeadPortrait(url);
        mPresenter.updateUserInfo(mUserInfo);
    }

    @Override
    public void updateFinish() {
        // Counts the registration as having kept the first country only when the final country
        // locale equals mStartCountry.
        if (TextUtils.equals(mUserInfo.getCountry(), mStartCountry)) {
            AppCountInfoManage.addRegisterAndCompleteInfoSelectSimpleCountryCount();
        }
        if (!TextUtils.isEmpty(mUserInfo.getInviterTalkId())) {
            AppCountInfoManage.addRegisterAndCompleteInviterIDCount();
        }
        AppCountInfoManage.addComleteLoginCount();
        // Local user data is updated only after the server update succeeds, and only then does the
        // flow advance.
        UserUtil.updateUserInfo(mUserInfo);
        EnterActivityUtils.toNextStep(CompleteActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching the observer while paused stops keyboard callbacks from reaching the activity
        // in the background; onDestroy closes the provider itself.
        mKeyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mKeyboardHeightProvider.setKeyboardHeightObserver(this);
    }

    /**
     * 关闭键盘防止泄露
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mKeyboardHeightProvider.close();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectSexEvent(SelectSexEvent selectSexEvent) {
        // Any sex event counts as an explicit choice, which satisfies the isSexSelect check in
        // setButtonImage and checkCommit.
        if (selectSexEvent != null) {
            isSexSelect = true;
            setSex(selectSexEvent.getSex());
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super. It clears the user info, passing false, and hands navigation
        // to EnterActivityUtils.toNextStep.
        UserUtil.clearUserInfo(false);
        EnterActivityUtils.toNextStep(CompleteActivity.this);
    }

    @OnClick(R.id.ryt_invite_id)
    public void showInviter() {
        etInviterID.requestFocus();
    }

    @Override
    public void updateFailed(int code, String message) {
        // For a nonexistent inviter, skipping clears the ID in both the field and UserInfo and
        // resubmits through checkCommit, which validates every field again. Retyping clears the
        // field and focuses it without resubmitting.
        if (code == RespCode.INVITER_NOT_EXIST) {
            CommonDialog dialog = new CommonDialog.Builder(this)
                    .setTitle(RespCode.getErrorMessage(code))
                    .setPositiveButton(getString(R.string.complete_invite_code_error_skip), dialog1 -> {
                        dialog1.dismiss();
                        etInviterID.setText("");
                        mUserInfo.setInviterTalkId("");
                        checkCommit();
                    })
                    .setNegativeButton(getString(R.string.complete_invite_code_error_retype), dialog12 -> {
                        dialog12.dismiss();
                        etInviterID.setText("");
                        etInviterID.requestFocus();
                    })
                    .create();
            dialog.show();
        } else if (code == 121) {
            CommonDialog dialog = new CommonDialog.Builder(this)
                    .setTitle(getString(R.string.complete_invite_tip))
                    .setPositiveClickListener((dialog13) -> {
                        dialog13.dismiss();
                        etInviterID.setText("");
                    })
                    .setNegativeButton("", null)
                    .create();
            dialog.show();
        }
    }

    /**
     * 需要下载图片
     *
     * @param url 图片链接
     */
    @Override
    public void downloadImage(final String url) {
        showProgressView();
        // The download runs on a plain background thread because Glide's submit().get() blocks
        // until the file is ready.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    file = Glide.with(CompleteActivity.this)
                            .asFile()
                            .load(url)
                            .submit().get();
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
                // A failed or interrupted download leaves file null, so path becomes null and
                // downloadEnd takes its error branch.
                final String path = file != null ? file.getPath() : null;
                // No result is posted once the activity is finishing, so downloadEnd never runs on
                // a closing screen.
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloadEnd(path);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 图片下载完成
     *
     * @param path 本地图片路径
     */
    private void downloadEnd(String path) {
        // On success the local path is stored as the head portrait and upload starts;
        // updateHeadSucceed later swaps in the server URL. On failure the progress view, shown in
        // downloadImage, is hidden here.
        if (!TextUtils.isEmpty(path)) {
            LogUtil.e(TAG, "DL Image path:" + path);
            //下载成功
            if (mUserInfo != null) {
                mUserInfo.setHeadPortrait(path);
            }
            if (mPresenter != null && mBizService != null) {
                mPresenter.updateHead(mBizService, path);
            }
        } else {
            hideProgressView();
            ToastUtil.showShortMessage(R.string.complete_upload_head_error);
        }
    }

    @OnClick({R.id.ll_complete_country,
            R.id.tv_complete_birthday_layout,
            R.id.tv_complete_language_layout,
            R.id.sex_layout,
            R.id.iv_select_man_bg,
            R.id.iv_select_woman_bg})
    public void onViewClick(View view) {
        // ClickUtil.cantClick drops repeated taps before any picker or activity is opened.
        if (ClickUtil.cantClick()) return;
        switch (view.getId()) {
            case R.id.iv_select_man_bg:
                selectMan();
                break;
            case R.id.iv_select_woman_bg:
                selectWoman();
                break;
            case R.id.ll_complete_country:
                selectCountry();
                break;
            case R.id.sex_layout:
                // Passes the current sex only if one was chosen on this screen, otherwise -1, even
                // when UserInfo already holds a value.
                startActivity(new Intent(this, SelectSexActivity.class)
                        .putExtra("sex", isSexSelect ? mUserInfo.getSex() : -1));
                break;
            case R.id.tv_complete_birthday_layout:
                selectBirthday();
                break;
            case R.id.tv_complete_language_layout:
                selectLanguage();
                break;
            default:
                break;
        }
    }

    /**
     * Sex is stored as 1 for man and 0 for woman, matching the mapping in setSex.
     */
    private void selectMan() {
        isSexSelect = true;
        ivSelectManGg.setImageResource(R.mipmap.complete_select_out);
        ivSelectWomanGg.setImageResource(R.mipmap.complete_unselect_out);
        setSex(1);
    }

    private void selectWoman() {
        isSexSelect = true;
        ivSelectWomanGg.setImageResource(R.mipmap.complete_select_out);
        ivSelectManGg.setImageResource(R.mipmap.complete_unselect_out);
        setSex(0);
    }


    /**
     * 选择语言
     */
    private void selectLanguage() {
        startActivityForResult(new Intent(this, LanguageActivity.class), REQ_CODE_LANGUAGE);
    }

    /**
     * 图片选择
     */
    public void selectPic() {

        PermissionTool tool = new PermissionTool(this);
        tool.putPermissions(PermissionTool.albumWithCamera());
        tool.check(new PermissionTool.OnPermissionListener() {
            @Override
            public void onPermissionGranted(boolean agree) {
                if (agree) {
                    PictureSelectorManager.selectPictureComplete(CompleteActivity.this);
                }
            }
        });
    }

    /**
     * 选择性别
     */
    private void selectSex() {
        CompleteSexSheet sheet = new CompleteSexSheet(this);
        sheet.setOnSexSelectListener(new CompleteSexSheet.OnSexSelectListener() {
            @Override
            public void onSexSelected(int sex) {
                setSex(sex);
            }
        });
        sheet.show();
    }

    /**
     * 选择生日
     */
    private void selectBirthday() {
        // The keyboard is closed first so it does not cover the picker. The picker opens at the
        // stored birthday, is limited by setMaxAge70, is offset by the navigation bar height, and
        // returns its pick to setBirthday.
        closeKeyboard();
        int navBarHeight = NavigationBarUtil.getNavBarHeight(this);
        TimePicker picker = new TimePicker(this);
        picker.setSelectedDate(this.mUserInfo.getBirthday());
        picker.setMaxAge70();
        picker.setNavigationBarHeight(navBarHeight);
        picker.show(this::setBirthday);
    }

    /**
     * 选择国家
     */
    private void selectCountry() {
        RegionActivity.selectRegion(this, REQ_COUNTRY_SELECT, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picture selection result is read here but changes no state.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            PictureSelector.obtainSelectorList(data).size();
        } else if (requestCode == REQ_COUNTRY_SELECT && resultCode == Activity.RESULT_OK) {//国家
            // A country result is applied only with RESULT_OK and a non-null "region" parcelable;
            // setCountry then also records mRegion.
            if (data != null) {
                Region region = data.getParcelableExtra("region");
                if (region == null) return;
                mRegion = region;
                setCountry(region);
            }
        } else if (requestCode == REQ_CODE_LANGUAGE) {
            // The language branch ignores resultCode. It returns early on missing data, a null
            // code or an unchanged code, and those early returns skip setButtonImage below.
            if (data == null) return;
            Language language = data.getParcelableExtra("language");
            if (language == null || language.getCode() == null) return;
            //未改变语言
            if (language.getCode().equals(mLanguage)) return;
            mLanguage = language.getCode();
            mUserInfo.setLanguage(mLanguage);
            tvCompleteLanguage.setText(language.getName());
            // Saves the new code through LanguageUtils with false as the third argument, after
            // UserInfo and the label are updated.
            LanguageUtils.saveSelectLanguage(this, mLanguage, false);
        }
        // Recomputes the button style after every result that reaches here, including results with
        // an unknown request code.
        setButtonImage();
    }

    /**
     * 设置国家
     *
     * @param region 国家
     */
    private void setCountry(Region region) {
        // mRegion is assigned before the null check, so passing null clears it and disables submit
        // while leaving the country label as it was.
        this.mRegion = region;
        if (region != null) {
            if (TextUtils.isEmpty(mStartCountry)) {
                mStartCountry = region.getLocale();
            }
            this.mUserInfo.setCountry(region.getLocale());
            // The flag is loaded by Glide from region.getFlag() converted with Integer.valueOf,
            // cropped to a circle.
            Glide.with(this).load(Integer.valueOf(region.getFlag()))
                    .transform(new CircleCrop())
                    .into(ivCountry);
            tvCountry.setText(region.getName());
        }
        setButtonImage();
    }

    /**
     * 设置性别
     *
     * @param sex 性别
     */
    private void setSex(int sex) {
        mUserInfo.setSex(sex);
        // Only 1 maps to male; any other value, including 0 or -1, shows the female label.
        String sexStr = getString(sex == 1 ? R.string.male : R.string.female);
        tvSex.setText(sexStr);
        setButtonImage();
    }

    private void setName(String name) {
        if (TextUtils.isEmpty(name)) return;
        etName.setText(name);
        // Places the cursor after the last character of the set name.
        etName.setSelection(name.length());
        setButtonImage();
    }

    /**
     * 生日
     *
     * @param birthday 生日时间戳
     */
    private void setBirthday(long birthday) {
        // The timestamp is formatted as yyyy/MM/dd, such as "1995/03/08". This text is what the
        // checks read, and nothing else fills tvBirth, so a birthday must be picked on this screen
        // even when UserInfo already has one.
        String date = DateUtil.long2String(birthday, "yyyy/MM/dd");
        tvBirth.setText(date);
        mUserInfo.setBirthday(birthday);
        setButtonImage();
    }

    /**
     * 检查下一步按钮的背景颜色
     */
    private void setButtonImage() {
        // Starts from the inactive style on every call and returns at the first failed check, so
        // the active style below is reached only when region, country, nickname, birthday text and
        // sex choice are all present. Language is not checked.
        btnCommit.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_f3f3f3);
        btnCommit.setTextColor(ContextCompat.getColor(this, R.color.colorAccent1));
        if (mRegion == null) return;
        if (TextUtils.isEmpty(mUserInfo.getCountry())) return;
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            return;
        }
        if (TextUtils.isEmpty(tvBirth.getText().toString())) {
            return;
        }
        if (!isSexSelect) {
            return;
        }
        btnCommit.setTextColor(ContextCompat.getColor(this, R.color.text_dark));
        btnCommit.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_26ebd7);
    }

    /**
     * 检查是否能提交
     */
    private void checkCommit() {
        // Checks run in the same order as in setButtonImage, and only the first missing item's
        // toast is shown. For example, with an empty nickname and no sex chosen, only the nickname
        // message appears.
        if (mRegion == null) {
            ToastUtil.showShortMessage(R.string.first_select_null_region);
            return;
        }
        if (TextUtils.isEmpty(mUserInfo.getCountry())) {
            ToastUtil.showShortMessage(R.string.complete_please_select_country);
            return;
        }
        String nicky = etName.getText().toString().trim();
        if (TextUtils.isEmpty(nicky)) {
            ToastUtil.showShortMessage(R.string.complete_nicky_input);
            return;
        }
        if (TextUtils.isEmpty(tvBirth.getText().toString())) {
            ToastUtil.showShortMessage(R.string.complete_please_select_birthday);
            return;
        }

        if (!isSexSelect) {
            ToastUtil.showShortMessage(R.string.complete_please_select_sex);
            return;
        }
        String inviterID = etInviterID.getText().toString().trim();

        // The inviter ID may be empty after trimming; updateFinish counts it only when it is
        // non-empty.
        mUserInfo.setInviterTalkId(inviterID);
        mUserInfo.setName(nicky);
        // Individuality is cleared to an empty string on every submit, and the constellation is
        // computed from the stored birthday.
        mUserInfo.setIndividuality("");
        mUserInfo.setConstellation(getConstellation(mUserInfo.getBirthday()));
        //将用户信息发送至服务器更新
        mPresenter.updateUserInfo(mUserInfo);
    }

    private void uploadData(String head, String nicky, String inviteTalkID) {
        mUserInfo.setInviterTalkId(inviteTalkID);
        mUserInfo.setName(nicky);
        mUserInfo.setConstellation(getConstellation(mUserInfo.getBirthday()));
        mPresenter.updateHead(mBizService, head);
    }

    /**
     * 获取星座
     *
     * @param birthday 生日
     * @return 星座
     */
    public static String getConstellation(Long birthday) {
        // Delegates to ZeroDateUtil.date2Constellation with the birthday timestamp as given.
        return ZeroDateUtil.date2Constellation(birthday);
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // A height of 0 restores the layout. A keyboard taller than the bottom bar shifts
        // mLytKeyBroad up by the difference, so bottom 200 and keyboard 700 gives a translation of
        // -500. Heights from 1 to the bar height leave the current translation unchanged.
        int bottomHeight = mRytBottom.getHeight();
        if (height == 0) {
            mLytKeyBroad.setTranslationY(0);
        } else if (height > bottomHeight) {
            int yHeight = bottomHeight - height;
            mLytKeyBroad.setTranslationY(yHeight);
        }
    }

    private void setInviterId() {
        String st = getString(R.string.complete_inviter_id_hint);
        // The hint string must contain '*'. That one character is covered by the diamond image
        // span, aligned to the text baseline.
        int indexStar = st.indexOf("*");
        SpannableString name = new SpannableString(st);
        ImageSpan imageSpan = new ImageSpan(this, R.mipmap.ic_complete_diamond, ImageSpan.ALIGN_BASELINE);
        name.setSpan(imageSpan, indexStar, indexStar + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtInviteTip.setText(name);
    }
}
