/*
 * Broadcast receiver that stops ScreenRecordService on every broadcast it gets, whatever the
 * intent's action or extras.
 */
package com.report.user_report.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.stopService(new Intent(context, ScreenRecordService.class));
    }
}
