package com.callenix.peiwan.socket;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Notifications of chat messages: each conversation's notification has the other user's uid as
 * its id.
 */
public class NotificationUtils {

    private NotificationUtils() {
    }

    /**
     * Removes the notification of the conversation with this user, e.g. when it is opened.
     */
    public static void clearMessageNotification(Context context, int uid) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(uid);
        }
    }
}
