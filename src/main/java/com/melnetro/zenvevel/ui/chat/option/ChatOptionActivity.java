/*
 * Shows a list of chat options for one private conversation, carries out the chosen action, and
 * then closes without a transition animation. A caller opens it through start with a talk ID and
 * the current blacklist and pin flags. initData resolves the user info from the IM cache or asks
 * the presenter for it, and fillIMUserInfo builds the adapter and subscribes to its value stream.
 * Each value either acts at once (pin, report, unblock) or hides the options panel and opens a
 * dialog that is kept in mDialog. Presenter callbacks dismiss that dialog, and its dismiss
 * listener calls finishSelf, so a result code set before dismissal reaches the caller.
 */
package com.melnetro.zenvevel.ui.chat.option;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.dialog.BanDialog;
import com.melnetro.zenvevel.rong.Event;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.report.ReportActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.DialogUtils;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.InputUtil;
import com.melnetro.zenvevel.utils.keyboard.KeyboardUtils;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatOptionActivity extends MvpActivity<ChatOptionContract.ChatOptionView, ChatOptionPresenter> implements ChatOptionContract.ChatOptionView {

    /**
     * 请求结果，清除消息记录
     */
    public static final int RESULT_SELECT_CLEAR_CHAT_HISTORY = 111;
    /**
     * 请求结果，添加好友
     */
    public static final int RESULT_SELECT_ADD_FRIENDS = 222;
    /**
     * 请求结果，置顶
     */
    public static final int RESULT_SELECT_ADD_TOP = 333;

    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.view_bg)
    View mBG;
    @BindView(R.id.view_content)
    View mViewContent;
    /**
     * The confirmation or remark dialog that is showing now, if any. finishSelf dismisses it, and
     * the success and failure callbacks dismiss it to end the screen through its dismiss listener.
     */
    private Dialog mDialog;

    private ChatOptionAdapter mAdapter;
    private IMUserInfo mIMUserInfo;
    /**
     * Seeded from the intent extras. It is kept current by the blacklist callbacks, and case 3
     * reads it to choose between removing from and adding to the blacklist.
     */
    private boolean mInBlackList;
    private boolean isTop;
    private String mTalkID;

    /**
     * Despite the key's name, start stores the conversation's talk ID string under it, and
     * initData reads it back with getStringExtra.
     */
    public static final String BUNDLE_USER_INFO = "bundle_moments_user_info";
    public static final String BUNDLE_IN_BLACK_LIST = "bundle_in_black_list";
    public static final String BUNDLE_IN_TOP = "bundle_in_top";
    public static final String BUNDLE_RESULT_REQUEST = "bundle_result_request";

    /**
     * Started for a result so that the caller's requestCode handler receives one of the
     * RESULT_SELECT_* codes set below, or the default cancel result when an action sets none.
     */
    public static void start(Activity activity, int requestCode, String talkID, boolean inBlacklist, boolean top) {
        Intent intent = new Intent(activity, ChatOptionActivity.class);
        intent.putExtra(BUNDLE_USER_INFO, talkID);
        intent.putExtra(BUNDLE_IN_BLACK_LIST, inBlacklist);
        intent.putExtra(BUNDLE_IN_TOP, top);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        mRcv.setLayoutManager(new LinearLayoutManager(this));

        // 进入动画
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mRcv, "translationY", 200, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mRcv, "alpha", 0.6f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        // The list slides up from 200 px below its place while fading from 0.6 to full alpha, and
        // both animations run together over 100 ms.
        animSet.play(translationY).with(alpha);
        animSet.setDuration(100).start();

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_cicle_option;
    }

    @Override
    protected void initData() {
        // The flags default to false when the caller omits them, which gives the "add to
        // blacklist" and "pin" labels.
        mTalkID = getIntent().getStringExtra(BUNDLE_USER_INFO);
        mInBlackList = getIntent().getBooleanExtra(BUNDLE_IN_BLACK_LIST, false);
        isTop = getIntent().getBooleanExtra(BUNDLE_IN_TOP, false);

        // The cached info is used only if it exists and converts to an IMUserInfo. Otherwise the
        // presenter query runs with a loading indicator, and mAdapter stays null until
        // fillIMUserInfo is called.
        UserInfo imLibUserInfo = ImUtils.getUserInfoFromCache(mTalkID);
        if (imLibUserInfo != null) {
            mIMUserInfo = ImUtils.imLibUserInfo2IMUserInfo(imLibUserInfo);
            if (mIMUserInfo != null) {
                fillIMUserInfo(mIMUserInfo);
            } else presenter.queryUserInfo(mTalkID, true);
        } else presenter.queryUserInfo(mTalkID, true);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Asks Rong for the live blacklist status of mIMUserInfo and pushes it into the adapter. It
     * needs both mIMUserInfo and mAdapter to be set first. Errors are ignored, so the label keeps
     * the value passed in the intent.
     */
    private void  checkBlacklist() {
        RongIMClient.getInstance().getBlacklistStatus(mIMUserInfo.getTalkId(), new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
               mInBlackList =  blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST;
               mAdapter.fillBlackState(mInBlackList);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) { }
        });
    }

    /**
     * Opens the remark editor in place of the options panel. Dismissing the dialog in any way
     * finishes the activity.
     */
    private void showMarketDialog() {
        mViewContent.setVisibility(View.GONE);
        View view = View.inflate(this, R.layout.dialog_edittext, null);
        EditText edt = view.findViewById(R.id.edt);
        edt.setText(mIMUserInfo.getRemark());
        // Places the cursor after the existing remark. The guard skips the call when the remark is
        // null or empty.
        if (!TextUtils.isEmpty(mIMUserInfo.getRemark())) edt.setSelection(mIMUserInfo.getRemark().length());
        edt.addTextChangedListener(new InputUtil.NickNameCheckTextWatch(edt));
        CommonDialog dialog = new CommonDialog.Builder(this)
                .setContentView(view)
                .setPositiveClickListener(dialog1 -> {
                    // Trimmed input decides the action. A non-empty value is saved. An empty value
                    // is saved only when a remark already exists, which clears it; for example, an
                    // existing remark "Bob" with input "  " saves "". Empty input with no remark
                    // does nothing, and the dialog stays open.
                    String input = edt.getText().toString().trim();
                    if (TextUtils.isEmpty(input)) {
                        if (!TextUtils.isEmpty(mIMUserInfo.getRemark())) {
                            mViewContent.setVisibility(View.GONE);
                            presenter.saveRemark(mIMUserInfo.getTalkId(), input);
                        }
                    } else {
                        mViewContent.setVisibility(View.GONE);
                        presenter.saveRemark(mIMUserInfo.getTalkId(), input);
                    }
                })
                .create();

        mDialog = dialog;
        dialog.setOnDismissListener(dialog1 -> finishSelf());
        dialog.show();
        dialog.setDialogBackgroundDrawable(R.drawable.common_dialog_bg);
        // Posted so the keyboard request runs after the edit text has been attached by
        // dialog.show().
        edt.post(() -> KeyboardUtils.showKeyboard(this, edt));
    }

    @Override
    public ChatOptionPresenter createPresenter() {
        return new ChatOptionPresenter(this);
    }

    @OnClick(R.id.view_bg)
    public void hide() {
        finishSelf();
    }

    /**
     * Central exit used by every action path. It dismisses the tracked dialog first so that no
     * window outlives the activity.
     */
    private void finishSelf() {
        if (mDialog != null) mDialog.dismiss();
        finish();
        // Zero resources turn off the exit animation.
        overridePendingTransition(0, 0);
    }


    @Override
    public void addBlackListSuccess() {
        EventBus.getDefault().post(new Event.AddToBlacklistEvent(mTalkID, true));
        mInBlackList = true;
        // A blocked user who has getIsFriend() equal to 0 also triggers a delete-friend event, so
        // friend lists drop them along with the blacklist change.
        if (mIMUserInfo.getIsFriend() == 0) {
            ImUtils.sendDeleteFriendEventFromBlackList(mIMUserInfo.getTalkId());
        }
        finishSelf();
    }

    @Override
    public void addBlackListError() {
        finishSelf();
    }

    /**
     * Called from initData with cached info or by the presenter after a query. The adapter is
     * built from the current blacklist and pin flags, with isRequestFriend fixed to false.
     */
    @Override
    public void fillIMUserInfo(IMUserInfo userInfo) {
        mIMUserInfo = userInfo;
        mAdapter = new ChatOptionAdapter(mIMUserInfo, mInBlackList, isTop, false);
        mRcv.setAdapter(mAdapter);
        // The values come from the adapter's shared subject. The lifecycle-bound compose ties the
        // subscription to this activity, and addSubscribe keeps hold of it.
        addSubscribe(mAdapter.getIntegerPublishSubject()
                .compose(RxCommon.rxCommonWithLifeCycle(ChatOptionActivity.this))
                .subscribe(integer -> {
                    switch (integer) {
                        // 清聊天记录
                        case 5:
                            BaiDuStatUtils.addChatClickOptionClearChatHistory();
                            mViewContent.setVisibility(View.GONE);
                            // Both buttons close the dialog, and its dismiss listener then
                            // finishes the screen. Confirming first starts the clear, whose
                            // callbacks dismiss mDialog again.
                            CommonDialog dialogClearChatRecord = DialogUtils.showConfirmDialog(this,
                                    getString(R.string.chat_setting_clean_history),
                                    dialog -> {
                                        presenter.clearChatRecord(mIMUserInfo.getTalkId());
                                    },
                                    Dialog::dismiss);

                            dialogClearChatRecord.setOnDismissListener(dialog -> finishSelf());
                            mDialog = dialogClearChatRecord;

                            break;
                        // 添加/取消黑名单
                        case 3:
                            mViewContent.setVisibility(View.GONE);
                            // Removal from the blacklist runs without confirmation, and the screen
                            // ends in deleteBlackListSuccess. Adding asks first, and either answer
                            // closes the screen through the dismiss listener.
                            if (mInBlackList) {
                                BaiDuStatUtils.addChatClickCancelBlack();
                                presenter.removeBlackList(mIMUserInfo.getTalkId());
                            } else {
                                BaiDuStatUtils.addChatClickOptionBlack();
                                CommonDialog dialogBlack = DialogUtils.showConfirmDialog(this,
                                        getString(R.string.chat_setting_add_to_black_list_ask),
                                        dialog -> presenter.addBlackList(mIMUserInfo.getTalkId()),
                                        Dialog::dismiss);

                                dialogBlack.setOnDismissListener(dialog -> finishSelf());
                                mDialog = dialogBlack;
                            }
                            break;
                        // 举报
                        case 4:
                            BaiDuStatUtils.addChatClickOptionReport();
                            // The report screen is started before finishing, so it opens from this
                            // activity's context.
                            ReportActivity.report(this, mIMUserInfo.getTalkId());
                            finishSelf();
                            break;
                        // 删除好友
                        case 2:
                            BaiDuStatUtils.addChatClickOptionDeleteFriend();
                            // When getIsFriend() is 0 the user is offered deletion, which uses the
                            // signed-in user's talk ID from MyApp as the first argument.
                            if (mIMUserInfo.getIsFriend() == 0) {
                                mViewContent.setVisibility(View.GONE);
                                CommonDialog dialogDeleteFriend = DialogUtils.showConfirmDialog(this,
                                        getString(R.string.chat_setting_delete_friend_ask),
                                        dialog -> {
                                            String myTalkID = MyApp.getInstance().getTalkId();
                                            presenter.deleteFriend(myTalkID, mIMUserInfo.getTalkId());
                                        },
                                        Dialog::dismiss);
                                dialogDeleteFriend.setOnDismissListener(dialog -> finishSelf());
                                mDialog = dialogDeleteFriend;
                            } else {
                                // For any other getIsFriend() value, no request is made here:
                                // RESULT_SELECT_ADD_FRIENDS is handed back and the caller acts on
                                // it.
                                setResult(RESULT_SELECT_ADD_FRIENDS);
                                finishSelf();
                            }
                            break;
                        // 备注
                        case 1:
                            BaiDuStatUtils.addChatClickOptionRemark();
                            showMarketDialog();
                            break;
                        // 置顶
                        case 0:
                            mViewContent.setVisibility(View.GONE);
                            // Inverts the pin state this screen was opened with. For example,
                            // isTop false pins the conversation and shows top_success.
                            final boolean top = !isTop;
                            IMCenter.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, mTalkID,
                                    top, true,
                                    new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            if (top) showToast(getString(R.string.top_success));
                                            else showToast(getString(R.string.cancel_the_top));
                                            EventBus.getDefault().post(new Event.ConversationTopEvent(Conversation.ConversationType.PRIVATE, mTalkID, top));
                                            // Set before finishSelf so the result is delivered
                                            // with the finish. On error the screen closes silently
                                            // with no result set.
                                            setResult(RESULT_SELECT_ADD_TOP);
                                            finishSelf();
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            finishSelf();
                                        }
                                    });
                            break;
                        case 6:
                            // The ban dialog opens only when the signed-in user's talk ID is in
                            // ApolloConfig.officialIDList. Anyone else just closes the screen.
                            if (ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId())){
                                new BanDialog.Builder(this).setOnClickListener(new BanDialog.BanOnClickListener() {
                                    @Override
                                    public void onClick(int time, int reason, String reasonOther) {
                                        // The reason code becomes "reason-other" with the free
                                        // text when reason is 5. Otherwise it is the reason plus
                                        // 100 with empty text; for example, reason 2 gives
                                        // "reason-102".
                                        presenter.insertImpeachrecord(mIMUserInfo, MyApp.getInstance().getTalkId(),
                                                time, "reason-" + (reason == 5 ? "other" : (reason + 100)),
                                                reason == 5 ? reasonOther : "");
                                    }
                                }).create().show();
                            }
                            else finishSelf();
                            break;
                        case 7:
                            finishSelf();
                            break;
                    }
                }));
    }

    /**
     * Clears the flag and tells other screens about the unblock before closing.
     */
    @Override
    public void deleteBlackListSuccess() {
        mInBlackList = false;
        EventBus.getDefault().post(new Event.AddToBlacklistEvent(mTalkID, false));
        finishSelf();
    }

    @Override
    public void saveRemarkSuccess(String remark) {
        // Updates the locally held remark, then dismisses the dialog, which finishes the screen
        // through its dismiss listener.
        ImUtils.updateRemark(mIMUserInfo, remark);
        mDialog.dismiss();
    }

    /**
     * Nothing is dismissed here, so the remark dialog stays open after a failed save.
     */
    @Override
    public void saveRemarkFail() {

    }

    /**
     * Without user info no options can be built, so the screen closes.
     */
    @Override
    public void fillIMUserInfoError() {
        finishSelf();
    }

    @Override
    public void fillUserInfo(com.melnetro.zenvevel.data.UserInfo userInfo) {

    }

    @Override
    public void fillUserInfoError() {

    }

    /**
     * Success and failure both dismiss the confirmation, which closes the screen. Any follow-up is
     * left to code outside this activity.
     */
    @Override
    public void deleteFriendSuccess(String friendTalkID) {
        mDialog.dismiss();
    }

    @Override
    public void deleteFriendFail(String friendTalkID) {
        mDialog.dismiss();
    }

    @Override
    public void clearChatRecordSuccess() {
        // The result code must be set before the dismissal, because dismissing calls finishSelf.
        setResult(RESULT_SELECT_CLEAR_CHAT_HISTORY);
        mDialog.dismiss();
    }

    @Override
    public void clearChatRecordFail() {
        mDialog.dismiss();
    }

    @Override
    public void deleteBlackListError() {

    }

    @Override
    public void fillFriendRequests(List<com.melnetro.zenvevel.data.UserInfo> userInfoList, int page) {

    }

    @Override
    public void fillFriendRequestsError() {
    }

    @Override
    public void fillFriends(List<com.melnetro.zenvevel.data.UserInfo> userInfoList, int page, boolean isInitFriendsInfo) {

    }

    @Override
    public void fillFriendsFailed() {

    }

    @Override
    public void processFriendRequestSuccess(String talkID, int i) {

    }

    @Override
    protected void onStop() {
        // Hides any keyboard left open by the remark editor before the activity stops.
        KeyboardUtils.hideSoftKeyboard(this);
        super.onStop();
    }

    @Override
    public void showLogoutResult(String msg) {

    }

    @Override
    public void showBanResult(String msg){

    }

    @Override
    public void showForeverBanResult(String msg) {

    }
}
