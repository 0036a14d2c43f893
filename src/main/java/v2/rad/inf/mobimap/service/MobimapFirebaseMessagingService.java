/*
 * Receives Firebase Cloud Messaging pushes and token updates. A push is handled only when it
 * carries both a notification payload and a non-empty data map. Its "data" entry is parsed with
 * Gson into NotificationToolData, and the DataNotificationV2 inside goes to handleNotification
 * with the title and the "_id" and "description" entries. In the foreground these are broadcast
 * locally under the action "pushNotification" and shown with a sound; in the background nothing
 * more is done here. Each new token is saved to shared preferences under "token_firebase".
 */
package v2.rad.inf.mobimap.service;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import v2.rad.inf.mobimap.import_notification.model.DataNotificationV2;
import v2.rad.inf.mobimap.import_notification.model.NotificationToolData;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.NotificationUtils;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class MobimapFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MobimapFirebaseMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage message) {

        RemoteMessage.Notification notification = message.getNotification();

        LogUtil.fcm("received: " + notification);

        // Check notification data has data
        if (notification != null && message.getData().size() > 0) {

                Log.e(TAG, "Notification Body: " + notification.getBody());

                // Get current title, description of notification
                String title = notification.getTitle();
                // The text shown comes from the "description" data entry, not from the
                // notification body logged above.
                String description = message.getData().get("description");

                // Get notification data
                String _id = message.getData().get("_id");
                String created_by = message.getData().get("created_by");
                String created_date = message.getData().get("created_date");
                String strNotificationData = message.getData().get("data");

                try {
                    // Convert string to notification object
                    NotificationToolData notificationToolData = UtilHelper.getGson().fromJson(
                            strNotificationData,
                            NotificationToolData.class);

                    // Get notification data
                    DataNotificationV2 dataNotificationV2 = notificationToolData.getNotificationData();

                    handleNotification(_id, title, description, dataNotificationV2);
                }
                catch (Exception e) {
                    // Malformed JSON, or a missing "data" entry (Gson then returns null and the
                    // next call throws), is only logged, and handleNotification is skipped.
                    LogUtil.printError(e);
                }
        }
    }

    // While the app is in the foreground: broadcast the notification locally, show it and play its sound
    private void handleNotification(String _id, String title, String description, DataNotificationV2 dataNotificationV2) {

        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // App is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            // Any receiver of the local broadcast reads the extras _id, message (the description),
            // title and dataNotification under these names.
            pushNotification.putExtra("_id", _id);
            pushNotification.putExtra("message", description);
            pushNotification.putExtra("title", title);
            pushNotification.putExtra("dataNotification", dataNotificationV2);

            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            // Show the notification and play its sound
            NotificationUtils.showNotificationMessage(getApplicationContext(), title, description);

            NotificationUtils.playNotificationSound(getApplicationContext());
        }
    }

    // Stores a newly issued FCM token
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        LogUtil.fcm("save token: " + s);
        // Replaces any earlier token saved under the same key.
        UtilHelper.saveSharePref("token_firebase", s);
    }
}
