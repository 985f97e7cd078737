/*
 * Decides when to show a new-user value-pack popup and keeps its state in an Info object saved as
 * JSON through Config. addTimes records which UI positions the user has reached, and starts the
 * timer once two different positions are recorded. checkTime, called later, checks the delay and
 * shows count, asks the server for an activity and hands the first one to showDialog. showDialog
 * counts the show, restarts the timer and opens a dialog whose click starts payment. The popup can
 * show at most three times: first 3 minutes after the timer starts, then 24 hours after each
 * earlier show.
 */
package com.melnetro.zenvevel.manager;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.PayactivitysInfo;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.dialog.BaseDialog;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.ui.main.home.ActivityModel;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.widget.dialog.ActivityBagDialog;

import java.util.HashSet;
import java.util.List;

import melnetro.basecode.utils.LogUtil;

public class NewUserValuePackManager {
    private static final String TAG = "NewUserValuePackManager";
    public static final int FIRST_TIME_DELAY = 180000;//3*60*1000
    public static final int OTHER_TIME_DELAY = 24*60*60*1000;//1天
    private static final int Max_Times = 3;//最大显示
    private Info info;
    /**
     * Set again on every checkTime call and only read inside it.
     */
    private boolean isCanShow = false;
    private BaseDialog activityBagDialog;

    private NewUserValuePackManager() {}

    /**
     * Holder class, so the instance is built on first use of getSharedInstance.
     */
    private static class SingleTonHoler {
        private static NewUserValuePackManager INSTANCE = new NewUserValuePackManager();
    }

    public static NewUserValuePackManager getSharedInstance() {
        return NewUserValuePackManager.SingleTonHoler.INSTANCE;
    }

    /**
     * 重置内存中的状态
     */
    public void reset(){
        activityBagDialog = null;
        isCanShow = false;
        info = null;
    }

    /**
     * 增加TAG位置，有启动计时功能
     * @param conditionPos
     */
    public void addTimes(ConditionPos conditionPos){
        // Reads the saved state lazily, on the first call since start-up or reset.
        if(info==null) {
            String json = Config.getNewUserLuValuePackInfo();
            if (!TextUtils.isEmpty(json)) {
                info = MyApp.getInstance().getGson().fromJson(json, Info.class);
            }
        }
        if(info==null){
            info = new Info();
        }else{
            // Once the timer has started, later positions are not recorded and nothing is saved.
            if(info.startTime>0){
                return;
            }
        }
        // No more positions are recorded after the last allowed show, or after an empty server
        // reply has set showTimes to Max_Times.
        if(info.showTimes>=Max_Times){
            return;
        }
        if(info.conditionPosSet==null){
            info.conditionPosSet = new HashSet<>();
        }
        if(!info.conditionPosSet.contains(conditionPos.name())){
            info.conditionPosSet.add(conditionPos.name());
        }
        // The set removes duplicates, so a second TransBagUI call leaves size 1; TransBagUI then
        // VipUI gives size 2 and starts the timer.
        if(info.conditionPosSet.size()>=2){
            info.startTime = System.currentTimeMillis();
        }
        Config.saveNewUserLuValuePackInfo(MyApp.getInstance().getGson().toJson(info));
    }

