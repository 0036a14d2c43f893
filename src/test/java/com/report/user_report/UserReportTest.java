/*
 * Exercises the report feature's floating button, its menu, the report dialog with its attachment
 * chips, and the HTTP logging interceptor under Robolectric, against the server from
 * StandIn.server(). Each test shows or hides the button through the EventButtonStateManager
 * singleton and then starts a screen. menu and reportForm tap the button and one of its entries,
 * chip lays the dialog out and taps an attachment chip by position, and includes counts what is
 * attached. Results are read from the server's store (userReports, chatMessages, istorage_files)
 * or from the API log kept in SharePref, and StandIn.await covers work that finishes off the main
 * thread.
 */
package com.report.user_report;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import com.fpt.inf.maintenance_noc_device.activity.MaintenNocMainActivity;
import com.report.user_report.core.pref.SharePref;
import com.report.user_report.presenter.logger.LoggerInterceptor;
import com.report.user_report.presenter.logger.LoggerManager;
import com.report.user_report.presenter.user_report.state_manager.EventButtonStateManager;
import com.report.user_report.presenter.user_report.view.UserReportDialog;
import com.report.user_report.record.ScreenRecordService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;
import testsupport.SignedIn;
import testsupport.StandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report button on a screen, the report form sent to the report service and its chat. */
@RunWith(RobolectricTestRunner.class)
public class UserReportTest {
    /**
     * Replaced in setUp before every test; tests read the reports, chat messages and stored files
     * from its store.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        SignedIn.login();
    }

    private Activity startScreen() {
        // A bare AppCompatActivity has no layout of its own, so any FloatingActionButton found in
        // its window is added by the report feature.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Depth-first search that returns every view of the given type in tree order, the root
     * included; an empty list means none was found.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    private static FloatingActionButton fab(Activity activity) {
        // Takes the first button found and throws IndexOutOfBoundsException when the window has
        // none, as on a screen where the feature did not add its button.
        return find(activity.getWindow().getDecorView(), FloatingActionButton.class).get(0);
    }

    /** Opens the button's menu and taps one of its entries. */
    private static void menu(Activity activity, int entry) {
        fab(activity).performClick();
        // Each tap is followed by idling the main looper, so work posted by the tap, such as
        // showing the menu, has run before the next lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.getWindow().getDecorView().findViewById(entry).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void layout(View view) {
        // The width is exact but the height is at most 1920, and layout uses the measured height,
        // so a dialog takes only its content's height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Taps the report form's attachment chip at the position (location, log, media). */
    private static void chip(Dialog dialog, int position) {
        RecyclerView chips = dialog.findViewById(R.id.userReportIncludes);
        // The whole dialog is laid out before the tap, because the chip rows exist only after
        // layout; positions are 0 for location, 1 for log and 2 for media.
        layout(dialog.getWindow().getDecorView());
        chips.getChildAt(position).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static int includes(Dialog dialog) {
        // Attachments are counted through the adapter of the includes list, not through its
        // laid-out children.
        RecyclerView list = dialog.findViewById(R.id.userReportIncludesContainer);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void reportWithLocationAndLogReachesTheReportServiceAndChat() {
        // The button's visibility is global state, so each test that needs the button opens it
        // before starting a screen.
        EventButtonStateManager.INSTANCE.forceOpenButton();
        LocationManager locations = (LocationManager) androidx.test.core.app.ApplicationProvider
                .getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Enables GPS and feeds one fix at 21.0285, 105.8542, the position the location chip is
        // expected to attach.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.0285);
        here.setLongitude(105.8542);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        // Adds one API call to the log, so the log chip has an entry with GetObjectByName to
        // attach.
        new LoggerManager().addLog(new com.report.user_report.domain.model.LoggerModel("http://x/GetObjectByName", "{\"name\":\"POP\"}"));
        Activity activity = startScreen();

        menu(activity, R.id.eventBut_report);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserReportDialog);
        ((EditText) dialog.findViewById(R.id.userReportEdtTitle)).setText("Bản đồ không tải");
        ((EditText) dialog.findViewById(R.id.userReportEdtDescription)).setText("Màn hình trắng");
        // Location and log are one chip tap each, which gives the two attachments counted next.
        chip(dialog, 0);
        chip(dialog, 1);
        assertEquals(2, includes(dialog));
        dialog.findViewById(R.id.userReportAddReport).performClick();

        // The chat message is awaited first because it follows the report; the newest userReports
        // entry is then read as this report.
        StandIn.await(() -> !server.store.all("chatMessages").isEmpty());
        JsonObject report = server.store.all("userReports").get(server.store.all("userReports").size() - 1);
        assertEquals("Bản đồ không tải", report.get("title").getAsString());
        String includes = report.get("includeData").toString();
        // Location data must appear as latitude and longitude joined by a comma, and the logged
        // call's URL must be attached as well.
        assertTrue(includes, includes.contains("21.0285,105.8542") && includes.contains("GetObjectByName"));
        assertTrue(server.store.all("chatMessages").get(0).get("text").getAsString().contains("Bản đồ không tải"));
        // After sending, the dialog clears its attachments and its title field.
        StandIn.await(() -> includes(dialog) == 0);
        assertEquals("", ((EditText) dialog.findViewById(R.id.userReportEdtTitle)).getText().toString());
    }

    @Test
    public void screenshotIsShownAndAttachedToTheReport() {
        EventButtonStateManager.INSTANCE.forceOpenButton();
        Activity activity = startScreen();
        layout(activity.getWindow().getDecorView());

        // The screenshot entry shows a preview dialog first, and tapping its image opens the
        // report form with the screenshot as its single attachment.
        menu(activity, R.id.eventBut_takeScreen);
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.showImageAttach).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report instanceof UserReportDialog);
        assertEquals(1, includes(report));
    }

