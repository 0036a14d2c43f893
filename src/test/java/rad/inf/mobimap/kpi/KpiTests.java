package rad.inf.mobimap.kpi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import rad.inf.mobimap.kpi.dialog.KpiAlertDialog;
import rad.inf.mobimap.kpi.model.KpiProfileModel;
import stubserver.StubServer;
import testsupport.SignedIn;
import testsupport.StandIn;

/** Shared steps of the KPI tests: a logged-in user, the profile extra, the message dialogs. */
final class KpiTests {
    private KpiTests() {
    }

    /** Signs the KPI user in on the launcher's LoginActivity (the server's login account for the KPI profile). */
    static StubServer login(String username) {
        StubServer server = StandIn.server();
        JsonObject account = server.store.first("users", "Username", username);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("Username", username);
            account.addProperty("Password", "kpi@123");
            account.addProperty("FullName", server.store.first("kpi_users", "Username", username).get("name").getAsString());
            server.store.add("users", account);
        }
        SignedIn.login(username, account.get("Password").getAsString());
        return server;
    }

    /** The "data_profile" extra as MainKpiActivity passes it on. */
    static Intent withProfile(Intent intent, String email, String role) {
        KpiProfileModel profile = new KpiProfileModel();
        profile.email = email;
        profile.role = role;
        profile.managerBy = "Trần Thị Bình";
        return intent.putExtra("title", "KPI").putExtra("data_profile", profile);
    }

    /** The newest message dialog still showing, or null. */
    static KpiAlertDialog alert() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog instanceof KpiAlertDialog && dialog.isShowing()) return (KpiAlertDialog) dialog;
        }
        return null;
    }

    static String alertMessage() {
        KpiAlertDialog dialog = alert();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.customDialogMessage)).getText().toString();
    }

    static void awaitAlert(String message) {
        StandIn.await(() -> message.equals(alertMessage()));
    }

    static void clickPositive() {
        alert().findViewById(R.id.customDialogPositive).performClick();
    }

    /** The newest showing dialog of the type. */
    static <T extends Dialog> T dialog(Class<T> type) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (type.isInstance(dialog) && dialog.isShowing()) return type.cast(dialog);
        }
        return null;
    }

    /** The row view at the position, laid out at a phone's size. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A laid-out list that reaches its end asks for the next page at once (its scroll listener);
     * waits until that reply has removed the loading row.
     */
    static void settle(RecyclerView list) {
        StandIn.await(() -> list.getAdapter().getItemCount() > 0
                && list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1) == 0);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
