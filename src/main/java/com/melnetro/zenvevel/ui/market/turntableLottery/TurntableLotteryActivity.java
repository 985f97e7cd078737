/*
 * Runs a prize-wheel screen. The presenter loads the wheel setup, the spin chances, the user's and
 * all users' win records, and a purchasable gift pack, and the callbacks store each result in a
 * field. updateView rebuilds the spin count and the task-button states from the stored activity
 * data. A spin needs a prize fetched beforehand by getLottery: rotateBefore turns the wheel to
 * that prize's slot, and rotateEnd reports the prize through updateSendStatus.
 * updateSendStatusSuccess then shows the result and refetches. Tasks such as the share event and
 * the finished video call insertLotteruAction, and its success callback re-queries the activity
 * and prefetches a new prize.
 */
package com.melnetro.zenvevel.ui.market.turntableLottery;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cretin.www.wheelsruflibrary.listener.RotateListener;
import com.cretin.www.wheelsruflibrary.view.WheelSurfView;
import com.calsarix.openset.ADManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.TurntableLotteryAdapter;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.GiftsInfo;
import com.melnetro.zenvevel.data.LotteryRecordInfo;
import com.melnetro.zenvevel.data.PanInfo;
import com.melnetro.zenvevel.data.PanSingleInfo;
import com.melnetro.zenvevel.data.PayactivitysInfo;
import com.melnetro.zenvevel.data.PrizeInfo;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.data.loActionsInfo;
import com.melnetro.zenvevel.dialog.BaseDialog;
import com.melnetro.zenvevel.eventbus.SheardPanStartEvent;
import com.melnetro.zenvevel.eventbus.TabSelectEvent;
import com.melnetro.zenvevel.manager.UMShareManager;
import com.melnetro.zenvevel.share.PanSharedActivity;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.widget.dialog.ActivityBagDialog;
import com.melnetro.zenvevel.widget.dialog.AwardSuccessDialog;
import com.melnetro.zenvevel.widget.luckpan.LuckPan;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

public class TurntableLotteryActivity extends BaseMvpActivity<TurntableLotteryPresenter> implements TurntableLotteryContract.View{
    /**
     * Extra key under which start stores the PanInfo, serialized to a JSON string with fastjson.
     */
    private static final String BUNDLE_KEY = "bundle_key";
    private static final String BUNDLE_KEY_INDEX = "bundle_index";
    /**
     * Request code passed to SelectPayTypeActivity when the gift pack is bought from the
     * activity-bag dialog.
     */
    private static final int REQUEST_CODE_RECHARGE=1001;
    @BindView(R.id.tv_toolbar_title)
    TextView textView;

    @BindView(R.id.wheelSurfView)
    WheelSurfView wheelSurfView;

    @BindView(R.id.scroll_view_my_vip)
    NestedScrollView mScrollView;
    @BindView(R.id.tv_rule_des)
    TextView tvRuleDes;
    @BindView(R.id.rc_empty)
    View rcEmpty;
    @BindView(R.id.rv_get_award)
    RecyclerView recyclerView;
    @BindView(R.id.hit_user_tv)
    TextView hitUser;
    @BindView(R.id.tv_activity_time)
    TextView tvActivityTime;
    @BindView(R.id.ll_ad_container) View llAdContainer;
    @BindView(R.id.tv_last_times)
    TextView tvLastTimes;
    @BindView(R.id.tv_join1)
    TextView tvJoin1;
    @BindView(R.id.tv_join2)
    TextView tvJoin2;
    @BindView(R.id.tv_join3)
    TextView tvJoin3;
    @BindView(R.id.tv_see_video)
    TextView tvSeeVideo;
    @BindView(R.id.fl_luck_pan)
    LuckPan flLuckPan;

    /**
     * Wheel slots from the latest activity query; the size sets the wheel's slot count and bounds
     * the prize index in rotateBefore.
     */
    private ArrayList<PanSingleInfo> panSingleInfos = new ArrayList<>();
    private boolean isOnlyFreeTimesOver=false;
    private boolean isAllTimesOver=false;
    /**
     * Set just before startRotate and cleared in rotateEnd, so a second tap during a spin cannot
     * start another rotation.
     */
    private boolean isRolling=false;
    /**
     * Number of actions with status 1, meaning spins left; updateView rebuilds it from zero, and
     * rotateBefore refuses to spin while it is zero or less.
     */
    private int times;

    private TurntableLotteryAdapter adapter;

    private ArrayList<LotteryRecordInfo> lotteryRecordInfos = new ArrayList<>();
    private ArrayList<GiftsInfo> giftsInfos = new ArrayList<>();
    /**
     * Created on first use and reused for both record taps and fresh wins.
     */
    private AwardSuccessDialog awardSuccessDialog = null;