    /**
     * 检查时间是否已经到达
     */
    public void checkTime(){
        // Cleared first so a true result from an earlier call cannot carry over.
        isCanShow = false;
        if(info==null) {
            String json = Config.getNewUserLuValuePackInfo();
            if (!TextUtils.isEmpty(json)) {
                info = MyApp.getInstance().getGson().fromJson(json, Info.class);
            }
        }
        if(info==null){
            info = new Info();
        }
        // Guards against saved JSON in which the set is missing or null.
        if(info.conditionPosSet==null){
            info.conditionPosSet = new HashSet<>();
        }
        // Example: startTime at t, showTimes 0 and a check at t+200000 gives 200000 > 180000, so
        // the popup may show. With showTimes 1 or 2, the gap must be over 86400000 ms since the
        // last show.
        if(info.startTime>0&&info.showTimes==0&&System.currentTimeMillis()-info.startTime> FIRST_TIME_DELAY){
            isCanShow = true;
        }else if(info.startTime>0&&info.showTimes>=1&&info.showTimes<Max_Times&&System.currentTimeMillis()-info.startTime> OTHER_TIME_DELAY){
            isCanShow = true;
        }
        LogUtil.d(TAG,"checkTime："+MyApp.getInstance().getGson().toJson(info));
        if(isCanShow&&info.showTimes<Max_Times){//接口查询是否有新人礼包活动
            // Only the first activity in the reply is used.
            new ActivityModel().queryPayActivity(2, new RespObserver<JSONObject>(){
                @Override
                public void onSucceed(JSONObject response) {
                    super.onSucceed(response);
                    try {
                        JSONArray array = response.getJSONArray("activitys");
                        if (array != null && array.size() > 0) {
                            List<PayactivitysInfo> payactivitysInfos = array.toJavaList(PayactivitysInfo.class);
                            showDialog(payactivitysInfos.get(0));
                        } else {
                            //没有活动，不再显示
                            info.showTimes = Max_Times;
                            info.startTime = System.currentTimeMillis();
                            Config.saveNewUserLuValuePackInfo(MyApp.getInstance().getGson().toJson(info));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 显示
     */
    public void showDialog(PayactivitysInfo payactivitysInfo){
        // When MainActivity is not in front, nothing is counted or saved, so the next checkTime is
        // still allowed.
        if (!(ActivityUtils.currentActivity() instanceof MainActivity)) {
            return;
        }

        // Counted and saved before the dialog is built, so a dialog that never appears still uses
        // up one of the three shows.
        info.showTimes++;
        info.startTime = System.currentTimeMillis();
        Config.saveNewUserLuValuePackInfo(MyApp.getInstance().getGson().toJson(info));
        //弹框更新本地+1
        activityBagDialog = new ActivityBagDialog.Builder((FragmentActivity) ActivityUtils.currentActivity(), MyApp.getInstance().getUserInfo().getSex()==1,
                payactivitysInfo.getPopupImage(),payactivitysInfo.getCloseImage())
                .setCancelable(true)
                .setOnClickLisenter(new ActivityBagDialog.OnClickLisenter() {
                    @Override
                    public void onClick() {
                        // Clicks are ignored while ClickUtil.cantClick reports true.
                        if (ClickUtil.cantClick()) {
                            return;
                        }
                        // Builds the product for the payment screen from the activity's price,
                        // product code and price name.
                        RechargeSortInfo rechargeSortInfo = new RechargeSortInfo();
                        rechargeSortInfo.price = payactivitysInfo.getPrice();
                        rechargeSortInfo.usPrice = payactivitysInfo.getUsPrice();
                        rechargeSortInfo.code = payactivitysInfo.getProductCode();
                        rechargeSortInfo.orderType = 35;
                        rechargeSortInfo.type = 35;
                        rechargeSortInfo.channelLocal = 35;
                        rechargeSortInfo.priceName = payactivitysInfo.getPriceName();
                        SelectPayTypeActivity.start(ActivityUtils.currentActivity(),rechargeSortInfo,0);
                    }
                })
                .create();
        // Kept in a field so that reset can drop it.
        if(activityBagDialog!=null){
            activityBagDialog.show();
        }
    }

    public enum ConditionPos{
        TransBagUI,VipUI,PinkUI
    }

    /**
     * Gson serialises this and Config saves it; startTime 0 means the timer has not started.
     */
    public class Info{
        public int showTimes;
        public long startTime;
        public HashSet<String> conditionPosSet = new HashSet<>();
        public boolean isHasDisplayed;
    }
}