    @Test
    public void recordingAsksForCaptureAndStartsTheRecorderService() {
        EventButtonStateManager.INSTANCE.forceOpenButton();
        Activity activity = startScreen();

        menu(activity, R.id.eventBut_record);
        // Recording first asks for screen capture through an activity started for result; it is
        // answered with OK and an empty intent.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(capture);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(ScreenRecordService.class.getName(), service.getComponent().getClassName());
        // The output path must end in ISC_Report_ followed by digits and .mp4.
        assertTrue(service.getStringExtra(ScreenRecordService.EXTRA_PATH).matches(".*/ISC_Report_\\d+\\.mp4"));
        // Without a granted projection token (the device's part) the service reports an error.
        Robolectric.buildService(ScreenRecordService.class, service).create().startCommand(0, 1);
        // The service reports its failure as a toast, which runs once the main looper is idled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Recording Screen Error, Please again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonShowsOnlyWhenSwitchedOn() {
        // Visibility must follow the state manager on a screen that is already running, in both
        // directions.
        EventButtonStateManager.INSTANCE.forceCloseButton();
        Activity activity = startScreen();
        assertEquals(View.GONE, fab(activity).getVisibility());
        EventButtonStateManager.INSTANCE.forceOpenButton();
        assertEquals(View.VISIBLE, fab(activity).getVisibility());
        EventButtonStateManager.INSTANCE.forceCloseButton();
        assertEquals(View.GONE, fab(activity).getVisibility());
    }

