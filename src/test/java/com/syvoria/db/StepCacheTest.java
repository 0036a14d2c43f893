/*
 * Checks the step-cache DAO against the app database under Robolectric. Three rows are inserted
 * and one is read back by its primary key. Another is rewritten and then read by checklist, step
 * and type. The delete for CL-1 must drop both of its steps and leave CL-2's row. Every DAO call
 * goes through io, so the test thread only waits for results.
 */
package com.syvoria.db;

import androidx.test.core.app.ApplicationProvider;

import com.syvoria.db.rating_pop.dao.CompMaintenanceDetailCacheDao;
import com.syvoria.db.rating_pop.model.CompMaintenanceDetailCacheModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The component form's step cache: one row per checklist step, replaced on rewrite, cleared after the last step. */
@RunWith(RobolectricTestRunner.class)
public class StepCacheTest {

    /**
     * Runs the work on a fresh single-thread executor and blocks on get(), so each DAO call
     * happens off the calling thread. An exception thrown by the work reaches the test wrapped in
     * an ExecutionException.
     */
    private static <T> T io(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void stepsAreWrittenReadAndClearedAfterTheLast() throws Exception {
        CompMaintenanceDetailCacheDao dao = AppDatabase.Companion.invoke(ApplicationProvider.getApplicationContext()).compMaintenanceDetailCacheDao();
        CompMaintenanceDetailCacheModel step1 = new CompMaintenanceDetailCacheModel("CL-1", "BT-1", 1, "{\"a\":1}", "MayLanh");
        CompMaintenanceDetailCacheModel step2 = new CompMaintenanceDetailCacheModel("CL-1", "BT-1", 2, "{\"b\":2}", "MayLanh");
        CompMaintenanceDetailCacheModel other = new CompMaintenanceDetailCacheModel("CL-2", "BT-2", 1, "{}", "MayLanh");
        io(() -> { dao.insert(step1); dao.insert(step2); dao.insert(other); return null; });

        // For (CL-1, BT-1, step 1, MayLanh) the key is expected as cl-1_1_maylanh_btcomponent,
        // lower-cased throughout.
        assertEquals("cl-1_1_maylanh_btcomponent", step1.getKey());
        assertEquals("{\"b\":2}", io(() -> dao.getCacheItemByKey(step2.getIdPrimaryKey())).getStepData());

        step1.setStepData("{\"a\":3}");
        io(() -> { dao.update(step1); return null; });
        // The read passes lower-cased code and type, cl-1 and maylanh, and still finds the
        // rewritten row.
        assertEquals("{\"a\":3}", io(() -> dao.getCacheData("cl-1", 1, "maylanh")));

        // The delete passes the type as MayLanh, while the read above used maylanh; both must
        // match the same rows.
        io(() -> { dao.deleteCacheAllStep("cl-1", "MayLanh"); return null; });
        assertNull(io(() -> dao.getCacheItemByKey(step1.getIdPrimaryKey())));
        assertNull(io(() -> dao.getCacheItemByKey(step2.getIdPrimaryKey())));
        // Only CL-1's rows go; the CL-2 row keeps its data.
        assertEquals("{}", io(() -> dao.getCacheItemByKey(other.getIdPrimaryKey())).getStepData());
    }
}
