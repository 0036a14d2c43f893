package v2.rad.inf.mobimap.import_supplies;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;
import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_supplies.activity.HanNoiActivity;
import v2.rad.inf.mobimap.import_supplies.activity.SuppliesActivity;
import v2.rad.inf.mobimap.import_supplies.dialog.HanNoiSubmitDialog;
import v2.rad.inf.mobimap.import_supplies.dialog.SuppliesSubmitDialog;
import v2.rad.inf.mobimap.utils.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J57 (splice acceptance, drawer 302) and J58 (materials acceptance, drawer 312) by an INF user, on the plan picked last time. */
@RunWith(RobolectricTestRunner.class)
public class AcceptanceSuppliesTest {
    private StubServer server;

    @Before
    public void signIn() {
        SignedIn.login();
        server = StandIn.server();
        Context app = ApplicationProvider.getApplicationContext();
        Common.savePreferences(app, "PLAN_CODE_HAN_NOI", "KH-2024-01");
        Common.savePreferences(app, "PREFS_PLAN_CODE_VAT_TU", "KH-2024-01");
    }

    private static <T extends Activity> T start(Class<T> screen) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen).putExtra("title", "Nghiệm thu");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The first row of the plan's list, once it has come. */
    private static RecyclerView.ViewHolder firstRow(Activity activity) {
        RecyclerView[] rows = new RecyclerView[1];
        StandIn.await(() -> {
            rows[0] = activity.findViewById(R.id.lv_list_vat_tu_thiet_bi);
            return rows[0] != null && rows[0].getAdapter() != null && rows[0].getAdapter().getItemCount() >= 2;
        });
        rows[0].measure(0, 0);
        rows[0].layout(0, 0, 1000, 2000);
        return rows[0].findViewHolderForAdapterPosition(0);
    }

    /** The controls show their art in the toolbar, which heads the screen above the list. */
    private static void controlsInTheToolbar(Activity activity, int... controls) {
        View toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(0, ((ViewGroup) toolbar.getParent()).indexOfChild(toolbar));
        for (int id : controls) {
            ImageView control = activity.findViewById(id);
            assertTrue(control.getDrawable() != null && control.getWidth() > 0 && control.getParent() == toolbar);
        }
    }

    @Test
    public void infChangesASplicesWeldCount() {
        HanNoiActivity activity = start(HanNoiActivity.class);
        firstRow(activity).itemView.findViewById(R.id.sl_inf).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(HanNoiSubmitDialog.class, dialog.getClass());
        ((EditText) dialog.findViewById(R.id.edt_sl_han_noi)).setText("14");
        dialog.findViewById(R.id.button_save).performClick();
        StandIn.await(() -> "14".equals(server.store.first("hannoi", "id", "HN1").get("infNumbWelding").getAsString()));
        controlsInTheToolbar(activity, R.id.btn_back);
    }

    @Test
    public void infSwitchesToTheDeploymentTab() {
        HanNoiActivity activity = start(HanNoiActivity.class);
        firstRow(activity);
        assertTrue(activity.findViewById(R.id.tab_host).isShown()); // the two tabs, once the role has come
        activity.findViewById(R.id.txtTabTK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the deployment tab in place of the advanced one, not over it
        assertTrue(activity.getFragmentManager().findFragmentByTag("FRAGMENT_HAN_NOI_DEPLOYMENT").isVisible());
        assertTrue(activity.getFragmentManager().findFragmentByTag("FRAGMENT_HAN_NOI_ADVANCED").isHidden());
    }

    @Test
    public void infDeletesASplice() {
        JsonObject weld = server.store.first("hannoi", "id", "HN2").deepCopy();
        weld.addProperty("id", "HN3");
        weld.addProperty("name", "MX-KH-03");
        server.store.add("hannoi", weld);
        HanNoiActivity activity = start(HanNoiActivity.class);
        RecyclerView rows = (RecyclerView) firstRow(activity).itemView.getParent();
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "Đồng ý"
        StandIn.await(() -> server.store.first("hannoi", "id", "HN3") == null && rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void infEntersAMaterialsCountMacAndSerial() {
        SuppliesActivity activity = start(SuppliesActivity.class);
        firstRow(activity).itemView.findViewById(R.id.inf_input).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(SuppliesSubmitDialog.class, dialog.getClass());
        ((EditText) dialog.findViewById(R.id.edit_thong_so)).setText("9");
        ((EditText) dialog.findViewById(R.id.edt_mac)).setText("AA:BB:CC:00:11:22");
        ((EditText) dialog.findViewById(R.id.edt_seri)).setText("SN-9");
        dialog.findViewById(R.id.button_save).performClick();
        StandIn.await(() -> "9".equals(server.store.first("supplies", "id", "VT1").get("numbINFInput").getAsString()));
        assertEquals("SN-9", server.store.first("supplies", "id", "VT1").get("seriInf").getAsString());
        controlsInTheToolbar(activity, R.id.btn_back, R.id.btn_upload);
        View title = activity.findViewById(R.id.txt_title); // the list's title heads the list
        assertTrue(title.isShown() && title.getBottom() <= activity.findViewById(R.id.rf_list).getTop());
    }
}
