/*
 * Receives push notification callbacks from the Rong Cloud push library. On arrival it does
 * nothing and returns false. On a click it reads the message's push data as JSON into
 * SystemNotifyInfo and hands it to ProcessSystemNotifyManager to open the matching screen. When
 * the data is empty, or any step throws, it just launches the app instead.
 */
package com.melnetro.zenvevel.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.SystemNotifyInfo;
import com.melnetro.zenvevel.manager.ProcessSystemNotifyManager;
import com.melnetro.zenvevel.utils.ActivityUtils;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import melnetro.basecode.utils.LogUtil;

public class IMPushMessageReceiver extends PushMessageReceiver {

    /**
     * @param context
     * @param pushType              推送类型
     * @param pushNotificationMessage 推送内容
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // Does no work of its own and reports that arrival was not handled here.
        return false;
    }

    /**
     * @param context
     * @param pushType              点击的推送所属的推送通道
     * @param pushNotificationMessage 点击的推送所属的消息实体，用户可拿到消息内容自处理点击逻辑
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        try {
            String pushData = pushNotificationMessage.getPushData();
            // A notification without push data has no target screen, so the app itself is brought
            // up.
            if (TextUtils.isEmpty(pushData)) {
                ActivityUtils.luanchCurrentApp(MyApp.getInstance());
                return true;
            }
            // Push data must be JSON matching SystemNotifyInfo; malformed text makes Gson throw,
            // and the catch below handles that.
            SystemNotifyInfo systemNotifyInfo = MyApp.getInstance().getGson().fromJson(pushData, SystemNotifyInfo.class);
            ProcessSystemNotifyManager.sharedInstance().openActivity(systemNotifyInfo);
            // The push data is already a string, so Gson's toJson logs it as a quoted JSON string.
            LogUtil.d("融云推送  onNotificationMessageClicked pushType:" + pushType + ":" + MyApp.getInstance().getGson().toJson(pushNotificationMessage.getPushData()));
        } catch (Exception e) {
            e.printStackTrace();
            // Here the fallback launch uses the callback's context, while the empty-data path
            // above uses the application instance.
            ActivityUtils.luanchCurrentApp(context);
        }
        // True is returned on every click path, including after a failure.
        return true;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        // The base handling runs first, then the state change is only logged.
        super.onThirdPartyPushState(pushType, action, resultCode);
        LogUtil.d("融云推送 onThirdPartyPushState");
    }
}
