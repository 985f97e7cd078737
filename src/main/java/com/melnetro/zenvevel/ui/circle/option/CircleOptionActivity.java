/*
 * Shows an action menu for one moment or one user, which slides up over a tappable background, and
 * reports the chosen action back. A caller starts it for result through a start overload, which
 * passes the moment or the user as Gson JSON. initData decodes that JSON, then asks the presenter
 * for the other party's blacklist (user mode) or shield list (moment mode). queryShieldSuccess
 * builds the rows from that list, the viewer's rights and the item's state, and each row's type
 * code sends a tap to a presenter call, a result intent, another screen or a dialog. The presenter
 * callbacks post EventBus events carrying the other party's id and then close the screen.
 */
package com.melnetro.zenvevel.ui.circle.option;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.apollo.ShieldModel;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BlackListInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.MyServiceInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.dialog.BanDialog;
import com.melnetro.zenvevel.eventbus.BlockOneCircleListEvent;
import com.melnetro.zenvevel.eventbus.CommitFinishedEvent;
import com.melnetro.zenvevel.eventbus.OneLineOneCircleListEvent;
import com.melnetro.zenvevel.manager.UMShareManager;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.circle.shield.ShieldContract;
import com.melnetro.zenvevel.ui.circle.shield.ShieldPresenter;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.vip.OpenVipDialogActivity;
import com.melnetro.zenvevel.ui.report.ReportActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.DialogUtils;
import com.melnetro.zenvevel.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.ToastUtil;

/**
 * The activity is its own ShieldView, so presenter results arrive in the callbacks below.
 */
public class CircleOptionActivity extends MvpActivity<ShieldContract.ShieldView, ShieldPresenter> implements ShieldContract.ShieldView {

