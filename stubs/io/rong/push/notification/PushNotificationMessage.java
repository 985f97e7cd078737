// Stand-in for RongCloud push (io.rong.push.notification.PushNotificationMessage): the payload of one push notification.
package io.rong.push.notification;

import android.os.Bundle;

public class PushNotificationMessage {
    private String pushId;
    private String targetId;
    private String senderId;
    private String pushTitle;
    private String pushContent;
    private String pushData;
    private String objectName;

    public static PushNotificationMessage fromBundle(Bundle b) {
        PushNotificationMessage m = new PushNotificationMessage();
        if (b != null) {
            m.pushId = b.getString("pushId");
            m.targetId = b.getString("targetId");
            m.senderId = b.getString("senderId");
            m.pushTitle = b.getString("pushTitle");
            m.pushContent = b.getString("pushContent");
            m.pushData = b.getString("pushData");
            m.objectName = b.getString("objectName");
        }
        return m;
    }

    public String getPushId() {
        return pushId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    public String getObjectName() {
        return objectName;
    }
}