    /**
     * Prize fetched ahead of the spin; rotateBefore needs it with a name, rotateEnd sends its id,
     * and updatePrize clears it so the next spin waits for a new one.
     */
    private PrizeInfo prizeInfo;
    /**
     * Stays null until the first activity query returns; updateView and onClick do nothing until
     * then.
     */
    private PanInfo curPaninfo;
    /**
     * Stays null until queryPayActivity returns; showActivityBag builds no dialog before that.
     */
    private PayactivitysInfo payactivitysInfo;
    /**
     * Built once and reused; its click listener reads payactivitysInfo at click time, so a later
     * pack update still reaches the purchase request.
     */
    private BaseDialog activityBagDialog;
    private static final int REQUEST_SHARED = 1001;

    public static void start(Context context,PanInfo panInfo) {
        Intent starter = new Intent(context, TurntableLotteryActivity.class);
        starter.putExtra(BUNDLE_KEY, JSONObject.toJSONString(panInfo));
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when an object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // initView must run before any record callback because getMyLotteryRecord uses the
        // adapter; the updateView call below returns early unless curPaninfo is already set.
        initView();
        init();
        initStatusBar();
        initData();
        updateView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // The adapter wraps lotteryRecordInfos, which getMyLotteryRecord clears and refills.
        adapter = new TurntableLotteryAdapter(lotteryRecordInfos);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LotteryRecordInfo item = (LotteryRecordInfo) adapter.getData().get(position);
                // Only records with sendStatus 1 open the award dialog, always with the success
                // flag true; taps on other records do nothing.
                if (item.getSendStatus() == 1) {
                    showAwardSuccessDialog(item.getGiftName(),true);
                }
            }
        });
    }

    private void initData() {
        // Four independent requests; each result arrives through the matching View callback
        // further down.
        mPresenter.queryLotteryActivity();//转盘中奖数据
        mPresenter.getMyLotteryRecord();//转盘中奖记录
        mPresenter.getAllLotteryRecord();//全部用户转盘中奖记录
        mPresenter.queryPayActivity();//活动礼包
    }

    private void updateView(){
        if (curPaninfo==null){return;}
        // All task buttons are reset to enabled first and then disabled per action found, so a
        // button becomes active again if its action is missing from a later response.
        tvJoin1.setSelected(true);
        tvJoin2.setSelected(true);
        tvJoin3.setSelected(true);
        tvSeeVideo.setSelected(true);
        tvJoin1.setClickable(true);
        tvJoin2.setClickable(true);
        tvJoin3.setClickable(true);
        tvSeeVideo.setClickable(true);
        times=0;
        ArrayList<loActionsInfo> loActions = curPaninfo.getLoActions();
        // With a null action list the buttons stay enabled, times stays 0, and the remaining views
        // keep their previous contents.
        if (loActions==null){return;}

        //广告开放时显示广告入口
        llAdContainer.setVisibility(ApolloConfig.isMsgLuckyPanAdOpen?View.VISIBLE:View.GONE);
        // An empty slot list leaves the wheel's previous slot count in place.
        if (panSingleInfos.size()>0){
            wheelSurfView.setPanNum(panSingleInfos.size());
        }
        if (!TextUtils.isEmpty(curPaninfo.getDescribe())){
            tvRuleDes.setText(curPaninfo.getDescribe());
        }
        if (!TextUtils.isEmpty(curPaninfo.getHomeImage())) {
            // Glide loads the image asynchronously, and the wheel's center bitmap is replaced once
            // the image is ready.
            Glide.with(this).asBitmap().load(curPaninfo.getHomeImage()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    wheelSurfView.setMainBitmap(resource);
                }
            });
        }
        // Both timestamps must be positive; for example, a begin time of 0 hides the row even if
        // an end time is present.
        if (curPaninfo.getBegin_time() > 0 && curPaninfo.getEnd_time() > 0) {//显示时间
            tvActivityTime.setVisibility(View.VISIBLE);
            String beginTime = "活动时间：";
            beginTime = beginTime + DateUtil.getYYMMDDHHMMActivityHorizontalLine(curPaninfo.getBegin_time());
            beginTime = beginTime + "-" + DateUtil.getYYMMDDHHMMActivityHorizontalLine(curPaninfo.getEnd_time());
            tvActivityTime.setText(beginTime);
        }else {
            tvActivityTime.setVisibility(View.GONE);
        }

        // This is true only when the single action is the free one (type 1) with status 2.
        // updateView recomputes it on each call.
        isOnlyFreeTimesOver = loActions.size()==1&&loActions.get(0).getStatus()==2&&loActions.get(0).getActionType()==1;
        // The type of each action picks which task button shows "obtained" and stops responding,
        // and type 1 has no button; for example, [type 1 status 2, type 3 status 1] disables
        // tvJoin1 and gives times 1.
        for (loActionsInfo item:loActions){
            if (item.getActionType()==1){//免费次数没有对应的任务按钮
            }else if (item.getActionType()==3){
                tvJoin1.setSelected(false);
                tvJoin1.setText("已获得");
                tvJoin1.setClickable(false);
            }else if (item.getActionType()==2){
                tvJoin2.setSelected(false);
                tvJoin2.setText("已获得");
                tvJoin2.setClickable(false);
            }else if (item.getActionType()==4){
                tvJoin3.setSelected(false);
                tvJoin3.setText("已获得");
                tvJoin3.setClickable(false);
            }else if (item.getActionType()==5){
                tvSeeVideo.setSelected(false);
                tvSeeVideo.setText("已获得");
                tvSeeVideo.setClickable(false);
            }
            if (item.getStatus()==1){//可用的抽奖次数
                times++;
            }
            // Set inside the loop, so after the last item it shows the full count; an empty list
            // leaves the label unchanged.
            tvLastTimes.setText(times+"");
        }
        // No draws are left and every action type is present: 4 types, or 5 when the ad entry is
        // shown. That counts as the day's chances being used up. Unlike the flag above, this is
        // never cleared here.
        if (times==0){
            int maxSize = 4;
            if (ApolloConfig.isMsgLuckyPanAdOpen) {
                maxSize = 5;
            }
            if (loActions.size()==maxSize){
                isAllTimesOver = true;
            }
        }
    }

    private void initStatusBar() {
        // On API 23 and above the layout extends behind a transparent status bar.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected TurntableLotteryPresenter onCreatePresenter() {
        return new TurntableLotteryPresenter(this);
    }

    private void showAwardSuccessDialog(String sendGiftName, boolean issuccess){
        if (awardSuccessDialog == null) {
            awardSuccessDialog = new AwardSuccessDialog.Builder(this)
                    .setCancelable(false)
                    .create();
        }
        // The same dialog instance is updated with the new gift name and flag before every show.
        awardSuccessDialog.setAwardDes(sendGiftName,issuccess);
        awardSuccessDialog.show();
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_turnable_lottery;
    }

    @OnClick({R.id.tv_join1, R.id.tv_join2, R.id.tv_join3, R.id.tv_see_video,R.id.tv_shared})
    public void onClick(View view) {
        if (ClickUtil.cantClick()){return;}
        if (curPaninfo==null){return;}
        switch (view.getId()) {
            // tv_shared falls through to the tv_join1 case, so both open the share screen with
            // curPaninfo as Gson JSON; a successful share comes back as a SheardPanStartEvent, not
            // as an activity result.
            case R.id.tv_shared:
            case R.id.tv_join1:
                if (UMShareManager.isGooglePlayMarket()){
                    ToastUtil.showShortMessage(R.string.cant_shared_title);
                }else {
                    if (curPaninfo!=null){
                        PanSharedActivity.start(this,REQUEST_SHARED,MyApp.getInstance().getGson().toJson(curPaninfo));
                    }else {
                        ToastUtil.showShortMessage(R.string.cant_shared_title);
                    }
                }
                break;
            case R.id.tv_join2:
                // Posts a tab-select event with index 2 and closes this screen, leaving any switch
                // to the subscribers of that event.
                EventBus.getDefault().post(new TabSelectEvent(2));
                finish();
                break;
            case R.id.tv_join3:
                // Any exception from building or showing the gift dialog is swallowed, so the tap
                // then has no effect.
                try {
                    showActivityBag();
                }catch (Exception ignore){}
                break;
            case R.id.tv_see_video://广告
                // The progress view stays up until the ad shows or fails; only onVideoEnd grants a
                // spin, as action type 5, and closing the ad does nothing.
                showProgressView();
                ADManager.getSharedInstance().showVideoLuckyGift(this, new ADManager.OnADVideoListener() {
                    @Override
                    public void onShow() {
                        hideProgressView();
                    }

                    @Override
                    public void onVideoEnd(String key) {
                        mPresenter.insertLotteruAction(5);//看完视频后增加抽奖次数
                    }

                    @Override
                    public void onError() {
                        hideProgressView();
                        ToastUtil.showShortMessage(R.string.cant_get_ads_maintaining_please_wait);
                    }

                    @Override
                    public void close() {

                    }
                });
                break;
        }
    }

    private void  showActivityBag(){
        if (activityBagDialog==null){
            // Without pack info no dialog is created, so a later tap after queryPayActivitySuccess
            // can still build it.
            if (payactivitysInfo==null)return;
            // A sex code of 1 sets isFemale for the dialog; the popup image URL is fixed when the
            // dialog is created.
            boolean isFemale=MyApp.getInstance().getUserInfo().getSex()==1;
            String url=payactivitysInfo.getPopupImage();
            activityBagDialog = new ActivityBagDialog.Builder(this,isFemale,url,null).setCancelable(true).setOnClickLisenter(new ActivityBagDialog.OnClickLisenter() {
                @Override
                public void onClick() {
                    if (ClickUtil.cantClick())return;
                    if (payactivitysInfo!=null){
                        // Builds the purchase request from the current pack, with fixed
                        // order-type, type and channel codes, and opens the payment selection for
                        // a result.
                        RechargeSortInfo rechargeSortInfo=new RechargeSortInfo();
                        rechargeSortInfo.usPrice=payactivitysInfo.getUsPrice();
                        rechargeSortInfo.price=payactivitysInfo.getPrice();
                        rechargeSortInfo.code=payactivitysInfo.getProductCode();
                        rechargeSortInfo.orderType=6;
                        rechargeSortInfo.type=6;
                        rechargeSortInfo.channelLocal = 26;
                        SelectPayTypeActivity.start(TurntableLotteryActivity.this,rechargeSortInfo,REQUEST_CODE_RECHARGE);
                    }
                }
            }).create();
        }
        activityBagDialog.show();
    }

    /**监听分享成功事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSheardPanStartEvent(SheardPanStartEvent event){
        LogUtil.e("onSheardPanStartEvent","活动分享成功");
        // Action type 3 is the same type whose presence disables tvJoin1 in updateView.
        mPresenter.insertLotteruAction(3);//分享成功后增加抽奖次数
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after initData, so coming back from
        // sharing or payment refreshes the counts and prefetches a prize.
        mPresenter.queryLotteryActivity();//转盘中奖数据
        mPresenter.getLottery();//抽奖动作
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @OnClick(R.id.btn_kind_of_toobar_back)
    public void onBack() {
        finish();
    }

    /**
     * 显示获奖结果
     */
    private void updatePrize() {
        // Reached only through updateSendStatusSuccess after a spin; with no stored prize nothing
        // is shown.
        if (prizeInfo == null) {
            return;
        }
        boolean success = false;
        if (!TextUtils.isEmpty(prizeInfo.getPrizeCode())) {
            // Only prize codes containing "goods" pass true (a prize to be sent); others were credited.
            if (prizeInfo.getPrizeCode().contains("goods")) {//含goods的为实物奖励
                success = true;
            }
        }
        showAwardSuccessDialog(prizeInfo.getPrizeName(),success);
        // Cleared before the refetch so the next spin cannot reuse the prize just shown.
        prizeInfo = null;
        // Fetches the next prize, updated chances and the user's records, in that order of
        // requests.
        mPresenter.getLottery();//抽奖动作
        mPresenter.queryLotteryActivity();//转盘中奖数据
        mPresenter.getMyLotteryRecord();//转盘中奖记录
    }


    private void init() {
        textView.setText(R.string.luck_pan_title);
        textView.setTextColor(Color.WHITE);
        getWindow().setBackgroundDrawable(null);
        // Wheel callbacks: rotateBefore gates and starts a spin, rotating drives the rim lights,
        // and rotateEnd reports the result.
        wheelSurfView.setRotateListener(new RotateListener() {
            @Override
            public void rotateEnd(int position, String des) {
                // Clears the spin flag and the lights; updateSendStatusSuccess then triggers the
                // result dialog through updatePrize.
                isRolling=false;
                LogUtil.e("rotating","rotateEnd position:"+position+"  des:"+des);
                flLuckPan.resetLight();
                if (prizeInfo != null) {
                    mPresenter.updateSendStatus(prizeInfo.getId());
                }
            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {
                LogUtil.e("rotating","rotating:"+valueAnimator.getAnimatedValue());
                float curValue = (float) valueAnimator.getAnimatedValue();
                LogUtil.e("rotating","curValue:"+curValue);
                // The angle is cast to int before the modulo, then divided by the slot angle; for
                // example, with an mAngle of 45, 800.5 becomes 800 % 360 = 80, and 80 / 45 gives
                // light index 1.
                int value = (int) curValue % 360;
                LogUtil.e("rotating","value:"+value);
                int currentIndex = value / LuckPan.mAngle;
                LogUtil.e("rotating","index:"+currentIndex);
                flLuckPan.setLight(currentIndex);
            }

            @Override
            public void rotateBefore(ImageView goImg) {
                // Message priority: free-only exhausted first, then the day's chances used up,
                // otherwise the generic task hint.
                if (times <= 0) {
                    if (isOnlyFreeTimesOver){
                        ToastUtil.showShortMessage("您的免费抽奖机会已用完，完成下方任务可获得更多机会");
                    }else if (isAllTimesOver){
                        ToastUtil.showShortMessage("您今天的抽奖机会已用完，请明天再来使用吧！");
                    }else {
                        ToastUtil.showShortMessage("您的抽奖机会已用完，完成下方任务可获得更多机会");
                    }
                    return;
                }
                if (prizeInfo != null && !TextUtils.isEmpty(prizeInfo.getPrizeName()) && panSingleInfos.size() > 0) {
                    try {
                        // The prize index counts from 0 while wheel positions count from 1, and an
                        // index at or past the slot count wraps to 1; with 8 slots, index 7 gives
                        // 8 and index 8 gives 1.
                        int curItem = prizeInfo.getIndex() + 1; //转盘位置从1开始
                        if (curItem >= panSingleInfos.size() + 1) {
                            curItem=1;
                        }
                        // A tap while spinning returns silently, after the position has been
                        // computed but before any rotation starts.
                        if (isRolling){
                            return;
                        }
                        isRolling=true;
                        wheelSurfView.startRotate(curItem);
                    } catch (Exception ignore) {
                        mPresenter.getLottery();//抽奖动作
                    }
                } else {
                    // No prefetched prize or no slots yet: the user sees an error toast, and a new
                    // prize is requested for the next tap.
                    ToastUtil.showShortMessage("网络异常，请重试!");
                    mPresenter.getLottery();//抽奖动作
                }
            }
        });
    }

    @Override
    public void getMyLotteryRecord(List<LotteryRecordInfo> lotteryRecordInfos) {//获取我的中奖记录
        // The data is copied into the owned list so the adapter keeps pointing at
        // lotteryRecordInfos.
        this.lotteryRecordInfos.clear();
        this.lotteryRecordInfos.addAll(lotteryRecordInfos);
        adapter.setNewData(this.lotteryRecordInfos);
        if (this.lotteryRecordInfos.size() > 0) {
            rcEmpty.setVisibility(View.GONE);
        } else {
            rcEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getAllLotteryRecord(List<LotteryRecordInfo> lotteryRecordInfos) {//全部用户中奖
        // Joins all winners into one text line, skipping entries with an empty name and ending
        // each entry with a run of spaces as the separator.
        StringBuilder stringBuilder=new StringBuilder();
        for (LotteryRecordInfo item:lotteryRecordInfos){
            String userName = item.getName();
            if (TextUtils.isEmpty(userName)){continue;}
            stringBuilder.append("恭喜");
            stringBuilder.append(userName);
            stringBuilder.append("  获得");
            stringBuilder.append(item.getGiftName());
            stringBuilder.append("          ");
        }
        hitUser.setText(stringBuilder.toString());
    }

    @Override
    public void getLottery(PrizeInfo prizeInfo) {//获取抽奖结果
        // Only stores the prize, replacing any earlier one (a null included); the spin still waits
        // for the user's tap.
        this.prizeInfo = prizeInfo;
    }

    @Override
    public void queryLotteryActivitySuccess(PanInfo paninfo, List<PanSingleInfo> paninfoinfo) {//查询活动数据返回
        curPaninfo=paninfo;
        // A null slot list keeps the previous slots, while curPaninfo is replaced anyway before
        // the redraw.
        if (paninfoinfo!=null){
            panSingleInfos.clear();
            panSingleInfos.addAll(paninfoinfo);
        }
        updateView();
    }

    @Override
    public void updateSendStatusSuccess() {
        // Called after rotateEnd's updateSendStatus succeeds, which is the point where the result
        // is shown.
        updatePrize();
    }

    @Override
    public void queryPayActivitySuccess(PayactivitysInfo payactivitysInfo) {//活动礼包返回
        // Stored for showActivityBag; a dialog already built keeps its image but reads this field
        // at purchase time.
        this.payactivitysInfo=payactivitysInfo;
    }

    @Override
    public void insertLotteruActionSuccess() {
        // After a task grants a chance, the counts are refreshed and a new prize is prefetched so
        // the next spin can start.
        mPresenter.queryLotteryActivity();//转盘中奖数据
        mPresenter.getLottery();//抽奖动作
    }
}
