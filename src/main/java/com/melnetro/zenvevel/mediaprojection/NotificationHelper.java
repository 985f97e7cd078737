/*
 * Makes sure the screen-capture notification channel exists, then returns a builder with the icon
 * and title set, which the caller completes and shows.
 */
package com.melnetro.zenvevel.mediaprojection;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melnetro.zenvevel.R;

/** Builds the notification shown while the screen is captured (its own low-importance channel). */
public class NotificationHelper {
    public static final String CHANNEL_ID = "media_projection";

    public NotificationCompat.Builder createSystem(Context context) {
        // Notification channels exist only from API 26 (O); on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only when absent. If the manager is null, creation is skipped
            // and the builder is still returned.
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.screen_capture), NotificationManager.IMPORTANCE_LOW));
            }
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.screen_capture));
    }
}
