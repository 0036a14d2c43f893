/*
 * Runs QRCodePrinterActivity and HandleActionQRCode against the label-printer SDK's Printer class,
 * with Wi-Fi, connectivity and location permission set through Robolectric shadows. Printer keeps
 * static state, the attached printers and the printed jobs, which each setup resets. printerOnWifi
 * prepares the network, and screen opens the printer screen the way the app does, through the
 * intent that CoreUtilHelper.gotoQRCodePrinter starts. Each test presses print and waits for
 * either recorded jobs or a dialog. ShadowPdfDocument, installed by @Config, lets the label PDFs
 * be written, so each job's bytes can be searched for the drawn text and page size.
 */
package fpt.inf.rad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.content.DialogInterface;
import android.provider.Settings;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.brother.ptouch.sdk.LabelInfo;
import com.brother.ptouch.sdk.NetPrinter;
import com.brother.ptouch.sdk.Printer;
import com.brother.ptouch.sdk.PrinterInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import fpt.inf.rad.core.qr_code.activity.QRCodePrinterActivity;
import fpt.inf.rad.core.qr_code.model.CoreQrCableModel;
import fpt.inf.rad.core.qr_code.model.RequestPrinterModel;
import fpt.inf.rad.core.qr_code.task.HandleActionQRCode;
import fpt.inf.rad.core.qr_code.task.QRCodeHelper;
import fpt.inf.rad.core.util.CoreUtilHelper;
import testsupport.SignedIn;
import testsupport.StandIn;

