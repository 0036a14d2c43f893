/*
 * Exercises notifications under Robolectric against the StubServer store from StandIn.server(). It
 * covers the map's unseen badge and push-token registration, the notification list with its tool
 * filter and the screen each row type opens, push handling in MobimapFirebaseMessagingService, and
 * paging. List tests go through openList, which signs in and waits for exactly four rows, and row,
 * which waits for a laid-out row before it is tapped. Positions 0 to 3 therefore follow the seed's
 * order. The After hook puts back what tests change in the seed: notification n1 unseen and
 * checklist P100 status "1".
 */
package v2.rad.inf.mobimap.import_notification;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fpt.inf.maintenance_noc_device.activity.MaintenNocDetailChecklistActivity;
import stubserver.StubServer;
import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.MainActivity;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.activity.PopRoomActivity;
import v2.rad.inf.mobimap.import_acceptance_cable.AcceptanceCableActivity;
import v2.rad.inf.mobimap.service.MobimapFirebaseMessagingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notifications: the bell's badge and the push token, the list, its target screens, a push message. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Runs after every test, so the next one starts from the seeded state.
     */
    @After
    public void unseeSeed() {
        // The n1 row is reset only when found.
        JsonObject first = StandIn.server().store.first("notifications", "_id", "n1");
        if (first != null) first.addProperty("seen", false);
        // The POP test moves P100 away from status "1" by leaving its form; this sets it back.
        StandIn.server().store.first("pop_checklists", "checkListID", "P100").addProperty("status", "1");
    }

    /** The map shows the unseen count on the bell and registers this install's push token. */
    @Test
    public void mapShowsTheBadgeAndRegistersThePushToken() {
        StubServer server = StandIn.server();
        Intent start = SignedIn.login();
        // The intent from SignedIn.login is the one MainActivity is started with.
        Activity map = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        TextView badge = map.findViewById(R.id.badge_notification);
        // The badge and the token registration are then checked against this install's token.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // an earlier test may have left demo's row with another token: wait for this install's
        StandIn.await(() -> badge.getVisibility() == View.VISIBLE && server.store.first("notify_tokens", "token", token) != null);
        // The badge text is the unseen count from the seed.
        assertEquals("1", badge.getText().toString());
        assertEquals("demo", server.store.first("notify_tokens", "token", token).get("mobi_account").getAsString());
    }

    /** A token the push service handed over earlier (onNewToken) is the one registered. */
    @Test
    public void aTokenFromThePushServiceIsRegistered() {
        StubServer server = StandIn.server();
        // onNewToken is called before login, so the token is already held when the map registers
        // one.
        Robolectric.setupService(MobimapFirebaseMessagingService.class).onNewToken("token-from-push");
        try {
            Intent start = SignedIn.login();
            Robolectric.buildActivity(MainActivity.class, start).setup();
            StandIn.await(() -> server.store.first("notify_tokens", "token", "token-from-push") != null);
            assertEquals("demo", server.store.first("notify_tokens", "token", "token-from-push").get("mobi_account").getAsString());
        } finally {
            // The stored token is cleared because the preferences outlive one test; otherwise
            // later tests would register this token again.
            fpt.inf.rad.core.util.CoreUtilHelper.saveSharePref("token_firebase", "");
        }
    }

    private static Activity openList() {
        SignedIn.login();
        // The "username" extra names the account whose notifications are listed.
        Activity list = Robolectric.buildActivity(NotificationV2Activity.class,
                new Intent().putExtra("username", "demo")).setup().get();
        RecyclerView rows = list.findViewById(R.id.actNotification_rVDisplayNotification);
        // The wait is for exactly four rows, the seeded count for demo.
        StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        return list;
    }

    /** The row as the screen lays it out: its tap target holds the row's content. */
    private static View row(Activity list, int position) {
        RecyclerView rows = list.findViewById(R.id.actNotification_rVDisplayNotification);
        // A holder exists only once the row has been laid out.
        StandIn.await(() -> rows.findViewHolderForAdapterPosition(position) != null);
        // The rlContainer inside the item is the tap target that carries the row's click handler.
        View row = rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.itemNotification_rlContainer);
        // Non-zero heights show the row and its title were really laid out before the tap.
        assertTrue(row.getHeight() > 0 && row.findViewById(R.id.itemNotification_tvTitle).getHeight() > 0);
        return row;
    }

    /** All of the user's notifications, then one tool's by the filter; tapping an unseen one marks it seen. */
    @Test
    public void listFiltersByToolAndMarksATappedOneSeen() {
        StubServer server = StandIn.server();
        Activity list = openList();
        // Row 0 is unseen; tapping it turns seen true on n1 in the store.
        row(list, 0).performClick();
        StandIn.await(() -> server.store.first("notifications", "_id", "n1").get("seen").getAsBoolean());

        // The filter bar opens a sheet listing the tools.
        list.findViewById(R.id.snbSpinnerSnackBar_rlMain).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView tools = sheet.findViewById(R.id.snvCustom_rvDisplayList);
        // The sheet's list is laid out by hand so its rows bind.
        tools.measure(0, 0);
        tools.layout(0, 0, 1000, 2000);
        // The third tool entry narrows the list.
        tools.findViewHolderForAdapterPosition(2).itemView.performClick();
        RecyclerView rows = list.findViewById(R.id.actNotification_rVDisplayNotification);
        // One seeded notification belongs to the chosen tool.
        StandIn.await(() -> rows.getAdapter().getItemCount() == 1);
    }

    /** A POP maintenance notification checks in at its waiting checklist and opens its form, again after the form is left at step 1. */
    @Test
    public void aPopMaintenanceNotificationOpensItsWaitingChecklist() {
        Activity list = openList();
        StandIn.gps(21.0285, 105.8542); // at HNIP-POP01
        row(list, 0).performClick();
        StandIn.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(PopRoomActivity.class.getName(), form.getComponent().getClassName());
        PopRoomActivity room = Robolectric.buildActivity(PopRoomActivity.class, form).setup().get();
        // The form has opened once step 1's fragment is visible.
        StandIn.await(() -> room.mFragmentPopRoomStep1.isVisible());
        // Back on step 1 asks for confirmation; the positive button leaves the form.
        room.onBackPressed();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Leaving the form changes P100's status in the store.
        StandIn.await(() -> !StandIn.server().store.first("pop_checklists", "checkListID", "P100").get("status").getAsString().equals("1"));
        // Tapping the same row again must still open the form for the changed checklist.
        row(list, 0).performClick();
        StandIn.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(PopRoomActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** The notification of a done POP checklist opens its form for update. */
    @Test
    public void aDonePopMaintenanceNotificationOpensItsFormForUpdate() {
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents(); // as an earlier test's POP form does when destroyed
        Activity list = openList();
        // Row 3 is the done POP checklist.
        row(list, 3).performClick();
        StandIn.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(PopRoomActivity.class.getName(), form.getComponent().getClassName());
        // isUpdateChecklist marks the form as an update of a finished checklist.
        assertTrue(form.getBooleanExtra("isUpdateChecklist", false));
        org.robolectric.android.controller.ActivityController<PopRoomActivity> room = Robolectric.buildActivity(PopRoomActivity.class, form).setup();
        StandIn.await(() -> room.get().mFragmentPopRoomStep1.getView() != null);
        // The door switch is already checked, loaded from the saved checklist.
        assertTrue(((android.widget.CompoundButton) room.get().mFragmentPopRoomStep1.getView().findViewById(R.id.sw_cua_phong)).isChecked());
        // The form is taken through destroy so its teardown runs before the next test.
        room.pause().stop().destroy();
    }

    /** A cable-acceptance notification opens the acceptance of its plan. */
    @Test
    public void aCableAcceptanceNotificationOpensItsPlan() {
        Activity list = openList();
        row(list, 1).performClick();
        // This tap starts the next screen with no wait, so the intent is read at once.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AcceptanceCableActivity.class.getName(), next.getComponent().getClassName());
        // The plan code travels as the ACCEPTANCE_CABLE_PLAN_CODE extra.
        assertEquals("KH-2024-01", next.getStringExtra("ACCEPTANCE_CABLE_PLAN_CODE"));
    }

    /** A NOC maintenance notification opens its checklist. */
    @Test
    public void aNocMaintenanceNotificationOpensItsChecklist() {
        Activity list = openList();
        row(list, 2).performClick();
        StandIn.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MaintenNocDetailChecklistActivity.class.getName(), next.getComponent().getClassName());
        // The checklist id is carried inside the JSON string in data_notification.
        assertTrue(next.getStringExtra("data_notification").contains("\"checklistId\":\"NOC-1001\""));
    }

    /** Receives a push message with the app's process at the given importance; gives what was broadcast. */
    private static Intent receive(int importance) {
        Application app = ApplicationProvider.getApplicationContext();
        // A process entry for the app's own package and pid is given the requested importance.
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[]{app.getPackageName()});
        process.importance = importance;
        // Made the only running process, it is what the service sees when deciding whether the app
        // is in the foreground.
        shadowOf(app.getSystemService(android.app.ActivityManager.class)).setProcesses(java.util.Collections.singletonList(process));
        Intent[] got = new Intent[1];
        // The receiver is registered before the message arrives so a broadcast cannot be missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got[0] = intent;
            }
        }, new IntentFilter("pushNotification"));
        Map<String, String> data = new HashMap<>();
        data.put("_id", "n9");
        data.put("description", "Checklist BTPOP-200 cần bảo trì");
        // The data field holds JSON whose src value is itself a JSON string carrying checkListId.
        data.put("data", "{\"src\":\"{\\\"checkListId\\\":\\\"BTPOP-200\\\"}\"}");
        Robolectric.setupService(MobimapFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("Bảo trì POP", "BTPOP-200", data));
        // Idling the main looper delivers the local broadcast before the result is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Stays null when nothing was broadcast.
        return got[0];
    }

    private static List<android.app.Notification> shown() {
        Application app = ApplicationProvider.getApplicationContext();
        // All notifications posted through the NotificationManager so far.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** A push message in the foreground is broadcast to the open screens and shown as a local notification. */
    @Test
    public void aPushMessageIsBroadcastAndShown() {
        Intent got = receive(android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        assertNotNull(got);
        assertEquals("n9", got.getStringExtra("_id"));
        assertEquals("BTPOP-200", ((v2.rad.inf.mobimap.import_notification.model.DataNotificationV2)
                got.getParcelableExtra("dataNotification")).getCheckListId());
        // Exactly one local notification is posted, carrying the message's description as its
        // text.
        assertEquals(1, shown().size());
        assertEquals("Checklist BTPOP-200 cần bảo trì", shown().get(0).extras.getString(android.app.Notification.EXTRA_TEXT));
    }

    /** In the background the message is left to the system: nothing is broadcast or posted by the app. */
    @Test
    public void inTheBackgroundAPushMessageIsLeftToTheSystem() {
        // At IMPORTANCE_CACHED nothing reaches the receiver and no notification is posted.
        assertNull(receive(android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED));
        assertTrue(shown().isEmpty());
    }

    /** Paging: a full first page asks for the next one when its end is shown. */
    @Test
    public void reachingTheEndOfAFullPageLoadsTheNext() {
        StubServer server = StandIn.server();
        List<JsonObject> added = new java.util.ArrayList<>();
        // Ten seen nghiemthu-cap rows for demo are added, so with the four seeded rows demo has
        // fourteen in all.
        for (int i = 0; i < 10; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("_id", "p" + i);
            n.addProperty("mobi_account", "demo");
            n.addProperty("type", "nghiemthu-cap");
            n.addProperty("title", "Kế hoạch " + i);
            n.addProperty("description", "Nghiệm thu " + i);
            n.addProperty("seen", true);
            n.addProperty("created_date", "2024-05-01T08:00:00Z");
            n.addProperty("updated_date", "2024-05-01T08:00:00Z");
            server.store.add("notifications", n);
            added.add(n);
        }
        try {
            SignedIn.login();
            Activity list = Robolectric.buildActivity(NotificationV2Activity.class,
                    new Intent().putExtra("username", "demo")).setup().get();
            RecyclerView rows = list.findViewById(R.id.actNotification_rVDisplayNotification);
            // The first page brings ten rows; a full page is what lets the next one be requested.
            StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
            rows.measure(0, 0);
            // A 20000-tall layout puts the last row on screen, which triggers the next page.
            rows.layout(0, 0, 1000, 20000);
            // Fourteen is the ten from the first page plus the four left for the second.
            StandIn.await(() -> rows.getAdapter().getItemCount() == 14);
        } finally {
            // Only the ten rows added here are removed, leaving the seed as it was.
            server.store.remove("notifications", added::contains);
        }
    }
}
