/*
 * Extends the push library's notification receiver so that both notification callbacks return
 * false for every message. Third-party push state reports go to the superclass before the push
 * type is compared with Huawei.
 */
package lib.push;

import android.content.Context;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {
    public static boolean needUpdate = false;
    public SealNotificationReceiver() {
    }

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        // The superclass handler runs before any check here, so its default processing of the
        // state report always happens.
        super.onThirdPartyPushState(pushType, action, resultCode);

        if (pushType.equals(PushType.HUAWEI)) {

        }
    }
}
