/*
 * Shows a new-user gift pack made of a header grid of daily rewards and a list of tasks with
 * progress, and sends the user to the screen where each task can be done. initView builds both
 * adapters and stores headNumberView through getHeaderView; initData then fetches the pack and
 * fills those adapters. When the server reports the bag as claimable, initData shows a claim
 * dialog instead, and re-runs itself after the claim request returns so the list appears with the
 * new state. The toolbar opens NewbiePackListActivity and the header's rules link opens
 * ActivityRulesActivity.
 */
package com.melnetro.zenvevel.ui.packages;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.NewBiePackInfo;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.dialog.NewbiePackDialog;
import com.melnetro.zenvevel.dialog.NewbiePackNumberDialog;
import com.melnetro.zenvevel.eventbus.TabSelectEvent;
import com.melnetro.zenvevel.retrofit.BaseResponse;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.vip.OpenVipContract;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.vip.OpenVipPresenter;
import com.melnetro.zenvevel.ui.publish.PublishActivity;
import com.melnetro.zenvevel.utils.QMUIDisplayHelper;
import com.melnetro.zenvevel.widget.ToolbarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewbiePackActivity extends MvpActivity<OpenVipContract.OpenVipView, OpenVipPresenter> implements OpenVipContract.OpenVipView {
    private ToolbarView toolbarView;

    RecyclerView recyclerView;

    /**
     * Task list adapter; it also carries the reward-grid header view and a decorative footer.
     */
    NewBiePackAdapter newBiePackAdapter;

    /**
     * Reward-grid adapter. It is created inside getHeaderView, so it is null until initView has
     * run, and initData fills it.
     */
    NewBiePackHeadAdapter newBiePackHeadAdapter;

    private int type = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_newbie_pack;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        newBiePackAdapter = new NewBiePackAdapter();
        // The header is built here, before the adapter is attached. Building it also creates
        // newBiePackHeadAdapter and headNumberView, which initData writes to later.
        newBiePackAdapter.addHeaderView(getHeaderView());
        // An empty TextView used only as a footer that shows the rounded bottom background closing
        // the task card.
        final TextView view = new TextView(this);
        view.setBackgroundResource(R.drawable.becom_chatter_application_progress_bottom_16);
        newBiePackAdapter.addFooterView(view);
        newBiePackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only tasks with status 1 navigate, and the adapter labels status 1 as
                // unfinished; finished tasks and unrecognised task names do nothing.
                NewBiePackInfo.TasksDTO tasksDTO = newBiePackAdapter.getItem(position);
                if (tasksDTO != null && tasksDTO.status == 1) {
                    if ("laud".equals(tasksDTO.taskName)) {
                        // The TabSelectEvent index picks the main-screen tab to show after this
                        // screen finishes: 2 for like, comment and post tasks, 0 for voice and
                        // video call tasks.
                        EventBus.getDefault().post(new TabSelectEvent(2));
                        finish();
                    } else if ("comment".equals(tasksDTO.taskName)) {
                        EventBus.getDefault().post(new TabSelectEvent(2));
                        finish();
                    } else if ("dynamicState".equals(tasksDTO.taskName)) {
                        EventBus.getDefault().post(new TabSelectEvent(2));
                        // The post task also opens the publish screen on top, after asking the
                        // main screen to switch to tab 2.
                        startActivity(new Intent(NewbiePackActivity.this, PublishActivity.class));
                        finish();
                    } else if ("voice".equals(tasksDTO.taskName)) {
                        EventBus.getDefault().post(new TabSelectEvent(0));
                        finish();
                    } else if ("video".equals(tasksDTO.taskName)) {
                        EventBus.getDefault().post(new TabSelectEvent(0));
                        finish();
                    }
                }
            }
        });
        recyclerView.setAdapter(newBiePackAdapter);
        toolbarView = findViewById(R.id.toolbar);
        toolbarView.init(this, "新人礼包", false, true);
        toolbarView.setRightText("奖品");
        toolbarView.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewbiePackActivity.this, NewbiePackListActivity.class));
            }
        });
        // On API 23 and above the window draws under a transparent status bar. The 35dp top
        // padding pushes the toolbar's content below it, and the null background lets the page
        // background show through.
        toolbarView.setBackground(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        toolbarView.setPadding(0, QMUIDisplayHelper.dp2px(this, 35), 0, 0);
        // The footer's layout params are read only after addFooterView has placed the view in the
        // adapter's footer container, and the cast assumes that container hands out LinearLayout
        // params. The margins inset the footer by 15dp on the left, right and bottom.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(QMUIDisplayHelper.dp2px(this, 15), 0, QMUIDisplayHelper.dp2px(this, 15), QMUIDisplayHelper.dp2px(this, 15));

    }

    @Override
    protected void initData() {
        // Queries the pack for the current talk id and the user's sex. Results are delivered on
        // the main thread because the callbacks touch views and adapters.
        RetrofitManager.getService().queryTaskGift(
                MyApp.getInstance().getTalkId(),
                MyApp.getInstance().getUserInfo().getSex()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver<NewBiePackInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<NewBiePackInfo> response) {
                        super.onNext(response);
                        // Keeps the latest pack data on the activity.
                        newBiePackInfo = response.getData();
                        // claimStatus 1 means the gift bag can be claimed, so a dialog is shown in
                        // place of the list. For example, on first entry with claimStatus 1 the
                        // dialog appears; tapping it posts insertTaskGift, and the repeated
                        // initData call then takes the else branch once the server no longer
                        // reports 1.
                        if (response.getData().giftBags.claimStatus == 1) {
                            new NewbiePackDialog.Builder(NewbiePackActivity.this, response.getData().giftBags, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("talkId", MyApp.getInstance().getTalkId());
                                    map.put("sex", MyApp.getInstance().getUserInfo().getSex());
                                    // The claim request sends the same talkId and sex that the
                                    // query uses.
                                    RetrofitManager.getService().insertTaskGift(map)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new RespObserver<JSONObject>() {
                                                @Override
                                                public void onNext(BaseResponse<JSONObject> t) {
                                                    super.onNext(t);
                                                    // Re-queries on success so the screen picks up the
                                                    // claimed state.
                                                    initData();
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    super.onError(e);
                                                    // Re-queries on failure as well, so the screen
                                                    // refreshes with the server's current state and does
                                                    // not stay on a stale view.
                                                    initData();
                                                }
                                            })
                                    ;
                                }
                            }).show();
                        } else {
                            // root_image_view stays visible while the claim dialog is up. It is
                            // hidden once data arrive here, or in onFailed.
                            findViewById(R.id.root_image_view).setVisibility(View.GONE);
                            newBiePackHeadAdapter.setNewData(response.getData().reward);
                            newBiePackAdapter.setNewData(response.getData().tasks);
                            // continuousDay is shown in the header counter as a plain number.
                            headNumberView.setText(String.valueOf(response.getData().continuousDay));
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        // On a failed response, root_image_view is hidden and the adapters are
                        // left empty.
                        findViewById(R.id.root_image_view).setVisibility(View.GONE);

                    }
                })
        ;

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public OpenVipPresenter createPresenter() {
        return new OpenVipPresenter(this);

    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {

    }

    @Override
    public void fillRechargeSort(List<RechargeSortInfo> datas) {

    }

    /**
     * Header counter view. It is set by getHeaderView and written by initData.
     */
    private TextView headNumberView;

    /**
     * Builds the header: a seven-column reward grid with 4dp gaps and no outer edge spacing, the
     * day counter, and a rules link. The header is inflated without a parent because the adapter
     * attaches it later.
     */
    private View getHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.new_big_pack_layout1, null);
        RecyclerView headRecyclerView = headerView.findViewById(R.id.head_recycler_view);
        headRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        headNumberView = headerView.findViewById(R.id.head_number_view);
        // Assigns the field inline so the click listener below can look items up through
        // newBiePackHeadAdapter.
        headRecyclerView.setAdapter(newBiePackHeadAdapter = new NewBiePackHeadAdapter());
        newBiePackHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (newBiePackHeadAdapter.getItem(position) != null) {
                    // Only the gift-bag reward opens a dialog, which is built from that reward
                    // item; taps on other reward cells are ignored.
                    if ("giftBags".equals(newBiePackHeadAdapter.getItem(position).rewardCode)) {
                        new NewbiePackNumberDialog.Builder(NewbiePackActivity.this, newBiePackHeadAdapter.getItem(position)).show();
                    }
                }
            }
        });
        headRecyclerView.addItemDecoration(new GridSpacingItemDecoration(7, QMUIDisplayHelper.dp2px(this, 4), false));
        headerView.findViewById(R.id.gz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewbiePackActivity.this, ActivityRulesActivity.class));
            }
        });
        return headerView;

    }

    /**
     * Draws one reward cell per day. The drawing depends on the status value (2, 1 or anything
     * else) and on rewardCode (dia, blueDia, giftBags, unknown).
     */
    public static class NewBiePackHeadAdapter extends BaseQuickAdapter<NewBiePackInfo.RewardDTO, BaseViewHolder> {

        public NewBiePackHeadAdapter() {
            super(R.layout.new_bie_pack_head_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewBiePackInfo.RewardDTO item) {
            // Status 2 draws the claimed look: the cell is selected, the frame image is shown, and
            // the diamond icons use their "_1" variant.
            if (item.status == 2) {
                if ("dia".equals(item.rewardCode)) {
                    helper.setImageResource(R.id.new_big_pack_b_icon, R.mipmap.new_bie_pack_dia_icon_1);
                    helper.setVisible(R.id.constraint_image, true);
                    helper.setVisible(R.id.new_big_pack_b_icon, true);
                    helper.setVisible(R.id.number_view, true);
                    helper.getView(R.id.constraint).setSelected(true);
                    helper.setVisible(R.id.close_image, false);
                    helper.setText(R.id.number_view, item.rewardNumber);
                } else if ("blueDia".equals(item.rewardCode)) {
                    helper.setImageResource(R.id.new_big_pack_b_icon, R.mipmap.new_bie_pack_blue_icon_1);
                    helper.setVisible(R.id.constraint_image, true);
                    helper.setVisible(R.id.new_big_pack_b_icon, true);
                    helper.setVisible(R.id.number_view, true);
                    helper.getView(R.id.constraint).setSelected(true);
                    helper.setVisible(R.id.close_image, false);
                    helper.setText(R.id.number_view, item.rewardNumber);
                } else if ("giftBags".equals(item.rewardCode)) {
                    helper.setVisible(R.id.new_big_pack_b_icon, false);
                    helper.setVisible(R.id.number_view, false);
                    helper.setVisible(R.id.constraint_image, item.status == 2);
                    helper.setImageResource(R.id.close_image, item.status == 1 ? R.mipmap.new_bie_pack_7_icon : R.mipmap.new_bie_pack_7_icon_2);
                    helper.getView(R.id.constraint).setSelected(item.status == 2);
                } else if ("unknown".equals(item.rewardCode)) {
                    helper.setVisible(R.id.new_big_pack_b_icon, false);
                    helper.setVisible(R.id.number_view, false);
                    helper.setVisible(R.id.constraint_image, false);
                    helper.setImageResource(R.id.close_image, R.mipmap.new_bie_pack_8_icon);
                    helper.setVisible(R.id.close_image, true);
                    helper.getView(R.id.constraint).setSelected(false);
                    helper.setBackgroundRes(R.id.constraint, R.mipmap.new_bie_pack_item_bg);
                }
            } else if (item.status == 1) {
                if ("dia".equals(item.rewardCode)) {
                    helper.setImageResource(R.id.new_big_pack_b_icon, R.mipmap.new_bie_pack_dia_icon_2);
                    helper.setVisible(R.id.constraint_image, false);
                    helper.setVisible(R.id.new_big_pack_b_icon, true);
                    helper.setVisible(R.id.number_view, true);
                    helper.getView(R.id.constraint).setSelected(false);
                    helper.setText(R.id.number_view, item.rewardNumber);
                    helper.setVisible(R.id.close_image, false);
                } else if ("blueDia".equals(item.rewardCode)) {
                    helper.setImageResource(R.id.new_big_pack_b_icon, R.mipmap.new_bie_pack_blue_icon_2);
                    helper.setVisible(R.id.constraint_image, false);
                    helper.setVisible(R.id.new_big_pack_b_icon, true);
                    helper.setVisible(R.id.number_view, true);
                    helper.setVisible(R.id.close_image, false);
                    helper.getView(R.id.constraint).setSelected(false);
                    helper.setText(R.id.number_view, item.rewardNumber);
                } else if ("giftBags".equals(item.rewardCode)) {
                    helper.setVisible(R.id.new_big_pack_b_icon, false);
                    helper.setVisible(R.id.number_view, false);
                    // Within status 1, the status == 2 checks are false, so the gift bag shows no
                    // frame, stays unselected and uses new_bie_pack_7_icon, with close_image made
                    // visible.
                    helper.setVisible(R.id.constraint_image, item.status == 2);
                    helper.getView(R.id.constraint).setSelected(item.status == 2);
                    helper.setImageResource(R.id.close_image, item.status == 1 ? R.mipmap.new_bie_pack_7_icon : R.mipmap.new_bie_pack_7_icon_2);
                    helper.getView(R.id.constraint).setSelected(item.status == 2);
                    helper.setVisible(R.id.close_image, true);
                } else if ("unknown".equals(item.rewardCode)) {
                    helper.setVisible(R.id.new_big_pack_b_icon, false);
                    helper.setVisible(R.id.number_view, false);
                    helper.setVisible(R.id.constraint_image, false);
                    helper.setImageResource(R.id.close_image, R.mipmap.new_bie_pack_8_icon);
                    helper.setVisible(R.id.close_image, true);
                    helper.getView(R.id.constraint).setSelected(false);
                    helper.setBackgroundRes(R.id.constraint, R.mipmap.new_bie_pack_item_bg);
                }
            } else {
                // Any other status hides the icon, the count and the frame, and shows the
                // new_bie_pack_c placeholder in close_image.
                helper.setVisible(R.id.constraint_image, false);
                helper.setVisible(R.id.new_big_pack_b_icon, false);
                helper.setVisible(R.id.number_view, false);
                helper.setVisible(R.id.constraint_image, false);
                helper.setVisible(R.id.close_image, true);
                helper.getView(R.id.constraint).setSelected(false);
                helper.setImageResource(R.id.close_image, R.mipmap.new_bie_pack_c);
            }
            // When isToDay equals 1 the label shows showDay as a number in tip_text_color; any
            // other value shows the "today" string in new_bie_pack_text_color.
            helper.setText(R.id.number_index,
                    item.isToDay == 1 ? String.valueOf(item.showDay) : mContext.getString(R.string.today));

            helper.setTextColor(R.id.number_index,
                    ContextCompat.getColor(item.isToDay == 1 ? mContext : mContext, item.isToDay == 1 ? R.color.tip_text_color : R.color.new_bie_pack_text_color));
        }
    }

    /**
     * Draws one task row: a title and icon chosen by taskName, progress shown as completed over
     * required, and a status badge.
     */
    public static class NewBiePackAdapter extends BaseQuickAdapter<NewBiePackInfo.TasksDTO, BaseViewHolder> {

        public NewBiePackAdapter() {
            super(R.layout.new_bie_pack_info_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewBiePackInfo.TasksDTO item) {
            if ("laud".equals(item.taskName)) {
                helper.setText(R.id.title_view, "对他人作品点赞");
                helper.setImageResource(R.id.start_image, R.mipmap.new_bie_pack_laud_icon);
            } else if ("comment".equals(item.taskName)) {
                helper.setText(R.id.title_view, "对他人作品评论");
                helper.setImageResource(R.id.start_image, R.mipmap.new_bie_pack_comment_icon);
            } else if ("dynamicState".equals(item.taskName)) {
                helper.setText(R.id.title_view, "创作动态");
                helper.setImageResource(R.id.start_image, R.mipmap.new_bie_pack_dynamicstate_icon);
            } else if ("voice".equals(item.taskName)) {
                helper.setText(R.id.title_view, "成功拨通语音电话");
                helper.setImageResource(R.id.start_image, R.mipmap.new_bie_pack_voice_icon);
            } else if ("video".equals(item.taskName)) {
                helper.setText(R.id.title_view, "成功拨通视频电话");
                helper.setImageResource(R.id.start_image, R.mipmap.new_bie_pack_video_icon);
            }
            // Progress is split over two views. For example, completedNum 2 and taskNum 5 show "2"
            // in number_view and "/5" in taskNum.
            helper.setText(R.id.taskNum, "/" + item.taskNum);
            helper.setText(R.id.number_view, String.valueOf(item.completedNum));
            // Status 1 gets the "未完成" (unfinished) badge; every other status value gets the "已完成"
            // (done) badge, which matches the click handler acting only on status 1.
            if (item.status == 1) {
                helper.setBackgroundRes(R.id.status_view, R.drawable.becom_chatter_application_progress_c4aff6).setText(R.id.status_view, "未完成");
            } else {
                helper.setBackgroundRes(R.id.status_view, R.drawable.bg_chat_friend_request_button_45).setText(R.id.status_view, "已完成");
            }
        }
    }

    /**
     * Latest NewBiePackInfo from queryTaskGift. It is overwritten on every successful response.
     */
    NewBiePackInfo newBiePackInfo;
}
