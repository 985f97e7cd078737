/*
 * Runs the daily gift-task screen. It shows a seven-cell grid of gift days, a list of today's
 * tasks with a progress bar counting finished ones, and two further gift packages that can be
 * claimed once enough days are complete. On creation the activity registers with EventBus, builds
 * both lists, fills today's tasks from DayTaskManager's cached progress, then asks the presenter
 * for the user's gift-task state and for the claimable gift list. The presenter answers through
 * the three *Success callbacks, which fill the views. allTaskInfo keeps the last user state and
 * gates the claim buttons, while EventBus events refresh the task list whenever progress changes.
 */
package com.melnetro.zenvevel.ui.market.lucky;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calsarix.openset.ADManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.DayTaskAdapter;
import com.melnetro.zenvevel.adapter.LuckAdapter;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.data.AllTaskInfo;
import com.melnetro.zenvevel.data.DayTaskInfo;
import com.melnetro.zenvevel.data.ReceiveTaskInfo;
import com.melnetro.zenvevel.data.TaskInfo;
import com.melnetro.zenvevel.eventbus.DayTaskProgressInfoEvent;
import com.melnetro.zenvevel.eventbus.LuckyDayTaskDoneEvent;
import com.melnetro.zenvevel.eventbus.TabSelectEvent;
import com.melnetro.zenvevel.greendao.gen.data.DayTaskProgressInfo;
import com.melnetro.zenvevel.manager.DayTaskManager;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.market.lucky.record.LuckyRecordActivity;
import com.melnetro.zenvevel.ui.publish.PublishActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.widget.dialog.PreviewRwardLuckDayTaskDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.ToastUtil;

/**
 * <pre>
 *     desc   :幸运礼包首页
 * </pre>
 */
