package com.syvoria.component_maintenance;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.syvoria.component_maintenance.activity.CompMaintenanceDetailChecklistActivity;
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel;
import com.syvoria.db.AppDatabase;
import com.syvoria.db.rating_pop.model.CompMaintenanceDetailCacheModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import fpt.inf.rad.core.util.CoreUtilHelper;
import stubserver.StubServer;
import testsupport.StandIn;

import static com.syvoria.component_maintenance.CompMaintenanceTest.alertMessage;
import static com.syvoria.component_maintenance.CompMaintenanceTest.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J73: the component form, step by step, with completion only within 50 m and the step cache in Room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MaintenanceTestApp.class)
public class CompMaintenanceFormTest {

    static <T> T io(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** The shown view with the id among the pager's pages (each page inflates the same layout). */
    static View shown(View root, int id) {
        if (root.getId() == id && root.getVisibility() == View.VISIBLE) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void fillAStepCachedAndCompletionOnlyNearTheDevice() throws Exception {
        StubServer server = StandIn.server();
        at(10.7800, 106.7009); // about 345 m from the generator
        CompMaintenanceChecklistModel item = CoreUtilHelper.getGson().fromJson(
                server.store.first("component_checklists", "checklistId", "CL-PD-02"), CompMaintenanceChecklistModel.class);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CompMaintenanceDetailChecklistActivity.class)
                .putExtra("data", item).putExtra("tab_type", 0);
        CompMaintenanceDetailChecklistActivity activity = Robolectric.buildActivity(CompMaintenanceDetailChecklistActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        StandIn.await(() -> "Kiểm tra máy".equals(activity.getTextTitleToolBar().getText().toString()));

        // The only step is the last one, so the completing button is live: too far first, then near without the partner's photo.
        StandIn.await(() -> shown(root, R.id.layoutBaseRatingPopDetail_txtConfirm) != null);
        shown(root, R.id.layoutBaseRatingPopDetail_txtConfirm).performClick();
        assertEquals(CoreUtilHelper.getStringRes(R.string.msg_comp_maintenance_location_invalid, 50), alertMessage());
        at(10.7771, 106.7009); // about 22 m
        shown(root, R.id.layoutBaseRatingPopDetail_txtConfirm).performClick();
        assertEquals(CoreUtilHelper.getStringRes(R.string.msg_comp_maintenance_required_image_partner), alertMessage());

        // Next sends the step: its detail and history reach the server and the step lands in the Room cache.
        activity.getBtnToolBarRight().performClick();
        StandIn.await(() -> server.store.first("checklist_details", "key", "CL-PD-02_1") != null
                && !server.store.find("checklist_history", h -> h.get("checklist_id").getAsString().equals("CL-PD-02")).isEmpty());
        assertEquals("C31", server.store.find("checklist_history", h -> h.get("checklist_id").getAsString().equals("CL-PD-02")).get(0).get("id").getAsString());
        String key = new CompMaintenanceDetailCacheModel("CL-PD-02", "BTPD-2026-002", 1, "", "MayPhatDien").getIdPrimaryKey();
        StandIn.await(() -> {
            try {
                return io(() -> AppDatabase.Companion.invoke(activity).compMaintenanceDetailCacheDao().getCacheItemByKey(key)) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull(io(() -> AppDatabase.Companion.invoke(activity).compMaintenanceDetailCacheDao().getCacheItemByKey(key)).getStepData());
    }
}
