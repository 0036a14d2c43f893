/*
 * Robolectric tests that open RingBackBoneObjectInfoDialog over a plain AppCompatActivity, passing
 * a code and a number. Once loading finishes, they read either its list of rows or its core-count
 * text. The second constructor argument is 1, 4 or 2, each paired with a different kind of code.
 * Unknown codes must end in an alert whose message alertMessage reads.
 */
package v2.rad.inf.mobimap.import_qrcode_ring_back_bone;

import androidx.appcompat.app.AppCompatActivity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;

import static com.syvoria.component_maintenance.CompMaintenanceTest.alertMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A scanned IMS code ("code@type@IMS") shows the backbone-ring object's or route cable's info, as the map opens it. */
@RunWith(RobolectricTestRunner.class)
public class RingBackBoneObjectInfoDialogTest {
    private AppCompatActivity host;

    @Before
    public void signIn() {
        SignedIn.login();
        // A fresh host activity is built for each test, after signing in.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void popCodeShowsTheObjectsShownRows() {
        RingBackBoneObjectInfoDialog dialog = new RingBackBoneObjectInfoDialog(host, "HNI-POP-01", 1);
        dialog.show();
        RecyclerView rows = dialog.findViewById(R.id.dialogObjectInfo_rvObjectInfo);
        StandIn.await(() -> rows.getAdapter().getItemCount() == 2);
        // The list is measured and laid out so that view holders exist for
        // findViewHolderForAdapterPosition.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        TextView value = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itemRingBackBoneObjectInfo_tvValue);
        assertEquals("Hoàn Kiếm", value.getText().toString());
        // readable: the row's text colour stands out from the background it is drawn on
        View behind = value;
        while (behind.getBackground() == null) behind = (View) behind.getParent();
        assertTrue(ColorUtils.calculateContrast(value.getCurrentTextColor(), ((ColorDrawable) behind.getBackground()).getColor()) > 4.5);
    }

    @Test
    public void spliceCodeShowsItsRowsAndAnUnknownCodeIsNotFound() {
        RingBackBoneObjectInfoDialog splice = new RingBackBoneObjectInfoDialog(host, "MX-HNI-01", 4);
        splice.show();
        RecyclerView rows = splice.findViewById(R.id.dialogObjectInfo_rvObjectInfo);
        StandIn.await(() -> rows.getAdapter().getItemCount() == 1);
        splice.dismiss();
        // After the known splice code, an unknown one must produce an alert whose message contains
        // 404.
        new RingBackBoneObjectInfoDialog(host, "MX-KHONG-CO", 4).show();
        StandIn.await(() -> alertMessage() != null);
        assertTrue(alertMessage().contains("404"));
    }

    @Test
    public void routeCableCodeShowsItsCores() {
        RingBackBoneObjectInfoDialog dialog = new RingBackBoneObjectInfoDialog(host, "TRUC-HNI-01", 2);
        dialog.show();
        TextView used = dialog.findViewById(R.id.dialogObjectInfo_tvCoreUsedValue);
        // contentEquals compares against the CharSequence directly, so the wait ends as soon as
        // the used-core text reads 30; the free count must then read 16.
        StandIn.await(() -> "30".contentEquals(used.getText()));
        assertEquals("16", ((TextView) dialog.findViewById(R.id.dialogObjectInfo_tvCoreFreeValue)).getText().toString());
    }

    @Test
    public void anUnknownRouteCableCodeShowsAMessage() {
        new RingBackBoneObjectInfoDialog(host, "TRUC-KHONG-CO", 2).show();
        StandIn.await(() -> alertMessage() != null);
    }
}