/** QR labels to the network label printer found on the printer's Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class QRCodePrinterTest {

    @Before
    public void signIn() {
        // Signs in before each test, ahead of any screen being built.
        SignedIn.login();
    }

    /** Location granted, Wi-Fi joined to ssid, the printer (if any) on it. */
    public static void printerOnWifi(String ssid, NetPrinter printer) {
        Application app = ApplicationProvider.getApplicationContext();
        // Location is granted because Android reports the joined Wi-Fi's SSID only to apps holding
        // that permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as a connected Wi-Fi link, so connectivity checks see Wi-Fi.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Printer's static state outlives a test, so it is cleared first; when printer is null,
        // nothing answers on the network.
        Printer.reset();
        if (printer != null) Printer.attach(printer);
    }

    /** The printer screen for the labels (one if none given), location granted, Wi-Fi joined to ssid, the printer (if any) on it. */
    private static QRCodePrinterActivity screen(String ssid, NetPrinter printer, RequestPrinterModel... labels) {
        printerOnWifi(ssid, printer);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // With no labels given, one default label is sent, so tests that only check the connection
        // still have something to print.
        CoreUtilHelper.gotoQRCodePrinter(host, labels.length > 0 ? Arrays.asList(labels)
                : Collections.singletonList(new RequestPrinterModel("HCM.ODF.0012", "POP A->POP B", "ODF 12")));
        // The intent that gotoQRCodePrinter started is read back and used to build the activity,
        // so the labels reach it through the same extras the app uses.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(QRCodePrinterActivity.class, intent).setup().get();
    }

    /**
     * This is the device that attach puts on the network, and the first test checks the job's MAC
     * address against it.
     */
    public static NetPrinter printer() {
        NetPrinter device = new NetPrinter();
        device.modelName = "PT-E550W";
        device.ipAddress = "192.168.118.1";
        device.macAddress = "00:80:77:31:01:07";
        return device;
    }

    private static String shownMessage(int id) {
        // Reads a TextView from the most recent dialog, which is the one the last action showed.
        TextView text = ShadowDialog.getLatestDialog().findViewById(id);
        return text.getText().toString();
    }

    @Test
    public void labelReachesThePrinterWithTheChosenSettings() {
        QRCodePrinterActivity screen = screen("DIRECT-PT-E550W_7Q", printer(),
                new RequestPrinterModel("HCM.ODF.0012", "POP A->POP B", "ODF 12"),
                new RequestPrinterModel("HCM.ODF.0013", "POP A->POP C", "ODF 13"));

        // Settings: three copies, high resolution, 24 mm labels
        screen.findViewById(R.id.actCoreQrPrinter_lnOption).performClick();
        // Two presses of plus from the default give the three copies asserted below.
        screen.findViewById(R.id.layoutCoreSettingQr_plus).performClick();
        screen.findViewById(R.id.layoutCoreSettingQr_plus).performClick();
        ((CompoundButton) screen.findViewById(R.id.layoutCoreSettingQr_swHighResolution)).setChecked(true);
        ((Spinner) screen.findViewById(R.id.layoutCoreSettingQr_spLabelSize)).setSelection(2);
        // The press finds the printer on the Wi-Fi and prints the labels
        screen.findViewById(R.id.actCoreQrPrinter_btnPrint).performClick();
        // Printing completes after the click returns, so the test waits until both jobs are
        // recorded: one job per label.
        StandIn.await(() -> Printer.printed().size() == 2);

        List<Printer.Job> jobs = Printer.printed();
        Printer.Job job = jobs.get(0);
        assertEquals("00:80:77:31:01:07", job.printer.macAddress);
        assertEquals(3, job.settings.numberOfCopies);
        assertEquals(PrinterInfo.PrintQuality.HIGH_RESOLUTION, job.settings.printQuality);
        // Spinner position 2 is expected to select the 24 mm tape; landscape is not set above, so
        // it is the screen's default.
        assertEquals(LabelInfo.PT.W24.ordinal(), job.settings.labelNameIndex);
        assertEquals(PrinterInfo.Orientation.LANDSCAPE, job.settings.orientation);
        // Each label: a 300x150 page with the code split in two lines and the route under it
        String pdf = new String(job.pdf, StandardCharsets.ISO_8859_1);
        // The bytes are read as ISO-8859-1 so that each byte is one char; ShadowPdfDocument writes
        // each drawn string as a parenthesised PDF literal, which is what the searches below look
        // for.
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("/MediaBox [0 0 300 150]"));
        // HCM.ODF.0012 is drawn as HCM and ODF.0012, split here at its first dot, and the route
        // POP A->POP B is drawn as POP A and POP B.
        assertTrue(pdf.contains("(HCM)") && pdf.contains("(ODF.0012)") && pdf.contains("(POP A)") && pdf.contains("(POP B)"));
        String second = new String(jobs.get(1).pdf, StandardCharsets.ISO_8859_1);
        // The second job holds only its own label, not the first label's text.
        assertTrue(second.contains("(ODF.0013)") && second.contains("(POP C)") && !second.contains("(ODF.0012)"));
    }

    @Test
    public void aPrinterThatCannotBeReachedSendsTheUserToTheWifiSettings() {
        // Wi-Fi on another network, no printer network in range: the user is told so
        Application app = ApplicationProvider.getApplicationContext();
        // Scan results list only the Office network, so no printer network is in range.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(
                Collections.singletonList(ShadowScanResult.newInstance("Office", "aa:bb:cc:dd:ee:ff", "", -50, 2412)));
        QRCodePrinterActivity screen = screen("Office", printer());
        screen.findViewById(R.id.actCoreQrPrinter_btnPrint).performClick();
        // The not-found dialog is posted to the main looper, so the looper is run before the
        // message is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.msg_not_found_wifi_printer), shownMessage(R.id.customDialogMessage));

        // On the printer's network but no printer answers: not connected, Wi-Fi settings offered
        screen = screen("DIRECT-PT-E550W_7Q", null);
        screen.findViewById(R.id.actCoreQrPrinter_btnPrint).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(app.getString(R.string.msg_go_to_wifi_settings), shownMessage(android.R.id.message));
        // Besides the dialog, the settings panel's model name falls back to the not-connected
        // label.
        assertEquals(app.getString(R.string.lbl_not_connected),
                ((TextView) screen.findViewById(R.id.layoutCoreSettingQr_txtModelName)).getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button opens the system Wi-Fi settings; its effect runs on the main looper
        // before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // No job reaches the printer in either case.
        assertTrue(Printer.printed().isEmpty());
    }

    /** Connects the screen to the printer (the settings' retry scan finds it and prints nothing). */
    private static QRCodePrinterActivity connectedScreen() {
        QRCodePrinterActivity screen = screen("DIRECT-PT-E550W_7Q", printer());
        // Retry scan in the settings panel connects to the attached printer without printing, and
        // the disconnect control becoming visible is the sign that the connection is made.
        screen.findViewById(R.id.layoutCoreSettingQr_txtRetryScan).performClick();
        StandIn.await(() -> screen.findViewById(R.id.layoutCoreSettingQr_txtDisconnectPrinter).getVisibility() == android.view.View.VISIBLE);
        return screen;
    }

    @Test
    public void aPrinterGoneAfterItWasFoundSendsTheUserToTheWifiSettings() {
        QRCodePrinterActivity screen = connectedScreen();
        // Clearing Printer after the connection removes the device, so the press can no longer
        // reach it and ends in the Wi-Fi settings prompt.
        Printer.reset();
        screen.findViewById(R.id.actCoreQrPrinter_btnPrint).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(screen.getString(R.string.msg_go_to_wifi_settings), shownMessage(android.R.id.message));
    }

    @Test
    public void aLabelThatCannotBeWrittenShowsTheQRCodePrinterException() throws Exception {
        QRCodePrinterActivity screen = connectedScreen();
        // A file stands where the labels' PDF folder goes
        java.lang.reflect.Field pdfFolder = QRCodeHelper.class.getDeclaredField("PATH_PDF");
        pdfFolder.setAccessible(true);
        File blocked = new File((String) pdfFolder.get(null));
        // Existing PDFs are removed first, because File.delete cannot remove a directory that
        // still holds files.
        QRCodeHelper.deleteAllPdfFile();
        blocked.delete();
        blocked.getParentFile().mkdirs();
        // A plain file now takes the folder's path, so writing a PDF into it fails; createNewFile
        // returning true confirms the path was free.
        assertTrue(blocked.createNewFile());
        try {
            screen.findViewById(R.id.actCoreQrPrinter_btnPrint).performClick();
            // Waits for the custom error dialog, recognised by its message view.
            StandIn.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.customDialogMessage) != null);
            assertEquals(screen.getString(R.string.lbl_print_error), shownMessage(R.id.customDialogTitle));
            // The message begins with the exception's text, and nothing is printed.
            assertTrue(shownMessage(R.id.customDialogMessage).startsWith("IO file pdf error"));
            assertTrue(Printer.printed().isEmpty());
        } finally {
            // The blocking file is removed even if an assertion fails, so later tests can create
            // the folder.
            blocked.delete();
        }
    }

    /** The print helper started from an object's QR code, its printer found on the Wi-Fi first. */
    private static void printFromObject(HostActivity host) {
        // HandleActionQRCode prints from an object's QR code, and here it runs on the host
        // activity without the printer screen.
        HandleActionQRCode action = new HandleActionQRCode(host);
        // Loading is set up, then the label's bitmap and content are set, all before startPrint
        // begins the printer search and the print.
        action.setupLoading();
        CoreQrCableModel label = new CoreQrCableModel();
        label.code = "HNI-POP-01";
        label.capType = 1;
        label.type = "IMS";
        action.setBitmap(label);
        action.setContent("HNI-POP-01");
        action.startPrint();
    }

    @Test
    public void theSavedNumberOfCopiesIsPrinted() {
        printerOnWifi("DIRECT-PT-E550W_7Q", printer());
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The value 2 saved under multi_print_qr_code is printed as two jobs; apply updates the
        // in-memory preferences at once, so the helper sees it.
        PreferenceManager.getDefaultSharedPreferences(host).edit().putInt("multi_print_qr_code", 2).apply();
        printFromObject(host);
        StandIn.await(() -> Printer.printed().size() == 2);
    }

    @Test
    public void oneLabelIsPrintedWhenNoNumberOfCopiesWasSaved() {
        printerOnWifi("DIRECT-PT-E550W_7Q", printer());
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        printFromObject(host);
        // Waiting for the first job alone would not show that no second job comes, hence the extra
        // wait below.
        StandIn.await(() -> !Printer.printed().isEmpty());
        // Prints run one after another: once this has run, every print asked for so far is done
        CountDownLatch printsDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(printsDone::countDown);
        StandIn.await(() -> printsDone.getCount() == 0);
        // With no saved value, exactly one job results.
        assertEquals(1, Printer.printed().size());
    }
}
