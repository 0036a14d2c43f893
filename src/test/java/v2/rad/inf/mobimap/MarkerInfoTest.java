/*
 * Drives the map screen from MapTestBase under Robolectric. Each test taps an object or opens a
 * drawer entry, waits for the dialog that results and clicks through it. It then checks the views
 * shown, the Intent the main activity started, or a record in the server's Store. Tests that
 * delete Store rows to force a server-side failure add those rows back in a finally block, so
 * every test sees the same seed data. The field helper reads one stored value back for checks made
 * after an action.
 */
package v2.rad.inf.mobimap;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import testsupport.StandIn;
import v2.rad.inf.mobimap.dialogs.GetListPortTDDialog;
import v2.rad.inf.mobimap.dialogs.ListPortDialog;
import v2.rad.inf.mobimap.dialogs.ViewBookPortObjectDialog;
import v2.rad.inf.mobimap.dialogs.ViewManChonInfoDialog;
import v2.rad.inf.mobimap.dialogs.ViewObjectUndergroundInfoDialog;
import v2.rad.inf.mobimap.dialogs.ViewTCInfoDialog;
import v2.rad.inf.mobimap.dialogs.ViewTDInfoDialog;
import v2.rad.inf.mobimap.dialogs.ViewTDPonInfoDialog;
import v2.rad.inf.mobimap.dialogs.ViewThuHoiPortDialog;
import v2.rad.inf.mobimap.import_peripheral_controll.PeripheralControlContainerStepActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.cablecabinets.activity.PeripheralCableCabinetsActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.manon.activity.PeripheralManOnActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.tunnel.activity.PeripheralTunnelDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A marker's info dialog and what it leads to: port booking, port status, port reclaim, an unplanned peripheral check. */
@RunWith(RobolectricTestRunner.class)
public class MarkerInfoTest extends MapTestBase {

    /**
     * Looks up the first record in collection whose key equals value and returns that record's
     * field as a string. If the record lacks the field, Gson's get returns null and getAsString
     * fails there.
     */
    private static String field(String collection, String key, Object value, String field) {
        Store store = StandIn.server().store;
        return store.first(collection, key, value).get(field).getAsString();
    }

    @Test
    public void tappingAnObjectShowsItsInfo() {
        // The assertions read the dialog's views as rendered. So they check the server's seed
        // values for name and capacity, plus the fixed label of the directions button.
        tapObject("HNIP001");
        ViewTDInfoDialog info = awaitDialog(ViewTDInfoDialog.class);
        assertEquals("HNIP001", ((TextView) info.findViewById(R.id.tv_td_name)).getText().toString());
        assertEquals("8", ((TextView) info.findViewById(R.id.tv_td_capacity)).getText().toString());
        assertEquals("Chỉ đường", ((TextView) info.findViewById(R.id.btnStartDirection)).getText().toString());
    }

    @Test
    public void tappingASpliceShowsItsInfo() {
        // A splice opens its own dialog class. Its create-peripheral button must be visible,
        // because startsAnUnplannedPeripheralCheckFromTheInfo clicks that same button.
        tapObject("MX-HN-01");
        ViewManChonInfoDialog splice = awaitDialog(ViewManChonInfoDialog.class);
        assertEquals("2019-06-15", ((TextView) splice.findViewById(R.id.tv_manchon_dateuse)).getText().toString());
        assertEquals("Hoàn Kiếm, Hà Nội", ((TextView) splice.findViewById(R.id.tv_manchon_address)).getText().toString());
        assertEquals(android.view.View.VISIBLE, splice.findViewById(R.id.btnCreatePeripheral).getVisibility());
    }

