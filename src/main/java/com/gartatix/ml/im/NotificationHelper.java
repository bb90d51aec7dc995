/*
 * Posts a notification for a new message; tapping it opens ChatActivity for the sender's account.
 * The notification id and the PendingIntent request code both come from the account's hash. A new
 * message from the same account therefore replaces that account's earlier notification and its
 * intent extras.
 */
package com.gartatix.ml.im;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.gartatix.ml.ui.activity.ChatActivity;

/**
 * 应用在后台时的新消息通知，点击打开与发送者的会话
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "message";
    private static NotificationHelper instance;

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public void showMessageNotification(Context context, String account, String nick, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager the call returns and nothing is shown.
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= 26) {
            // Runs on every call from API 26 up; creating a channel whose id already exists does
            // not add a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // 点击打开会话页（ChatActivity.start 的同一 extra）
        Intent intent = new Intent(context, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userId", account);
        // A null account uses id 0, so all such notifications share one slot. Example: account
        // "abc" gives "abc".hashCode() = 96354, used both as the request code and as the
        // notification id.
        int id = account == null ? 0 : account.hashCode();
        // FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the same request
        // code, so the tap opens the newest account value.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // A null nick or content is shown as an empty string rather than passed on as null.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(nick == null ? "" : nick)
                .setContentText(content == null ? "" : content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }
}
