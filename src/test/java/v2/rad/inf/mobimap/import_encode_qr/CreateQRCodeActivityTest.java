/*
 * Tests the QR label screen under Robolectric, with PdfDocument shadowed so that printed labels
 * can be read back as PDF bytes. One test checks that the printed-labels fragment fills and that
 * the toolbar, controls and list are laid out. The add helper clicks add, builds the search screen
 * from the intent that click started, picks the single result and returns its result to the label
 * screen. That puts the cable in the waiting list and in Realm. The print tests tick rows or print
 * one row, make the printer findable on its Wi-Fi, and read Printer.printed() for each label's
 * code.
 */
package v2.rad.inf.mobimap.import_encode_qr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.brother.ptouch.sdk.Printer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import fpt.inf.rad.core.QRCodePrinterTest;
import fpt.inf.rad.core.ShadowPdfDocument;
import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_encode_qr.activity.CreateQRCodeActivity;
import v2.rad.inf.mobimap.import_encode_qr.activity.SearchCodeCableActivity;
import v2.rad.inf.mobimap.import_encode_qr.fragment.QRHistoryPrintedFragment;
import v2.rad.inf.mobimap.realm.RealmController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QR labels (drawer 232): the screen opens with the user's printed labels; cables found by name wait to be printed (kept in Realm), then print on the label printer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class CreateQRCodeActivityTest {

    /**
     * Measures and lays the list out at 1000 by 2000 so that its view holders exist, and returns
     * the same list so the call can be chained.
     */
    private static RecyclerView laidOut(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    @Test
    public void opensWithThePrintedLabels() {
        SignedIn.login();
        CreateQRCodeActivity labels = Robolectric.buildActivity(CreateQRCodeActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CreateQRCodeActivity.class)).setup().get();
        // A one-element array lets the lambda below read a value that is assigned inside the loop.
        RecyclerView[] printed = new RecyclerView[1];
        for (Fragment f : labels.getSupportFragmentManager().getFragments()) {
            if (f instanceof QRHistoryPrintedFragment) printed[0] = f.getView().findViewById(R.id.list_qr);
        }
        StandIn.await(() -> printed[0].getAdapter().getItemCount() > 0); // a label id that is no number fails the page
        View toolbar = labels.findViewById(R.id.toolbar); // the toolbar heads the screen; print and close show their art
        // Index 0 in its parent means the toolbar is the first child.
        assertEquals(0, ((ViewGroup) toolbar.getParent()).indexOfChild(toolbar));
        for (int control : new int[]{R.id.icon_print_qr, R.id.img_close}) assertNotNull(((ImageView) labels.findViewById(control)).getDrawable());
        assertEquals(Color.WHITE, ((TextView) labels.findViewById(R.id.tvTitleToolbar)).getCurrentTextColor()); // the title reads white on the blue toolbar
        View add = labels.findViewById(R.id.bnt_add_qr), list = labels.findViewById(R.id.view_pager); // add can be tapped; the hidden settings panel leaves the list most of the screen
        // The list must take more than half of the root view's height, and the add button must
        // have a nonzero size.
        assertTrue(add.getWidth() > 0 && add.getHeight() > 0 && list.getHeight() > toolbar.getRootView().getHeight() / 2);
    }

    /** Adds the cable found by name to the labels waiting to print, through the add button's search. */
    private static void add(CreateQRCodeActivity labels, String name) {
        labels.findViewById(R.id.bnt_add_qr).performClick();
        // The intent is kept because it is both used to start the search screen and passed back
        // with the result.
        Intent add = shadowOf(labels).getNextStartedActivity();

        SearchCodeCableActivity search = Robolectric.buildActivity(SearchCodeCableActivity.class, add).setup().get();
        // The infrastructure and FTTH choices are set before the query, so the search runs with
        // those filters.
        search.findViewById(R.id.radio_cable_infrastructure).performClick();
        search.findViewById(R.id.radio_ftth).performClick();
        ((SearchView) search.findViewById(R.id.search_bar)).setQuery(name, false);
        RecyclerView found = search.findViewById(R.id.list_search_result);
        // The name must match exactly one cable; the wait only ends at a count of one.
        StandIn.await(() -> found.getAdapter().getItemCount() == 1);
        laidOut(found).findViewHolderForAdapterPosition(0).itemView.performClick();
        search.findViewById(R.id.txt_done).performClick();
        ShadowActivity shadowSearch = shadowOf(search);
        // Tapping done must finish the search with RESULT_OK; otherwise the label screen would
        // receive nothing usable.
        assertEquals(Activity.RESULT_OK, shadowSearch.getResultCode());

        // Delivers the search's result intent to the label screen as the answer to the original
        // request.
        shadowOf(labels).receiveResult(add, Activity.RESULT_OK, shadowSearch.getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void foundCablesWaitToBePrintedAndPrintAsTwoLabels() {
        SignedIn.login();
        CreateQRCodeActivity labels = Robolectric.buildActivity(CreateQRCodeActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CreateQRCodeActivity.class)).setup().get();
        add(labels, "HNIP001");
        RecyclerView waiting = labels.findViewById(R.id.list_qr);
        StandIn.await(() -> waiting.getAdapter().getItemCount() == 1);
        // The code shown for HNIP001 is C-HNIP001-HNIC010, which is what the PDF check below looks
        // for.
        assertEquals("C-HNIP001-HNIC010", ((TextView) laidOut(waiting).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.txt_code)).getText().toString());
        // The added label is also kept in Realm, one entry after one add.
        assertEquals(1, RealmController.with(labels).getQRCodeCreated().size());
        add(labels, "HCMP100");
        StandIn.await(() -> waiting.getAdapter().getItemCount() == 2);

        // Both ticked and printed on the label printer found on the printer's Wi-Fi; printed labels leave the list
        for (int i = 0; i < 2; i++) {
            View checker = laidOut(waiting).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.btn_checker);
            // A zero height would mean the row layout leaves the tick control no room to be
            // tapped.
            assertTrue("the tick control has room to be tapped", checker.getHeight() > 0);
            checker.performClick();
        }
        // Makes the printer findable on the named Wi-Fi before print is tapped.
        QRCodePrinterTest.printerOnWifi("DIRECT-PT-E550W_7Q", QRCodePrinterTest.printer());
        labels.findViewById(R.id.bnt_print_qr).performClick();
        // One print job is expected per ticked label, so two in all.
        StandIn.await(() -> Printer.printed().size() == 2);
        // ISO-8859-1 maps each byte to one char, so the PDF bytes decode without loss or failure.
        String first = new String(Printer.printed().get(0).pdf, StandardCharsets.ISO_8859_1);
        String second = new String(Printer.printed().get(1).pdf, StandardCharsets.ISO_8859_1);
        // In PDF content, text strings sit in parentheses, so each label's code appears as
        // "(code)".
        assertTrue(first.contains("(C-HNIP001-HNIC010)") && second.contains("(C-HCMP100-01)"));
        // Printed labels leave the waiting list, so it empties.
        StandIn.await(() -> waiting.getAdapter().getItemCount() == 0);
    }

    @Test
    public void afterALabelPrintedAloneTheTickedLabelPrintsOnceThePrinterIsFoundAgain() {
        SignedIn.login();
        CreateQRCodeActivity labels = Robolectric.buildActivity(CreateQRCodeActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CreateQRCodeActivity.class)).setup().get();
        add(labels, "HNIP001");
        add(labels, "HCMP100");
        RecyclerView waiting = labels.findViewById(R.id.list_qr);
        StandIn.await(() -> waiting.getAdapter().getItemCount() == 2);
        QRCodePrinterTest.printerOnWifi("DIRECT-PT-E550W_7Q", QRCodePrinterTest.printer());
        // The row's own print icon prints only that label, with nothing ticked.
        laidOut(waiting).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_print).performClick(); // the first label alone
        // Both must hold: one job printed and one row left.
        StandIn.await(() -> Printer.printed().size() == 1 && waiting.getAdapter().getItemCount() == 1);

        // The printer's Wi-Fi is left, then the remaining label is ticked and printed once the printer is found again
        WifiConfiguration saved = new WifiConfiguration();
        // The SSID is wrapped in double quotes, the form WifiConfiguration uses for a named
        // network.
        saved.SSID = "\"DIRECT-PT-E550W_7Q\"";
        ((WifiManager) labels.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).addNetwork(saved);
        labels.findViewById(R.id.txt_disconnect_printer).performClick();
        // Makes the printer findable again after the disconnect.
        QRCodePrinterTest.printerOnWifi("DIRECT-PT-E550W_7Q", QRCodePrinterTest.printer());
        // The first label has left the list, so position 0 now holds the remaining one.
        View remaining = laidOut(waiting).findViewHolderForAdapterPosition(0).itemView;
        remaining.findViewById(R.id.btn_checker).performClick();
        labels.findViewById(R.id.bnt_print_qr).performClick();
        StandIn.await(() -> Printer.printed().size() == 1);
        // The code is read from the row rather than written out, so the check follows whichever
        // label remains.
        String code = ((TextView) remaining.findViewById(R.id.txt_code)).getText().toString();
        assertTrue(new String(Printer.printed().get(0).pdf, StandardCharsets.ISO_8859_1).contains("(" + code + ")"));
    }
}