    @Test
    public void attachmentsAreLimitedToOneLocationOneLogAndThreeMedia() {
        EventButtonStateManager.INSTANCE.forceOpenButton();
        Activity activity = startScreen();
        menu(activity, R.id.eventBut_report);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Location and log are tapped twice each but count once each; four media taps may start
        // the picker only three times.
        chip(dialog, 0);
        chip(dialog, 0);
        chip(dialog, 1);
        chip(dialog, 1);
        assertEquals(2, includes(dialog));
        for (int i = 0; i < 4; i++) chip(dialog, 2);
        int picks = 0;
        Intent started;
        // Drains every recorded started activity and counts only the GET_CONTENT pickers, so other
        // started intents do not affect the count.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            if (Intent.ACTION_GET_CONTENT.equals(started.getAction())) picks++;
        }
        assertEquals(3, picks);
    }

    @Test
    public void mediaPickOffersImagesAndMp4Videos() {
        EventButtonStateManager.INSTANCE.forceOpenButton();
        Activity activity = startScreen();
        // reportForm is used here instead of menu, so the tap goes to the feature's own button.
        reportForm(activity);
        chip(ShadowDialog.getLatestDialog(), 2);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker asks for any type but restricts the choice to images and mp4 through
        // EXTRA_MIME_TYPES.
        assertEquals("*/*", pick.getType());
        assertArrayEquals(new String[]{"image/*", "video/mp4"}, pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
    }

    @Test
    public void interceptorKeepsTheLastFiveCalls() throws Exception {
        // The interceptor runs on a plain OkHttpClient, apart from any screen, so only these six
        // calls reach the log.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new LoggerInterceptor()).build();
        for (int i = 1; i <= 6; i++) {
            client.newCall(new Request.Builder().url(server.url() + "/report/reports?call=" + i)
                    .post(RequestBody.create("{\"n\":" + i + "}", okhttp3.MediaType.get("application/json"))).build())
                    .execute().close();
            Thread.sleep(2);
        }
        // The log is a JSON array kept oldest first: after calls 1 to 6 it holds calls 2 to 6, so
        // index 0 ends with call=2 and index 4 carries body {"n":6}.
        String log = com.report.user_report.core.pref.SharePref.getInstance().get(LoggerManager.CACHE_LOG_API, String.class);
        com.google.gson.JsonArray calls = com.google.gson.JsonParser.parseString(log).getAsJsonArray();
        assertEquals(5, calls.size());
        assertTrue(calls.get(0).getAsJsonObject().get("url").getAsString().endsWith("call=2"));
        assertEquals("{\"n\":6}", calls.get(4).getAsJsonObject().get("body").getAsString());
    }

    /** The report's own button on a screen (the event button, not a FAB of the screen). */
    private static void reportForm(Activity activity) {
        for (FloatingActionButton button : find(activity.getWindow().getDecorView(), FloatingActionButton.class)) {
            // Only a button whose class is EventMovableController is tapped, unlike fab, which
            // would take a screen's own FloatingActionButton if that came first.
            if (button.getClass().getSimpleName().equals("EventMovableController")) button.performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.getWindow().getDecorView().findViewById(R.id.eventBut_report).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static JsonObject lastReport(StubServer server) {
        // Returns the newest report and throws when the store holds none, so callers wait for a
        // new one first.
        List<JsonObject> reports = server.store.all("userReports");
        return reports.get(reports.size() - 1);
    }

    @Test
    public void aScreensOwnCallReachesTheReportsApiLog() {
        EventButtonStateManager.INSTANCE.forceOpenButton();
        // The report count is taken before the screen starts, so the wait below notices only a
        // report this test sends.
        int before = server.store.all("userReports").size();
        MaintenNocMainActivity activity = Robolectric.buildActivity(MaintenNocMainActivity.class,
                new Intent().putExtra("title", "Bảo trì NOC")).setup().get();
        // Waits until the screen's own checklist call appears in the API log kept in SharePref,
        // which the log chip attaches later.
        StandIn.await(() -> { String log = SharePref.getInstance().get(LoggerManager.CACHE_LOG_API, String.class);
            return log != null && log.contains("/tools/api/m/nocidc/checklist"); });

        reportForm(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the log chip is attached, so the report's includeData can carry the checklist URL
        // only through the log.
        chip(dialog, 1);
        dialog.findViewById(R.id.userReportAddReport).performClick();
        StandIn.await(() -> server.store.all("userReports").size() > before);
        assertTrue(lastReport(server).get("includeData").toString().contains("/tools/api/m/nocidc/checklist"));
    }

    @Test
    public void pickedMediaGoToTheImageStoreAndTheReportCarriesTheirKeys() throws Exception {
        EventButtonStateManager.INSTANCE.forceOpenButton();
        // An eight-byte temp file serves as the picked photo; its content is checked on the server
        // side later.
        java.io.File photo = java.io.File.createTempFile("report", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        int before = server.store.all("userReports").size();
        Activity activity = startScreen();
        reportForm(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();

        chip(dialog, 2);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Answering the picker with the file's URI stands in for the user's pick and adds one
        // attachment.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        assertEquals(1, includes(dialog));
        dialog.findViewById(R.id.userReportAddReport).performClick();

        StandIn.await(() -> server.store.all("userReports").size() > before);
        // The report's first include must be of type Image, and its value is the key under which
        // the file is kept in istorage_files.
        JsonObject media = lastReport(server).getAsJsonArray("includeData").get(0).getAsJsonObject();
        assertEquals("Image", media.get("type").getAsString());
        JsonObject stored = server.store.first("istorage_files", "_id", media.get("value").getAsString());
        assertEquals("AQIDBAUGBwg=", stored.get("data").getAsString());
    }
}