    @Test
    public void tappingAnUndergroundPointOrTunnelShowsItsInfo() {
        // The same tap helper leads to different dialog classes depending on the object tapped.
        // For this underground point the booking button is hidden.
        tapObject("HN-HAM-01");
        ViewObjectUndergroundInfoDialog point = awaitDialog(ViewObjectUndergroundInfoDialog.class);
        assertEquals("HN-HAM-01", ((TextView) point.findViewById(R.id.tv_pon_name)).getText().toString());
        assertEquals("ống 110", ((TextView) point.findViewById(R.id.tv_pon_capacity)).getText().toString());
        assertEquals(android.view.View.GONE, point.findViewById(R.id.btnBookport).getVisibility());

        // A second object on the map opens the tunnel dialog. That dialog's detail rows fill after
        // it shows.
        tapObject("HN-HAM-02");
        v2.rad.inf.mobimap.dialogs.ViewObjectTunnerDialog dialog = awaitDialog(v2.rad.inf.mobimap.dialogs.ViewObjectTunnerDialog.class);
        androidx.recyclerview.widget.RecyclerView tunnel = dialog.findViewById(R.id.dlgTunnelInfo_rvListDetail);
        // The wait for all 8 rows comes before any check, so the assertions never see a partly
        // filled adapter.
        StandIn.await(() -> tunnel.getAdapter().getItemCount() == 8);
        // the control that starts the tunnel's peripheral check shows its word
        assertEquals("Bảo trì ngoại vi", ((TextView) dialog.findViewById(R.id.dlgTunnelInfo_addPeripheral)).getText().toString());
        // the unplanned peripheral check: it opens the blank manhole check at its first step
        dialog.findViewById(R.id.dlgTunnelInfo_addPeripheral).performClick();
        // getNextStartedActivity consumes the Intent the click recorded. Robolectric does not
        // launch it, so the test builds the activity from that Intent itself.
        Intent check = shadowOf(main).getNextStartedActivity();
        PeripheralTunnelDetailActivity form = Robolectric.buildActivity(PeripheralTunnelDetailActivity.class, check).setup().get();
        // The first step shows up as a fragment tagged FRAGMENT_STEP_0 only after a while. The
        // title and the one-row list are read once it is found.
        StandIn.await(() -> form.getFragmentManager().findFragmentByTag("FRAGMENT_STEP_0") != null);
        assertEquals("Nắp hầm", ((TextView) form.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) form.findViewById(R.id.rc_list)).getAdapter().getItemCount());
    }

    @Test
    public void tappingACableShowsItsLine() {
        // The FTTH radio is chosen before typing, so the search runs in that mode. The PON tests
        // pick the other button before looking up C-HNIP002.
        openDrawerItem(42);
        main.findViewById(R.id.radioButton_ftth).performClick();
        typeAndPick("C-HNIP001");
        // The cable's marker is keyed Cabline@ plus its id. It exists only after the search result
        // is drawn, so the click waits for it.
        StandIn.await(() -> marker("Cabline@5001") != null);
        map.click(marker("Cabline@5001"));
        v2.rad.inf.mobimap.dialogs.ViewCabLineInfoDialog line = awaitDialog(v2.rad.inf.mobimap.dialogs.ViewCabLineInfoDialog.class);
        assertEquals("C5001", ((TextView) line.findViewById(R.id.tv_cab_ma)).getText().toString());
        assertEquals("HNIC010", ((TextView) line.findViewById(R.id.tv_cab_tail_point)).getText().toString());
    }

    @Test
    public void aPonCableWithOneCoreShowsItsCore() {
        Store store = StandIn.server().store;
        // Removing the core with ID 6 leaves the cable with a single core, which is the case under
        // test. The finally block adds the same object back.
        JsonObject second = store.first("map_cores", "ID", "6");
        // The identity comparison removes exactly this object, not other records that happen to be
        // equal to it.
        store.remove("map_cores", core -> core == second);
        try {
            openDrawerItem(42);
            main.findViewById(R.id.radioButton_PON).performClick();
            typeAndPick("C-HNIP002");
            StandIn.await(() -> marker("Cabline@5003") != null);
            map.click(marker("Cabline@5003"));
            awaitDialog(v2.rad.inf.mobimap.dialogs.ViewCabLineInfoDialog.class).findViewById(R.id.btn_core_pon).performClick();
            GridView cores = awaitDialog(v2.rad.inf.mobimap.dialogs.ViewCorePonDialog.class).findViewById(R.id.gv_core_item);
            assertEquals(1, cores.getAdapter().getCount());
        } finally {
            store.add("map_cores", second);
        }
    }

    @Test
    public void aCoreStatusTheServerRefusesStaysAsItWas() {
        Store store = StandIn.server().store;
        openDrawerItem(42);
        main.findViewById(R.id.radioButton_PON).performClick();
        typeAndPick("C-HNIP002");
        StandIn.await(() -> marker("Cabline@5003") != null);
        map.click(marker("Cabline@5003"));
        awaitDialog(v2.rad.inf.mobimap.dialogs.ViewCabLineInfoDialog.class).findViewById(R.id.btn_core_pon).performClick();
        GridView cores = awaitDialog(v2.rad.inf.mobimap.dialogs.ViewCorePonDialog.class).findViewById(R.id.gv_core_item);
        // Every core of cable 5003 is collected after the grid has loaded them. The grid therefore
        // still lists them while the server no longer has them.
        java.util.List<JsonObject> gone = store.find("map_cores", core -> "5003".equals(core.get("CableID").getAsString()));
        store.remove("map_cores", gone::contains); // the cable's cores are no longer on the server
        try {
            // Tapping the first core opens the status chooser. Picking the entry at position 1
            // sends an update the server cannot match, and the app reports that in a toast.
            cores.performItemClick(cores.getAdapter().getView(0, null, cores), 0, 0);
            ListView statuses = awaitDialog(v2.rad.inf.mobimap.dialogs.CoreCabDialog.class).findViewById(R.id.lst_status);
            shadowOf(statuses).performItemClick(1);
            StandIn.await(() -> "Không tìm thấy core".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            // The grid item's tv_core_mdsd still reads "1". This shows the refused change did not
            // touch the cached row.
            assertEquals("1", ((java.util.Map<?, ?>) cores.getAdapter().getItem(0)).get("tv_core_mdsd"));
        } finally {
            for (JsonObject core : gone) store.add("map_cores", core);
        }
    }

    @Test
    public void booksAFreePonPortForAContract() {
        // HNIP002 opens ViewTDPonInfoDialog, which carries the book-port button.
        tapObject("HNIP002");
        awaitDialog(ViewTDPonInfoDialog.class).findViewById(R.id.btnBookport).performClick();
        ViewBookPortObjectDialog book = awaitDialog(ViewBookPortObjectDialog.class);
        Spinner ports = book.findViewById(R.id.cbb_spinner_port);
        // The port spinner fills from the server, so the test waits until exactly one port is
        // offered.
        StandIn.await(() -> ports.getAdapter() != null && ports.getAdapter().getCount() == 1);
        ((EditText) book.findViewById(R.id.text_bookport_distance)).setText("HN0009");
        ((EditText) book.findViewById(R.id.text_salelist)).setText("demo");
        // The book click first asks for confirmation in an AlertDialog. Only its positive button
        // goes on.
        book.findViewById(R.id.btn_adsl_book).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success is shown as the message of another dialog. The wait checks both that a message
        // view exists and what it says, because the latest dialog can still be the confirmation
        // while the request runs.
        StandIn.await(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "Book port thành công".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        // Reading booking record 21 from the Store shows the server stored the typed contract
        // name, not only that the app reported success.
        assertEquals("HN0009", field("map_book_ports", "ID", 21, "ContractName"));
    }

    @Test
    public void changesAPortStatus() {
        tapObject("HNIP002");
        awaitDialog(ViewTDPonInfoDialog.class).findViewById(R.id.btnPortInfo).performClick();
        // The list must hold three ports. Tapping position 1 picks the second one, whose stored
        // record is then read by its name, HNIP002-P2.
        ListView ports = awaitDialog(GetListPortTDDialog.class).findViewById(R.id.lstListPort);
        StandIn.await(() -> ports.getAdapter() != null && ports.getAdapter().getCount() == 3);
        shadowOf(ports).performItemClick(1);
        ListView statuses = awaitDialog(ListPortDialog.class).findViewById(R.id.lst_status);
        shadowOf(statuses).performItemClick(0);
        // Choosing the first status entry must end with the port's Status stored as the string
        // "2". The Store is polled because the change lands asynchronously.
        StandIn.await(() -> field("map_ports", "Name", "HNIP002-P2", "Status").equals("2"));
    }

    @Test
    public void reclaimsAContractsPonPort() {
        openDrawerItem(82);
        ViewThuHoiPortDialog reclaim = awaitDialog(ViewThuHoiPortDialog.class);
        ((EditText) reclaim.findViewById(R.id.text_so_dang_ky)).setText("HN0002");
        // A positive height shows the PON option is laid out where a user can tap it. performClick
        // alone would also succeed on a zero-size view.
        assertTrue(reclaim.findViewById(R.id.frameLayoutRadioButton_pon_th).getHeight() > 0); // the PON choice a user taps
        reclaim.findViewById(R.id.frameLayoutRadioButton_pon_th).performClick();
        reclaim.findViewById(R.id.button_thuhoi).performClick();
        // The test expects booking record 22 to remain, with ContractName emptied to a blank
        // string.
        StandIn.await(() -> field("map_book_ports", "ID", 22, "ContractName").isEmpty());
    }

    @Test
    public void startsAnUnplannedPeripheralCheckFromTheInfo() {
        tapObject("HNIP001");
        awaitDialog(ViewTDInfoDialog.class).findViewById(R.id.btnCreatePeripheral).performClick();
        // Only the Intent is inspected here, not the activity. It must name the container
        // activity, carry key_create_shifts set to true and carry td_name equal to the tapped
        // object.
        Intent check = shadowOf(main).getNextStartedActivity();
        assertEquals(PeripheralControlContainerStepActivity.class.getName(), check.getComponent().getClassName());
        assertTrue(check.getBooleanExtra("key_create_shifts", false));
        assertEquals("HNIP001", check.getStringExtra("td_name"));

        // A cable cabinet opens a different activity. That activity is built from the Intent to
        // confirm it reaches its first step with no extra setup.
        tapObject("HNIC010");
        awaitDialog(ViewTCInfoDialog.class).findViewById(R.id.btnCreatePeripheral).performClick();
        Intent cabinet = shadowOf(main).getNextStartedActivity();
        assertEquals(PeripheralCableCabinetsActivity.class.getName(), cabinet.getComponent().getClassName());
        PeripheralCableCabinetsActivity form = Robolectric.buildActivity(PeripheralCableCabinetsActivity.class, cabinet).setup().get();
        StandIn.await(() -> form.getFragmentManager().findFragmentByTag("FRAGMENT_STEP_0") != null); // the blank form of a cable cabinet

        tapObject("MX-HN-01");
        awaitDialog(ViewManChonInfoDialog.class).findViewById(R.id.btnCreatePeripheral).performClick();
        // For a splice only the class of the started activity is checked.
        assertEquals(PeripheralManOnActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bookingNeedsALengthOrASale() {
        tapObject("HNIP002");
        awaitDialog(ViewTDPonInfoDialog.class).findViewById(R.id.btnBookport).performClick();
        ViewBookPortObjectDialog book = awaitDialog(ViewBookPortObjectDialog.class);
        // With both fields left empty, the click still shows the confirmation first. The
        // validation warning appears only after the positive button is pressed.
        book.findViewById(R.id.btn_adsl_book).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog warning = awaitDialog(AlertDialog.class);
        assertEquals("Lenght survey and Sale not null", ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void reclaimNeedsARegistrationNumber() {
        openDrawerItem(82);
        // With the registration field left empty, the reclaim click stops at validation and shows
        // the toast checked below.
        awaitDialog(ViewThuHoiPortDialog.class).findViewById(R.id.button_thuhoi).performClick();
        assertEquals("Dữ liệu không hợp lệ", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
