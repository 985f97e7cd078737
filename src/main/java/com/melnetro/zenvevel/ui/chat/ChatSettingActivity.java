/*
 * A settings screen for one chat partner, identified by the talk id passed to start. It shows the
 * avatar, nickname, remark, talk id, a blacklist switch, report and detail links, and an add or
 * delete friend button. initView reads the intent extras, and initData asks the presenter for the
 * profile and RongIMClient for the blacklist status. Results come back through the ChatSettingView
 * methods, mainly fillIMUserInfo and the blacklist and remark callbacks. Friend requests and
 * deletion call RetrofitManager directly. Editing the remark sets mRemarkChanged, and the back
 * press then saves the remark instead of leaving; the screen finishes when that save succeeds or
 * fails.
 */
package com.melnetro.zenvevel.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rong.Event;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.ui.report.ReportActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.DialogUtils;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.widget.ToolbarView;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.ToastUtil;

/**
 * The presenter is created through createPresenter and reports back through the ChatSettingView
 * methods implemented below; every click goes to the single onClick.
 */
public class ChatSettingActivity extends MvpActivity<ChatSettingContract.ChatSettingView, ChatSettingPresenter> implements
        View.OnClickListener, ChatSettingContract.ChatSettingView {

    public static final String BUNDLE_SHOW_NAME = "bundle_show_name";

    @BindView(R.id.tb_chat_setting)
    ToolbarView mToolbarView;

    @BindView(R.id.iv_chat_setting_head)
    ImageView ivHead;

    @BindView(R.id.tv_chat_setting_name)
    TextView tvName;

    @BindView(R.id.tv_chat_setting_id)
    TextView tvTalkId;

    @BindView(R.id.ll_chat_setting_mark)
    LinearLayout llMark;

    @BindView(R.id.tv_chat_setting_mark)
    TextView tvMark;

    @BindView(R.id.tv_chat_setting_mark_input)
    TextView tvMarkInput;

    @BindView(R.id.et_chat_setting_mark)
    EditText etMark;

    @BindView(R.id.ll_chat_setting_report)
    LinearLayout llReport;

    @BindView(R.id.ll_chat_setting_detail)
    LinearLayout llDetail;

    @BindView(R.id.switch_btn_blacklist)
    SwitchButton mSwitchButton;

    @BindView(R.id.btn_chat_setting)
    Button btnFriend;

    /**
     * Set only when a friend profile loads, and used as the fallback title when the remark is
     * empty.
     */
    private String mFriendNickName;

    private String mTalkId;
    /**
     * The text watcher sets this on any change to etMark, including the setText in enableEdit, so
     * just opening the editor is enough to make the back press save.
     */
    private boolean mRemarkChanged;
    private IMUserInfo mIMUserInfo;
    private boolean hideAddFriend;
    /**
     * Stays false until fillIMUserInfo runs, so the friend button sends a friend request if tapped
     * before the profile arrives.
     */
    private boolean isFriend;

    /**
     * The extra keys written here must match the ones initView reads; the result goes to the
     * caller under requestCode.
     */
    public static void start(Activity activity, String avatar, String talkId, boolean hideAddFriend, int requestCode) {
        Intent intent = new Intent(activity, ChatSettingActivity.class);
        intent.putExtra("hideAddFriend", hideAddFriend);
        intent.putExtra("talkId", talkId);
        intent.putExtra("avatar", avatar);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        getWindow().setBackgroundDrawable(null);
        mToolbarView.init(this, R.string.chat_setting);
        ImmersionBar.with(this).titleBar(mToolbarView).init();

        String avatar = getIntent().getStringExtra("avatar");
        mTalkId = getIntent().getStringExtra("talkId");
        // When the extra is missing, the default is false, so the friend button stays visible.
        hideAddFriend = getIntent().getBooleanExtra("hideAddFriend", false);
        loadAvatar(avatar);

    }

    @Override
    protected void initData() {
        // Only the request is sent here; the views are filled when the presenter calls
        // fillIMUserInfo.
        loadProfile(mTalkId);
        if (hideAddFriend) {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            btnFriend.setVisibility(View.INVISIBLE);
        }
        initSwitchButton();
    }


    @Override
    protected void initEvent() {
        llReport.setOnClickListener(this);
        llDetail.setOnClickListener(this);
        btnFriend.setOnClickListener(this);
        tvMarkInput.setOnClickListener(this);
        etMark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mRemarkChanged = true;
                // The header tracks the trimmed text as it is typed, and the remark is only saved
                // on back press.
                fillRemark(etMark.getText().toString().trim());
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chat_setting;
    }

    @Override
    public ChatSettingPresenter createPresenter() {
        return new ChatSettingPresenter(this);
    }

    private void initSwitchButton() {
        // The status arrives asynchronously, so the switch stays disabled until it is known; after
        // an error it stays disabled.
        checkBlacklist();
        mSwitchButton.setEnabled(false);
        // Each toggle sends one presenter request, and the success or error callback then sets the
        // switch through setCheckedNoEvent. For example, a failed add puts it back to off.
        mSwitchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                presenter.addBlackList(mTalkId);
            } else {
                presenter.removeBlackList(mTalkId);
            }
        });
    }

    private void setCheckedNoEvent(boolean isChecked) {
        // setCheckedNoEvent changes the state without calling the change listener, so syncing the
        // switch never sends another blacklist request; the back colour follows the state.
        mSwitchButton.setBackColorRes(isChecked ? R.color.blue_nomal1 : R.color.blue_nomal2);
        mSwitchButton.setCheckedNoEvent(isChecked);
    }

    private void checkBlacklist() {
        RongIMClient.getInstance().getBlacklistStatus(mTalkId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(final RongIMClient.BlacklistStatus blacklistStatus) {
                final boolean isInBlacklist = blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST;
                mSwitchButton.setEnabled(true);
                setCheckedNoEvent(isInBlacklist);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void fillRemark(String remark) {
        // For example, a remark of "Ann" shows "Ann" as the title with the formatted nickname line
        // below. An empty remark shows the nickname as the title and hides that line.
        if (TextUtils.isEmpty(remark)) {
            tvName.setVisibility(View.GONE);
            tvMark.setText(mFriendNickName);
        } else {
            tvMark.setText(remark);
            tvName.setText(getString(R.string.chat_setting_nicky_name, mFriendNickName));
            tvName.setVisibility(View.VISIBLE);
        }
    }


    private void loadStrangerProfile(String talkId) {
    }

    private void loadAvatar(String avatar) {
        GlideApp.with(this)
                .load(avatar)
                .circleCrop()
                .into(ivHead);
    }

    private void loadProfile(String talkId) {
        presenter.queryUserInfo(talkId, true);
    }


    @Override
    public void onClick(View v) {
        // Returns early whenever ClickUtil.cantClick() is true, so no branch below runs for that
        // click.
        if (ClickUtil.cantClick()) {
            return;
        }
        if (v == llReport) {
            ReportActivity.report(this, mTalkId);
        } else if (v == llDetail && mIMUserInfo != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.setHeadPortrait(mIMUserInfo.getHeadPortrait());
            userInfo.setSex(mIMUserInfo.getSex());
            userInfo.setName(mIMUserInfo.getName());
            userInfo.setCountry(mIMUserInfo.getCountry());
            userInfo.setLanguage(mIMUserInfo.getLanguage());
            userInfo.setBirthday(mIMUserInfo.getBirthday());
            userInfo.setTalkId(mIMUserInfo.getTalkId());
            PersonalInfoActivity.start(this, mTalkId, 0, "", null, userInfo);
        } else if (v == llDetail) {
            // Not loaded yet or failed: the personal info screen loads the profile by talk id.
            PersonalInfoActivity.start(this, mTalkId, 0, "", null, null);
        } else if (v == tvMarkInput) {
            enableEdit();
        } else if (v == btnFriend) {
            dealFriend();
        }
    }


    private void saveRemark(String remark) {
        presenter.saveRemark(mTalkId, remark);
    }

    private void enableEdit() {
        // The current remark is copied from the label into the editor with the cursor at its end;
        // this setText also triggers the watcher and sets mRemarkChanged.
        String remark = tvMarkInput.getText().toString();
        tvMarkInput.setVisibility(View.GONE);
        etMark.setVisibility(View.VISIBLE);
        etMark.setText(remark);
        etMark.setSelection(remark.length());
        etMark.requestFocus();
        // 显示软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etMark, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void disableEdit(String remark) {

        if (remark == null || remark.isEmpty()) {
            tvMark.setText(tvName.getText());
            tvMarkInput.setText("");
        }

        etMark.setText("");
        etMark.setVisibility(View.GONE);
        tvMarkInput.setText(remark);
        tvMarkInput.setVisibility(View.VISIBLE);
        tvMark.setText(remark);
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etMark.getWindowToken(), 0);
        }
    }

    private void dealFriend() {
        // The action depends on the friend flag from the last loaded profile: friends get a
        // confirm dialog before deletion, everyone else gets a request.
        if (isFriend) {
            showDeleteDialog();
        } else {
            addFriend();
        }
    }

    private void showDeleteDialog() {
        // Deletion starts only after the confirm action, which dismisses the dialog first.
        DialogUtils.showConfirmDialog(this, getString(R.string.chat_setting_delete_friend_ask), (d) -> {
            d.dismiss();
            deleteFriend();
        });
    }

    private void deleteFriend() {
        showProgressView();
        String targetId = MyApp.getInstance().getTalkId();
        // The partner's talk id goes first and the user's own id second, the reverse of the order
        // used by sendAddFriend below.
        RetrofitManager.getService().deleteFriend(mTalkId, targetId)
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void beanBase) {
                        ToastUtil.showShortMessage(R.string.chat_setting_delete_friend_success);
                        hideProgressView();

                        loadStrangerProfile(mTalkId);

                        // After the server confirms the deletion, ImUtils is told about it through
                        // sendDeleteFriendEvent; the button and isFriend keep their old values on
                        // this screen.
                        ImUtils.sendDeleteFriendEvent(mTalkId);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // super.onFailed keeps RespObserver's default error handling, and the
                        // progress view is hidden either way.
                        super.onFailed(code, message);
                        hideProgressView();
                    }
                });
    }

    private void addFriend() {
        showProgressView();
        String userId = MyApp.getInstance().getTalkId();
        RetrofitManager.getService().sendAddFriend(userId, mTalkId)
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String beanBase) {
                        // Success only means the request was sent, so isFriend and the button text
                        // stay unchanged.
                        ToastUtil.showShortMessage(R.string.chat_setting_add_friend_send);
                        hideProgressView();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        hideProgressView();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // When the remark changed, the trimmed text is saved and the normal back handling is
        // skipped; the activity finishes later, in saveRemarkSuccess or saveRemarkFail. For
        // example, "  Ann " is saved as "Ann".
        if (mRemarkChanged) {
            String remark = etMark.getText().toString().trim();
            saveRemark(remark);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void addBlackListSuccess() {
        // Confirms the switch state and posts an AddToBlacklistEvent with true so other
        // subscribers can react; the error path turns the switch back off.
        setCheckedNoEvent(true);
        EventBus.getDefault().post(new Event.AddToBlacklistEvent(mTalkId, true));
    }

    @Override
    public void addBlackListError() {
        setCheckedNoEvent(false);
    }

    @Override
    public void showBanResult(String result) {

    }

    @Override
    public void showForeverBanResult(String result) {

    }

    @Override
    public void showLogoutResult(String result) {

    }

    @Override
    public void fillIMUserInfo(IMUserInfo imUserInfo) {
        mIMUserInfo = imUserInfo;
        // A profile counts as a friend when getIsFriend() returns 0. Only friends get the remark
        // row, with the same title rules as fillRemark.
        isFriend = imUserInfo.getIsFriend() == 0;
        if (isFriend) {
            llMark.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);

            String remark = imUserInfo.getRemark();

            mFriendNickName = imUserInfo.getName();

            if (TextUtils.isEmpty(remark)) {
                tvName.setVisibility(View.GONE);
                tvMark.setText(mFriendNickName);
            } else {
                tvMark.setText(remark);
                tvName.setText(getString(R.string.chat_setting_nicky_name, mFriendNickName));
                tvName.setVisibility(View.VISIBLE);
            }
            etMark.setVisibility(View.GONE);
            tvMarkInput.setVisibility(View.VISIBLE);
            // The label holds the raw remark, which enableEdit later copies into the editor.
            tvMarkInput.setText(imUserInfo.getRemark());

            btnFriend.setText(R.string.chat_setting_delete_friend);
        } else {
            tvMark.setText(imUserInfo.getName());
            llMark.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);

            btnFriend.setText(R.string.chat_setting_add_friend);
        }

        // The talk id shown comes from the intent, not from the loaded profile.
        tvTalkId.setText(getString(R.string.chat_setting_talk_id, mTalkId));
    }

    @Override
    public void fillIMUserInfoError() {

    }

    @Override
    public void fillUserInfo(UserInfo userInfo) {

    }

    @Override
    public void fillUserInfoError() {

    }

    @Override
    public void deleteBlackListSuccess() {
        setCheckedNoEvent(false);
        // Mirrors addBlackListSuccess with false, and the error path restores the switch to on.
        EventBus.getDefault().post(new Event.AddToBlacklistEvent(mTalkId, false));
    }

    @Override
    public void deleteBlackListError() {
        setCheckedNoEvent(true);
    }

    @Override
    public void saveRemarkSuccess(String remark) {
        // The new remark is passed to ImUtils together with the loaded profile before closing.
        ImUtils.updateRemark(mIMUserInfo, remark);
        finish();
    }


    @Override
    public void saveRemarkFail() {
        // The screen closes even when the save fails, so a back press with a changed remark always
        // ends the screen once the presenter answers.
        finish();
    }
}
