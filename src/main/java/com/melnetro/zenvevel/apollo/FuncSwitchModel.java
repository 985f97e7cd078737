/*
 * Loads feature and ad switches from the server and writes them into static fields of
 * FuncSwitchConfig and ApolloConfig. A successful response is saved to SharedPreferences before it
 * is parsed. A failed request parses the last saved copy instead, so the switches keep the most
 * recent known server state. The type 10 entry carries a JSON memo that feeds the ad flags, and
 * VIP users then have splash and banner ads forced off.
 */
package com.melnetro.zenvevel.apollo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.Switch;
import com.melnetro.zenvevel.data.UpdateApolloConfigEvent;
import com.melnetro.zenvevel.retrofit.BaseResponse;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.ui.chat.video.recommend.util.AnchorRecomendUtil;
import com.melnetro.zenvevel.utils.ReleaseUtils;
import com.melnetro.zenvevel.utils.SPUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;

public class FuncSwitchModel {

    /**
     * SharedPreferences key for the raw JSON of the last non-null server payload, read back by
     * paraseSwitchFromLocal.
     */
    private static String SP_Switch_From_Local_Key = "Switch_From_Local_Key";

    //解析从本地缓存中获取的json对象，用于网络获取失败的情况下
    public void paraseSwitchFromLocal() {
        try {
            // An empty default means nothing was ever cached, so nothing is parsed and the static
            // switches keep their current values. Any parse error is swallowed by the catch below.
            String jsonStr = (String) SPUtil.get(SP_Switch_From_Local_Key, "");
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject object = JSONObject.parseObject(jsonStr);
                parseJsonObjectSwitch(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The request runs on an io thread and its result arrives on the main thread, so every static
     * switch write happens there. The returned Disposable lets the caller cancel the request.
     */
    public Disposable getFuncSwitch() {
        String channel = ReleaseUtils.getChannel();
        return RetrofitManager.getService().getFunctionSwitch(channel, "V1.0.9").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<JSONObject>>() {
                    @Override
                    public void accept(BaseResponse<JSONObject> jsonObjectBaseResponse) throws Exception {
                        // The payload is cached before parsing, so a later offline fallback
                        // replays this response. A null payload is not cached, and the previous
                        // cache stays in place.
                        if (jsonObjectBaseResponse.getData() != null) {
                            SPUtil.put(SP_Switch_From_Local_Key, jsonObjectBaseResponse.getData().toJSONString());
                        }
                        parseJsonObjectSwitch(jsonObjectBaseResponse.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logException(throwable);
                    }
                });
    }

    private void parseJsonObjectSwitch(JSONObject data) {
        // The counter and the event run on every parse, even when the list is empty. They also run
        // before any switch below is assigned.
        AnchorRecomendUtil.updateConfigTimes++;
        EventBus.getDefault().post(new UpdateApolloConfigEvent());

        List<Switch> switchList = RespUtil.getList( data, "switchs", Switch.class);
        if (switchList == null || switchList.size() == 0) {
            return;
        }
        for (int i = 0; i < switchList.size(); i++) {
            Switch aSwitch = switchList.get(i);
            // Unlisted types are ignored, and if two entries share a type the later one wins.
            // Types 13 and 14 are true only for a status of exactly 1, so 2 reads as off. The
            // other types keep the raw int.
            switch (aSwitch.getType()) {
                case 2://充值
                    FuncSwitchConfig.switch_recharge = aSwitch.getVersionStatus();
                    break;
                case 1://在线视频、即时匹配
                    FuncSwitchConfig.switch_anchor = aSwitch.getVersionStatus();
                    break;
                case 3://是否开启视频聊天
                    FuncSwitchConfig.switch_video = aSwitch.getVersionStatus();
                    break;
                case 4://是否开启推荐主播类型
                    FuncSwitchConfig.switch_recommend_anchor = aSwitch.getVersionStatus();
                    break;
                case 5://是否显示个人中心主播图标
                    FuncSwitchConfig.switch_personalInfoUI_display_anchor = aSwitch.getVersionStatus();
                    break;
                case 12://是否开启抢聊功能
                    FuncSwitchConfig.switch_grap_chat = aSwitch.getVersionStatus();
                    break;
                case 14://是否开启主播打招呼
                    FuncSwitchConfig.switch_anchor_sayhi = aSwitch.getVersionStatus() == 1;
                    break;
                case 13://是否开启在线聊天匹配服务
                    FuncSwitchConfig.switch_anchor_chat = aSwitch.getVersionStatus() == 1;
                    break;
                case 10://广告开关
                    // The memo maps ad keys to numbers, for example {"kaipingye":0,"wode":1}. An
                    // empty memo leaves every ad flag unchanged, and a parse failure is only
                    // logged.
                    if (!TextUtils.isEmpty(aSwitch.getMemo())) {
                        JSONObject adSwitch = null;
                        try {
                            adSwitch = JSONObject.parseObject(aSwitch.getMemo());
                            praseSwitchJSONObject(adSwitch);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
        LogUtil.d("switch_anchor:" + FuncSwitchConfig.switch_anchor);
    }

    /*
     * 0 关闭
     * 其他都为开
     * */
    private void praseSwitchJSONObject(JSONObject adSwitch) {
        // Keys absent from the memo keep their earlier flag. updateAdSwitch runs last so the VIP
        // override sits on top of the server values.
        if (adSwitch == null) {
            return;
        }
        Set<String> keys = adSwitch.keySet();
        for (String key : keys) {
            int includeTag = adSwitch.getIntValue(key);
            parseSwitch(includeTag, key);
        }
        updateAdSwitch();
    }

    private void parseSwitch(int includeTag, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Only 0 means off, so any other number, such as 2 or -1, opens the ad. Keys that match no
        // case are ignored.
        boolean isOpen = includeTag != 0;
        switch (key) {
            case "kaipingye":// 开屏页
                ApolloConfig.isScreenOpenAdSwitchOpen = isOpen;
                break;
            case "guangchangye":// 信息流
                ApolloConfig.isInfoFlowAdSwitchOpen = isOpen;
                break;
            case "shouye":// 广场页
                ApolloConfig.isHomeBannerSwitchOpen = isOpen;
                break;
            case "wode":// 我的
                ApolloConfig.isMeBannerSwitchOpen = isOpen;
                break;
            case "gerenziliao":// 详情页
                ApolloConfig.isPersonalBannerSwitchOpen = isOpen;
                break;
            case "baodeng":// 匹配
                ApolloConfig.isMatchLightAdOpen = isOpen;
                break;
            case "chehui":// 匹配
                ApolloConfig.isMatchUnDoAdOpen = isOpen;
                break;
            case "xihuan":// 匹配
                ApolloConfig.isMatchLikeAdOpen = isOpen;
                break;
            case "chaojibaoguang":// 匹配
                ApolloConfig.isMatchSuperLightAdOpen = isOpen;
                break;
            case "xiaoxibaoguang":// 消息
                ApolloConfig.isMsgSuperLightAdOpen = isOpen;
                break;
            case "xihuanwo":// 消息
                ApolloConfig.isMsgLikeMeUnlockAdOpen = isOpen;
                break;
            case "xingyunlibao":// 消息
                ApolloConfig.isMsgLuckyGiftAdOpen = isOpen;
                break;
            case "xingyunzhuanpan":// 消息
                ApolloConfig.isMsgLuckyPanAdOpen = isOpen;
                break;
            case "fengjinquyu":// 封禁状态
                ApolloConfig.isBanRegionAdOpen = isOpen;
                break;
            case "fengjinshensu":// 封禁状态
                ApolloConfig.isAppealAfterBanAdOpen = isOpen;
                break;
            case "zhuxiao":// 退出登录
                ApolloConfig.isLogoutBannerAdOpen = isOpen;
                break;
            case "zhuxiaochenggong":// 退出登录
                ApolloConfig.isLogoutSuccessBannerAdOpen = isOpen;
                break;
        }
    }

    /*
     * VIP 用户关闭开屏及横幅类广告
     * */
    public static void updateAdSwitch() {
        // Without a logged-in user the flags stay as parsed. For a VIP, seven splash, banner and
        // info-flow flags are forced off, while the match, message and ban flags are untouched.
        // Nothing here turns a flag back on.
        if (MyApp.getInstance().getUserInfo() == null) {
            return;
        }
        if (MyApp.getInstance().getUserInfo().getVip() > 0) {
            ApolloConfig.isScreenOpenAdSwitchOpen = false;
            ApolloConfig.isHomeBannerSwitchOpen = false;
            ApolloConfig.isPersonalBannerSwitchOpen = false;
            ApolloConfig.isInfoFlowAdSwitchOpen = false;
            ApolloConfig.isMeBannerSwitchOpen = false;
            ApolloConfig.isLogoutBannerAdOpen = false;
            ApolloConfig.isLogoutSuccessBannerAdOpen = false;
        }
    }

    private void logException(Throwable throwable) {
        LogUtil.d("FuncSwitchModel:" + throwable.getMessage());
        // On a network failure, the last cached payload is parsed so the switches still reflect
        // the most recent server state.
        paraseSwitchFromLocal();
    }
}
