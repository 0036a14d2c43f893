/*
 * Non-instantiable helpers that post a high-priority notification opening NotificationV2Activity,
 * play the default notification sound, test whether this app's process is in the foreground, and
 * cancel the app's notifications. Each static method takes the Context it needs and keeps nothing
 * between calls.
 */
package v2.rad.inf.mobimap.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Random;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_notification.NotificationV2Activity;

public final class NotificationUtils {

    private NotificationUtils() {
    }

    /**
     * Posts a notification with the title and message; an empty or null message posts nothing. The
     * ID is always 0, so each new notification replaces the previous one from this method.
     */
    public static void showNotificationMessage(
            Context context, String title, String message) {
        if (TextUtils.isEmpty(message))
            return;

        // Setting notification ID
        Notification.Builder mBuilder = new Notification.Builder(context);
        int notificationID = 0;

        // notification sound
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification.InboxStyle inboxStyle =
                new Notification.InboxStyle();
        // The inbox style shows the message as a line in the expanded view, while the content text
        // covers the collapsed view.
        inboxStyle.addLine(message);

        mBuilder.setTicker(title).setAutoCancel(true)
                .setContentTitle(title).setSound(alarmSound)
                .setStyle(inboxStyle).setContentText(message);

        Intent resultIntent = new Intent(context, NotificationV2Activity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing NotificationV2Activity at the top of the
        // stack instead of stacking a new copy.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Random r = new Random();
        // Android 12 and later require an explicit mutability flag, so FLAG_IMMUTABLE is used
        // there; older versions cancel and replace any earlier pending intent with request code 0.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        context,
                        0,
                        resultIntent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT
                );


        if (android.os.Build.VERSION.SDK_INT >=
                android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Default sound, vibration and lights plus high priority let the notification show as
            // heads-up; the full-screen intent is set without high-priority mode.
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setPriority(Notification.PRIORITY_HIGH);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(resultPendingIntent)
                    .setFullScreenIntent(resultPendingIntent, false);
        } else {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(resultPendingIntent);
        }

        // Post a notification to be shown in the status bar, stream, etc.
        NotificationManager mNotificationManager =
                (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

        // channel for api >= oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel on every call is harmless because an existing channel is kept;
            // the title becomes the channel's visible name. The ID set on the builder must match
            // it, or the notification is not shown on Oreo and later.
            NotificationChannel channel = new NotificationChannel("mobile_map", title, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId("mobile_map");
        }

        // notification
        Notification notification = mBuilder.build();
        Log.i("Mobimap", "Notification ID: " + notificationID);
        mNotificationManager.notify(notificationID, notification);
    }


    /**
     * Plays the default notification sound once, separately from any notification.
     */
    public static void playNotificationSound(Context context) {
        Uri alarmSound =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context, alarmSound);
        r.play();
    }

    /**
     * Returns false when this app's package is found in the foreground; otherwise true.
     */
    public static boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am =
                (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
        // Above API 20 a process counts only if its importance is IMPORTANCE_FOREGROUND and its
        // package list holds this app's package.
        if (Build.VERSION.SDK_INT > 20) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses =
                    am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName()))
                            isInBackground = false;
                    }
                }
            }
        }
        else {
            // On older versions only the top activity of the most recent task is checked.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName()
                    .equals(context.getPackageName()))
                isInBackground = false;
        }

        return isInBackground;
    }

    /**
     * Clears notifications if any
     */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, not only the ones from
        // showNotificationMessage.
        notificationManager.cancelAll();
    }

    private Context mContext;
}
