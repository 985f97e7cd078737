// Stand-in for RongCloud push (io.rong.push.notification.PushMessageReceiver): a receiver that turns the push
// broadcasts (arrived, clicked, third-party state) into the three callbacks its subclasses implement.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_THIRD_PARTY_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        PushType type = PushType.getType(intent.getStringExtra("pushType"));
        // The callbacks' boolean results are dropped here; in the SDK, returning false makes it
        // post the default notification or open the default screen, which this stub never does.
        switch (intent.getAction()) {
            case ACTION_ARRIVED:
                onNotificationMessageArrived(context, type, PushNotificationMessage.fromBundle(intent.getExtras()));
                break;
            case ACTION_CLICKED:
                onNotificationMessageClicked(context, type, PushNotificationMessage.fromBundle(intent.getExtras()));
                break;
            case ACTION_THIRD_PARTY_STATE:
                onThirdPartyPushState(type, intent.getStringExtra("action"), intent.getLongExtra("resultCode", 0));
                break;
            default:
                break;
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }
}