public class LuckyActivity extends BaseMvpActivity<LuckyPresenter> implements LuckyContract.View {
    private static final String BUNDLE_KEY = "bundle_key";
    private static final String BUNDLE_KEY_INDEX = "bundle_index";
    private static final int REQUEST_SHARED = 1001;
    @BindView(R.id.rv_day)
    RecyclerView rvDay;
    @BindView(R.id.rv_day_task)
    RecyclerView rvDayTask;
    @BindView(R.id.iv_medal_zhuanshi)
    ImageView ivMedalZhuanshi;
    @BindView(R.id.tv_zuanshi_detail)
    TextView tvZuanshiDetail;
    @BindView(R.id.tv_rev_zhuanshi)
    TextView tvRrevZhuanshi;
    @BindView(R.id.tv_all_day_title)
    TextView tvAllDayTitle;
    @BindView(R.id.tv_all_dayNum)
    TextView tvAllDayNum;
    @BindView(R.id.ll_diamond_container)
    View llDiamondContainer;
    @BindView(R.id.iv_medal_fanyi)
    ImageView ivMedalFanyi;
    @BindView(R.id.ll_translate_container)
    View llTranslateContainer;
    /**
     * Seven-column day grid; it starts with placeholder items, and queryUserGiftTaskSuccess
     * replaces them with the server's gift-task list.
     */
    private LuckAdapter adapter;
    @BindView(R.id.tv_no_more)
    TextView tvNoMore;
    @BindView(R.id.tv_has_already_done_title)
    TextView tvHasAlreadyDoneTitle;
    @BindView(R.id.tv_has_done_days)
    TextView tvHasDoneDays;
    @BindView(R.id.tv_toolbar_title)
    TextView textView;
    @BindView(R.id.tv_done_detaile)
    TextView tvDoneDetaile;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_fanyi_detail)
    TextView tvFanyiDetail;
    @BindView(R.id.tv_rev_fanyi)
    TextView tvRevFanyi;
    @BindView(R.id.scroll_view_my_vip)
    NestedScrollView mScrollView;
    @BindView(R.id.tv_day_progress)
    TextView tvDayProgress;
    @BindView(R.id.progressbar2)
    ProgressBar todayTaskProgress;
    @BindView(R.id.iv_right_circle)
    ImageView ivRightCircle;
    @BindView(R.id.iv_left_circle)
    ImageView ivLeftCircle;
    /**
     * Last result passed to queryUserGiftTaskSuccess. It is null until that callback runs, and it
     * stays null if the answer was null; while it is null both claim buttons do nothing.
     */
    private AllTaskInfo allTaskInfo;
    private DayTaskAdapter dayTaskAdapter;


    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LuckyActivity.class);
        context.startActivity(starter);
    }


    /**
     * 展示奖励弹窗预览
     */
    public void showSevenDayDialog(ArrayList<TaskInfo> taskInfos) {
        // Opens a preview that cannot be cancelled and has no action button.
        // DayTaskManager.addAwards appends a text description of the given rewards into str, with
        // null for the view argument, whereas queryGiftTaskListSuccess passes a medal image there.
        PreviewRwardLuckDayTaskDialog dialog = new PreviewRwardLuckDayTaskDialog.Builder(LuckyActivity.this)
                .setCancelable(false).create();
        StringBuilder str = new StringBuilder();
        DayTaskManager.getSharedInstance().addAwards(str, taskInfos, null);
        dialog.setAwardDes("礼包详情", str.toString());
        dialog.setShowBtn(false);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run before initData, because the presenter callbacks write into adapter
        // and dayTaskAdapter; if they ran first, those fields would still be null.
        initView();
        init();
        initStatusBar();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so that events posted later do not reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // Seven empty DayTaskInfo placeholders give the grid one cell per day before the server's
        // list arrives.
        ArrayList<DayTaskInfo> dayTaskInfoArrayList = new ArrayList<>(7);
        dayTaskInfoArrayList.add(new DayTaskInfo());
        dayTaskInfoArrayList.add(new DayTaskInfo());
        dayTaskInfoArrayList.add(new DayTaskInfo());
        dayTaskInfoArrayList.add(new DayTaskInfo());
        dayTaskInfoArrayList.add(new DayTaskInfo());
        dayTaskInfoArrayList.add(new DayTaskInfo());
        dayTaskInfoArrayList.add(new DayTaskInfo());
        adapter = new LuckAdapter(dayTaskInfoArrayList);
        // A span count of 7 puts all seven days on a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        rvDay.setLayoutManager(layoutManager);
        rvDay.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early whenever ClickUtil.cantClick() reports true, so that click is
                // dropped; the other click handlers here use the same guard.
                if (ClickUtil.cantClick()) return;
                DayTaskInfo dayTaskInfo = (DayTaskInfo) adapter.getData().get(position);
                // Only the day-7 cell reacts, opening a preview of its rewards; clicks on days 1
                // to 6 do nothing.
                if (dayTaskInfo.getDayNum() == 7) {
                    showSevenDayDialog(dayTaskInfo.getRewards());
                }

            }
        });


        dayTaskAdapter = new DayTaskAdapter(new ArrayList<>());
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvDayTask.setLayoutManager(layoutManager1);
        rvDayTask.setAdapter(dayTaskAdapter);
        // init() is called before reading the progress list. If the list is null, the task list
        // stays empty until a DayTaskProgressInfoEvent delivers one.
        DayTaskManager.getSharedInstance().init();
        List<DayTaskProgressInfo> dayTaskProgressInfos = DayTaskManager.getSharedInstance().getDayTaskProgressInfos();
        if (dayTaskProgressInfos != null) {
            setDayTaskAdapter(dayTaskProgressInfos);
        }
        dayTaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.cantClick()) return;
                DayTaskProgressInfo dayTaskProgressInfo = (DayTaskProgressInfo) adapter.getData().get(position);
                // A task counts as finished when getNumber() equals getAlreadyDoneNum(), the same
                // test setDayTaskAdapter uses for counting, and tapping a finished task does
                // nothing.
                if (dayTaskProgressInfo.getNumber() == dayTaskProgressInfo.getAlreadyDoneNum()) {
                    //已经完成
                    return;
                }
                // Routes by task type. Like, comment and share tasks post TabSelectEvent(2) and
                // close this screen, while chat tasks post TabSelectEvent(0). Publish tasks post
                // tab 2 and open PublishActivity, and ad-video tasks play an ad. Any other type
                // falls through with no action.
                if (dayTaskProgressInfo.getType() == DayTaskManager.LuckTaskTypeEnum.Zan.getValue() ||
                        dayTaskProgressInfo.getType() == DayTaskManager.LuckTaskTypeEnum.Comment.getValue() ||
                        dayTaskProgressInfo.getType() == DayTaskManager.LuckTaskTypeEnum.Shared.getValue()) {
                    //进入广场
                    EventBus.getDefault().post(new TabSelectEvent(2));
                    finish();
                } else if (dayTaskProgressInfo.getType() == DayTaskManager.LuckTaskTypeEnum.ChatWithNewUser.getValue() ||
                        dayTaskProgressInfo.getType() == DayTaskManager.LuckTaskTypeEnum.VideoChatWithAnchor.getValue()) {
                    //聊天
                    EventBus.getDefault().post(new TabSelectEvent(0));
                    finish();
                } else if (dayTaskProgressInfo.getType() == DayTaskManager.LuckTaskTypeEnum.Publish.getValue()) {
                    //去发布
                    EventBus.getDefault().post(new TabSelectEvent(2));
                    // The publish screen is started before finish(), so it opens while the tab
                    // switch posted just above is handled elsewhere.
                    startActivity(new Intent(LuckyActivity.this, PublishActivity.class));
                    finish();
                } else if (dayTaskProgressInfo.getType() == DayTaskManager.LuckTaskTypeEnum.SeeAdVideo.getValue()) {
                    // ApolloConfig.isMsgLuckyGiftAdOpen gates the ad; when it is false, a toast is
                    // shown instead and no progress view appears.
                    if (ApolloConfig.isMsgLuckyGiftAdOpen) {
                        // The progress view stays up until the listener's onShow or onError hides
                        // it; close() leaves it alone.
                        showProgressView();
                        ADManager.getSharedInstance().showVideoLuckyPan(LuckyActivity.this, new ADManager.OnADVideoListener() {
                            @Override
                            public void onVideoEnd(String id) {
                                // The ad task's count is raised only here. The other callbacks
                                // only manage the progress view or report an error.
                                DayTaskManager.getSharedInstance().addLuckTaskTimes(DayTaskManager.LuckTaskTypeEnum.SeeAdVideo);
                            }

                            @Override
                            public void close() {
                            }

                            @Override
                            public void onShow() {
                                hideProgressView();
                            }

                            @Override
                            public void onError() {
                                hideProgressView();
                                ToastUtil.showShortMessage(R.string.cant_get_ads_maintaining_please_wait);
                            }
                        });
                    } else {
                        ToastUtil.showShortMessage("视频库更新中，暂时无法观看~");
                    }
                }
            }
        });

    }

    /**
     * Runs on the main thread because it touches views. A null list is ignored, so the task list
     * and progress keep their previous state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDayTaskProgressInfoEvent(DayTaskProgressInfoEvent dayTaskProgressInfoEvent) {
        if (dayTaskProgressInfoEvent.dayTaskProgressInfos != null) {
            setDayTaskAdapter(dayTaskProgressInfoEvent.dayTaskProgressInfos);
        }
    }

    /**
     * Replaces the task list and derives the progress display from it. Example: with 5 tasks, of
     * which 3 have number equal to alreadyDoneNum, the bar gets max 5 and progress 3, the texts
     * read "3" and "/5", the left dot turns red and the right dot stays gray. With an empty list
     * both counts are 0, so the left dot is gray and the right dot is red. The list must not be
     * null, and every caller checks that first.
     */
    public void setDayTaskAdapter(List<DayTaskProgressInfo> dayTaskProgressInfos) {


        dayTaskAdapter.setNewData(dayTaskProgressInfos);
        int doneCount = 0;
        for (DayTaskProgressInfo dayTaskProgressInfo : dayTaskProgressInfos) {
            if (dayTaskProgressInfo.getNumber() == dayTaskProgressInfo.getAlreadyDoneNum()) {
                doneCount++;
            }
        }
        todayTaskProgress.setMax(dayTaskProgressInfos.size());
        todayTaskProgress.setProgress(doneCount);
        tvDayProgress.setText(doneCount + "");
        tvAllDayNum.setText("/" + dayTaskProgressInfos.size());

        // The left dot turns red as soon as at least one task is finished.
        if (doneCount == 0) {
            ivLeftCircle.setBackgroundResource(R.drawable.lcuk_day_dot_light_gray);
        } else {
            ivLeftCircle.setBackgroundResource(R.drawable.lcuk_day_dot_red);
        }
        // The right dot turns red only when every task in the list is finished.
        if (doneCount == dayTaskProgressInfos.size()) {
            ivRightCircle.setBackgroundResource(R.drawable.lcuk_day_dot_red);
        } else {
            ivRightCircle.setBackgroundResource(R.drawable.lcuk_day_dot_light_gray);
        }


    }

    /**
     * Issues two independent presenter queries. Their results arrive through
     * queryUserGiftTaskSuccess and queryGiftTaskListSuccess, which update separate views, so the
     * order of the replies does not matter.
     */
    private void initData() {
        mPresenter.queryUserGiftTask();
        mPresenter.queryGiftTaskList();
    }

    private void initStatusBar() {
        // On API 23 and above the content is laid out under a transparent status bar; on older
        // versions the default status bar is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected LuckyPresenter onCreatePresenter() {
        return new LuckyPresenter(this);
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_lucky;
    }


    @Override
    protected void onResume() {
        super.onResume();


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void init() {

        textView.setText("幸运礼包");
        // Clears the window's background drawable, so nothing is painted under the layout's own
        // views.
        getWindow().setBackgroundDrawable(null);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckyDayTaskDoneEvent(LuckyDayTaskDoneEvent luckyDayTaskDoneEvent) {
        // After a day's tasks are done, this re-queries both server states and rebuilds today's
        // task list from a freshly initialised DayTaskManager, in the same way as onCreate.
        initData();
        DayTaskManager.getSharedInstance().init();
        List<DayTaskProgressInfo> dayTaskProgressInfos = DayTaskManager.getSharedInstance().getDayTaskProgressInfos();
        if (dayTaskProgressInfos != null) {
            setDayTaskAdapter(dayTaskProgressInfos);
        }
    }

    /**
     * Handles the back button, the record and rule screens, and the two claim buttons, all behind
     * the same click throttle.
     */
    @OnClick({R.id.iv_toolbar_back, R.id.tv_go_to_rule, R.id.tv_award, R.id.tv_rev_zhuanshi, R.id.tv_rev_fanyi})
    public void onClick(View view) {
        if (ClickUtil.cantClick()) return;
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.tv_award:
                LuckyRecordActivity.start(LuckyActivity.this);
                break;
            case R.id.tv_go_to_rule:
                LuckyRuleActivity.start(LuckyActivity.this);
                break;
            case R.id.tv_rev_zhuanshi: {
                // A claim is sent only after server state exists and dayNum equals taskDayNum;
                // otherwise the tap is ignored without feedback. Type 2 matches the diamond gift
                // entry in queryGiftTaskListSuccess.
                if (allTaskInfo == null) return;
                if (allTaskInfo.getDayNum() == allTaskInfo.getTaskDayNum()) {
                    mPresenter.addUserGiftTask(2);
                }
            }
            break;
            case R.id.tv_rev_fanyi: {
                // Same gate as the diamond claim, but requests type 3, which matches the
                // translation gift entry.
                if (allTaskInfo == null) return;
                if (allTaskInfo.getDayNum() == allTaskInfo.getTaskDayNum()) {
                    mPresenter.addUserGiftTask(3);
                }
            }
            break;
            default:
                break;
        }
    }


    @Override
    public void queryUserGiftTaskSuccess(AllTaskInfo allTaskInfo) {

        // The result is stored before the null check, so a null answer also clears any earlier
        // state and disables the claim buttons.
        this.allTaskInfo = allTaskInfo;

        if (allTaskInfo == null) return;

        //累计获得
        if (allTaskInfo.getObtain() != null && allTaskInfo.getObtain().size() > 0) {
            // The accumulated rewards text is built only when the obtain list is non-empty;
            // otherwise a fixed message saying no rewards were obtained is shown.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("累计获得：");
            DayTaskManager.getSharedInstance().addAwards(stringBuilder, allTaskInfo.getObtain(), null);
            tvDoneDetaile.setText(stringBuilder.toString());
        } else {
            tvDoneDetaile.setText("未获得奖励");
        }
        // The cycle counts as finished when dayNum equals taskDayNum. In that case the day counter
        // is hidden and the title depends on taskType 1, 2 or 3, while any other type leaves the
        // title unchanged. Example: dayNum 3 with taskDayNum 7 takes the else branch and shows
        // "3".
        if (allTaskInfo.getDayNum() == allTaskInfo.getTaskDayNum()) {
            tvHasDoneDays.setVisibility(View.GONE);
            tvDay.setVisibility(View.GONE);
            //完成任务了
            if (allTaskInfo.getTaskType() == 1) {
                tvHasAlreadyDoneTitle.setText("已完成“新人礼包”任务");
            } else if (allTaskInfo.getTaskType() == 2) {
                tvHasAlreadyDoneTitle.setText("已完成“钻石礼包”任务");
            } else if (allTaskInfo.getTaskType() == 3) {
                tvHasAlreadyDoneTitle.setText("已完成“翻译礼包”任务");
            }
        } else {
            // Both branches set the same title, count and visibility; a count of 0 is still shown.
            if (allTaskInfo.getDayNum() == 0) {
                tvHasDoneDays.setText(allTaskInfo.getDayNum() + "");
                tvHasDoneDays.setVisibility(View.VISIBLE);
                tvHasAlreadyDoneTitle.setText("已累计达成任务");
                tvDay.setVisibility(View.VISIBLE);
            } else {
                tvHasAlreadyDoneTitle.setText("已累计达成任务");
                tvHasDoneDays.setText(allTaskInfo.getDayNum() + "");
                tvHasDoneDays.setVisibility(View.VISIBLE);
                tvDay.setVisibility(View.VISIBLE);
            }

        }
        // The completed day count and current day are set before setNewData, so the rows bound
        // from the new gift list read up-to-date values.
        adapter.setHasDoneDay(allTaskInfo.getDayNum());
        adapter.setCurDay(allTaskInfo.getCurDayNum());
        adapter.setNewData(allTaskInfo.getGiftTask());

        // The hint embeds taskDayNum. For example, a value of 7 puts "7" into the sentence about
        // unlocking the next gift.
        String dayTitle = "*累计" + allTaskInfo.getTaskDayNum() + "天完成任务可选择领取下个礼包";
        tvAllDayTitle.setText(dayTitle);
        // Both claim labels switch together on the same condition that onClick checks, and
        // setSelected toggles their selected view state to match.
        if (allTaskInfo.getDayNum() == allTaskInfo.getTaskDayNum()) {
            tvRrevZhuanshi.setText("可领取");
            tvRevFanyi.setText("可领取");
            tvRevFanyi.setSelected(true);
            tvRrevZhuanshi.setSelected(true);
        } else {
            tvRrevZhuanshi.setText("待领取");
            tvRevFanyi.setText("待领取");
            tvRevFanyi.setSelected(false);
            tvRrevZhuanshi.setSelected(false);
        }

    }

    @Override
    public void queryGiftTaskListSuccess(ArrayList<ReceiveTaskInfo> receiveTaskInfos) {

        // Starts from the state where neither package is available, with the no-more text shown
        // and both containers hidden, so an empty or null list leaves exactly that.
        tvNoMore.setVisibility(View.VISIBLE);
        llDiamondContainer.setVisibility(View.GONE);
        llTranslateContainer.setVisibility(View.GONE);

        if (receiveTaskInfos == null || receiveTaskInfos.size() <= 0) {
            return;
        }

        // Only task types 2 and 3 are shown, and other types are skipped. If a type repeats, the
        // last entry's text wins, because each match overwrites the same views.
        for (ReceiveTaskInfo taskInfo : receiveTaskInfos) {
            if (taskInfo.getTaskType() == 2) {
                //钻石礼包
                tvNoMore.setVisibility(View.GONE);
                llDiamondContainer.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("累计完成");
                stringBuilder.append(taskInfo.getTaskDayNum());
                stringBuilder.append("天任务可获得 ");
                // Here addAwards also receives the medal image view, unlike the text-only calls
                // elsewhere.
                DayTaskManager.getSharedInstance().addAwards(stringBuilder, taskInfo.getRewardList(), ivMedalZhuanshi);
                tvZuanshiDetail.setText(stringBuilder.toString());
            } else if (taskInfo.getTaskType() == 3) {
                //翻译礼包
                tvNoMore.setVisibility(View.GONE);
                llTranslateContainer.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("累计完成");
                stringBuilder.append(taskInfo.getTaskDayNum());
                stringBuilder.append("天任务可获得 ");
                DayTaskManager.getSharedInstance().addAwards(stringBuilder, taskInfo.getRewardList(), ivMedalFanyi);
                tvFanyiDetail.setText(stringBuilder.toString());
            }
        }
    }

    @Override
    public void addUserGiftTaskSuccess(int code) {
        // Code 0 means the claim succeeded. DayTaskManager is then reset and re-initialised, and
        // both queries run again so every view reflects the new gift. Code 4 shows a toast saying
        // today's tasks are already done and to claim again tomorrow; any other code is ignored.
        if (code == 0) {
            //领取成功
            DayTaskManager.getSharedInstance().reset();
            DayTaskManager.getSharedInstance().init();
            mPresenter.queryUserGiftTask();
            mPresenter.queryGiftTaskList();
        } else if (code == 4) {
            ToastUtil.showShortMessage("今日已完成任务，请明天再来领取！");
        }
    }

}