    /**
     * Moment JSON extra; when it is non-empty the screen runs in moment mode, and the official row
     * becomes delete instead of ban.
     */
    public static final String BUNDLE_MOMENTS_INFO = "bundle_moments_info_info";
    public static final String BUNDLE_MOMENTS_INFO_TAG = "bundle_moments_info_tab";
    public static final String BUNDLE_USER_INFO = "bundle_moments_user_info";
    /**
     * Int extra set only by the user overload; initView reads -1 when it is absent, so a moment
     * menu never matches FROM_PERSONAL_INFO.
     */
    public static final String BUNDLE_FROM = "bundle_from";
    /**
     * Boolean extra set only by the user overload; it selects the blacklist query and the
     * blacklist row (type 4) instead of the shield row (type 5).
     */
    public static final String BUNDLE_USER = "bundle_user";
    /**
     * Result extra that tells the caller which action was picked: type 1 returns 0 and the follow
     * row (type 2) returns 1.
     */
    public static final String BUNDLE_RESULT_REQUEST = "bundle_result_request";
    public static final int FROM_PERSONAL_INFO = 0;
    /**
     * Item type 0 belongs to the cancel row, and a tap on it only closes the screen.
     */
    public static final int CIRCLE_OPTION_SHARE = 0;
    public static final int CIRCLE_OPTION_FOLLOW = 1;
    public static final int CIRCLE_OPTION_BLOCK = 2;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.view_bg)
    View mBG;
    @BindView(R.id.view_content)
    View mViewContent;
    /**
     * Stays null until queryShieldSuccess runs; cases 4 and 5 only read its isShield() to choose
     * the direction of the toggle.
     */
    private CircleOptionAdapter mCircleOptionAdapter;
    private int mFrom;
    /**
     * initData sets exactly one of these two fields: the moment when its JSON extra is non-empty,
     * otherwise the user.
     */
    private MomentInfo mMomentInfo;
    private UserInfo mUserInfo;


    /**
     * The moment overloads set neither BUNDLE_USER nor BUNDLE_FROM, so they always open in moment
     * mode without the follow row.
     */
    public static void start(Fragment fragment, Context context, int requestCode, MomentInfo momentInfo) {
        Intent intent = new Intent(context, CircleOptionActivity.class);
        intent.putExtra(BUNDLE_MOMENTS_INFO, MyApp.getInstance().getGson().toJson(momentInfo));
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, Context context, int requestCode, MomentInfo momentInfo, String momentInfoTag) {
        Intent intent = new Intent(context, CircleOptionActivity.class);
        intent.putExtra(BUNDLE_MOMENTS_INFO_TAG, momentInfoTag);
        intent.putExtra(BUNDLE_MOMENTS_INFO, MyApp.getInstance().getGson().toJson(momentInfo));
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, int requestCode, MomentInfo momentInfo) {
        Intent intent = new Intent(activity, CircleOptionActivity.class);
        intent.putExtra(BUNDLE_MOMENTS_INFO, MyApp.getInstance().getGson().toJson(momentInfo));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, int requestCode, MomentInfo momentInfo, String momentInfoTag) {
        Intent intent = new Intent(activity, CircleOptionActivity.class);
        intent.putExtra(BUNDLE_MOMENTS_INFO, MyApp.getInstance().getGson().toJson(momentInfo));
        intent.putExtra(BUNDLE_MOMENTS_INFO_TAG, momentInfoTag);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * The only user overload: it sets BUNDLE_USER, so initData queries the blacklist, and sets
     * from, which must be FROM_PERSONAL_INFO for the follow row to appear.
     */
    public static void start(Activity activity, int requestCode, UserInfo info, int from) {
        Intent intent = new Intent(activity, CircleOptionActivity.class);
        intent.putExtra(BUNDLE_USER_INFO, MyApp.getInstance().getGson().toJson(info));
        intent.putExtra(BUNDLE_FROM, from);
        intent.putExtra(BUNDLE_USER, true);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public ShieldPresenter createPresenter() {
        return new ShieldPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_cicle_option;
    }

    @Override
    public void initView() {
        mRcv.setLayoutManager(new LinearLayoutManager(this));

        // Slides the list up 200 pixels into place while it fades from 60% to full opacity, both
        // over 200 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                mRcv, "translationY", 200F, 0F);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mRcv, "alpha", 0.6f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(objectAnimator).with(alphaAnimator);
        set.setDuration(200).start();

        mFrom = getIntent().getIntExtra(BUNDLE_FROM, -1);
    }

    @Override
    protected void initData() {
        // A missing or empty moment extra means user mode; the user JSON must then be present,
        // because getOtherTalkID reads mUserInfo whenever no moment was decoded.
        String moment = getIntent().getStringExtra(BUNDLE_MOMENTS_INFO);
        if (!TextUtils.isEmpty(moment)) {
            mMomentInfo = MyApp.getInstance().getGson().fromJson(moment, MomentInfo.class);
        } else {
            String user = getIntent().getStringExtra(BUNDLE_USER_INFO);
            mUserInfo = MyApp.getInstance().getGson().fromJson(user, UserInfo.class);
        }

        // Building the menu waits for the presenter's answer, because whether the other party is
        // already blocked decides the label of the block row.
        boolean isUser = getIntent().getBooleanExtra(BUNDLE_USER, false);
        if (isUser) {
            presenter.queryBackList(getOtherTalkID());
        } else {
            presenter.queryShield(getOtherTalkID());
        }
    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.view_bg)
    public void hide() {
        finishSelf();
    }

    /**
     * Every menu exit except commitFinished goes through here; commitFinished calls finish() alone
     * and keeps the default transition.
     */
    private void finishSelf() {
        finish();
        // 去掉activity的方式切换动画
        overridePendingTransition(0, 0);
    }


    @Override
    public void shieldSuccess() {
        // Records the id in ShieldModel's list, then posts BlockOneCircleListEvent with the same
        // id, and only then closes.
        ShieldModel.addToShieldList(getOtherTalkID());
        ToastUtil.showShortMessage(R.string.Blacklisted_successfully);
        EventBus.getDefault().post(new BlockOneCircleListEvent(getOtherTalkID()));
        finishSelf();
    }

    @Override
    public void noShieldSuccess() {
        showToast(getString(R.string.lin_Success));
        EventBus.getDefault().post(new OneLineOneCircleListEvent(getOtherTalkID()));
        finishSelf();
    }

    @Override
    public void noremindSuccess() {
        showToast(getString(R.string.lin_Success));
        EventBus.getDefault().post(new OneLineOneCircleListEvent(getOtherTalkID()));
        finishSelf();
    }

    @Override
    public void commitFinished(boolean isReport) {
        // When isReport is true, CommitFinishedEvent is posted and no toast is shown here;
        // otherwise only the report-finished toast appears.
        if (isReport) {
            EventBus.getDefault().post(new CommitFinishedEvent());
        } else {
            ToastUtil.showShortMessage(R.string.report_commit_finished);
        }
        finish();
    }

    @Override
    public void queryShieldSuccess(List<BlackListInfo> infos) {
        // Gets the same empty-list test, origin, official check and mode flags that the rows below
        // use.
        mCircleOptionAdapter = new CircleOptionAdapter(mMomentInfo, mUserInfo, infos == null || infos.size() == 0, mFrom,
                ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId()), !TextUtils.isEmpty(getIntent().getStringExtra(BUNDLE_MOMENTS_INFO)), getIntent().getBooleanExtra(BUNDLE_USER, false));
        List<MyServiceInfo> list = new ArrayList<>();
        boolean isOfficial = ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId());
        // A null or empty list means the other party is not yet blocked or shielded, so the row
        // offers to add; any entry switches the row to remove.
        boolean isShieldBack = infos == null || infos.size() == 0;
        boolean mine = false;
        boolean follow = false;
        // Defaults to 1, so user mode always passes the report check; a moment whose hot-dynamic
        // value is 0 hides the report row.
        Integer isopen = 1;
        if (mMomentInfo != null) {
            // mine is true when the viewer wrote the moment; it drops the report and block rows.
            mine = TextUtils.equals(MyApp.getInstance().getTalkId(), mMomentInfo.getTalkId());
            follow = mMomentInfo.isConcern();
            isopen = mMomentInfo.getHotDynamic();
        } else {
            // The user model counts as followed when getIsConcern() is 0; for example, 0 labels
            // the row share_un_focus and 1 labels it share_focus.
            follow = mUserInfo.getIsConcern() == 0;
        }
        // Tests the extra rather than mMomentInfo; the two agree because initData decodes the
        // moment whenever this extra is non-empty.
        boolean moment = !TextUtils.isEmpty(getIntent().getStringExtra(BUNDLE_MOMENTS_INFO));

        UMShareManager.isGooglePlayMarket();

        // Only the user overload can set mFrom to 0, so the follow row appears only for a user
        // opened with FROM_PERSONAL_INFO.
        if (mFrom == FROM_PERSONAL_INFO) {
            list.add(new MyServiceInfo(0, follow ? R.string.share_un_focus : R.string.share_focus, 2));
        }

        if (isopen != 0 && !mine) {
            list.add(new MyServiceInfo(0, R.string.share_report, 3));
        }
        // Remind rows exist only in user mode: isRemind 2 offers cancel (type 9), and any other
        // value offers the online reminder (type 8).
        if (!mine && mUserInfo != null) {
            list.add(mUserInfo.getIsRemind() == 2 ? new MyServiceInfo(0, R.string.Cancel_reminder, 9) : new MyServiceInfo(0, R.string.Online_reminder, 8));
        }

        if (!mine) {
            if (getIntent().getBooleanExtra(BUNDLE_USER, false)) {
                list.add(new MyServiceInfo(0, isShieldBack ? R.string.chat_setting_add_to_black_list : R.string.chat_setting_remove_from_black_list, 4));
            } else {
                list.add(new MyServiceInfo(0, isShieldBack ? R.string.circle_option_shield : R.string.circle_option_un_shield, 5));
            }
        }

        // A viewer whose talk id is in the official list gets a moderation row: delete for a
        // moment (type 6), ban for a user (type 7).
        if (isOfficial) {
            if (moment) {
                list.add(new MyServiceInfo(0, R.string.system_message_delete, 6));
            } else {
                list.add(new MyServiceInfo(0, R.string.ban, 7));
            }
        }
        // Cancel is always the last row, and its type 0 only closes the screen.
        list.add(new MyServiceInfo(R.color.colorAccent1, R.string.cancel, CIRCLE_OPTION_SHARE));
        DialogCircleOptionAdapter dialogCircleOptionAdapter = new DialogCircleOptionAdapter();
        dialogCircleOptionAdapter.setNewData(list);

        mRcv.setAdapter(dialogCircleOptionAdapter);
        mRcv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, R.drawable.divider_f5f5f9));
        dialogCircleOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyServiceInfo item = dialogCircleOptionAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // The cases use the type codes given to the rows above: 2 follow, 3 report, 4
                // blacklist, 5 shield, 6 delete, 7 ban, 8 and 9 reminders, 0 cancel.
                switch (item.type) {
                    case CIRCLE_OPTION_SHARE:
                        finishSelf();
                        break;
                    case 1: {
                        Intent intent = new Intent();
                        intent.putExtra(BUNDLE_MOMENTS_INFO, getIntent().getStringExtra(BUNDLE_MOMENTS_INFO));
                        intent.putExtra(BUNDLE_RESULT_REQUEST, 0);
                        setResult(RESULT_OK, intent);
                        finishSelf();
                        break;
                    }
                    case 2: {
                        // 关注
                        Intent intent = new Intent();
                        // The caller performs the follow itself: under RESULT_OK it gets back
                        // whichever JSON extras came in, with request value 1.
                        intent.putExtra(BUNDLE_MOMENTS_INFO, getIntent().getStringExtra(BUNDLE_MOMENTS_INFO));
                        intent.putExtra(BUNDLE_USER_INFO, getIntent().getStringExtra(BUNDLE_USER_INFO));
                        intent.putExtra(BUNDLE_RESULT_REQUEST, 1);
                        setResult(RESULT_OK, intent);
                        finishSelf();
                        break;
                    }
                    case 3:
                        // 动态举报
                        if (mMomentInfo != null) {
                            BaiDuStatUtils.addMomentsOptionClickReport();
                            // Hides the menu so only the confirm dialog is seen; confirming sends
                            // the report through presenter.commit, and dismissing the dialog by
                            // either button closes the screen.
                            mViewContent.setVisibility(View.GONE);
                            DialogUtils.showConfirmDialog(CircleOptionActivity.this, getString(R.string.report_moments),
                                    dialog -> presenter.commit(mMomentInfo), Dialog::dismiss)
                                    .setOnDismissListener(dialogInterface -> finishSelf());
                        } else {
                            // 用户举报
                            ReportActivity.report(CircleOptionActivity.this, mUserInfo.getTalkId());
                            finishSelf();
                        }
                        break;
                    case 4:
                        // 拉黑或取消拉黑用户
                        if (mCircleOptionAdapter.isShield()) {
                            // Unlike case 5, this case does not close the screen itself.
                            presenter.backOne(getOtherTalkID());
                        } else {
                            presenter.noBackOne(getOtherTalkID());
                        }
                        break;
                    case 5:
                        if (mCircleOptionAdapter.isShield()) {
                            presenter.shieldOne(getOtherTalkID());
                        } else {
                            presenter.noShieldOne(getOtherTalkID());
                        }
                        // Closes at once after starting the request, without waiting for
                        // shieldSuccess or noShieldSuccess.
                        finishSelf();
                        break;
                    case 6:
                        // Only the confirm button deletes; the menu stays open behind the dialog.
                        DialogUtils.showConfirmDialog(CircleOptionActivity.this, getString(R.string.circle_item_delete_confirm), dialog -> {
                            presenter.deleteCircleItem(mMomentInfo);
                            dialog.dismiss();
                        });

                        break;
                    case 7:
                        new BanDialog.Builder(CircleOptionActivity.this).setOnClickListener(new BanDialog.BanOnClickListener() {
                            @Override
                            public void onClick(int type, int reason, String msg) {
                                // Reason 5 sends the code "reason-other" with the typed message;
                                // any other reason sends "reason-" plus 100 + reason and an empty
                                // message, so reason 3 becomes "reason-103".
                                presenter.insertImpeachrecord(mUserInfo, MyApp.getInstance().getTalkId(), type,
                                        reason == 5 ? "reason-other" : "reason-" + (100 + reason), reason == 5 ? msg : "");
                            }
                        }).create().show();
                        break;
                    case 8:
                        // An online reminder needs a VIP level above 0; other viewers get the VIP
                        // dialog screen, started for result with request code 1002.
                        if (MyApp.getInstance().getUserInfo().getVip() > 0) {
                            presenter.addStartRemind(mUserInfo.getTalkId());
                        } else {
                            CircleOptionActivity mActivity = CircleOptionActivity.this;
                            OpenVipDialogActivity.start(mActivity, mActivity, 1002, 7);
                        }
                        break;
                    case 9:
                        presenter.deleteStartRemind(mUserInfo.getTalkId());
                        break;
                }
            }
        });
    }

    private String getOtherTalkID() {
        // The other party is the moment's author in moment mode, otherwise the user that was
        // passed in.
        return mMomentInfo != null ? mMomentInfo.getTalkId() : mUserInfo.getTalkId();
    }


}
