/* Stand-in for Firebase Cloud Messaging's service (an outside push service that needs a Google project
   and network): a plain Service whose callbacks the app overrides. Called members only. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
