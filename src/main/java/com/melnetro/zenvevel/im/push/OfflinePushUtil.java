package com.melnetro.zenvevel.im.push;

import android.app.Activity;

/**
 * Offline push registration. No vendor push service is part of this build: messages for a user
 * who is not connected wait in the IM store until the next connect, so there is no push token to
 * request and nothing is registered.
 */
public class OfflinePushUtil {

    public static void requestPushToken(Activity activity) {
        // No push channel: nothing to register.
    }
}
